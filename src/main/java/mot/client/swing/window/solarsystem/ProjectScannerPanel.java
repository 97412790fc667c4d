/*
 * Shows one scanner technology in two tabs: a ScannerPanel overview first and a table with a
 * header from ScannerTable second. Each tab is wrapped in a scroll pane, and both components are
 * kept in fields after they are built.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.ScannerTable;
import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.Scanner;

public class ProjectScannerPanel extends JTabbedPane {

	private ScannerPanel overview;
	private TechnologyTablePanel details;
	
  public ProjectScannerPanel(Scanner scanner) {
  	
  	overview = new ScannerPanel(scanner);
    addTab(L.SCANNER_OVERVIEW_TAB, null, new JScrollPane(overview), L.SCANNER_OVERVIEW_TOOLTIP);
    details = ScannerTable.createWithHeader(scanner);
    addTab(L.SCANNER_DETAILS_TAB, null, new JScrollPane(details), L.SCANNER_DETAILS_TOOLTIP);
  }
}
