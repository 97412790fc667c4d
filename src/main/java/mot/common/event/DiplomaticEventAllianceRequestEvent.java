/*
 * Adds no fields to DiplomaticEvent; its class alone marks the alliance request.
 */
package mot.common.event;

public class DiplomaticEventAllianceRequestEvent extends DiplomaticEvent
{
    public DiplomaticEventAllianceRequestEvent()
    {}

    public DiplomaticEventAllianceRequestEvent(String sender, String recipient)
    {
        super(sender, recipient);
    }
}
