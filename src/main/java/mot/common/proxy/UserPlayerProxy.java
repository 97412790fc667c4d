/*
 * Sends engine notifications for a player to a client event processor; when a factory arrives, it
 * first builds the event for the owning player.
 */
package mot.common.proxy;

import mot.client.event.MotClientEventProcessor;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

public class UserPlayerProxy extends ClientProxyBase
{
	private ClientEventProcessor	eventProcessor	= null;

	public UserPlayerProxy(ClientEventProcessor	eventProcessor,Player	player)
	{
		super(player);
		this.eventProcessor=eventProcessor;
	}
	
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		// The event is built for this proxy's owner and then goes through the same path as a
		// direct event.
		MotEvent event = factory.createEvent(this.getOwner());
		notify(event);
	}

	
	public void notify(MotEvent event) throws ApplicationError
	{
		eventProcessor.process(event);
	}
	
	/**
	 * True only when the processor is a MotClientEventProcessor; any other processor gives false.
	 */
	public boolean isLocalProxy()
	{
		return (eventProcessor instanceof MotClientEventProcessor);
	}
}
