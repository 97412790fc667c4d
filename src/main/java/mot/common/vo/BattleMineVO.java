/*
 * Automaton subclass that differs from BattleAutomatonVO only in its toString label, so it too has
 * no weapon state.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattleMineVO extends BattleAutomatonVO {

	public BattleMineVO() {
	}

	public BattleMineVO(String name, String battle, CraftState state) {
		super(name, battle, state);
	}

	public String toString() {
		return "BattleMineVO [" + getName() + "]";
	}

}
