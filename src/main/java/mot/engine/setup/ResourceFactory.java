/*
 * Gives a planet one of six resource types. Utils.random(6) supplies an index, and values 0 to 5
 * each map to anti-matter, cloak palm, psi fungus, tritan ore, warp crystal or boralium. Any other
 * value leaves the planet's resource unchanged.
 */
package mot.engine.setup;

import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.planets.Planet;

/**
 * This class constructs Resources on planet's.
 *
 */
public class ResourceFactory {

    /**
     * Configures the given planet with a Resource.
     */
    public static void createResource(Planet p)
            throws ApplicationError {
		int r = Utils.random (6);
		if (r == 0)
			p.setResource (new ResourceAntiMatter());
		else if (r == 1)
			p.setResource (new ResourceCloakPalm());
		else if (r == 2)			
			p.setResource (new ResourcePsiFungus());
		else if (r == 3)
			p.setResource (new ResourceTritanOre());
		else if (r == 4)
			p.setResource (new ResourceWarpCrystal());
		else if (r == 5)
			p.setResource (new ResourceBoralium());
    }
}
