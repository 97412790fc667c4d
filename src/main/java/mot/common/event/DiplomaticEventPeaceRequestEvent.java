/*
 * Adds no fields to DiplomaticEvent; its class alone marks a peace request between sender and
 * recipient.
 */
package mot.common.event;

public class DiplomaticEventPeaceRequestEvent extends DiplomaticEvent
		implements MotEvent
{
    public DiplomaticEventPeaceRequestEvent()
    {}

    public DiplomaticEventPeaceRequestEvent(String sender, String recipient)
    {
        super(sender, recipient);
    }
}
