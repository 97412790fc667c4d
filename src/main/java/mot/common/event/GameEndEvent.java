/*
 * Ends the game, carrying the winners' names and the final GameScore; it is a galaxy event, not a
 * battle event.
 */
package mot.common.event;

import mot.common.bean.stats.GameScore;

public class GameEndEvent implements MotEvent{
	private String winners[];
	private GameScore score;
	
	/**
	 * Stores the winners array itself, so later writes to that array show through getWinners.
	 */
	public GameEndEvent(String[] winners, GameScore gameScore) {
		this.winners = winners;
		this.score = gameScore;
	}

	public String[] getWinners() {
		return winners;
	}

	public void setWinners(String[] winners) {
		this.winners = winners;
	}
	
	public String toString() {
		return "GameEndEvent";
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}

	public GameScore getScore() {
		return score;
	}

	public void setScore(GameScore score) {
		this.score = score;
	}

}
