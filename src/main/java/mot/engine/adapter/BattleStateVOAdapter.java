/*
 * Summarises a battle's name, turn and ended flag, and fills in the winners' names once the battle
 * is over.
 */
package mot.engine.adapter;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleStateVO;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

public class BattleStateVOAdapter extends BattleStateVO
{
	public BattleStateVOAdapter( Battle battle ) throws ApplicationError
	{
		// Winners start as null and are set only when the battle has ended and at least one player
		// is a winner. For example, with three players and one winner, the array holds one name.
		super( battle.getName(), battle.getTurn(), battle.hasEnded(), null );
		if ( isHasEnded() )
		{
			Player[] players  = battle.getPlayers();
			if ( players != null )
			{
				ArrayList list = new ArrayList();
				for (int i = 0; i < players.length; i++) 
				{
					if ( battle.isWinner( players[i] ) ) list.add( players[i].getName() );
				}
				if ( list != null && list.size() > 0 ) 
				{
					setWinners( (String[]) list.toArray( new String[ list.size() ] ) );
				}
			}
		}
	}
}
