/*
 * Craft subclass for a station, built through BattleCraftVO's full constructor with fixed values
 * for most arguments.
 */
package mot.common.vo;

import mot.common.bean.CraftState;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;

public class BattleStationVO extends BattleCraftVO {

	public BattleStationVO(String name, String battle, CraftState state, BattleObjectWeaponStateVOAdapter weaponState,
			boolean orbital) {
		// A station gets a null speed and is never an aggressor or a hologram. Only the orbital
		// flag comes from the caller, and the adapter is passed up as the weapon state.
		super(name, battle, state, weaponState, null, false, false, orbital);
	}

	public String toString() {
		return "BattleStationVO [" + getName() + "]";
	}
}
