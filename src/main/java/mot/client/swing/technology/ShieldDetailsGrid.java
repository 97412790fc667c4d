package mot.client.swing.technology;

import mot.common.technology.Shield;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Shield details grid.
 *
 */

public class ShieldDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public ShieldDetailsGrid(Shield shield, boolean showFullName) {
        super((showFullName ? shield.getFullName() : shield.getName()), shield.getDescription(),
              buildDetailPairs(shield));
    }
    
    /**
     * Only the maintenance cost goes through Formatter.nnv. Power, blocking, recharge and
     * discharge rates, psi, cloak, space and the other costs are shown through plain string
     * concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Shield s) {
        return new NameValuePair[] {
            new NameValuePair("Power", s.getPower() + ""),
            new NameValuePair("Damage Blocked", s.getDamageBlocked() + ""),
            new NameValuePair("Recharge Rate", s.getRechargeRate() + ""),
            new NameValuePair("Discharge Rate", s.getDischargeRate() + ""),
            new NameValuePair("Psi Rating", s.getPsiRating() + ""),
            new NameValuePair("Cloak Level", s.getCloakLevel() + ""),
            new NameValuePair("Space", s.getSpace() + ""),
            new NameValuePair("Cost to Build", s.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", s.getCostToResearch() + ""),
            new NameValuePair("Maintenance Cost", Formatter.nnv(s.getMaintenanceCost())),
        };
    }
    
}
