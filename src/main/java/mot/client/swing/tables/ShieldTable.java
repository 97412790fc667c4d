/*
 * Builds a Swing table of shields and wraps it with its header in a TechnologyTablePanel. A single
 * Shield is wrapped into a one-item Shields list. One factory also attaches a selection listener
 * to the table's selection model, so callers hear row changes.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Shield;
import mot.common.technology.Shields;

public class ShieldTable extends TechnologyTable {
    /**
     * Read-only view of a single shield.
     */
    public static TechnologyTablePanel createWithHeader(Shield content) {
        TechnologyTable table = new ShieldTable(new Shields(content), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Shields content) {
        TechnologyTable table = new ShieldTable(content, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Shields content, 
            boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new ShieldTable(content, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }
    
    /**
     * With costs, indices 7 and 8 are Cost and Space.
     */
    public ShieldTable(Shields content, boolean includeCosts) { 
        // includeCosts is used both as the superclass's rowSelect flag and as the model's column
        // switch.
        super(content, includeCosts,  new ShieldTableModel(content, includeCosts));

        getColumnModel().getColumn(0).setMinWidth(100);
        // Pins the Name column at 100 pixels.
        getColumnModel().getColumn(0).setMaxWidth(100);
        
        if (includeCosts) {
            // These indices exist only in the nine-column cost layout, which is why the block is
            // guarded.
            getColumnModel().getColumn(7).setMaxWidth(40);
            getColumnModel().getColumn(8).setMaxWidth(40);
        }
    }
}
