/*
 * Shows one shield technology in two tabs: a ShieldPanel overview first and a table with a header
 * from ShieldTable second. Each is wrapped in a scroll pane, and tab labels and tooltips come from
 * L.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.ShieldTable;
import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.Shield;

public class ProjectShieldPanel extends JTabbedPane {

	private ShieldPanel overview;
	private TechnologyTablePanel details;
	
  public ProjectShieldPanel(Shield shield) {
  	
  	overview = new ShieldPanel(shield);
  	addTab(L.SHIELD_OVERVIEW_TAB, null, new JScrollPane(overview), L.SHIELD_OVERVIEW_TOOLTIP);
  	details = ShieldTable.createWithHeader(shield);
  	addTab(L.SHIELD_DETAILS_TAB, null, new JScrollPane(details), L.SHIELD_DETAILS_TOOLTIP);
  }
}
