package mot.common.event;

/**
 * Answer to a non aggression request: the answering player, whether it accepts and an optional message.
 */
public class DiplomaticEventNonAggressionResponseEvent extends DiplomaticResponseEvent
{
    public DiplomaticEventNonAggressionResponseEvent()
    {}

    public DiplomaticEventNonAggressionResponseEvent(String player, boolean accept, String message)
    {
        super(player, accept, message);
    }
}
