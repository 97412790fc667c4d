package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * A missiles in a battle, with the names of the object that launched it and of its target (either may be
 * null).
 */
public class MissilesVO extends BattleAutomatonVO {

	private String origin;

	private String target;

	public MissilesVO() {
	}

	public MissilesVO(String name, String battle, CraftState state, String origin, String target) {
		super(name, battle, state);
		this.origin = origin;
		this.target = target;
	}

	public String getOrigin() {
		return origin;
	}

	public String getTarget() {
		return target;
	}

	public String toString() {
		return "MissilesVO [" + getName() + "]";
	}
}
