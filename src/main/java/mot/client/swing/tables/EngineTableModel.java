/*
 * Turns each engine in an Engines list into a row of strings: name, distance, warp, move and turn
 * speed, build factor. Build cost and space are appended when costs are included. For engines
 * whose hull-factor flag is set, cost and space are computed from the hull's cost-to-build factor;
 * otherwise the engine's own values are used. Edits are ignored.
 */
package mot.client.swing.tables;

import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Hull;

public class EngineTableModel extends TechnologyTableModel {

    private Engines content;
    private boolean includeCosts;
    /**
     * The hull is dereferenced only in columns 6 and 7, and only for engines that use the hull
     * factor. So it must be non-null only when costs are shown and at least one such engine is
     * listed.
     */
    private Hull hull;

    public EngineTableModel(Engines aEngines, Hull aHull) {
        this(aEngines, false, aHull);
    }

    public EngineTableModel(Engines aEngines, boolean aIncludeCosts, Hull aHull) {
        super(aEngines);
        content = aEngines;
        includeCosts = aIncludeCosts;
        hull = aHull;
    }

    public int getColumnCount() {
        int retval = 6; // name, distance, warp speed, move speed, turn speed, build factor
        // Cost and space columns are added at indices 6 and 7, giving 8 columns.
        if (includeCosts) retval += 2;
        return retval;
    }

    public int getRowCount() {
        return content.getQuantity();
    }

    /**
     * Every column other than 8 reports String, which matches the strings getValueAt builds by
     * concatenating with "".
     */
    public Class getColumnClass(int aColumnIndex) {
        if (aColumnIndex == 8) {
            return getValueAt(0, aColumnIndex).getClass();
        } else {
            return String.class;
        }
    }

    public boolean isCellEditable(int aRow, int aColumn) {
        return aColumn == 8;
    }

    /**
     * Names for 6 and 7 appear only when includeCosts adds those columns; any index not listed
     * gets "X".
     */
    public String getColumnName(int aColumn) {
        switch (aColumn) {
            case 0:
                return "Name";
            case 1:
                return "Distance";
            case 2:
                return "Warp Speed";
            case 3:
                return "Move Speed";
            case 4:
                return "Turn Speed";
            case 5:
                return "Build Factor";
            case 6:
                return "Build Cost";
            case 7:
                return "Space";
            case 8:
                return "";
            default:
                return "X";
        }
    }

    /**
     * Each case looks up the engine by row index and turns the number into a string with "" +, so
     * the display never depends on number formatting in the renderer.
     */
    public Object getValueAt(int aRow, int aColumn) {

        switch (aColumn) {
            case 0:
                return content.getEngineAtIndex(aRow).getName();
            case 1:
                return "" + content.getEngineAtIndex(aRow).getMaxTravelDistance();
            case 2:
                return "" + content.getEngineAtIndex(aRow).getWarpSpeed();
            case 3:
                return "" + content.getEngineAtIndex(aRow).getImpulseSpeed();
            case 4:
                return "" + content.getEngineAtIndex(aRow).getTurningSpeed();
            case 5:
                return "" + content.getEngineAtIndex(aRow).getCostToBuildFactor();
            case 6: {
                Engine engine = content.getEngineAtIndex(aRow);
                // The engine's flag decides which cost call is used: the hull-factor variant is
                // given hull.getCostToBuildFactor(), otherwise the flat getCostToBuild() is used.
                if (engine.getUseBuildCostHullFactor()) {
                    return "" + engine.getCostToBuild(hull.getCostToBuildFactor());
                } else {
                    return "" + engine.getCostToBuild();
                }
            }
            case 7: {
                Engine engine = content.getEngineAtIndex(aRow);
                // Space follows the same rule as cost, so both columns scale with the hull for the
                // same engines.
                if (engine.getUseBuildCostHullFactor()) {
                    return "" + engine.getSpace(hull.getCostToBuildFactor());
                } else {
                    return "" + engine.getSpace();
                }
            }
            default:
                // Columns outside 0–7 have no value.
                return null;
        }
    }

    /**
     * Edits are discarded; the engine data shown here cannot be changed through the table.
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
    }

}
