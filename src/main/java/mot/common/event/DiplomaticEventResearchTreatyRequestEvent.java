/*
 * Adds no fields to DiplomaticEvent; its class alone marks a research treaty request.
 */
package mot.common.event;

public class DiplomaticEventResearchTreatyRequestEvent extends DiplomaticEvent
        implements MotEvent
{
    public DiplomaticEventResearchTreatyRequestEvent()
    {}

    public DiplomaticEventResearchTreatyRequestEvent(String sender, String recipient)
    {
        super(sender, recipient);
    }
}
