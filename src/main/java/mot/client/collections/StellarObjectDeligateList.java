/*
 * Holds stellar object delegates in a list created on the first add. Callers receive them as an
 * array that is built once and reused until the next add, remove or clear.
 */
package mot.client.collections;

import java.util.ArrayList;

import mot.client.deligates.StellarObjectDelegate;

public class StellarObjectDeligateList {

	private ArrayList delegates;
	private StellarObjectDelegate[] cachedArray;

	public void add(StellarObjectDelegate delegate) {
		if (delegates == null) {
			delegates = new ArrayList();
		}
		delegates.add(delegate);
		// Dropping the cached array here makes the next getAll rebuild it with the new contents.
		cachedArray = null;
	}
	public void remove(StellarObjectDelegate delegate) {
		if (delegates == null) {
			return;
		}
		delegates.remove(delegate);
		cachedArray = null;
	}
	public void removeAll() {
		if (delegates == null) {
			return;
		}
		delegates.clear();
		cachedArray = null;
	}
	public StellarObjectDelegate[] getAll() {
		// Callers get null rather than an empty array, both before the first add and after every
		// delegate has been removed or cleared.
		if (delegates == null) {
			return null;
		}
		if (cachedArray == null) {
			if (delegates.size()>0) {
				cachedArray = (StellarObjectDelegate[])delegates.toArray(new StellarObjectDelegate[delegates.size()]);
			}
		}
		return cachedArray;
	}

}
