/*
 * Lets the engine send notifications to a player, either as a finished event or as a factory that
 * builds one, and gives back the player that owns the proxy.
 */
package mot.common.proxy;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

public interface ClientProxy
{
	public void notify(MotEvent event) throws ApplicationError;
	public void notify(MotEventFactory factory) throws ApplicationError;

	public Player getOwner();
}
