/*
 * Builds a non-aggression request from the sender's name and message; the target player is unused
 * and no state is set on the event.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventNonAggressionRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventNonAgressionRequestEF extends DiplomaticEF implements MotEventFactory
{

	public DiplomaticEventNonAgressionRequestEF(Player sourcePlayer, String message)
	{
		super(sourcePlayer, message);
	}

	public MotEvent createEvent(Player targetPlayer)
	{
		return new DiplomaticEventNonAggressionRequestEvent(sourcePlayer.getName(), getMessage());
	}
}
