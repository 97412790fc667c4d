/*
 * Shows scanners as rows, with Name and Strength as text. Cost and Space are added when
 * includeCosts is set. Each cell is looked up by row index on each call.
 */
package mot.client.swing.tables;

import mot.common.technology.Scanners;

public class ScannerTableModel extends TechnologyTableModel {
    private Scanners content;
    private boolean includeCosts;
    
    /**
     * Defaults to no costs, giving two columns.
     */
    public ScannerTableModel(Scanners list) {
        this(list, false);
    }
    
    public ScannerTableModel(Scanners content, boolean includeCosts) {
        super(content);
        this.content = content;
        this.includeCosts = includeCosts;
    }

    /**
     * Gives 2 columns without costs and 2 + 2 = 4 with them.
     */
    public int getColumnCount() { 
        int count = 2;
        
        if (includeCosts) {
            count += 2;
        }
        
        return count;
    }
    public int getRowCount() { return content.getQuantity(); } 
    public boolean isCellEditable(int row, int col) {
        return col == 4 ? true : false;
    }
    /**
     * Index 4 has an empty header, and any other unlisted index gets "X".
     */
    public String getColumnName(int col) {
        switch (col) {
            case 0 : return "Name";
            case 1 : return "Strength";
            case 2 : return "Cost";
            case 3 : return "Space";
            case 4 : return "";
        }
        return "X";
    }
    public Class getColumnClass(int c) {
        if (c == 4) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }


    /**
     * Unlisted columns yield null.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 : 
                return content.getScannerAtIndex(row).getName();
            case 1 :
                // Numeric values are turned into Strings by concatenating with "".
                return "" + content.getScannerAtIndex(row).getStrength();
            case 2 :
                return "" + content.getScannerAtIndex(row).getCostToBuild();
            case 3 :
                return "" + content.getScannerAtIndex(row).getSpace();
        }
        return null;
    }

    /**
     * Edits are discarded.
     */
    public void setValueAt(Object value, int row, int col) {
    }

}
