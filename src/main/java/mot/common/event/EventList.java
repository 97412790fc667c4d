/*
 * Ordered list of events whose ArrayList is created only on the first add.
 */
package mot.common.event;

import java.util.ArrayList;

public class EventList {
	private ArrayList<MotEvent> events;
	
	public void add(MotEvent event) {
		if (events == null) events = new ArrayList<MotEvent>();
		events.add(event);
	}
	
	public void clear() {
		if (events != null) events.clear();
	}
	
	/**
	 * Returns null while nothing has been added; after clear, or with an out-of-range index, the
	 * ArrayList throws IndexOutOfBoundsException.
	 */
	public MotEvent get(int i) {
		if (events != null) return events.get(i);
		return null;
	}
	
	/**
	 * Matches the exact runtime class, not subclasses, and returns the first match or null.
	 */
	public MotEvent get(Class c) {
		if (events != null) {
			int size = events.size();
			for(int i = 0; i < size; i++) {
				MotEvent event = events.get(i);
				if (event.getClass() == c) {
					return event;
				}
			}
		}
		return null;
	}
}
