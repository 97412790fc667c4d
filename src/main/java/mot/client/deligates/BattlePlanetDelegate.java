/*
 * Describes a planet as a battle participant, linking to its galaxy-level planet delegate and
 * asteroid state.
 */
package mot.client.deligates;

import mot.common.util.ApplicationError;

public interface BattlePlanetDelegate extends BattleObjectDelegate {

	public boolean hasAsteroids() throws ApplicationError;

	public PlanetDelegate getPlanet() throws ApplicationError;

}
