/*
 * Splits a battle into two sides: a left line owned by the engine's monster player and a right
 * line for everyone else. Both lines are created lazily on the first lookup and reused for the
 * rest of the battle. Crafts and planets are placed on whichever line their owner maps to, with
 * stations one shift step ahead.
 */
package mot.engine.battles;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class BattleLayoutManagerTwoLines implements BattleLayoutManager {
	private Battle battle;
	private BattlerLine left = null;
	private BattlerLine right = null;

	int shiftAmount = 100;
	int midY;
	int midX;
	int tenPercentLeft;
	int tenPercentRight;
	int tenPercentTop;
	int tenPercentBottom;

	public BattleLayoutManagerTwoLines(Battle battle) throws ApplicationError {
		this.battle = battle;
		
		Area boundary = battle.getBoundary();

		midY = (boundary.getBottom()-boundary.getTop()) / 2;
		midX = (boundary.getRight()-boundary.getLeft()) / 2;
		tenPercentLeft = (boundary.getRight()-boundary.getLeft()) / 10;
		tenPercentRight = boundary.getRight()-tenPercentLeft;
		tenPercentTop = (boundary.getBottom()-boundary.getTop()) / 10;
		tenPercentBottom = boundary.getBottom()-tenPercentTop;

	}

	/**
	 * Owners that report themselves as the monster player go to the left line, which faces 90.
	 * Every other owner, including a null one, goes to the ownerless right line facing 270, so
	 * this method never returns null.
	 */
	private BattlerLine getLineFor(Player player) throws ApplicationError {
		if (left==null) {
			// With a boundary of 0 to 1000 across and 0 to 800 down, the left line runs at x 100
			// from y 80 to y 720, and the right line runs at x 900.
			left = new BattlerLine(MotEngine.instance.getMonsterPlayer(), battle, 
					new Location(tenPercentLeft, midY), new Location(tenPercentLeft, tenPercentTop), new Location(tenPercentLeft, tenPercentBottom), 90, shiftAmount
					);
		} 
		if (player!=null && player.isMonsterPlayer()) {
			return left;
		} if (right==null) {
			right = new BattlerLine(null, battle, 
					new Location(tenPercentRight, midY), new Location(tenPercentRight, tenPercentTop), new Location(tenPercentRight, tenPercentBottom), 270, shiftAmount
					);
		} 
		return right;
	}

	public void setNextFreeLocation(BattleCraft craft) throws ApplicationError {
		Location loc;
		BattlerLine line = getLineFor(craft.getOwner());
		if (line==null) {
			Logger.logWarning("LinedBattleLayoutManager.setNextFreeLocation() No free line for craft "+craft.getName() + " *** REMOVED FROM BATTLE ***");
			battle.remove(craft);
			return;
		} else if (craft instanceof BattleStation) {
			loc = line.setNextFreeLocationInFront(craft);
		} else {
			loc = line.setNextFreeLocation(craft);
		}
		
		if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setNextFreeLocation() craft "+craft.getName()+"@"+loc+" - "+craft.getOwner().getName());
	}
	
	
	
	public void setPlanetLocation(BattlePlanet planet) throws ApplicationError {
		BattlerLine line = getLineFor(planet.getOwner());
		Location loc = new Location(line.getCenterLoc());
		planet.setLocation(loc);
		if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setPlanetLocation() craft "+planet.getName()+"@"+loc);
	}

}
