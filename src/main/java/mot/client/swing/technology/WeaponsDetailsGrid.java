package mot.client.swing.technology;

import mot.common.technology.Weapon;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Weapon details grid.
 *
 */

public class WeaponsDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public WeaponsDetailsGrid(Weapon weapon, boolean showFullName) {
        super((showFullName ? weapon.getFullName() : weapon.getName()), weapon.getDescription(),
              buildDetailPairs(weapon));
    }
    
    /**
     * The salvage effect and maintenance cost go through Formatter.nnv. The shot count comes
     * already as a string from getQtyShotsAsString(), and the other values are shown through plain
     * string concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Weapon w) {
        return new NameValuePair[] {
            new NameValuePair("Damage", w.getDamage() + ""),
            new NameValuePair("Range", w.getRange() + ""),
            new NameValuePair("Degredation", w.getDegredation() + ""),
            new NameValuePair("Variance", w.getVariance() + ""),
            new NameValuePair("Salvage Effect", Formatter.nnv(w.getSalvageEffect())),
            new NameValuePair("Quantity of Shots", w.getQtyShotsAsString() + ""),
            new NameValuePair("Space", w.getSpace() + ""),
            new NameValuePair("Cost to Build", w.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", w.getCostToResearch() + ""),
            new NameValuePair("Maintenance Cost", Formatter.nnv(w.getMaintenanceCost())),
        };
    }
    
}
