package mot.common.event;

/**
 * Answer to a peace request: the answering player, whether it accepts and an optional message.
 */
public class DiplomaticEventPeaceResponseEvent extends DiplomaticResponseEvent
{
    public DiplomaticEventPeaceResponseEvent()
    {}

    public DiplomaticEventPeaceResponseEvent(String player, boolean accept, String message)
    {
        super(player, accept, message);
    }
}
