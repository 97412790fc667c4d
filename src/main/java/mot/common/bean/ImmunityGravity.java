/*
 * Immunity variant named Gravity that serializes as immunity-gravity; isImune checks the weapon
 * group against the literal Girator rather than against the NAME constant.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityGravity extends Immunity {

	public static final String NAME = "Gravity";
	
	public static final String DESCRIPTION = "Gravity Wave Attack Immunity";

	@Override
	protected String getElementName() {
		return "immunity-gravity";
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
		return Comp.same(weapon.getGroup(), "Girator");
	}
}
