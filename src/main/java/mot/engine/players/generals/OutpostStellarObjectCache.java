/*
 * Holds a chosen outpost target stellar object and the date it was picked, so callers can reuse
 * the choice until it ages out or gets an owner.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;

/**
 * Caches a stellar object chosen as an outpost target together with the date
 * it was chosen.
 */
class OutpostStellarObjectCache {

	public StellarObject stellarObject;
	public int date;

	// Get a new outpost target after 25 turns
	private static final int MAX_AGE = 25;

	/**
	 * Cache the stellar object with the current date.
	 */
	public OutpostStellarObjectCache(StellarObject stellarObject) {
		this.stellarObject = stellarObject;
		this.date = MotEngine.instance.getDate();
	}

	/**
	 * Strictly greater than 25: an object picked on date 10 is still current on date 35 and out of
	 * date on date 36.
	 */
	public boolean isOutOfDate() {
		return (MotEngine.instance.getDate() - date) > MAX_AGE;
	}

	/**
	 * The target is invalid if it is out of date, missing or already owned.
	 */
	public boolean invalidOutpostTarget()
			throws ApplicationError {
		return isOutOfDate() || stellarObject == null
				|| stellarObject.hasOwner();
	}

	/**
	 * Unlike invalidOutpostTarget, this ignores age, so an unowned object that is out of date
	 * still counts as valid.
	 */
	public boolean valid()
			throws ApplicationError {
		return stellarObject != null && stellarObject.hasOwner() == false;
	}
}
