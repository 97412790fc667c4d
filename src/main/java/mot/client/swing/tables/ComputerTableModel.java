/*
 * Table model that lists computers by index, with the name, the power, influence and commerce
 * ratings as text, then the cost. includeCosts adds Space and Description columns. The row count
 * follows the collection's quantity, only column 4 reports itself editable, and edited values are
 * discarded because setValueAt does nothing.
 */
package mot.client.swing.tables;

import mot.common.technology.Computers;

public class ComputerTableModel extends TechnologyTableModel {

    private Computers content;
    private boolean includeCosts;

    public ComputerTableModel(Computers content) {
        this(content, false);
    }

    public ComputerTableModel(Computers content, boolean includeCosts) {
        super(content);
        this.content = content;
        this.includeCosts = includeCosts;
    }

    /**
     * Five columns by default and seven with includeCosts, so at most indices 0 to 6 are
     * requested.
     */
    public int getColumnCount() {
        int cols = 5;
        if (includeCosts) {
            cols += 2;
        }
        return cols;
    }

    public int getRowCount() {
        return content.getQuantity();
    }

    public Class getColumnClass(int columnIndex) {
        // Each column other than 4 reports String; column 4 takes the class of the first row's
        // value, which getValueAt returns as a String.
        return (columnIndex == 4) ? getValueAt(0, columnIndex).getClass() : String.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (columnIndex == 4);
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Name";
            case 1:
                return "Power";
            case 2:
                return "Influence";
            case 3:
                return "Commerce";
            case 4:
                return "Cost";
            case 5:
                return "Space";
            case 6:
                return "Description";
            case 7:
                return "";
        }
        return "X";
    }

    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0:
                return content.getComputerAtIndex(row).getName();
            case 1:
                // Ratings come from the AsInt getters and are turned into text by string
                // concatenation.
                return "" + content.getComputerAtIndex(row).getPowerAsInt();
            case 2:
                return "" + content.getComputerAtIndex(row).getInfluenceAsInt();
            case 3:
                return "" + content.getComputerAtIndex(row).getCommerceAsInt();
            case 4:
                return "" + content.getComputerAtIndex(row).getCostToBuild();
            case 5:
                return "" + content.getComputerAtIndex(row).getSpace();
            case 6:
                return "" + content.getComputerAtIndex(row).getDescription();

        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }
}
