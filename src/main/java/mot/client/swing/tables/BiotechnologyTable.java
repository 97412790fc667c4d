/*
 * Table of biotechnologies, with static helpers that wrap the table and its header in a
 * TechnologyTablePanel. The helpers serve a single biotechnology, a collection, or a collection
 * with cost columns and a selection listener on the table's selection model.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;

public class BiotechnologyTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(Biotechnology b) {
        TechnologyTable table = new BiotechnologyTable(new Biotechnologies(b), false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Biotechnologies b) {
        TechnologyTable table = new BiotechnologyTable(b, false);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(Biotechnologies b, boolean includeCosts, ListSelectionListener listener) {
        TechnologyTable table = new BiotechnologyTable(b, includeCosts);
        table.getSelectionModel().addListSelectionListener(listener);
        return new TechnologyTablePanel(table, table.getTableHeader());
    }

    public BiotechnologyTable(Biotechnologies b, boolean includeCosts) {
        super(b, includeCosts, new BiotechnologyTableModel(b, includeCosts));
        // The Name column is pinned to 100 pixels by equal minimum and maximum widths. With costs
        // included, the model adds Cost and Space at columns 2 and 3, which are capped at 40.
        getColumnModel().getColumn(0).setMinWidth(100);
        getColumnModel().getColumn(0).setMaxWidth(100);
        if (includeCosts) {
            getColumnModel().getColumn(2).setMaxWidth(40);
            getColumnModel().getColumn(3).setMaxWidth(40);
        }
    }
}
