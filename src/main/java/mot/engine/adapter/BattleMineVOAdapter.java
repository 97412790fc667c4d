/*
 * Builds a BattleMineVO from a mine's name, its battle's name and its craft state as seen by the
 * given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleMineVO;
import mot.engine.battles.BattleMine;
import mot.engine.players.Player;

public class BattleMineVOAdapter extends BattleMineVO
{
	public BattleMineVOAdapter( BattleMine mine, Player player ) throws ApplicationError
	{
		super( mine.getName(), mine.getBattle().getName(), mine.getCraftState( player ) );
	}
}
