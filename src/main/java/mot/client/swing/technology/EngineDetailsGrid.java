package mot.client.swing.technology;

import mot.common.technology.Engine;
import mot.common.util.NameValuePair;

/**
 * Engine details grid.
 *
 */

public class EngineDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows are
     * produced by a static helper because the super call must come first.
     */
    public EngineDetailsGrid(Engine engine, boolean showFullName) {
        super((showFullName ? engine.getFullName() : engine.getName()), engine.getDescription(),
              buildDetailPairs(engine));
    }
    
    /**
     * Every value is shown through plain string concatenation, with no Formatter call, so the raw
     * value of each getter appears as it is. Rows appear in array order.
     */
    private static NameValuePair[] buildDetailPairs(Engine engine) {
        return new NameValuePair[] {
            new NameValuePair("Warp Speed", engine.getWarpSpeed() + ""),
            new NameValuePair("Impulse Speed", engine.getImpulseSpeed() + ""),
            new NameValuePair("Turning Speed", engine.getTurningSpeed() + ""),
            new NameValuePair("Maximum Travel Distance", engine.getMaxTravelDistance() + ""),
            new NameValuePair("Hull Size Cost Factor", engine.getCostToBuildFactor() + ""),
            new NameValuePair("Space", engine.getSpace() + ""),
            new NameValuePair("Cost to Build", engine.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", engine.getCostToResearch() + ""),
            new NameValuePair("Maintenance Cost", engine.getMaintenanceCost() + ""),
            
        };
    }
    
}
