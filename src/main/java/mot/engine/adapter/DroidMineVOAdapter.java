/*
 * Builds a DroidMineVO from a droid mine's name, its battle name, its player-specific craft state,
 * and the names of its origin and target.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.DroidMineVO;
import mot.engine.battles.DroidMine;
import mot.engine.players.Player;

public class DroidMineVOAdapter extends DroidMineVO
{
	public DroidMineVOAdapter( DroidMine mine, Player player ) throws ApplicationError
	{
		super( mine.getName(), mine.getBattle().getName(), mine.getCraftState( player ), mine.getOrigin().getName(), mine.getTarget().getName() );
	}
}
