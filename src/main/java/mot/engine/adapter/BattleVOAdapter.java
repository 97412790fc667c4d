/*
 * Builds a BattleVO from a battle's name, its orbit (through OrbitVOAdapter), the starting
 * players' names and its nebula flag.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleVO;
import mot.engine.battles.Battle;

public class BattleVOAdapter extends BattleVO
{

	public BattleVOAdapter( Battle battle ) throws ApplicationError
	{
		super( battle.getName(), new OrbitVOAdapter( battle.getOrbit() ), Comp.toStrings(battle.getStartingPlayers()), battle.isInNebula() );
	}
}
