/*
 * Records the events sent to one player so tests can inspect them. The constructor registers it
 * with the current engine's proxy manager, and each notify stores the event and remembers it as
 * the last one. Tests then read events by index, by count or by exact class.
 */
package mot.test;

import java.util.ArrayList;

import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * Mock realization, used only for testing
 */
public class TestClientProxy implements ClientProxy
{
	private Player owner;
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();
	private MotEvent lastEvent = null;

	public TestClientProxy(Player player)
	{
		this.owner = player;
		// Registers with whichever engine instance exists at construction time.
		MotEngine.getInstance().getProxyManager().add(this);
	}

	public Player getOwner()
	{
		return owner;
	}

	public void notify(final MotEvent motEvent) throws ApplicationError
	{
		lastEvent = motEvent;
		events.add(motEvent);
	}

	public void notify(final MotEventFactory factory) throws ApplicationError
	{
		notify(factory.createEvent(getOwner()));
	}

	/**
	 * Clears only the list; getLastEvent still returns the last event received.
	 */
	public void clear()
	{
		events.clear();
	}

	public MotEvent getLastEvent()
	{
		return lastEvent;
	}

	public MotEvent getEvent(int number)
	{
		return events.get(number);
	}

	public int getQtyEvent()
	{
		return events.size();
	}

	public MotEvent getEvent(Class eventClass)
	{
		// Scans from newest to oldest and compares exact classes, so subclasses never match;
		// returns null if nothing matches.
		for (int i = events.size() - 1; i >= 0; i--)
		{
			MotEvent event = events.get(i);
			if (event.getClass() == eventClass)
			{
				return event;
			}
		}

		return null;
	}

}
