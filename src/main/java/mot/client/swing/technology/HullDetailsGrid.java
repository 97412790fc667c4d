package mot.client.swing.technology;

import mot.common.technology.Hull;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Hull details grid.
 *
 */

public class HullDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public HullDetailsGrid(Hull hull, boolean showFullName) {
        super((showFullName ? hull.getFullName() : hull.getName()), hull.getDescription(),
                buildDetailPairs(hull));
    }

    /**
     * Only the maintenance cost goes through Formatter.nnv. Every other value, including both cost
     * factors, is shown through plain string concatenation. Rows appear in array order.
     */
    private static NameValuePair[] buildDetailPairs(Hull hull) {
        return new NameValuePair[] {
                new NameValuePair("Battle Movement Cost", hull.getBattleMovementCost() + ""),
                new NameValuePair("Battle Turning Cost", hull.getBattleTurningCost() + ""),
                new NameValuePair("Maximum Damage", hull.getMaxDamage() + ""),
                new NameValuePair("Space", hull.getSpace() + ""),
                new NameValuePair("Crew", hull.getCrew() + ""),
                new NameValuePair("Cost to Build Factor", hull.getCostToBuildFactor() + ""),
                new NameValuePair("Cost to Build", hull.getCostToBuild() + ""),
                new NameValuePair("Cost to Research", hull.getCostToResearch() + ""),
                new NameValuePair("Maintenance Cost", Formatter.nnv(hull.getMaintenanceCost())),

        };
    }

}
