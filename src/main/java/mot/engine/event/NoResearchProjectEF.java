/*
 * Defers a no-research-project event carrying only the factory's state; the stored player is not
 * put into the event.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.engine.players.Player;

public class NoResearchProjectEF extends StatefulEventFactory {

	private Player player;
	
	public NoResearchProjectEF(Player player) {
		this.player = player;
	}

	public MotEvent createEvent(Player rxPlayer) {
		NoResearchProjectEvent event = new NoResearchProjectEvent();
		event.setState(getState());
		return event;
	}

}
