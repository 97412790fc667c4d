/*
 * Builds a BattlePlanetVO for a planet in battle, including its weapon state and whether the
 * underlying planet has asteroids.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattlePlanetVO;
import mot.engine.battles.BattlePlanet;
import mot.engine.players.Player;

public class BattlePlanetVOAdapter extends BattlePlanetVO
{
	public BattlePlanetVOAdapter( BattlePlanet planet, Player player ) throws ApplicationError
	{
		super(planet.getName(), planet.getBattle().getName(), planet.getCraftState( player ), 
			  new BattleObjectWeaponStateVOAdapter(planet), planet.getPlanet().getHasAsteroids());
	}
}
