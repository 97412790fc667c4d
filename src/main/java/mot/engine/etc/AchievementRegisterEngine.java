/*
 * Engine-side achievement register. Game code reports events here: a planet changing hands, a
 * battle won, or a technology discovered. Each check maps a count or a name to an Achievement
 * through the Achievements singleton and hands any match to AddAchievementIfNotAlreadyUsed. That
 * method consults the register held by MotEngine, which is keyed only by achievement name, so each
 * achievement is granted at most once across all players. The first player to earn it gets the
 * credit, a register entry and an AchievementEF broadcast.
 */
package mot.engine.etc;

import mot.common.achievements.Achievement;
import mot.common.achievements.AchievementRegister;
import mot.common.achievements.AchievementRegisterItem;
import mot.common.achievements.Achievements;
import mot.common.technology.Humanity;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.Craft;
import mot.engine.event.AchievementEF;
import mot.engine.players.Player;

/**
 * The <code>AchievementRegisterEngine</code> class
 * is an achievement register that can check with the engine and notify players with
 * <code>AchievementEvent</code> event when an achievement is reached.
 * 
 */
public class AchievementRegisterEngine extends AchievementRegister {

	/** 
	 * When a planet changes hands, checks the achievement for the quantity of
	 * solar systems exclusively owned by the new owner.
	 * @param newPlanetOwner
	 * @throws ApplicationError
	 */
	public void notifyPlanetBecomesOwnedBy(Player newPlanetOwner) throws ApplicationError {
		// The count reads the engine's current stellar objects, so call this after the ownership
		// change is applied, or the new planet is not yet counted.
		MotEngine motEngine = MotEngine.instance;
		
		// Check that number of owned solar systems is complete		
		int qtySolarSystems = motEngine.getStellarObjects().getQtySolarSystemsExclusivelyOwnedByWithColony(newPlanetOwner);

		// A null result means no achievement is defined for this count, and nothing is granted.
		Achievement achievement = Achievements.getInstance().getQtySolarSystemsAchievementFor(qtySolarSystems);
		if(achievement != null) {
			AddAchievementIfNotAlreadyUsed(newPlanetOwner, achievement, null);
		}
	}

	/** 
	 * Notification covering the battle winner achievements for total player
	 * hull space and total hull space.
	 * @param winner
	 * @param battle
	 * @throws ApplicationError
	 */
	public void notifyWonBattle(Player winner, Battle battle) throws ApplicationError {
		// Check Battle Achievements
		checkTotalPlayerHullSizeAchievementBattle(winner, battle);
		// Both checks run on the same battle and may each grant a different achievement; each
		// returns early on a null battle.
		checkTotalHullSizeAchievementBattle(winner, battle);
	}

	/** 
	 * If they won and the number of hull spaces of the winner is met or exceeded to achieve
	 * the total player hull space achievement, then notify them.
	 * @param winner
	 * @param battle
	 * @throws ApplicationError
	 */
	public void checkTotalPlayerHullSizeAchievementBattle(Player winner, Battle battle) throws ApplicationError {
		// A null battle is ignored, so no achievement is granted rather than raising an error.
		if(battle == null) {
			return;
		}

		// Sums the hull space of the crafts that getStartingCrafts returns for the winner; a null
		// array gives 0. Example: hulls of space 10, 20 and 5 give 35, which is then matched
		// against the player hull space achievements.
		Craft[] winningCrafts = battle.getStartingCrafts(winner);
		int totalPlayerHullSpace = 0;
		if(winningCrafts != null) {
			for(int i=0; i < winningCrafts.length; i++) {
				Craft craft = winningCrafts[i];
				// Every element and its hull must be non-null, or a NullPointerException ends the
				// check.
				totalPlayerHullSpace += craft.getHull().getSpace();
			}
		}
		Achievement achievement = Achievements.getInstance().getBattleWinnerWithTotalPlayerHullSpace(totalPlayerHullSpace);
		if(achievement != null) {
			// The orbit must be non-null; its short description, which may be null, is recorded as
			// the mission name.
			AddAchievementIfNotAlreadyUsed(winner, achievement, battle.getOrbit().getShortDescriptionOrNull());
		}
	}

	/** 
	 * If they won and the number of hull spaces in the battle is met or exceeded to achieve
	 * the total hull space achievement, then notify the winner.
	 * @param winner
	 * @param battle
	 * @throws ApplicationError
	 */
	public void checkTotalHullSizeAchievementBattle(Player winner, Battle battle) throws ApplicationError {
		if(battle == null) {
			return;
		}

		// Totals every craft the battle started with, not only the winner's, so the sum can exceed
		// the player total. Example: crafts of space 35 and 40 give a total of 75.
		Craft[] startingCrafts = battle.getStartingCrafts();
		int totalHullSpace = 0;
		if(startingCrafts != null) {
			for(int i=0; i < startingCrafts.length; i++) {
				Craft craft = startingCrafts[i];
				totalHullSpace += craft.getHull().getSpace();
			}
		}
		// Same threshold pattern as the player check, but against the total hull space table; null
		// means no match.
		Achievement achievement = Achievements.getInstance().getBattleWinnerWithTotalHullSpace(totalHullSpace);
		if(achievement != null) {
			AddAchievementIfNotAlreadyUsed(winner, achievement, battle.getOrbit().getShortDescriptionOrNull());
		}
	}

	/** 
	 * @param discoverer
	 * @param discoveredTech
	 * @throws ApplicationError
	 */
	public void notifyDiscoveredTechnology(Player discoverer, Humanity discoveredTech) throws ApplicationError {
		// Technologies without an achievement name are skipped. A name with no matching
		// Achievement is only logged, so bad data never stops the discovery.
		if(discoveredTech.getAchievementName() != null) {
			Achievement achievement = Achievements.getInstance().getAchievement(discoveredTech.getAchievementName());
			if(achievement != null) {
				AddAchievementIfNotAlreadyUsed(discoverer, achievement, null);
			}
			else {
				// The guard skips building the message string when warnings are off.
				if(Logger.isWarning()) {
					Logger.logWarning("AchievementRegisterEngine.notifyDiscoveredTechnology() " + discoveredTech.getName() + 
							" has invalid achievement name " + discoveredTech.getAchievementName());
				}
			}
		}
	}

	/** If not already noted, then add the achievement to the MotEngine
	 * Achievement register for player and notify them.
	 * @param playerTo
	 * @param achievement
	 * @param missionName 
	 * @throws ApplicationError
	 */
	private void AddAchievementIfNotAlreadyUsed(Player playerTo, Achievement achievement, String missionName) throws ApplicationError {
		// The engine's register is used rather than this, so the once-only rule is enforced by
		// whatever register MotEngine holds.
		MotEngine motEngine = MotEngine.instance;
		AchievementRegisterEngine registar = motEngine.getAchievementRegister();
		// The lookup is by achievement name alone, not by player, so once anyone holds an
		// achievement, later earners receive nothing.
		if(registar.getAchievementFor(achievement.getName()) != null) {
			// Already noted
			return;
		}
		
		int achievementCredit = achievement.getAchievementCredit(); 
		// Credit is added to the running total: a player at 120 earning an achievement worth 50
		// ends at 170.
		playerTo.setAchievementCredit(playerTo.getAchievementCredit()+achievementCredit);
		AchievementRegisterItem registarItem = new AchievementRegisterItem(achievement.getName(), motEngine.getDate(),
				playerTo.getName(), missionName);
		// The entry records the name, the engine date, the player and the optional mission name.
		// It is added before the broadcast, so a failing broadcast leaves the grant in place.
		registar.addAchievement(registarItem);
		
		// Notify them
		MotEngine.instance.broadcast(new AchievementEF(achievementCredit, achievement.getName(), missionName), playerTo);
	}

} // end class
