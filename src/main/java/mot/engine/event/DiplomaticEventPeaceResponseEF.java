/*
 * Defers building a peace response event that names the responding player and carries whether
 * peace was accepted and the message. The factory's current state is copied onto the event.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventPeaceResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventPeaceResponseEF extends DiplomaticEF implements
		MotEventFactory {

	private boolean accepted;
	
	public DiplomaticEventPeaceResponseEF(Player player, boolean accepted, String message) {
		super(player, message);
		this.accepted = accepted;
	}

	public MotEvent createEvent(Player player) {
		DiplomaticEventPeaceResponseEvent event = new DiplomaticEventPeaceResponseEvent(getPlayer().getName(), accepted, getMessage());
		event.setState(getState());
		return event;
	}

}
