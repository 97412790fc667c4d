/*
 * Builds a BattleCraftVO for one battle craft as seen by a player. The weapon and speed
 * sub-objects come from their own adapters, and the flag is true when the craft is a HoloCraft.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftVO;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.HoloCraft;
import mot.engine.players.Player;

public class BattleCraftVOAdapter extends BattleCraftVO
{
	public BattleCraftVOAdapter( BattleCraft craft, Player player ) throws ApplicationError
	{
		super( craft.getName(), 
		   	   craft.getBattle().getName(), 
		   	   craft.getCraftState( player ), 
		   	   new BattleObjectWeaponStateVOAdapter( craft ), 
		   	   new BattleCraftSpeedVOAdapter( craft ), 
		   	   craft.getAttacker(), 
		   	   craft instanceof HoloCraft, 
		   	   craft.isOrbital() );
		// Psi level, morale and maximum damage are not constructor arguments, so they are set
		// after construction.
		setPsiLevel( craft.getPsiLevel() );
		setMorale( craft.getMorale() );
		setMaxDamage( craft.getCraft().getMaxDamage() );
	}
}
