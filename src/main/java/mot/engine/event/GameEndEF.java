/*
 * Defers the game-end event, which lists the given names and a score for the receiving player.
 */
package mot.engine.event;

import mot.common.bean.stats.GameScore;
import mot.common.event.GameEndEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.GameScoreFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class GameEndEF extends StatefulEventFactory {

	private String[] names;
	
	public GameEndEF(String[] names) {
		this.names = names;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		GameScore score = null;
		// Only a UserPlayer receiver gets a score computed for it; any other player type gets a
		// null score.
		if (rxPlayer instanceof UserPlayer)
			score = GameScoreFactory.create((UserPlayer) rxPlayer);
		return new GameEndEvent(names, score);
	}

}
