/*
 * Lists engines in a Swing table with a fixed-width name column; when costs are shown, the
 * build-cost and space columns are capped. The static createWithHeader overloads wrap a single
 * engine or an engine list in a TechnologyTablePanel together with the table header, and
 * optionally attach a selection listener. The hull passed in is handed to the model, which uses it
 * to scale cost and space.
 */
package mot.client.swing.tables;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;

public class EngineTable extends TechnologyTable {

    public static TechnologyTablePanel createWithHeader(final Engine aEngine, final Hull aHull) {
        // A single engine is wrapped in a new Engines so it shows as a one-row table, without
        // costs or a listener.
        TechnologyTable reportTable = new EngineTable(new Engines(aEngine), false, aHull);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    public static TechnologyTablePanel createWithHeader(final Engine aEngine,
                                                        final boolean aIncludeCosts,
                                                        final ListSelectionListener aListener,
                                                        final Hull aHull) {
        TechnologyTable reportTable = new EngineTable(new Engines(aEngine), aIncludeCosts, aHull);
        // The listener is attached to this table's own selection model before the table is
        // wrapped. This is how CraftDesignTable receives events from the table.
        reportTable.getSelectionModel().addListSelectionListener(aListener);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }




    public static TechnologyTablePanel createWithHeader(final Engines aEngines, final Hull aHull) {
        TechnologyTable reportTable = new EngineTable(aEngines, false, aHull);
        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }

    /**
     * Same body as the single-engine listener overload, but the declared return type is JPanel.
     */
    public static JPanel createWithHeader(final Engines aEngines,
                                          final boolean aIncludeCosts,
                                          final ListSelectionListener aListener,
                                          final Hull aHull) {

        TechnologyTable reportTable = new EngineTable(aEngines, aIncludeCosts, aHull);
        reportTable.getSelectionModel().addListSelectionListener(aListener);

        return new TechnologyTablePanel(reportTable, reportTable.getTableHeader());
    }


    public EngineTable(final Engines aEngines, final boolean aIncludeCosts, final Hull aHull) {
        super(aEngines, aIncludeCosts, new EngineTableModel(aEngines, aIncludeCosts, aHull));

        // Setting the minimum and maximum to the same value fixes the name column at
        // MIN_NAME_WIDTH.
        getColumnModel().getColumn(0).setMinWidth(CraftDesignTable.MIN_NAME_WIDTH);
        getColumnModel().getColumn(0).setMaxWidth(CraftDesignTable.MIN_NAME_WIDTH);

        // Columns 6 and 7 exist only when the model adds its two cost columns (6 + 2 = 8). Without
        // this guard, asking for them would fail against a 6-column model.
        if (aIncludeCosts) {
            // set the column widths
            getColumnModel().getColumn(6).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
            getColumnModel().getColumn(7).setMaxWidth(CraftDesignTable.MAX_COST_WIDTH);
        }
    }

    /**
     * Stand-alone demo: shows every known engine with costs, measured against the biggest craft
     * hull.
     */
    public static void main(String args[]) throws Exception {
        JFrame frame = new JFrame("Test");
        frame.setSize(500, 200);
        EngineTable t = new EngineTable(Technologies.getEngines(), true,
                Technologies.getHulls().getBiggestCraftHull());
        frame.getContentPane().add(t);
        frame.show();
    }

}
