/*
 * Captures an object's weapon state: its weapons, converted by WeaponInstanceVOAdapter, and
 * whether it has fighters to launch.
 */
package mot.engine.adapter;

import mot.common.vo.BattleObjectWeaponStateVO;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;

public class BattleObjectWeaponStateVOAdapter extends BattleObjectWeaponStateVO
{
	public BattleObjectWeaponStateVOAdapter( BattleObject object )
	{
		super();
		// Only a BattlePrimaryObject can report fighters to launch, so every other object type
		// stays false.
		boolean hasFightersToLaunch = false;
		if ( object instanceof BattlePrimaryObject )
		{
			hasFightersToLaunch = ((BattlePrimaryObject)object).hasFightersToLaunch();
		}
		setHasFightersToLaunch( hasFightersToLaunch );
		setWeapons( WeaponInstanceVOAdapter.getInstance( object.getWeapons() ));
	}
}
