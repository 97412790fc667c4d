package mot.client.swing.technology;

import mot.common.technology.Module;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Modules details grid.
 *
 */

public class ModulesDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public ModulesDetailsGrid(Module module, boolean showFullName) {
        super((showFullName ? module.getFullName() : module.getName()), module.getDescription(), buildDetailPairs(module));
    }
    
    /**
     * "Population Bonus" appears twice, first and fourth, and both rows read getPopulation(), so
     * the grid shows six detail rows.
     */
    private static NameValuePair[] buildDetailPairs(Module module) {
        return new NameValuePair[] {
            new NameValuePair("Population Bonus", Formatter.nnv(module.getPopulation())),
            new NameValuePair("Production Bonus", Formatter.nnv(module.getProduction())),
            new NameValuePair("Research Bonus", Formatter.nnv(module.getResearch())),
            new NameValuePair("Population Bonus", Formatter.nnv(module.getPopulation())),
            new NameValuePair("Cost to Build", module.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", module.getCostToResearch() + "")
        };
    }
    
}
