/*
 * Immunity variant named ReplicaBeam that serializes as immunity-replica-beam and is immune when
 * Comp.same matches the weapon group to that same string.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityReplicaBeam extends Immunity {

	public static final String NAME = "ReplicaBeam";
	
	public static final String DESCRIPTION = "Replica Beam Immunity";

	@Override
	protected String getElementName() {
		return "immunity-replica-beam";
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean isImune(Weapon weapon) {
		return Comp.same(weapon.getGroup(), "ReplicaBeam");
	}
}
