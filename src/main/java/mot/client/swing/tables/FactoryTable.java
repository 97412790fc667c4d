/*
 * Lists factories in a Swing table with a fixed-width name column. The static createWithHeader
 * overloads wrap one factory or a list of them, with the header, in a TechnologyTablePanel, and
 * optionally register a selection listener. No hull is involved, so cost and space come straight
 * from each factory.
 */
package mot.client.swing.tables;

import javax.swing.event.ListSelectionListener;

import mot.common.technology.Factories;
import mot.common.technology.Factory;

public class FactoryTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(final Factory aFactory) {
        // A single factory is wrapped in a new Factories and shown without costs or a listener.
        TechnologyTable reportTable = new FactoryTable(new Factories(aFactory), false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Factories aFactories) {
        TechnologyTable reportTable = new FactoryTable(aFactories, false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Factories aFactories,
                                              final boolean aIncludeCosts,
                                              final ListSelectionListener aListener) {
        TechnologyTable reportTable = new FactoryTable(aFactories, aIncludeCosts);
        // Registering on the table's selection model lets a panel that owns this table react to
        // row picks.
        reportTable.getSelectionModel().addListSelectionListener(aListener);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }


    public FactoryTable(final Factories aFactories, final boolean aIncludeCosts) {
        // The model is built from the same list and flag, so it has 6 or 8 columns, matching the
        // guarded width settings below.
        super(aFactories, aIncludeCosts, new FactoryTableModel(aFactories, aIncludeCosts));

        // Equal minimum and maximum fix the name column at MIN_NAME_WIDTH.
        getColumnModel().getColumn(0).setMinWidth(CraftDesignTable.MIN_NAME_WIDTH);
        getColumnModel().getColumn(0).setMaxWidth(CraftDesignTable.MIN_NAME_WIDTH);

        // Columns 4 and 5 are build quality and propaganda, not cost and space (those are 6 and
        // 7), so these width limits apply to columns 6 and 7.
        if (aIncludeCosts) {
            // set the column widths
            getColumnModel().getColumn(6).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
            getColumnModel().getColumn(7).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
        }
    }
}
