/*
 * Builds a BattleAutomatonVO from an automaton's name, its battle's name and its craft state as
 * seen by the given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleAutomatonVO;
import mot.engine.battles.Automaton;
import mot.engine.players.Player;

public class AutomitonVOAdapter extends BattleAutomatonVO
{

	public AutomitonVOAdapter( Automaton automaton, Player player ) throws ApplicationError
	{
		super( automaton.getName(), automaton.getBattle().getName(), automaton.getCraftState( player ));
	}
}
