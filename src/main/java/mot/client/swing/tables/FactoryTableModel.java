/*
 * Turns each factory into a row of strings: name, quantity per population, minimum ecology work,
 * production, build quality, propaganda. Cost and space are appended when costs are included.
 * Values are read from the Factories list on every call, and edits are discarded.
 */
package mot.client.swing.tables;

import mot.common.technology.Factories;

public class FactoryTableModel extends TechnologyTableModel {

    private Factories content;
    private boolean includeCosts;

    public FactoryTableModel(Factories aFactories) {
        this(aFactories, false);
    }

    public FactoryTableModel(Factories aFactories, boolean aIncludeCosts) {
        super(aFactories);
        content = aFactories;
        includeCosts = aIncludeCosts;
    }

    public int getColumnCount() {
        int retval = 6; // name, qty per pop, min eco, production, build quality, propaganda
        // With costs, cost and space take indices 6 and 7, giving 8 columns.
        if (includeCosts) retval += 2;
        return retval;
    }

    public int getRowCount() {
        // One row per factory, as counted by the list.
        return content.getQuantity();
    }

    public Class getColumnClass(int aColumnIndex) {
        // Column 6 takes its class from row 0's value, which getValueAt builds as a string, so
        // every column reports String.
        if (aColumnIndex == 6) {
            return getValueAt(0, aColumnIndex).getClass();
        } else {
            return String.class;
        }
    }

    /**
     * Only indices 0–7 can appear, since getColumnCount never exceeds 8; unknown indices get "X".
     */
    public String getColumnName(int aColumn) {
        switch (aColumn) {
            case 0:
                return "Name";
            case 1:
                return "Qty/Pop";
            case 2:
                return "Min Eco";
            case 3:
                return "Production";
            case 4:
                return "Bld Qlty";
            case 5:
                return "Propaganda";
            case 6:
                return "Cost";
            case 7:
                return "Space";
            case 8:
                return "";
            default:
                return "X";
        }
    }

    public Object getValueAt(int aRow, int aColumn) {

        // Every value is turned into a string with "" + so that the String column class holds.
        switch (aColumn) {
            case 0:
                return content.getFactoryAtIndex(aRow).getName();
            case 1:
                return "" + content.getFactoryAtIndex(aRow).getQtyPerPopulation();
            case 2:
                return "" + content.getFactoryAtIndex(aRow).getMinEcologyWork();
            case 3:
                return "" + content.getFactoryAtIndex(aRow).getProduction();
            case 4:
                return "" + content.getFactoryAtIndex(aRow).getBuildQuality();
            case 5:
                return "" + content.getFactoryAtIndex(aRow).getPropaganda();
            // Cost and space are the factory's own values, with no hull scaling as there is for
            // engines.
            case 6:
                return "" + content.getFactoryAtIndex(aRow).getCostToBuild();
            case 7:
                return "" + content.getFactoryAtIndex(aRow).getSpace();
            default:
                // Columns outside 0–7 yield null.
                return null;
        }
    }

    /**
     * Edits are ignored, so the factory data cannot change through the table.
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
    }

}
