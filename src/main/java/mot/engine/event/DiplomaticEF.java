/*
 * Holds the sending player and an optional message for diplomatic factories; subclasses read
 * sourcePlayer directly.
 */
package mot.engine.event;

import mot.engine.players.Player;

/**
 * Base class for diplomatic event factories.
 */
public abstract class DiplomaticEF extends StatefulEventFactory
{
	private String message;
	protected Player sourcePlayer;
	
	public DiplomaticEF(Player sourcePlayer, String message)
	{
		this.sourcePlayer = sourcePlayer;
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	/**
	 * Returns the sender, not the player an event is created for.
	 */
	public Player getPlayer()
	{
		return sourcePlayer;
	}

}
