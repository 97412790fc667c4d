/*
 * Keeps the player that owns a proxy for every proxy class; it is set once in the constructor and
 * has no setter.
 */
package mot.common.proxy;

import mot.engine.players.Player;

public abstract class ClientProxyBase implements ClientProxy
{
	private Player owner = null;
	
	protected ClientProxyBase(Player	owner)
	{
		this.owner = owner;
	}
	
	public Player getOwner()
	{
		return owner;
	}
}
