/*
 * Message carrying the weapon state of one source object in one battle. toString allows the state
 * to be null.
 */
package mot.common.vo;

public class BattleObjectWeaponStateUpdateVO implements BattleValueObject {

	private String battle;
	private String source;
	private BattleObjectWeaponStateVO state;

	public BattleObjectWeaponStateUpdateVO() {
	}

	public BattleObjectWeaponStateUpdateVO(String battle, String source, BattleObjectWeaponStateVO state) {
		this.battle = battle;
		this.source = source;
		this.state = state;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * A null state prints "no weapons", while a state whose weapons array is null prints "none"
	 * through toShortString, so the two cases read differently in logs.
	 */
	public String toString() {
		return "BattleWeaponStateUpdateVO " + source + " " + (state == null ? "no weapons" : state.toShortString());
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public BattleObjectWeaponStateVO getState() {
		return state;
	}

	public void setState(BattleObjectWeaponStateVO state) {
		this.state = state;
	}
}
