package mot.client.swing.technology;

import mot.common.technology.Laboratory;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Laboratory details grid.
 *
 */

public class LaboratoryDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public LaboratoryDetailsGrid(Laboratory lab, boolean showFullName) {
        super((showFullName ? lab.getFullName() : lab.getName()), lab.getDescription(), buildDetailPairs(lab));
    }
    
    /**
     * Production and the salvage discovery bonus go through Formatter.nnv, while the build and
     * research costs are shown through plain string concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Laboratory lab) {
        return new NameValuePair[] {
            new NameValuePair("Production of Research per Laboratory", Formatter.nnv(lab.getProduction())),
            new NameValuePair("Chance to Discover Salvage Technology", Formatter.nnv(lab.getChanceToDiscoverSalvagedTechBonus())),
            new NameValuePair("Cost to Build", lab.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", lab.getCostToResearch() + ""),
        };
    }
    
}
