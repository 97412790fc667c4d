/*
 * A tabbed pane with a single tab that shows the nebula graviton overview inside a scroll pane.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.NebulaGraviton;

///////////////////////////////////////////////////////////////////////////////
public class ProjectNebulaGravitonPanel extends JTabbedPane
{
	/**
	 * Built from the same NebulaGraviton passed to the constructor.
	 */
	private ProjectConstructNebulaGravitonOverviewPanel overview;
	private TechnologyTablePanel details;
	
  /////////////////////////////////////////////////////////////////////////////
	public ProjectNebulaGravitonPanel(NebulaGraviton graviton)
	{
		// The overview is wrapped in a JScrollPane so long descriptions can scroll inside the tab.
		this.overview = new ProjectConstructNebulaGravitonOverviewPanel(graviton);
		this.addTab(L.NEBULA_GRAVITON_DESIGN, null, new JScrollPane(this.overview), L.NEBULA_GRAVITON_DESIGN);
	}

}
///////////////////////////////////////////////////////////////////////////////
