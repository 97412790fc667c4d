/*
 * Client delegate for a computer-controlled player: it always reports itself as automated and
 * reads the monster flag from the value object it holds, which update replaces.
 */
package mot.client.deligates.mot;

import mot.client.deligates.ComputerPlayerDelegate;
import mot.common.vo.ComputerPlayerVO;
import mot.common.vo.PlayerVO;

public class MotComputerPlayerDelegate extends MotPlayerDelegate implements ComputerPlayerDelegate {

	private ComputerPlayerVO computerPlayerValue;

	public MotComputerPlayerDelegate() {
	}

	public MotComputerPlayerDelegate(ComputerPlayerVO computerPlayerValue) {
		this.computerPlayerValue = computerPlayerValue;
	}

	public boolean isAutomated() {
		return true;
	}

	public boolean isMonsterPlayer() {
		return getComputerPlayerValue().isMonsterPlayer();
	}

	public ComputerPlayerVO getComputerPlayerValue() {
		return computerPlayerValue;
	}

	/**
	 * Returns the same object as getComputerPlayerValue, so base-class player lookups see the
	 * computer player's data.
	 */
	public PlayerVO getPlayerValue() {
		return computerPlayerValue;
	}

	public void update(ComputerPlayerVO computerPlayerValue) {
		this.computerPlayerValue = computerPlayerValue;
	}
	
	
}
