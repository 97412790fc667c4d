/*
 * Pairs an Orbital with the name of its owner; either field may be null, and both are stored as
 * given and readable and writable through the accessors.
 */
package mot.common.vo;

import mot.common.designs.Orbital;

public class StellarObjectOrbitalVO implements ValueObject {
	private String owner;
	private Orbital orbital;

	public StellarObjectOrbitalVO() {
	}

	public StellarObjectOrbitalVO(String owner, Orbital orbital) {
		this.owner = owner;
		this.orbital = orbital;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	public Orbital getOrbital() {
		return orbital;
	}
}
