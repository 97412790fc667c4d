/*
 * Battle object for a craft, adding to BattleObjectVO a speed, three role flags (aggressor,
 * hologram, orbital) and the values psiLevel, morale and maxDamage. The main constructor sets only
 * the speed and the flags, so psiLevel, morale and maxDamage stay at 0 until their setters are
 * called.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattleCraftVO extends BattleObjectVO {

	/**
	 * Can be null, as BattleStationVO always passes null here.
	 */
	private BattleCraftSpeedVO speed;
	private boolean aggressor;
	private boolean hologram;
	private boolean orbital;
	private int psiLevel;
	private double morale;
	private int maxDamage;

	/**
	 * Leaves every field at its default: null references, false flags and zero numbers.
	 */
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

	public String toString() {
		return "BattleCraftVO [" + getName() + "]";
	}

	public BattleCraftSpeedVO getSpeed() {
		return speed;
	}

	public void setSpeed(BattleCraftSpeedVO speed) {
		this.speed = speed;
	}

	public int getPsiLevel() {
		return psiLevel;
	}

	public void setPsiLevel(int psiLevel) {
		this.psiLevel = psiLevel;
	}

	public double getMorale() {
		return morale;
	}

	public void setMorale(double morale) {
		this.morale = morale;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public void setMaxDamage(int maxDamage) {
		this.maxDamage = maxDamage;
	}

}
