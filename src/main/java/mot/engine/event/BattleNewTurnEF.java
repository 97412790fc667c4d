/*
 * Builds a new-turn event for a player that carries fresh state updates for the whole battle. The
 * battle itself comes first, then every craft, then the planet, each wrapped in a VO adapter.
 */
package mot.engine.event;

import mot.common.event.BattleNewTurnEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.adapter.BattlePlanetVOAdapter;
import mot.engine.adapter.BattleStateVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.players.Player;

public class BattleNewTurnEF implements MotEventFactory
{

	private Battle battle;

	public BattleNewTurnEF(Battle battle)
	{
		this.battle = battle;
	}

	public MotEvent createEvent(Player player) throws ApplicationError
	{
		BattleNewTurnEvent bte = new BattleNewTurnEvent(battle.getName());

		bte.addStateUpdate(new BattleStateVOAdapter(battle));

		BattleCraft crafts[] = battle.getCrafts();
		// A null crafts array or a null planet adds no update for that part, and the event is
		// still returned.
		if (crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				bte.addStateUpdate(new BattleCraftVOAdapter(crafts[i], player));
			}
		}

		BattlePlanet planet = battle.getPlanet();
		if (planet != null)
		{
			bte.addStateUpdate(new BattlePlanetVOAdapter(planet, player));
		}

		return bte;
	}
}
