/*
 * Battle object for a planet, adding one flag that records whether it has asteroids.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattlePlanetVO extends BattleObjectVO {

	private boolean hasAsteroids;

	public BattlePlanetVO() {
	}

	public BattlePlanetVO(String name, String battle, CraftState state, BattleObjectWeaponStateVO weaponState, boolean hasAsteroids) {
		super(name, battle, state, weaponState);
		this.hasAsteroids = hasAsteroids;
	}

	public boolean hasAsteroids() {
		return hasAsteroids;
	}

	/**
	 * Returns the same field as hasAsteroids(); this get-prefixed name follows the JavaBean getter
	 * pattern.
	 */
	public boolean getHasAsteroids() {
		return hasAsteroids;
	}

	public void setHasAsteroids(boolean hasAsteroids) {
		this.hasAsteroids = hasAsteroids;
	}

	public String toString() {
		return "BattlePlanetVO [" + getName() + "]";
	}

}
