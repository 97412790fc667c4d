/*
 * Builds, for each receiving player, the opening event of a battle. It holds battle and
 * battle-state views plus state updates for crafts, planet and automatons as that player sees
 * them.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.BattlePlanetVOAdapter;
import mot.engine.adapter.BattleStateVOAdapter;
import mot.engine.adapter.BattleVOAdapter;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattleStation;
import mot.engine.battles.HoloCraft;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

public class NewBattleEF implements MotEventFactory {

	private Battle battle;
	
	public NewBattleEF(Battle battle) {
		this.battle = battle;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		NewBattleEvent event = new NewBattleEvent(new BattleVOAdapter(battle), new BattleStateVOAdapter(battle));
		BattleCraft[] crafts = this.battle.getCrafts();
		if (crafts != null) {
			for (int i=0; i < crafts.length; i++) {
				// Holo crafts and battle stations first get an update for their underlying craft.
				// Every craft, these included, then gets its battle craft view, so the updates
				// come in the order crafts, planet, automatons.
				if ((crafts[i] instanceof HoloCraft) || (crafts[i] instanceof BattleStation))
					event.addStateUpdate(new CraftVOAdapter(crafts[i].getCraft(), rxPlayer));
				event.addStateUpdate(EngineVoFactory.getBattleCraft(crafts[i],rxPlayer));
			}
		}
		BattlePlanet bPlanet = this.battle.getPlanet();
		if (bPlanet != null) {			
			event.addStateUpdate(new BattlePlanetVOAdapter(bPlanet, rxPlayer));
		}
		Automaton[] auts = this.battle.getAutomatons();
		if (auts != null) {
			for (int i=0; i < auts.length; i++) {
				// Automatons the receiver cannot see are left out of that receiver's event.
				if (auts[i].isVisible(rxPlayer))
					event.addStateUpdate(EngineVoFactory.getBattleAutomiton(auts[i], rxPlayer));
			}
		}
		
		// Animated areas come from the battle as a whole and are the same for every receiver.
		event.setAnnimatedBattleAreas(this.battle.getAnnimatedBattleAreas());
		
		return event;
	}

	public String toString() {
		return "NewBattleEF battle="+this.battle;
	}
	
}
