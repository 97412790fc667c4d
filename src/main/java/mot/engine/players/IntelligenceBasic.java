/*
 * Recalculates, at most once per CALCULATE_INTERVAL, how a computer player's spies are split. It
 * first removes all of the player's spy roles from the shared Spies registry. It then adds a
 * defence role and an espionage role, plus an optional second espionage or sabotage role. The
 * split comes from the player character's three percentages, and the targets are the strategist's
 * most hated player and the largest player.
 */
package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyRoleDefend;
import mot.engine.spies.SpyRoleEspionage;
import mot.engine.spies.SpyRoleSabotage;

public class IntelligenceBasic extends Intelligence {
	
	public IntelligenceBasic() {}
	
	public IntelligenceBasic(Player player) throws ApplicationError {
		super(player);
	}

	/**
	 * Splits the player's spies between defence, the most hated player and the largest player.
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public void assignSpies() throws ApplicationError, ValidationError {
		// Returns unless strictly more than CALCULATE_INTERVAL has passed, so a date exactly one
		// interval after the last calculation still skips.
		if (MotEngine.getInstance().getDate() - dateOfLastCalculation <= CALCULATE_INTERVAL) return;
		dateOfLastCalculation = MotEngine.getInstance().getDate();
		
		ComputerPlayer player = (ComputerPlayer) getOwner();
		Spies spies = MotEngine.getInstance().getSpiesNotNull();
		// Clears this player's roles first so each recalculation starts from none and the roles
		// added below are the complete set.
		spies.removeSpies(player);
		
		int qtySpies = player.getQtySpies();
		double percentDefend = player.getPlayerCharacter().getSpyDefendPercent();
		double percentAttack1 = player.getPlayerCharacter().getSpyAttackMostHatedPercent();
		double percentAttack2 = player.getPlayerCharacter().getSpyAttackLargestPercent();
		
		// A null most hated player means there is no one to target, so every spy is put on
		// defence.
		Player attackPlayer1 = player.getStratagist().getMostHatedPlayer().player;
		if (attackPlayer1 == null) {
			if (Logger.isDebug()) Logger.logDebug("IntelligenceBasic.assignSpies() Player " + player.getName() + " No Other players => defend=" + qtySpies);
			spies.addSpyRole(new SpyRoleDefend(player, qtySpies));
		}
		else {
			// Casts truncate, so spies can be lost: 10 spies at 0.35/0.35/0.25 give 3/3/2 = 8,
			// then defend becomes 4 and most hated becomes 4, totalling 10; at most two lost spies
			// are recovered this way.
			int qtyDefend = (int) (qtySpies * percentDefend); 
			int qtyAttack1 = (int) (qtySpies * percentAttack1);
			int qtyAttack2 = (int) (qtySpies * percentAttack2);
			if (qtySpies > qtyDefend + qtyAttack1 + qtyAttack2) qtyDefend += 1;
			if (qtySpies > qtyDefend + qtyAttack1 + qtyAttack2) qtyAttack1 += 1;
			Player attackPlayer2 = MotEngine.instance.getPlayers().getLargestPlayer();
			boolean atWar = MotEngine.instance.getRelations().isWar(player, attackPlayer1);
			// A player that is itself the largest falls back to its most hated player as second
			// target.
			if (attackPlayer2 == player) {
				attackPlayer2 = attackPlayer1;
			}
			// When both targets are the same player and there is no war, the second share joins
			// the espionage on the most hated player; when at war, the share is kept for sabotage
			// below.
			if (attackPlayer2 == attackPlayer1 && atWar == false) {
				// add other qty to attack player 1
				qtyAttack1 += qtyAttack2;
				qtyAttack2 = 0; 
			}
			if (Logger.isDebug()) Logger.logDebug("IntelligenceBasic.assignSpies() Player " + player.getName()
					+ " defend=" + qtyDefend + " mostHated=" + qtyAttack1 + " largest=" + qtyAttack2);
			
			spies.addSpyRole(new SpyRoleDefend(player, qtyDefend));
			spies.addSpyRole(new SpyRoleEspionage(player, attackPlayer1, qtyAttack1));
			
			if (qtyAttack2 > 0) {
				// At war the second share always sabotages the most hated player, whichever player
				// attackPlayer2 is.
				if (atWar) {
					spies.addSpyRole(new SpyRoleSabotage(player, attackPlayer1, qtyAttack2));
				}
				else {
					spies.addSpyRole(new SpyRoleEspionage(player, attackPlayer2, qtyAttack2));
				}
			}
		}
	}
	
	public String getElementName() {
		return "intelligence-basic";
	}


}
