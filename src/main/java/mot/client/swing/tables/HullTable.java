/*
 * Lists hulls in a Swing table with a fixed-width name column; when costs are shown, the cost and
 * space columns are capped. The static createWithHeader overloads wrap one hull or a list of them,
 * with the header, in a TechnologyTablePanel, and optionally add a selection listener.
 */
package mot.client.swing.tables;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import mot.common.technology.Hull;
import mot.common.technology.Hulls;

public class HullTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(final Hull aHull) {
        // A single hull is wrapped in a new Hulls and shown without costs or a listener.
        TechnologyTable reportTable = new HullTable(new Hulls(aHull), false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Hull aHull,
                                                        final boolean aIncludeCosts,
                                                        final ListSelectionListener aListener) {
        TechnologyTable reportTable = new HullTable(new Hulls(aHull), aIncludeCosts);
        // The listener is attached before wrapping so that every row pick reaches it.
        reportTable.getSelectionModel().addListSelectionListener(aListener);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Hulls aHulls) {
        TechnologyTable reportTable = new HullTable(aHulls, false);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    /**
     * Same body as the single-hull listener overload, but the declared return type is JPanel.
     */
    public static JPanel createWithHeader(final Hulls aHulls,
                                          final boolean aIncludeCosts,
                                          final ListSelectionListener aListener) {
        TechnologyTable reportTable = new HullTable(aHulls, aIncludeCosts);
        reportTable.getSelectionModel().addListSelectionListener(aListener);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }


    public HullTable(final Hulls aHulls, final boolean aIncludeCosts) {
        super(aHulls, aIncludeCosts, new HullTableModel(aHulls, aIncludeCosts));

        // Equal minimum and maximum fix the name column at MIN_NAME_WIDTH.
        getColumnModel().getColumn(0).setMinWidth(CraftDesignTable.MIN_NAME_WIDTH);
        getColumnModel().getColumn(0).setMaxWidth(CraftDesignTable.MIN_NAME_WIDTH);

        // The hull model has 5 base columns, so cost and space sit at 5 and 6 and exist only with
        // costs (5 + 2 = 7).
        if (aIncludeCosts) {
            // set the column widths
            getColumnModel().getColumn(5).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
            getColumnModel().getColumn(6).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
        }
    }
}
