/*
 * Table model that exposes a Biotechnologies collection row by row: Name and Description always,
 * plus Cost and Space when includeCosts is set. The row count comes from the collection's
 * quantity, and each cell is fetched by index on demand. Cost and space values are returned as
 * strings, and edits are ignored.
 */
package mot.client.swing.tables;

import mot.common.technology.Biotechnologies;

public class BiotechnologyTableModel extends TechnologyTableModel {

    private Biotechnologies content;
    private boolean includeCosts;

    public BiotechnologyTableModel(Biotechnologies content) {
        this(content, false);
    }

    public BiotechnologyTableModel(Biotechnologies content, boolean includeCosts) {
        super(content);
        this.content = content;
        this.includeCosts = includeCosts;
    }

    /**
     * Two columns, or four when includeCosts is set.
     */
    public int getColumnCount() {
        int cols = 2;
        if (includeCosts) {
            cols += 2;
        }
        return cols;
    }

    public int getRowCount() {
        return content.getQuantity();
    }

    public Class getColumnClass(int columnIndex) {
        return (columnIndex == 4) ? getValueAt(0, columnIndex).getClass() : String.class;
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Name";
            case 1:
                return "Description";
            case 2:
                return "Cost";
            case 3:
                return "Space";
            case 4:
                return "";
        }
        return "X";
    }

    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0:
                return content.getBiotechnologyAtIndex(row).getName();
            case 1:
                // A set description is shown as is. Otherwise the text is built from the non-null
                // terraform, psi and reproduction ratings, appended directly in that order, or is
                // empty if none are set. For example, a terraform rating of 0.5 alone gives
                // "Terraform planets to increase their maximum population by 0.5".
                if (content.getBiotechnologyAtIndex(row).getDescription() != null) {
                    return content.getBiotechnologyAtIndex(row).getDescription();
                } else {
                    String text = "";
                    Double terraformRating = content.getBiotechnologyAtIndex(row).getTerraformRating();
                    if (terraformRating != null) {
                        text += "Terraform planets to increase their maximum population by " + terraformRating;
                    }
                    Integer psiRating = content.getBiotechnologyAtIndex(row).getPsiRating();
                    if (psiRating != null) {
                        text += "Improve the owner's psi rating by " + psiRating;
                    }
                    Double reproductionBonus = content.getBiotechnologyAtIndex(row).getReproductionBonus();
                    if (reproductionBonus != null) {
                        text += "Improve the owner's fertility rating by " + reproductionBonus;
                    }
                    return text;
                }
            case 2:
                // Concatenating with an empty string turns the numeric cost and space into text,
                // in line with the String class reported for these columns.
                return "" + content.getBiotechnologyAtIndex(row).getCostToBuild();
            case 3:
                return "" + content.getBiotechnologyAtIndex(row).getSpace();
        }
        return null;
    }

    /**
     * Left empty, so any value the table commits is discarded.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }
}
