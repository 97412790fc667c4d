/*
 * Message that pairs a named object in a battle with a CraftState. Unlike BattleObjectVO it
 * carries no weapon state, so it updates only the state of an object.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattleObjectStateUpdateVO implements BattleValueObject {

	private String name;
	private String battle;

	private CraftState state;

	public BattleObjectStateUpdateVO() {
	}

	public BattleObjectStateUpdateVO(String name, String battle, CraftState state) {
		this.name = name;
		this.battle = battle;
		this.state = state;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public String getBattle() {
		return battle;
	}

	/**
	 * Shows only the object name; the label text is not the class name.
	 */
	public String toString() {
		return "BattleObjectTurnStateVO [" + getName() + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CraftState getState() {
		return state;
	}

	public void setState(CraftState state) {
		this.state = state;
	}
}
