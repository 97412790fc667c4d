/*
 * Presents special equipment as rows with Name and Description, plus Cost and Space when
 * includeCosts is set. When a special has no stored description, the Description column is built
 * from whichever bonus values are non-null. Each value is looked up by row index on every call, so
 * the text is rebuilt on each repaint.
 */
package mot.client.swing.tables;

import mot.common.technology.Specials;
import mot.common.util.Formatter;

public class SpecialTableModel extends TechnologyTableModel {
    private Specials content;
    private boolean includeCosts;
    
    public SpecialTableModel(Specials content, boolean includeCosts) {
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
    
    public Class getColumnClass(int c) {
        if (c == 4) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }

    public boolean isCellEditable(int row, int col) {
        return col == 4 ? true : false;
    }

    /**
     * Index 4 has an empty header, and any other unlisted index gets "X".
     */
    public String getColumnName(int col) {
        switch (col) {
            case 0 : return "Name";
            case 1 : return "Description";
            case 2 : return "Cost";
            case 3 : return "Space";
            case 4 : return "";
        }
        return "X";
    }

    /**
     * Unlisted columns yield null.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 : 
                return content.getSpecialAtIndex(row).getName();
            case 1 :
                if (content.getSpecialAtIndex(row).getDescription() != null) {
                    // A stored description takes priority over the generated one.
                    return content.getSpecialAtIndex(row).getDescription();
                }
                // Starts empty. If every bonus and the berth count are null, the cell shows an
                // empty string.
                String description = "";
                // Accumulate special bonuses into a description.
                Double bonus = content.getSpecialAtIndex(row).getSpeedBonus();
                // A null bonus means the special lacks that effect, so its phrase is left out.
                if (bonus != null) {
                    description = description + "Increased Speed by " + bonus;
                }
                bonus = content.getSpecialAtIndex(row).getBattleTurningBonus();
                if (bonus != null) {
                    // A space is added only after an earlier phrase, so the text never starts with
                    // a space. For example, a speed bonus of 2.0 and an initiative bonus of 1.0
                    // give "Increased Speed by 2.0 Increased Initiative by 1.0".
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increased Battle Turning Speed by " + bonus;
                }
                bonus = content.getSpecialAtIndex(row).getBattleSpeedBonus();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increased Battle Speed by " + bonus;
                }
                bonus = content.getSpecialAtIndex(row).getDefenderModification();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    // The defender and attacker modifications, and the range modification below,
                    // are formatted as percentages through Formatter.percentLabel. The other
                    // bonuses print the raw Double.
                    description = description + "Decrease Damage by " + Formatter.percentLabel(bonus); 
                }
                bonus = content.getSpecialAtIndex(row).getAttackerModification();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increase Damage by " + Formatter.percentLabel(bonus);
                }
                bonus = content.getSpecialAtIndex(row).getInitiativeBonus();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increased Initiative by " + bonus;
                }
                bonus = content.getSpecialAtIndex(row).getMaxDamageBonus();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increased Maximum Damage by " + bonus;
                }
                bonus = content.getSpecialAtIndex(row).getCanColoniseRating();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    // The colonise rating is shown as a lower bound on the environment value.
                    description = description + "Allow colonisation of environments >= " + bonus;
                } 
                bonus = content.getSpecialAtIndex(row).getRangeModification();
                if (bonus != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Increase weapons range by " + Formatter.percentLabel(bonus);
                }
                // The berth count is held as an Integer, not a Double, so it needs its own
                // variable. As elsewhere, null leaves the phrase out.
                Integer qtyBerths = content.getSpecialAtIndex(row).getQtyBerths();
                if (qtyBerths != null) {
                    if (description.length() != 0) {
                        description += " ";
                    }
                    description = description + "Carry soldiers " + qtyBerths;
                }
                return description;
            case 2 :
                // Cost and Space are converted to Strings by concatenating with "".
                return "" + content.getSpecialAtIndex(row).getCostToBuild();
            case 3 :
                return "" + content.getSpecialAtIndex(row).getSpace();
        }
        return null;


    }

    /**
     * Ignores edits.
     */
    public void setValueAt(Object value, int row, int col) {
    }

}
