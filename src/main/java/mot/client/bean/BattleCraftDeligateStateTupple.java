/*
 * Mutable pair of a battle craft delegate and a craft state, letting both travel together as one
 * value; the constructor sets both and the setters replace either.
 */
package mot.client.bean;

import mot.client.deligates.BattleCraftDelegate;
import mot.common.bean.CraftState;

public class BattleCraftDeligateStateTupple {

	private BattleCraftDelegate craft;
	private CraftState state;

	public BattleCraftDeligateStateTupple(BattleCraftDelegate craft, CraftState state) {
		this.craft = craft;
		this.state = state;
	}

	public BattleCraftDelegate getCraft() {
		return this.craft;
	}

	public void setCraft(BattleCraftDelegate craft) {
		this.craft = craft;
	}

	public CraftState getState() {
		return this.state;
	}

	public void setState(CraftState state) {
		this.state = state;
	}

}
