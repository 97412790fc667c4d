/*
 * Defers building a trade route request event from the sender and message held by the base
 * factory. The receiving player does not affect the content.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventTradeRouteRequestEF extends DiplomaticEF implements
		MotEventFactory {

	public DiplomaticEventTradeRouteRequestEF(Player player, String message) {
		super(player, message);
	}

	public MotEvent createEvent(Player player) {
		return new DiplomaticEventTradeRouteRequestEvent(getPlayer().getName(), getMessage());
	}

}
