/*
 * Immunity variant named MindControl that serializes as immunity-mind-control and reports immunity
 * when Comp.same matches the weapon's group to any of MindControl, Berserker or Cowardice.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityMindControl extends Immunity {

	public static final String NAME = "MindControl";
	
	public static final String DESCRIPTION = "Mind Control Immunity";

	@Override
	protected String getElementName() {
		return "immunity-mind-control";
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
		return Comp.same(weapon.getGroup(), "MindControl") || Comp.same(weapon.getGroup(), "Berserker") || Comp.same(weapon.getGroup(), "Cowardice");
	}
}
