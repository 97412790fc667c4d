/*
 * Builds the reply to an alliance request, with the sender's name, whether it was accepted and the
 * message, plus the state from the StatefulEventFactory base.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventAllianceResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventAllianceResponseEF extends DiplomaticEF implements MotEventFactory
{
    private boolean accepted;
    public DiplomaticEventAllianceResponseEF(Player sourcePlayer, boolean accepted, String message)
	{
		super(sourcePlayer, message);
		this.accepted = accepted;
	}

	/**
	 * The same content goes to every target player.
	 */
	public MotEvent createEvent(Player targetPlayer)
	{
		DiplomaticEventAllianceResponseEvent daree = new DiplomaticEventAllianceResponseEvent(sourcePlayer.getName(), 
				accepted, getMessage()); 
		daree.setState(getState());
		return daree;
	}
}
