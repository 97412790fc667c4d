package mot.client.swing.technology;

import mot.common.technology.Computer;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Computer details grid.
 *
 */

public class ComputerDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows have
     * to be ready before super runs, so they come from a static helper.
     */
    public ComputerDetailsGrid(Computer computer, boolean showFullName) {
        super((showFullName ? computer.getFullName() : computer.getName()), computer.getDescription(),
              buildDetailPairs(computer));
    }
    
    /**
     * Rows appear in this order. Power, influence and commerce go through Formatter.nnv, while
     * space and the three costs are shown through plain string concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Computer computer) {
        return new NameValuePair[] {
            new NameValuePair("Power", Formatter.nnv(computer.getPower())),
            new NameValuePair("Influence", Formatter.nnv(computer.getInfluence())),
            new NameValuePair("Commerce", Formatter.nnv(computer.getCommerce())),
            new NameValuePair("Space", computer.getSpace() + ""),
            new NameValuePair("Cost to Build", computer.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", computer.getCostToResearch() + ""),
            new NameValuePair("Maintenance Cost", computer.getMaintenanceCost() + "")
        };
    }
    
}
