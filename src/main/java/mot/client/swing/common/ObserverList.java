/*
 * Holds observers in insertion order, duplicates included, and caches an array snapshot that is
 * rebuilt after any add or remove. getObservers returns null when empty, and returns the same
 * shared array until the next change.
 */
package mot.client.swing.common;

import java.util.ArrayList;

public class ObserverList {
	private ArrayList observers = new ArrayList();
	private Observer[] observerArray = null;

	public void addObserver(Observer observer) {
		observers.add(observer);
		observerArray = null;
	}

	public void removeObserver(Observer observer) {
		observers.remove(observer);
		observerArray = null;
	}

	public Observer[] getObservers() {
		if (observerArray == null && observers.size() > 0) {
			observerArray = (Observer[]) observers.toArray(new Observer[observers.size()]);
		}
		return observerArray;
	}
}
