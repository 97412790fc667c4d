package mot.common.event;

/**
 * Answer to a alliance request: the answering player, whether it accepts and an optional message.
 */
public class DiplomaticEventAllianceResponseEvent extends DiplomaticResponseEvent
{
    public DiplomaticEventAllianceResponseEvent()
    {}

    public DiplomaticEventAllianceResponseEvent(String player, boolean accept, String message)
    {
        super(player, accept, message);
    }
}
