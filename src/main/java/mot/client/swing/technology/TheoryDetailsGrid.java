package mot.client.swing.technology;

import mot.common.technology.Theory;
import mot.common.util.NameValuePair;

/**
 * Theory details grid.
 *
 */

public class TheoryDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public TheoryDetailsGrid(Theory theory, boolean showFullName) {
        super((showFullName ? theory.getFullName() : theory.getName()), theory.getDescription(),
              buildDetailPairs(theory));
    }
    
    /**
     * A theory shows only its research cost, so its table has four rows.
     */
    private static NameValuePair[] buildDetailPairs(Theory theory) {
        return new NameValuePair[] {
            new NameValuePair("Cost to Research", theory.getCostToResearch() + "")
        };
    }
    
}
