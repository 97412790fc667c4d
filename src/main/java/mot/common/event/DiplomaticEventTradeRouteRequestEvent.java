/*
 * A trade route proposal that holds nothing beyond the sender and receiver names passed to
 * DiplomaticEvent.
 */
package mot.common.event;

public class DiplomaticEventTradeRouteRequestEvent extends DiplomaticEvent implements MotEvent{
	
	public DiplomaticEventTradeRouteRequestEvent() {
	}
	
	public DiplomaticEventTradeRouteRequestEvent(String fromPlayer, String toPlayer) {
		super(fromPlayer, toPlayer);
	}
}
