package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * Battle object that moves, carrying its speeds and the aggressor, hologram and orbital flags.
 */
public class BattleCraftVO extends BattleObjectVO {

	private BattleCraftSpeedVO speed;
	private boolean aggressor;
	private boolean hologram;
	private boolean orbital;

	public BattleCraftVO() {
	}

	public BattleCraftVO(String name, String battle, CraftState state, BattleObjectWeaponStateVO weaponState,
			BattleCraftSpeedVO speed, boolean aggressor, boolean hologram, boolean orbital) {
		super(name, battle, state, weaponState);
		this.speed = speed;
		this.aggressor = aggressor;
		this.hologram = hologram;
		this.orbital = orbital;
	}

	public boolean isAggressor() {
		return this.aggressor;
	}

	public void setAggressor(boolean aggressor) {
		this.aggressor = aggressor;
	}

	public boolean isHologram() {
		return hologram;
	}

	public void setHologram(boolean hologram) {
		this.hologram = hologram;
	}

	public boolean isOrbital() {
		return orbital;
	}

	public void setOrbital(boolean orbital) {
		this.orbital = orbital;
	}

	/**
	 * Shows only the name, so two crafts with equal names print the same.
	 */
	public String toString() {
		return "BattleCraftVO [" + getName() + "]";
	}

	public BattleCraftSpeedVO getSpeed() {
		return speed;
	}

	public void setSpeed(BattleCraftSpeedVO speed) {
		this.speed = speed;
	}

}
