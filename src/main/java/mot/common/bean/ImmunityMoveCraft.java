/*
 * Immunity variant named Transport that serializes as immunity-transport, while isImune checks the
 * weapon group against Teleport rather than against that name.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityMoveCraft extends Immunity {

	public static final String NAME = "Transport";
	
	public static final String DESCRIPTION = "Transport Craft Attack Immunity";

	@Override
	protected String getElementName() {
		return "immunity-transport";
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
		return Comp.same(weapon.getGroup(), "Teleport");
	}
}
