/*
 * Supplies a Swing table with one row per laboratory in a Laboratories list, and renders each cell
 * as text. The row count and every cell are read from the list by index on each call, so a repaint
 * shows the list as it is at that moment. Without costs the table has three columns: Name, Prod
 * and Cost. With includeCosts it has five, adding Space and Salvage.
 */
package mot.client.swing.tables;

import mot.common.technology.Laboratories;

public class LaboratoryTableModel extends TechnologyTableModel {
    /**
     * Kept as the concrete Laboratories type for typed lookups. The same list also goes to the
     * superclass, so the base class's index and contents methods work on this list.
     */
    private Laboratories content;
    private boolean includeCosts;
    
    /**
     * Defaults to no costs, giving the three-column layout.
     */
    public LaboratoryTableModel(Laboratories laboratories) {
        this(laboratories, false);
    }
    
    public LaboratoryTableModel(Laboratories content, boolean includeCosts) {
        super(content);

        this.content = content;
        this.includeCosts = includeCosts;

    }

    /**
     * For example, 3 columns without costs and 3 + 2 = 5 with them, so getValueAt is asked for
     * indices 0 to 4 at most.
     */
    public int getColumnCount() { 
        int count = 3;
        if (includeCosts) {
            count += 2;
        }
        return count;
    }
    public int getRowCount() { return content.getQuantity(); } 
    
    /**
     * Any index outside the listed cases is labelled "X".
     */
    public String getColumnName(int col) {
        switch (col) {
            case 0 : return "Name";
            case 1 : return "Prod";
            case 2 : return "Cost";
            case 3 : return "Space";
            case 4 : return "Salvage";
            case 5 : return "";
        }
        return "X";
    }
    /**
     * Column 4 reports the runtime class of row 0's value. getValueAt returns a String there, so
     * each column reports String.
     */
    public Class getColumnClass(int c) {
        if (c == 4) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }

    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 : 
                return content.getLaboratoryAtIndex(row).getName();
            case 1 :
                // A description, when present, replaces the production figure in the Prod column.
                if (content.getLaboratoryAtIndex(row).getDescription() != null) {
                    return content.getLaboratoryAtIndex(row).getDescription();
                }
                // Concatenating with "" turns the number into a String, which matches the String
                // column class.
                return "" + content.getLaboratoryAtIndex(row).getProduction();
            case 2 :
                return "" + content.getLaboratoryAtIndex(row).getCostToBuild();
            case 3 :
                return "" + content.getLaboratoryAtIndex(row).getSpace();
            case 4 : 
                return "" + content.getLaboratoryAtIndex(row).getChanceToDiscoverSalvagedTechBonus();
        }
        return null;

    }

    /**
     * Ignores edits. The AbstractTableModel default keeps cells uneditable.
     */
    public void setValueAt(Object value, int row, int col) {
    }
}
