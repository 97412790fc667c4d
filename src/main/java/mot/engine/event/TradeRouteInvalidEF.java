/*
 * Describes a trade route between two named solar systems that no longer holds, and creates a
 * TradeRouteInvalidEvent from the two names for any player. Unlike the other factories it
 * implements MotEventFactory directly, so its events get no state and no linked events.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.TradeRouteInvalidEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * The <code>TradeRouteInvalidEF</code> class represents a trade route which is not
 * valid anymore.
 * 
 * @see mot.engine.players.Player
 * 
 */
public class TradeRouteInvalidEF implements MotEventFactory {
	/** The name of the first ss */
	private String solarSystem1;
	
	/** The name of the second ss */
	private String solarSystem2;
	
	/** Constructor
	 * @param solarSystem1
	 * @param solarSystem2 
	 */
	public TradeRouteInvalidEF(String solarSystem1, String solarSystem2) {
		// The names are stored in the order given; nothing here checks, orders or deduplicates
		// them, so the same route may arrive as either pair.
		this.solarSystem1 = solarSystem1;
		this.solarSystem2 = solarSystem2;
	}

	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player player) throws ApplicationError {
		// The names are read when the event is built, so setter calls made before events are
		// created change what is sent; the player is ignored.
		return new TradeRouteInvalidEvent(solarSystem1, solarSystem2);
	}

/////////////////////////////////////////////////////////////
// Getter and Setter Methods
  
	/** @return Returns the solarSystem1. */
	public String getSolarSystem1() {
		return solarSystem1;
	}

	/** @param solarSystem1 The solarSystem1 to set. */
	public void setSolarSystem1(String solarSystem1) {
		// Replacing a name affects only events created afterwards; events already built keep the
		// old value.
		this.solarSystem1 = solarSystem1;
	}

	/** @return Returns the solarSystem2. */
	public String getSolarSystem2() {
		return solarSystem2;
	}

	/** @param solarSystem2 The solarSystem2 to set. */
	public void setSolarSystem2(String solarSystem2) {
		// No check ties the two names together, so setting both to the same system is accepted as
		// given.
		this.solarSystem2 = solarSystem2;
	}

} // end class
