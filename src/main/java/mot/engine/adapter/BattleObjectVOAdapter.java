/*
 * Builds a BattleObjectVO from an object's name, its battle name and its player-specific craft
 * state. Weapon state comes from BattleObjectWeaponStateVOAdapter.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

public class BattleObjectVOAdapter extends BattleObjectVO
{
	public BattleObjectVOAdapter( BattleObject object, Player player ) throws ApplicationError
	{
		super(object.getName(), object.getBattle().getName(), object.getCraftState( player ), new BattleObjectWeaponStateVOAdapter( object ) );
	}
}
