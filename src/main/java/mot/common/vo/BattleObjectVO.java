/*
 * Base value object for anything that takes part in a battle: it stores the battle name, a
 * CraftState and an optional weapon state, and passes the name up to ImageObjectVO. The percent,
 * destroyed, owner and controller queries are all read from the current CraftState, so one
 * setState call changes all of them at once.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattleObjectVO extends ImageObjectVO implements BattleValueObject, NamedValueObject {

	private String battle;

	private CraftState state;

	/**
	 * Null for objects built without weapons, such as automatons and mines.
	 */
	private BattleObjectWeaponStateVO weaponState;
	public BattleObjectVO() {
	}

	public BattleObjectVO(String name, String battle, CraftState state, BattleObjectWeaponStateVO weaponState) {
		super(name);
		this.battle = battle;
		this.state = state;
		this.weaponState = weaponState;
	}

	/**
	 * Like every state-derived getter below, this throws NullPointerException when state is null,
	 * for example on an instance made with the no-argument constructor and not yet given a state.
	 */
	public double getDamageAsPercent() {
		return state.getDamagePercent();
	}

	public double getShieldAsPercent() {
		return state.getShieldPercent();
	}

	public double getMovementDamageAsPercent() {
		return state.getMovementDamagePercent();
	}

	public double getPsiDamageAsPercent() {
		return state.getPsiDamagePercent();
	}

	public double getCrewAsPercent() {
		return state.getCrewPercent();
	}

	public boolean isDestroyed() {
		return state.isDestroyed();
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public String getBattle() {
		return battle;
	}

	public void setState(CraftState state) {
		this.state = state;
	}

	public CraftState getState() {
		return state;
	}

	public BattleObjectWeaponStateVO getWeaponState() {
		return weaponState;
	}

	public void setWeaponState(BattleObjectWeaponStateVO weaponState) {
		this.weaponState = weaponState;
	}

	public String getOwner() {
		return state.getOwner();
	}

	public String getController() {
		return state.getController();
	}

	public String toString() {
		return "battleObjectVO [" + getName() + "]";
	}
}
