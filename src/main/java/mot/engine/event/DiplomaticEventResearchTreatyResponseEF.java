/*
 * Defers building a research treaty response event from the stored responder, the acceptance flag
 * and the message.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventResearchTreatyResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventResearchTreatyResponseEF extends DiplomaticEF
		implements MotEventFactory {

	private boolean accepted;
	
	public DiplomaticEventResearchTreatyResponseEF(Player player,
			boolean accepted, String message) {
		super(player, message);
		this.accepted = accepted;
	}

	public MotEvent createEvent(Player player) {
		DiplomaticEventResearchTreatyResponseEvent event = new DiplomaticEventResearchTreatyResponseEvent(getPlayer().getName(), accepted, getMessage());
		// Copies the factory's state onto the event, so the response carries it along with the
		// accept or reject answer.
		event.setState(getState());
		return event;
	}

}
