/*
 * Describes one body's orbit: an orbit index, a rotation angle in degrees and a per-tick rotation
 * speed. The constructor derives all three from how many orbits the shared collection already
 * holds, and tick advances the angle by the speed.
 */
package mot.client.animation;

import mot.common.util.Utils;

public class GalaxyOrbitDescription {

	/**
	 * While a collection holds fewer entries than this, each new entry gets an index of its own.
	 */
	public static final int DEFAULT_ORBIT_INDEX_LIMIT = 2;

	private String name;
	private double rotation;// in degrees, 0 to 360
	private double speedOfRotation;
	private int orbitIndex;

	public GalaxyOrbitDescription(String stellarObjectName, GalaxyOrbitCollection collection) {
		this.name = stellarObjectName;

		int qtyOrbits = collection.getQtyOrbits();
		// With 0 or 1 existing entries the new one gets index 1 or 2, a random start angle and a
		// speed that rises with index; e.g. index 1 with a random term of 0 gives ((1 + 0) / 3 + 1
		// / 3) / 8, about 0.083 degrees per tick.
		if (qtyOrbits < DEFAULT_ORBIT_INDEX_LIMIT) {
			this.orbitIndex = qtyOrbits + 1;
			this.rotation = Utils.random(360);
			this.speedOfRotation = ((1d + Utils.random(2)) / 3d + this.orbitIndex / 3d) / 8d;
		} else if (qtyOrbits == 2) {
			this.orbitIndex = 1;
			this.rotation = (collection.getOrbitWithIndex(0).rotation + Utils.random(100) + 135d) % 360d;
			this.speedOfRotation = collection.getOrbitWithIndex(0).speedOfRotation;
		} else if (qtyOrbits == 3) {
			this.orbitIndex = 2;
			this.rotation = (collection.getOrbitWithIndex(1).rotation + Utils.random(25) + 180d) % 360d;
			this.speedOfRotation = collection.getOrbitWithIndex(1).speedOfRotation;
		} else if (qtyOrbits == 4) {
			this.orbitIndex = 2;
			this.rotation = (collection.getOrbitWithIndex(1).rotation + Utils.random(25) + 90d) % 360d;
			this.speedOfRotation = collection.getOrbitWithIndex(1).speedOfRotation;
		} else if (qtyOrbits == 5) {
			this.orbitIndex = 2;
			this.rotation = (collection.getOrbitWithIndex(1).rotation + Utils.random(25) + 270d) % 360d;
			this.speedOfRotation = collection.getOrbitWithIndex(1).speedOfRotation;
		} else {
			this.orbitIndex = 2;
			// For six or more existing entries the offset steps by 90 degrees; 6 gives entry 1's
			// angle plus 45, 7 gives plus 135.
			this.rotation = (collection.getOrbitWithIndex(1).rotation + 45d + 90 * (qtyOrbits - 6)) % 360d;
			this.speedOfRotation = collection.getOrbitWithIndex(1).speedOfRotation;
		}
	}

	public void tick() {
		this.rotation += this.speedOfRotation;
		// Reaching 360 resets to exactly 0, dropping any overshoot.
		if (this.rotation >= 360d) {
			this.rotation = 0d;
		}
	}

	public double getRotation() {
		return this.rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public double getSpeedOfRotation() {
		return this.speedOfRotation;
	}

	public void setSpeedOfRotation(double speedOfRotation) {
		this.speedOfRotation = speedOfRotation;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrbitIndex() {
		return this.orbitIndex;
	}

	public void setOrbitIndex(int orbitIndex) {
		this.orbitIndex = orbitIndex;
	}

}
