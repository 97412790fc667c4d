package mot.common.event;

/**
 * Answer to a research treaty request: the answering player, whether it accepts and an optional message.
 */
public class DiplomaticEventResearchTreatyResponseEvent extends DiplomaticResponseEvent
{
    public DiplomaticEventResearchTreatyResponseEvent()
    {}

    public DiplomaticEventResearchTreatyResponseEvent(String player, boolean accept, String message)
    {
        super(player, accept, message);
    }
}
