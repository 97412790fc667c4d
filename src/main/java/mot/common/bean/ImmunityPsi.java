/*
 * Immunity variant named Psi that serializes as immunity-psi; isImune compares the weapon group
 * with its own NAME constant, so both use one string.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityPsi extends Immunity {

	public static final String NAME = "Psi";
	
	public static final String DESCRIPTION = "Psi Attack Immunity";

	@Override
	protected String getElementName() {
		return "immunity-psi";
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
		return Comp.same(weapon.getGroup(),ImmunityPsi.NAME);
	}
}
