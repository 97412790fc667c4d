/*
 * Builds a BattleStationVO with the station's name, its battle name, its player-specific craft
 * state and weapon state. The caller supplies the mine-sweeping flag.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleStationVO;
import mot.engine.battles.BattleStation;
import mot.engine.players.Player;

public class BattleStationVOAdapter extends BattleStationVO
{
	public BattleStationVOAdapter( BattleStation station, Player player, boolean canSweepMines ) throws ApplicationError
	{
		super(station.getName(), station.getBattle().getName(), station.getCraftState( player ), 
			  new BattleObjectWeaponStateVOAdapter( station ), canSweepMines );
	}
}
