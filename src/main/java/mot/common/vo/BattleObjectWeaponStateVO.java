/*
 * Weapon state of a battle object: its weapon instances and whether it still has fighters to
 * launch. toShortString builds a compact text form, which toString and
 * BattleObjectWeaponStateUpdateVO both reuse.
 */
package mot.common.vo;

public class BattleObjectWeaponStateVO implements ValueObject {

	private WeaponInstanceVO[] weapons;
	private boolean hasFightersToLaunch;

	public BattleObjectWeaponStateVO() {
	}

	public BattleObjectWeaponStateVO(WeaponInstanceVO[] weapons, boolean hasFightersToLaunch) {
		setWeapons(weapons);
		this.hasFightersToLaunch = hasFightersToLaunch;
	}

	public boolean isHasFightersToLaunch() {
		return hasFightersToLaunch;
	}

	public void setHasFightersToLaunch(boolean hasFightersToLaunch) {
		this.hasFightersToLaunch = hasFightersToLaunch;
	}

	public WeaponInstanceVO[] getWeapons() {
		return weapons;
	}

	public void setWeapons(WeaponInstanceVO[] weapons) {
		// Keeps the caller's array itself, so later changes to that array show up here.
		this.weapons = weapons;
	}

	public String toString() {
		return "BattleObjectWeaponStateVO " + toShortString();
	}

	/**
	 * Joins each weapon's short form with single spaces: two weapons give "x y", an empty array
	 * gives an empty string, and a null array gives "none".
	 */
	public String toShortString() {
		if (weapons == null) {
			return "none";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < weapons.length; i++) {
			if (i > 0) {
				buffer.append(" ");
			}
			buffer.append(weapons[i].toShortString());
		}
		return buffer.toString();
	}

}
