/*
 * Presents shields as rows with seven stat columns: Name, Damage Blocked, Power, Charge, Psi,
 * Discharge and Cloak. Cost and Space are appended when includeCosts is set. Each cell is read
 * from the Shields list by row index on each call and returned as text.
 */
package mot.client.swing.tables;

import mot.common.technology.Shields;

public class ShieldTableModel extends TechnologyTableModel {
    private Shields content;
    private boolean includeCosts;
    
    /**
     * Defaults to the seven-column layout without costs.
     */
    public ShieldTableModel(Shields content) {
        this(content, false);
    }

    public ShieldTableModel(Shields content, boolean includeCosts) {
        super(content);
        this.content = content;
        this.includeCosts = includeCosts;
    }

    /**
     * Gives 7 columns without costs and 7 + 2 = 9 with them, so the cost columns sit at indices 7
     * and 8.
     */
    public int getColumnCount() { 
        int count = 7;
        
        if (includeCosts) {
            count += 2;
        }
        
        return count;
    }
    public int getRowCount() { 
        return content.getQuantity(); 
    } 
    public boolean isCellEditable(int row, int col) {
        return col == 9 ? true : false;
    }
    public Class getColumnClass(int c) {
        if (c == 9) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }

    /**
     * Any index outside 0 to 9 is labelled "X".
     */
    public String getColumnName(int col) {
        switch (col) {
            case 0 : return "Name";
            case 1 : return "Damage Blocked";
            case 2 : return "Power";
            case 3 : return "Charge";
            case 4 : return "Psi";
            case 5 : return "Discharge";
            case 6 : return "Cloak";
            case 7 : return "Cost";
            case 8 : return "Space";
            case 9 : return "";
        }
        return "X";
    }

    /**
     * Each case looks up the shield again by row, so the values follow the current list.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 : 
                return content.getShieldAtIndex(row).getName();
            case 1 :
                return "" + content.getShieldAtIndex(row).getDamageBlocked();
            case 2 :
                return "" + content.getShieldAtIndex(row).getPower();
            case 3 :
                // The "Charge" column shows the recharge rate.
                return "" + content.getShieldAtIndex(row).getRechargeRate();
            case 4 :
                return "" + content.getShieldAtIndex(row).getPsiRating();
            case 5 :
                return "" + content.getShieldAtIndex(row).getDischargeRate();
            case 6 :
                return "" + content.getShieldAtIndex(row).getCloakLevel();
            case 7 :
                return "" + content.getShieldAtIndex(row).getCostToBuild();
            case 8 :
                return "" + content.getShieldAtIndex(row).getSpace();
        }
        // Unlisted columns yield null.
        return null;
    }

    /**
     * Ignores edits.
     */
    public void setValueAt(Object value, int row, int col) {
    
    }
}
