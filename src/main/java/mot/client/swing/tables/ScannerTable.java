/*
 * Builds a Swing table of scanners and wraps it with its header in a TechnologyTablePanel. The
 * factories accept either a single Scanner, wrapped in a one-item Scanners list, or a list. One
 * factory also attaches a selection listener. The constructor sets the column widths.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Scanner;
import mot.common.technology.Scanners;

public class ScannerTable extends TechnologyTable {
    /**
     * Display-only view of a single scanner, without costs.
     */
    public static TechnologyTablePanel createWithHeader(Scanner content) {
        TechnologyTable table = new ScannerTable(new Scanners(content), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }
    
    public static TechnologyTablePanel createWithHeader(Scanners content) {
        TechnologyTable table = new ScannerTable(content, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }
    
    public static TechnologyTablePanel createWithHeader(Scanners content, 
            boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new ScannerTable(content, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }
    
    /**
     * Protected, so callers outside this package and its subclasses must go through
     * createWithHeader.
     */
    protected ScannerTable(Scanners content, boolean includeCosts) { 
        // includeCosts also acts as the superclass's rowSelect flag.
        super(content, includeCosts,  new ScannerTableModel(content, includeCosts));

        getColumnModel().getColumn(0).setMinWidth(100);
        getColumnModel().getColumn(0).setMaxWidth(100);
        
        if (includeCosts) {
            // In the four-column cost layout, Cost (2) and Space (3) are each capped at 40 pixels.
            getColumnModel().getColumn(2).setMaxWidth(40);
            getColumnModel().getColumn(3).setMaxWidth(40);
        }
    }
    
}
