package mot.common.event;

/**
 * Answer to a trade route request: the answering player, whether it accepts and an optional message.
 */
public class DiplomaticEventTradeRouteResponseEvent extends DiplomaticResponseEvent
{
    public DiplomaticEventTradeRouteResponseEvent()
    {}

    public DiplomaticEventTradeRouteResponseEvent(String player, boolean accept, String message)
    {
        super(player, accept, message);
    }
}
