/*
 * Defers an event offering the stored moral choice; the same content is produced for any receiving
 * player.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.engine.players.Player;

public class OfferMoralChoiceEF extends StatefulEventFactory {
	
	private String choice;

	public OfferMoralChoiceEF(String choice) {
		this.choice = choice;
	}

	public MotEvent createEvent(Player player) {
		return new OfferMoralChoiceEvent(choice);
	}

}
