/*
 * Defers building a peace request event: the sender and the message are held by the base factory
 * and are read only when createEvent runs.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventPeaceRequestEF extends DiplomaticEF implements
		MotEventFactory {

	public DiplomaticEventPeaceRequestEF(Player player, String message) {
		super(player, message);
	}

	public MotEvent createEvent(Player player) {
		return new DiplomaticEventPeaceRequestEvent(getPlayer().getName(), getMessage());
	}

}
