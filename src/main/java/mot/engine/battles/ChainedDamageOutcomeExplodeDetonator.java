/*
 * On perform, explodes the stored battle object through WeaponInstanceDetonator, so the explosion
 * happens when the chain runs, not at construction.
 */
package mot.engine.battles;

import mot.common.util.ApplicationError;
import mot.engine.technology.WeaponInstanceDetonator;

public class ChainedDamageOutcomeExplodeDetonator implements ChainedDamageOutcome {
	private BattleObject battleObject;
	
	public ChainedDamageOutcomeExplodeDetonator(BattleObject battleObject) {
		this.battleObject = battleObject;
	}
	
	public void perform() throws ApplicationError {
		WeaponInstanceDetonator.explode(battleObject);
	}
}
