/*
 * Adds no fields to DiplomaticEvent; its class alone marks a non-aggression request between sender
 * and recipient.
 */
package mot.common.event;

public class DiplomaticEventNonAggressionRequestEvent extends DiplomaticEvent
		implements MotEvent
{
    public DiplomaticEventNonAggressionRequestEvent()
    {}

    public DiplomaticEventNonAggressionRequestEvent(String sender, String recipient)
    {
        super(sender, recipient);
    }
}
