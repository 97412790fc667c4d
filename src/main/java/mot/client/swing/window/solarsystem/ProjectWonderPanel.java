/*
 * A tabbed pane for a wonder with two scrollable tabs. The first is the descriptive overview and
 * the second is a general technology details table, both built from the same Wonder.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;

///////////////////////////////////////////////////////////////////////////////
public class ProjectWonderPanel extends JTabbedPane
{
	private ProjectWonderOverviewPanel overview;
	private GeneralTechnologyTable details;
	
  /////////////////////////////////////////////////////////////////////////////
	public ProjectWonderPanel(Wonder wonder) throws ApplicationError
	{
		// The overview tab is added first, so it appears before the details tab.
		this.overview = new ProjectWonderOverviewPanel(wonder);
		this.addTab(L.WONDER, null, new JScrollPane(this.overview), L.WONDER_INFORMATION);
		
		// The details table can throw ApplicationError, which the constructor passes on to its
		// caller.
		this.details = new GeneralTechnologyTable(wonder);
		this.addTab(L.WONDER_DETAILS, null, new JScrollPane(this.details), L.DETAILED_WONDER_INFORMATION);
	}

}
///////////////////////////////////////////////////////////////////////////////
