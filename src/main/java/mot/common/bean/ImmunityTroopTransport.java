/*
 * Immunity variant named TroopTransport that serializes as immunity-troop-transport and is immune
 * when Comp.same matches the weapon group to that same string.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityTroopTransport extends Immunity {

	public static final String NAME = "TroopTransport";
	
	public static final String DESCRIPTION = "Troop Transport Immunity";

	@Override
	protected String getElementName() {
		return "immunity-troop-transport";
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
		return Comp.same(weapon.getGroup(), "TroopTransport");
	}
}
