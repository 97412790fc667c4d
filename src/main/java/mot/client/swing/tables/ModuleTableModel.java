/*
 * Presents a Modules list as table rows with the columns Name, Population, Production and
 * Research. Cost is added when includeCosts is set. Each call looks up the module by row index and
 * converts the numbers to strings.
 */
package mot.client.swing.tables;

import javax.swing.JRadioButton;

import mot.common.technology.Modules;

public class ModuleTableModel extends TechnologyTableModel {
    private Modules content;
    private boolean includeCosts;
    
    public ModuleTableModel(Modules content, boolean includeCosts) {
        super(content);

        this.content = content;
        this.includeCosts = includeCosts;
    }

    /**
     * Gives 4 columns without costs and 4 + 1 = 5 with them.
     */
    public int getColumnCount() { 
        int count = 4;
        
        if (includeCosts) {
            count += 1;
        }
        
        return count;
    }
    public int getRowCount() { return content.getQuantity(); } 
    public boolean isCellEditable(int row, int col) {
        return col == 7 ? true : false;
    }
    public String getColumnName(int col) {
        switch (col) {
            case 0 : return "Name";
            case 1 : return "Population";
            case 2 : return "Production";
            case 3 : return "Research";
            case 4 : return "Cost";
            case 5 : return "";
        }
        return "X";
    }
    public Class getColumnClass(int c) {
        if (c == 7) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }
    /**
     * Each case looks up the module again by row, so the values follow the current list contents.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 : 
                return content.getModuleAtIndex(row).getName();
            case 1 :
                return "" + content.getModuleAtIndex(row).getPopulation();
            case 2 :
                return "" + content.getModuleAtIndex(row).getProduction();
            case 3 :
                return "" + content.getModuleAtIndex(row).getResearch();
            case 4 :
                return "" + content.getModuleAtIndex(row).getCostToBuild();
            case 5 : 
                // A new button is created on every call. Its action command carries the module's
                // full name, so a handler can tell which module it stands for.
                JRadioButton selected = new JRadioButton("");
                selected.setActionCommand(content.getModuleAtIndex(row).getFullName());
                return selected;

        }
        return null;
    }
    /**
     * Ignores edits.
     */
    public void setValueAt(Object value, int row, int col) {
    }
}
