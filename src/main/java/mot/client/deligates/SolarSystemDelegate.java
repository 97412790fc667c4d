package mot.client.deligates;

import mot.common.util.ApplicationError;
import mot.common.leaders.GovernorLeader;

/**
 * Wrapper class to wrap around the SolarSystemVO class
 */
public interface SolarSystemDelegate extends StellarObjectDelegate {

	/**
	 * Returns the planets of the solar system
	 * 
	 * @return PlanetDelegate[]
	 * @throws ApplicationError
	 */
	public PlanetDelegate[] getPlanets() throws ApplicationError;

	/**
	 * Returns the colonies of the solar system
	 * 
	 * @return PlanetDelegate[]
	 * @throws ApplicationError
	 */
	public PlanetDelegate[] getColonies() throws ApplicationError;

	/**
	 * The governor of the system, or null; getLeaderName gives its name.
	 */
	public GovernorLeader getLeader();
	public String getLeaderName();

}
