/*
 * Builds an alliance request that carries the sender's name and message; the target player
 * argument is unused and no state is set on the event.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventAllianceRequestEF extends DiplomaticEF implements MotEventFactory
{
	public DiplomaticEventAllianceRequestEF(Player sourcePlayer, String message)
	{
		super(sourcePlayer, message);
	}

	public MotEvent createEvent(Player targetPlayer)
	{
		return new DiplomaticEventAllianceRequestEvent(sourcePlayer.getName(), getMessage());
	}
}
