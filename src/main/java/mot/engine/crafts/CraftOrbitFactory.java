package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;

/**
 * Decides which planet of a solar system arriving crafts are orbiting.
 */
public interface CraftOrbitFactory {
	
	
	/**
	 * Now that the crafts have arrived in this solar system, what planet
	 * in this system did they arrive on?  This method should return whatever
	 * planets which these Crafts arrived near to.
	 */
	public Planet getOrbit( SolarSystem ss , MoveableOwnedObject item ) throws ApplicationError;	
	
}
