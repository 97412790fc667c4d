/*
 * Builds a war declaration that carries the sender's name and message and attaches the state from
 * StatefulEventFactory; the recipient is not read.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventDeclareWarEF extends DiplomaticEF
{
	public DiplomaticEventDeclareWarEF(Player sourcePlayer, String message)
	{
		super(sourcePlayer, message);
	}

	public MotEvent createEvent(Player targetPlayer)
	{
	    DiplomaticEventDeclareWar event = new DiplomaticEventDeclareWar(sourcePlayer.getName(), getMessage());
	    event.setState(getState());
	    return event;
	}
}
