/*
 * Builds a Swing table of special equipment and wraps it with its header in a
 * TechnologyTablePanel. A single Special is wrapped into a one-item Specials list. One factory
 * also attaches a selection listener.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Special;
import mot.common.technology.Specials;

public class SpecialTable extends TechnologyTable {
    /**
     * Display-only view of a single special, without costs.
     */
    public static TechnologyTablePanel createWithHeader(Special content) {
        TechnologyTable table = new SpecialTable(new Specials(content), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    /**
     * Shows a whole list, with no costs and no listener.
     */
    public static TechnologyTablePanel createWithHeader(Specials content) {
        TechnologyTable table = new SpecialTable(content, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Specials content, 
            boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new SpecialTable(content, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public SpecialTable(Specials content, boolean includeCosts) { 
        // includeCosts is passed both as the superclass's rowSelect flag and to the model.
        super(content, includeCosts,  new SpecialTableModel(content, includeCosts));

        getColumnModel().getColumn(0).setMinWidth(100);
        // Pins the Name column at 100 pixels.
        getColumnModel().getColumn(0).setMaxWidth(100);
        
        if (includeCosts) {
            getColumnModel().getColumn(2).setMaxWidth(40);
            // In the four-column cost layout, Cost (2) and Space (3) are capped at 40 pixels.
            getColumnModel().getColumn(3).setMaxWidth(40);
        }
    }
}
