/*
 * Announces a battle, carrying the BattleVO, its BattleStateVO and optional animated area details
 * on top of the inherited state; flagged as both galaxy and battle event.
 */
package mot.common.event;

import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;

public class NewBattleEvent extends StateUpdateContainerEvent{
	private BattleVO battle;
	private BattleStateVO battleState;
	private AnimatedBattleAreaDetails[] annimatedBattleAreas;
	
	public NewBattleEvent() {
	}
	
	/**
	 * Leaves annimatedBattleAreas null; setAnnimatedBattleAreas fills it separately.
	 */
	public NewBattleEvent(BattleVO battle, BattleStateVO battleState) {
		this.battle = battle;
		this.battleState = battleState;
	}

	public BattleVO getBattle() {
		return battle;
	}

	public void setBattle(BattleVO battle) {
		this.battle = battle;
	}
	
	/**
	 * Prints only the battle and state; the battle state and animated areas are left out.
	 */
	@Override
	public String toString(){
		return "NewBattleEvent battle=" + battle + " [" + getStateString() + "]";
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return true;
	}

	public BattleStateVO getBattleState() {
		return battleState;
	}

	public void setBattleState(BattleStateVO battleState) {
		this.battleState = battleState;
	}

	

	public AnimatedBattleAreaDetails[] getAnnimatedBattleAreas() {
		return annimatedBattleAreas;
	}

	public void setAnnimatedBattleAreas(AnimatedBattleAreaDetails[] annimatedBattleAreas) {
		this.annimatedBattleAreas = annimatedBattleAreas;
	}
}
