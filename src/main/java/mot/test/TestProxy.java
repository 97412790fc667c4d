/*
 * Client proxy that stores every event it receives in a public list so tests can look up an event
 * by its class. Events built by a factory are created for the owner passed to the constructor.
 */
package mot.test;

import java.util.ArrayList;

import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * Client proxy that records the events it is notified of
 */

public class TestProxy implements ClientProxy
{
    public Player				owner;
    public ArrayList<MotEvent>	events	= new ArrayList<MotEvent>();	

    public TestProxy(Player player)
    {
    	owner = player;
    }
    
	public void notify(MotEvent evt) throws ApplicationError
    {
		events.add(evt);
		
    }
	
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		notify(factory.createEvent(owner));
	}
	    
	public Player getOwner()
	{
		return owner;
	}
    
    /**
     * Compares exact classes, so subclasses do not match. Returns the first matching event
     * recorded, or null if there is none.
     */
    MotEvent getEvent(Class clazz)
    {
    	for (MotEvent event: this.events)
    	{
    		if (event.getClass() == clazz) return event;
    	}
    	return null;
    }

    
}
