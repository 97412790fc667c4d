package mot.client.actions;

import java.util.ArrayList;

/**
 * A list that is created lazily, with an array copy cached until the next change.
 */
public class ClientStellarObjectList
{
	private ArrayList objects;
	private ClientStellarObject[] cachedArray;
	
	public void add(ClientStellarObject object) {
		if (objects == null) {
			objects = new ArrayList();
		}
		objects.add(object);
		
		// invalidate the cache
		cachedArray = null;
	}

	public void remove(ClientStellarObject object) {
		if (objects == null) {  // there are no objects, nothing to remove
			return;
		}

		objects.remove(object);
		
		// invalidate the cache
		cachedArray = null;
	}

	public void removeAll() {
		if (objects == null) {
			return;  // nothing to remove...
		}
		
		objects.clear();
		
		// invalidate the cache
		cachedArray = null;
	}
	
	/**
	 * Returns null before the first add, and also when the list is empty. The same array is
	 * returned until the list changes, so callers must not modify it.
	 */
	public ClientStellarObject[] getAll() {
		if (objects == null) {
			return null;
		}
		
		if (cachedArray == null) {
			if (objects.size() > 0) {
				cachedArray = (ClientStellarObject[])objects.toArray(
					new ClientStellarObject[objects.size()]);
			}
		}
		
		return cachedArray;
	}
}
