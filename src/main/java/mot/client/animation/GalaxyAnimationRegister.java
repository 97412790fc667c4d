/*
 * Caches one orbit description per stellar object, grouped into collections by the object being
 * orbited, and advances every cached orbit on each tick. getOrbitFor creates a description on
 * first request, adds it to its source's collection and drops that source's cached count of
 * distinct orbit indexes, so getQtyOrbitIndexes recomputes it next time. All state is static and
 * lives until clean replaces the maps.
 */
package mot.client.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mot.client.swing.window.main.MainWindow;

public class GalaxyAnimationRegister {

	/**
	 * Keyed by stellar object name.
	 */
	private static HashMap descriptions = new HashMap();
	/**
	 * Keyed by the name of the object being orbited.
	 */
	private static HashMap collections = new HashMap();
	private static HashMap orbitIndexQuantities = new HashMap();

	public static GalaxyOrbitDescription getOrbitFor(String stellarObjectName, String sourceStellarObjectName) {
		// Lookup is by stellar object name alone, so a later call naming a different source
		// returns the description made for the first source.
		GalaxyOrbitDescription description = (GalaxyOrbitDescription) descriptions.get(stellarObjectName);
		if (description == null) {
			GalaxyOrbitCollection collection = (GalaxyOrbitCollection) collections.get(sourceStellarObjectName);
			if (collection == null) {
				collection = new GalaxyOrbitCollection();
				collections.put(sourceStellarObjectName, collection);
			}
			description = new GalaxyOrbitDescription(stellarObjectName, collection);
			descriptions.put(stellarObjectName, description);
			collection.add(description);
			// The new orbit may bring an index not yet counted, so the cached quantity is
			// discarded.
			orbitIndexQuantities.remove(sourceStellarObjectName);
		}
		return description;
	}

	/**
	 * Counts distinct orbit indexes in the source's collection and caches the answer; e.g.
	 * descriptions with indexes 1, 2, 1 give 2. An unknown source yields and caches 0.
	 */
	public static int getQtyOrbitIndexes(String sourceStellarObjectName) {
		Integer qty = (Integer) orbitIndexQuantities.get(sourceStellarObjectName);
		if (qty == null) {
			GalaxyOrbitCollection collection = (GalaxyOrbitCollection) collections.get(sourceStellarObjectName);
			ArrayList indexList = new ArrayList();
			int count = 0;
			if (collection != null) {
				int qtyOrbits = collection.getQtyOrbits();
				for (int i = 0; i < qtyOrbits; i++) {
					GalaxyOrbitDescription description = collection.getOrbitWithIndex(i);
					Integer orbitIdx = new Integer(description.getOrbitIndex());
					if (!indexList.contains(orbitIdx)) {
						count++;
						indexList.add(orbitIdx);
					}
				}
			}
			qty = new Integer(count);
			orbitIndexQuantities.put(sourceStellarObjectName, qty);
		}
		return qty.intValue();
	}

	public static void tick() {
		MainWindow appWindow = MainWindow.getExestingInstance();
		// Orbits advance only while the galaxy map is the active view and its moveable-object list
		// is not shown.
		if (appWindow == null || !appWindow.isGalaxyMapConfigurationActive() || appWindow.getGalaxyMapConfiguration().getGalaxyMapPanel().isShowingMooList()) {
			return;
		}
		if (descriptions.size() == 0) {
			return;
		}
		Iterator iterator = descriptions.values().iterator();
		while(iterator.hasNext()) {
			GalaxyOrbitDescription description = (GalaxyOrbitDescription) iterator.next();
			description.tick();
		}
	}

	public static void clean() {
		descriptions = new HashMap();
		collections = new HashMap();
		orbitIndexQuantities = new HashMap();
	}
}
