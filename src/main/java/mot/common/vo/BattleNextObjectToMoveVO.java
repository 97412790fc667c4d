/*
 * Message naming, by string, the battle object that moves next in the given battle.
 */
package mot.common.vo;

public class BattleNextObjectToMoveVO implements BattleValueObject {

	private String battle;
	private String nextObject;

	public BattleNextObjectToMoveVO(String battle, String nextObject) {
		this.battle = battle;
		this.nextObject = nextObject;
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public String getNextObject() {
		return nextObject;
	}

	public void setNextObject(String nextObject) {
		this.nextObject = nextObject;
	}

	/**
	 * Shows only the next object; the battle name is left out.
	 */
	public String toString() {
		return "BattleNextObjectToMoveVO [next=" + nextObject + "]";
	}
}
