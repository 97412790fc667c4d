/*
 * Ordered list of orbit descriptions around one stellar object; how many it already holds decides
 * each new description's orbit index and starting angle.
 */
package mot.client.animation;

import java.util.ArrayList;

public class GalaxyOrbitCollection {

	private ArrayList orbits = new ArrayList();

	public void add(GalaxyOrbitDescription description) {
		this.orbits.add(description);
	}

	public int getQtyOrbits() {
		return this.orbits.size();
	}

	public GalaxyOrbitDescription getOrbitWithIndex(int i) {
		return (GalaxyOrbitDescription) this.orbits.get(i);
	}

}
