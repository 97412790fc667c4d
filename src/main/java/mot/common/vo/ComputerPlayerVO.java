/*
 * Player value object for a computer-controlled player, adding one flag for whether it is a
 * monster player.
 */
package mot.common.vo;

public class ComputerPlayerVO extends PlayerVO {

	private boolean isMonsterPlayer;

	public ComputerPlayerVO() {
	}

	public ComputerPlayerVO(String name, boolean isMonsterPlayer) {
		super(name);
		this.isMonsterPlayer = isMonsterPlayer;
	}

	public boolean isMonsterPlayer() {
		return isMonsterPlayer;
	}

	/**
	 * The setter drops the "is" prefix of the field, so the setter and the isMonsterPlayer getter
	 * form a JavaBean property pair.
	 */
	public void setMonsterPlayer(boolean isMonsterPlayer) {
		this.isMonsterPlayer = isMonsterPlayer;
	}

	public String toString() {
		return "ComputerPlayerVO [" + getName() + "]";
	}

}
