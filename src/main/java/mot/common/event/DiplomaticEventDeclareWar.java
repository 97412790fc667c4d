/*
 * Adds no state to DiplomaticEvent; only its class distinguishes a war declaration.
 */
package mot.common.event;

public class DiplomaticEventDeclareWar extends DiplomaticEvent implements MotEvent
{
	public DiplomaticEventDeclareWar()
	{}

	public DiplomaticEventDeclareWar(String sender, String recipient)
    {
        super(sender, recipient);
    }
}
