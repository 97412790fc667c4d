/*
 * Table of computers, with static helpers that wrap it and its header in a TechnologyTablePanel.
 * The helpers serve a single computer, a collection, or a collection with the wider column set and
 * a selection listener.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Computer;
import mot.common.technology.Computers;

public class ComputerTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(Computer c) {
        TechnologyTable table = new ComputerTable(new Computers(c), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Computers c) {
        TechnologyTable table = new ComputerTable(c, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Computers computers, boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new ComputerTable(computers, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public ComputerTable(Computers c, boolean includeCosts) {
        super(c, includeCosts, new ComputerTableModel(c, includeCosts));
        // The Name column is fixed at 100 pixels. With includeCosts the model has seven columns,
        // and columns 4 and 5, Cost and Space, are capped at 40.
        getColumnModel().getColumn(0).setMinWidth(100);
        getColumnModel().getColumn(0).setMaxWidth(100);
        if (includeCosts) {
            getColumnModel().getColumn(4).setMaxWidth(40);
            getColumnModel().getColumn(5).setMaxWidth(40);
        }
    }
}
