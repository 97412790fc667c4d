package mot.client.swing.technology;

import mot.common.technology.Biotechnology;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Biotechnology details grid.
 *
 */

public class BiotechnologyDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The pair array is
     * built by a static helper because nothing can run before the super call.
     */
    public BiotechnologyDetailsGrid(Biotechnology bt, boolean showFullName) {
        super((showFullName ? bt.getFullName() : bt.getName()), bt.getDescription(),
              buildDetailPairs(bt));
    }
    
    /**
     * Rows appear in array order. Rating values go through Formatter.nnv, while space and costs
     * are shown through plain string concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Biotechnology bt) {
        return new NameValuePair[] {
            new NameValuePair("Maximum Terraform Rating", Formatter.nnv(bt.getTerraformRating())),
            new NameValuePair("Reproduction Rating", Formatter.nnv(bt.getReproductionBonus())),
            new NameValuePair("Psi Rating", Formatter.nnv(bt.getPsiRating())),
            new NameValuePair("Spy Rating", Formatter.nnv(bt.getSpyRating())),
            new NameValuePair("Space", bt.getSpace() + ""),
            new NameValuePair("Cost to Build", bt.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", bt.getCostToResearch() + ""),
        };
    }
    
}
