/*
 * Battle object that carries no weapon state, because this constructor always passes null for
 * weaponState to BattleObjectVO.
 */
package mot.common.vo;

import mot.common.bean.CraftState;

public class BattleAutomatonVO extends BattleObjectVO {

	public BattleAutomatonVO() {
	}

	public BattleAutomatonVO(String name, String battle, CraftState state) {
		super(name, battle, state, null);
	}

}
