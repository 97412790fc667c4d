/*
 * Message that carries a new BattleCraftSpeedVO for one craft in one battle. getBattle fulfils
 * BattleValueObject, so the update can be matched to its battle.
 */
package mot.common.vo;

public class BattleCraftSpeedUpdateVO implements BattleValueObject {

	private String craft;
	private String battle;

	private BattleCraftSpeedVO speed;
	
	public BattleCraftSpeedUpdateVO(String craft, String battle, BattleCraftSpeedVO speed) {
		this.craft = craft;
		this.battle = battle;
		this.speed = speed;
	}

	public String getCraft() {
		return craft;
	}

	public void setCraft(String craft) {
		this.craft = craft;
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public BattleCraftSpeedVO getSpeed() {
		return speed;
	}

	public void setSpeed(BattleCraftSpeedVO speed) {
		this.speed = speed;
	}

	/**
	 * Shows only the craft name, not the battle or the speed values.
	 */
	public String toString() {
		return "BattleCraftSpeedUpdateVO craft=" + craft;
	}
	
}
