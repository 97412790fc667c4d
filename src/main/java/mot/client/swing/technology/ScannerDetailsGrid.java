package mot.client.swing.technology;

import mot.common.technology.Scanner;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Scanner details grid.
 *
 */

public class ScannerDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public ScannerDetailsGrid(Scanner scan, boolean showFullName) {
        super((showFullName ? scan.getFullName() : scan.getName()), scan.getDescription(), buildDetailPairs(scan));
    }
    
    /**
     * Only strength goes through Formatter.nnv. Space and the three costs are shown through plain
     * string concatenation.
     */
    private static NameValuePair[] buildDetailPairs(Scanner scan) {
        return new NameValuePair[] {
            new NameValuePair("Strength", Formatter.nnv(scan.getStrength())),
            new NameValuePair("Space", scan.getSpace() + ""),
            new NameValuePair("Cost to Build", scan.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", scan.getCostToResearch() + ""),
            new NameValuePair("Maintenance Cost", scan.getMaintenanceCost() + "")
        };
    }
    
}
