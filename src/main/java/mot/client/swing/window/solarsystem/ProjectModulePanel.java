/*
 * Shows one module in two tabs: a ModulePanel overview first and a table with a header from
 * ModuleTable second. Each tab sits in its own scroll pane, and tab titles and tooltips come from
 * L constants.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.ModuleTable;
import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.Module;

public class ProjectModulePanel extends JTabbedPane {

	private ModulePanel overview;
	private TechnologyTablePanel details;
	
  public ProjectModulePanel(Module module) {
  	
  	overview = new ModulePanel(module);
  	addTab(L.MODULE_OVERVIEW_TAB, null, new JScrollPane(overview), L.MODULE_OVERVIEW_TOOLTIP);
  	details = ModuleTable.createWithHeader(module);
  	addTab(L.MODULE_DETAILS_TAB, null, new JScrollPane(details), L.MODULE_DETAILS_TOOLTIP);
  }
}
