/*
 * Base for state-carrying factories that keep an ordered list of other factories. A subclass
 * building its own event calls createLinkedEvents to build each linked factory's event for the
 * same player and attach it.
 */
package mot.engine.event;

import java.util.ArrayList;

import mot.common.event.LinkedEventBase;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public abstract class LinkedEventFactoryBase extends StatefulEventFactory implements MotLinkedEventFactory {
	
	/**
	 * Created on the first link and null until then, which getQtyLinkedEvents reports as zero and
	 * getLinkedEvents as null.
	 */
	private ArrayList linkedEvents;

	public void link(MotEventFactory event) {
		if (linkedEvents == null) {
			linkedEvents = new ArrayList();
		}
		linkedEvents.add(event);
	}
	
	/**
	 * Links the event at the position given, ahead of those linked after that count was taken.
	 */
	public void link(MotEventFactory event, int index) {
		if (linkedEvents == null) {
			linkedEvents = new ArrayList();
		}
		// Inserts the event and shifts later entries right: after link(a), link(b) and link(c, 1)
		// the order is a, c, b. An index past the current size throws IndexOutOfBoundsException,
		// so on an empty list only 0 is valid.
		linkedEvents.add(index, event);
	}

	public int getQtyLinkedEvents() {
		return linkedEvents == null ? 0 : linkedEvents.size();
	}

	/**
	 * @return the linkedEvents
	 */
	public MotEventFactory[] getLinkedEvents() {
		if (linkedEvents == null)
			return null;
		return (MotEventFactory[]) linkedEvents.toArray(new MotEventFactory[linkedEvents.size()]);
	}
	
	public boolean containsLinkedEvent(MotEventFactory event) {
		if (linkedEvents == null)
			return false;
		MotEventFactory[] linked = getLinkedEvents();
		if (linked != null) {
			for (int i=0; i < linked.length; i++) {
				// Matches by identity, not equals, so an equal but distinct factory is not found.
				if (linked[i] == event)
					return true;
			}
		}
		return false;
	}
	
	protected void createLinkedEvents(LinkedEventBase base, Player player) throws ApplicationError {
		MotEventFactory[] linked = getLinkedEvents();
		if (linked != null) {
			for (int i=0; i < linked.length; i++) {
				// Events are built in list order; if one throws, the ones after it are not built.
				base.link(linked[i].createEvent(player));
			}
		}
	}

	/**
	 * Whether this factory wants to link the given event; false by default.
	 */
	public boolean wantsToLink(MotEventFactory event) {
		return false;
	}
}
