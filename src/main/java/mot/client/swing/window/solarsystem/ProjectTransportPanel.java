/*
 * Shows a transport design in two tabs, overview first and details second, each in its own scroll
 * pane. Unlike the other project tab panels, the details component here is typed as a plain JPanel
 * returned by TransportTable.createWithHeader.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TransportTable;
import mot.common.designs.TransportDesign;
import mot.common.lang.L;

public class ProjectTransportPanel extends JTabbedPane {
	
  private TransportDesignPanel overview;
  private JPanel details;
  
  /**
   * Create a transport panel from a design
   */
  public ProjectTransportPanel(TransportDesign design) {
  	overview = new TransportDesignPanel(design);
  	addTab(L.TRANSPORT_OVERVIEW_TAB, null, new JScrollPane(overview), L.TRANSPORT_OVERVIEW_TOOLTIP);
  	
  	details = TransportTable.createWithHeader(design);
  	addTab(L.TRANSPORT_DETAILS_TAB, null, new JScrollPane(details), L.TRANSPORT_DETAILS_TOOLTIP);
  }
}
