/*
 * Builds a Swing table of modules and wraps it, together with its header, in a
 * TechnologyTablePanel. The static factories accept either a single Module, wrapped in a one-item
 * Modules list, or a whole list. They build the table with a matching ModuleTableModel and can
 * attach a selection listener. The constructor then fixes the column widths for the chosen layout.
 */
package mot.client.swing.tables;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import mot.common.technology.Module;
import mot.common.technology.Modules;

public class ModuleTable extends TechnologyTable {
    /**
     * Single module, no costs and no listener, for read-only display.
     */
    public static TechnologyTablePanel createWithHeader(Module content) {
        TechnologyTable table = new ModuleTable(new Modules(content), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Module content, 
            boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new ModuleTable(new Modules(content), includeCosts);
        // This is the TechnologyListSelectionModel that TechnologyTable installs, so the listener
        // hears row selection changes.
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Modules content) {
        TechnologyTable table = new ModuleTable(content, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    /**
     * Returns only the JPanel type, although the object built is a TechnologyTablePanel.
     */
    public static JPanel createWithHeader(Modules content, boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new ModuleTable(content, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }
    
    /**
     * With includeCosts the model reports 5 columns, and the Cost column is index 4.
     */
    public ModuleTable(Modules content, boolean includeCosts) { 
        // includeCosts goes to the superclass as its rowSelect argument and also to the model. As
        // a result, the cost view also turns on row selection.
        super(content, includeCosts,  new ModuleTableModel(content, includeCosts));

        // Setting the minimum and maximum to the same 100 pins the Name column's width.
        getColumnModel().getColumn(0).setMinWidth(100);
        getColumnModel().getColumn(0).setMaxWidth(100);

        if (includeCosts) {
            // Guarded because column 4 exists only in the five-column cost layout.
            getColumnModel().getColumn(4).setMaxWidth(40);
        }
    }
}
