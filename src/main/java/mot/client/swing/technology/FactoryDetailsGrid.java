package mot.client.swing.technology;

import mot.common.technology.Factory;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Factory details grid.
 *
 */

public class FactoryDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public FactoryDetailsGrid(Factory fact, boolean showFullName) {
        super((showFullName ? fact.getFullName() : fact.getName()), fact.getDescription(), buildDetailPairs(fact));
    }
    
    /**
     * Both the "Production per Factory" row and the "Build Quality of Production" row read
     * getProduction(), so they always show the same value. Costs are shown through plain string
     * concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Factory fact) {
        return new NameValuePair[] {
                new NameValuePair("Production per Factory", Formatter.nnv(fact.getProduction())),
                new NameValuePair("Minimum Ecology per Factory", Formatter.nnv(fact.getMinEcologyWork())),
                new NameValuePair("Quantity per Population", Formatter.nnv(fact.getQtyPerPopulation())),
                new NameValuePair("Build Quality of Production", Formatter.nnv(fact.getProduction())),
                new NameValuePair("Propoganda Generated per Factory", Formatter.nnv(fact.getPropaganda())),
                new NameValuePair("Cost to Build", fact.getCostToBuild() + ""),
                new NameValuePair("Cost to Research", fact.getCostToResearch() + "")
            
        };
    }
    
}
