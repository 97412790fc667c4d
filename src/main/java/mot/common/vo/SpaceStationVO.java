/*
 * A StellarObjectOrbitalVO whose only addition is a label that shows its orbital.
 */
package mot.common.vo;

import mot.common.designs.Orbital;

public class SpaceStationVO extends StellarObjectOrbitalVO {
	public SpaceStationVO() {
	}

	public SpaceStationVO(String owner, Orbital object) {
		super(owner, object);
	}

	@Override
	public String toString() {
		return "SpaceStationVO [" + getOrbital() + "]";
	}
}
