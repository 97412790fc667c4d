/*
 * Immunity variant named Bio that serializes as the element immunity-bio and reports immunity when
 * Comp.same matches the weapon's group to Bio, Plague or Sleep.
 */
package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

public class ImmunityBio extends Immunity {

	public static final String NAME = "Bio";
	
	public static final String DESCRIPTION = "Bio Attack Immunity";

	@Override
	protected String getElementName() {
		return "immunity-bio";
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
		return Comp.same(weapon.getGroup(), "Bio") || Comp.same(weapon.getGroup(), "Plague") || Comp.same(weapon.getGroup(), "Sleep");
	}
}
