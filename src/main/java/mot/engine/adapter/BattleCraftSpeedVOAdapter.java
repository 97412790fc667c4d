/*
 * Builds a BattleCraftSpeedVO from a battle craft's speed and turning speed.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftSpeedVO;
import mot.engine.battles.BattleCraft;

public class BattleCraftSpeedVOAdapter extends BattleCraftSpeedVO
{
	public BattleCraftSpeedVOAdapter( BattleCraft craft ) throws ApplicationError 
	{
		super( craft.getSpeed(), craft.getTurningSpeed() );
	}
}
