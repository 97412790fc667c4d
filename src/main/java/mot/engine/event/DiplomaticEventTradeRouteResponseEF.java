/*
 * Defers building a trade route response event that names the responder and carries the accept
 * flag and the message. The factory's current state is copied onto it.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventTradeRouteResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventTradeRouteResponseEF extends DiplomaticEF implements
		MotEventFactory {

	private boolean accepted;
	
	public DiplomaticEventTradeRouteResponseEF(Player player,
			boolean accepted, String message) {
		super(player, message);
		this.accepted = accepted;
	}

	public MotEvent createEvent(Player player) {
		DiplomaticEventTradeRouteResponseEvent event = new DiplomaticEventTradeRouteResponseEvent(getPlayer().getName(), accepted, getMessage());
		event.setState(getState());
		return event;
	}

}
