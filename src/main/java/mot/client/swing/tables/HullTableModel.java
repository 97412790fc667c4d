/*
 * Turns each hull into a row of strings: name, battle turning cost, battle movement cost, maximum
 * damage, cost-to-build factor. Build cost and space are appended when costs are included. Column
 * 7 is the one editable column; its value is a radio button carrying the hull's full name. Edits
 * are discarded.
 */
package mot.client.swing.tables;

import javax.swing.JRadioButton;

import mot.common.technology.Hulls;

public class HullTableModel extends TechnologyTableModel {

    private Hulls content;
    private boolean includeCosts;

    public HullTableModel(Hulls aHulls, boolean aIncludeCosts) {
        super(aHulls);
        content = aHulls;
        includeCosts = aIncludeCosts;
    }

    public int getColumnCount() {
        int retval = 5; // name, battle turn, move cost, max damage, build cost factor
        // Cost and space are added at indices 5 and 6, giving 7 columns.
        if (includeCosts) retval += 2;
        return retval;
    }

    public int getRowCount() {
        return content.getQuantity();
    }

    public Class getColumnClass(int aColumnIndex) {
        // Column 7 takes its class from row 0's value, a JRadioButton; every other column is
        // String.
        if (aColumnIndex == 7) {
            return getValueAt(0, aColumnIndex).getClass();
        } else {
            return String.class;
        }
    }

    public boolean isCellEditable(int aRow, int aColumn) {
        // Only column 7 is editable; every other column is read-only.
        return aColumn == 7;
    }

    public String getColumnName(int aColumn) {
        switch (aColumn) {
            case 0:
                return "Name";
            case 1:
                return "Turn";
            case 2:
                return "Move";
            case 3:
                return "Max Dam";
            case 4:
                return "Bld Factor";
            case 5:
                return "Bld Cost";
            case 6:
                return "Space";
            case 7:
                return "";
            default:
                return "X";
        }
    }

    /**
     * Each case looks up the hull by row index; numbers become strings with "" +.
     */
    public Object getValueAt(int aRow, int aColumn) {

        switch (aColumn) {
            case 0:
                return content.getHullAtIndex(aRow).getName();
            case 1:
                return "" + content.getHullAtIndex(aRow).getBattleTurningCost();
            case 2:
                return "" + content.getHullAtIndex(aRow).getBattleMovementCost();
            case 3:
                return "" + content.getHullAtIndex(aRow).getMaxDamage();
            case 4:
                return "" + content.getHullAtIndex(aRow).getCostToBuildFactor();
            // Build cost and space are the hull's own values, unscaled; the hull's factor in
            // column 4 is what EngineTableModel uses to scale engines.
            case 5:
                return "" + content.getHullAtIndex(aRow).getCostToBuild();
            case 6:
                return "" + content.getHullAtIndex(aRow).getSpace();
            case 7: {
                // Each call builds a new button whose action command holds the row's full hull
                // name; no button is kept between calls.
                JRadioButton button = new JRadioButton("");
                button.setActionCommand(content.getHullAtIndex(aRow).getFullName());
                return button;
            }
            default:
                // Columns outside 0–7 yield null.
                return null;
        }
    }

    /**
     * Edits are ignored, so even the editable column 7 changes nothing in the hull data.
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
    }

}
