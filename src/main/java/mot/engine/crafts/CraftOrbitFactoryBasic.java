package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * Picks the owner's most populated colony in the system, or else the
 * most populated planet in the system.
 */
public class CraftOrbitFactoryBasic implements CraftOrbitFactory {

	public CraftOrbitFactoryBasic() {
		super();
	}
	
	/**
	 * Now that the crafts have arrived in this solar system, what planet
	 * in this system did they arrive on?  In this method, I return the most
	 * populated of my colonies if I have one in the system, else the most
	 * populated planet in the system.  Returns null if the system has no planets.
	 */
	@Override
	public Planet getOrbit(SolarSystem ss, MoveableOwnedObject item) throws ApplicationError {
		Planet retval = null;
		Planet[] ssplanet = ss.getPlanets();
		
		if ( ssplanet == null )
			return null;
		
		Player owner = item.getOwner();
		
		for( int i=0;i<ssplanet.length;i++ ) {
			if ( ssplanet[i].isOwnedBy( owner ) ) {
				// Ties keep the earlier planet, because only a strictly larger population replaces
				// the current choice.
				if ( retval == null || ssplanet[i].getPopulation() > retval.getPopulation()  ) {
					retval = ssplanet[i];
				}
			}			
		}
		
		// Used when the owner has no colony in the system; an empty planet array gives null.
		if ( retval == null ) 	{

			for( int i=0;i<ssplanet.length;i++ ) {
				if ( retval == null || ssplanet[i].getPopulation() > retval.getPopulation()  ) {
						retval = ssplanet[i];
				}			
			}
			
		}
		
		return retval;
	}

}
