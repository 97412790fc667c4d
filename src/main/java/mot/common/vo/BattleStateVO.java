/*
 * Snapshot of a battle's progress: the turn number, whether it has ended, and the names of the
 * winners. Unlike most value objects here it has no no-argument constructor, so every instance
 * starts with all four values given.
 */
package mot.common.vo;

public class BattleStateVO implements BattleValueObject {

	private int turn;
	private boolean hasEnded;
	private String[] winners;

	private String battle;

	public BattleStateVO(String battle, int turn, boolean hasEnded, String[] winners) {
		this.battle = battle;

		this.turn = turn;
		this.hasEnded = hasEnded;
		// Stores the caller's array itself, not a copy.
		this.winners = winners;
	}

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public boolean isHasEnded() {
		return hasEnded;
	}

	public void setHasEnded(boolean hasEnded) {
		this.hasEnded = hasEnded;
	}

	public String[] getWinners() {
		return winners;
	}

	public void setWinners(String[] winners) {
		this.winners = winners;
	}

	/**
	 * Returns the battle name, the same value as getBattle.
	 */
	public String getName() {
		return battle;
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	/**
	 * The battle name and the winners are not shown.
	 */
	public String toString() {
		return "turn=" + turn + " hasEnded=" + hasEnded;
	}
}
