/*
 * Builds the answer to a non-aggression request, with the sender's name, the acceptance flag and
 * the message, and attaches the state from StatefulEventFactory.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventNonAggressionResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventNonAgressionResponseEF extends DiplomaticEF implements MotEventFactory
{

	private boolean accepted;

	public DiplomaticEventNonAgressionResponseEF(Player sourcePlayer, boolean accepted, String message)
	{
		super(sourcePlayer, message);
		this.accepted = accepted;
	}

	/**
	 * The content does not depend on the target player.
	 */
	public MotEvent createEvent(Player targetPlayer)
	{
		DiplomaticEventNonAggressionResponseEvent dnare = new DiplomaticEventNonAggressionResponseEvent(sourcePlayer.getName(), accepted,
				getMessage());
		dnare.setState(getState());
		return dnare;
	}
}
