/*
 * Gives each faction its own line of battle along one edge of the battle boundary and places its
 * crafts and planets there. The constructor only computes midpoints and ten-percent margins. Lines
 * are created lazily in getLineFor the first time an owner with no matching line arrives, so the
 * order in which crafts and planets are placed decides which edge each faction gets. A fifth
 * unallied faction gets no line, and its crafts are removed from the battle.
 */
package mot.engine.battles;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.players.Player;

public class BattleLayoutManagerLined implements BattleLayoutManager {
	private Battle battle;
	private BattlerLine left = null;
	private BattlerLine right = null;
	private BattlerLine top = null;
	private BattlerLine bottom = null;
	int shiftAmount = 100;
	int midY;
	int midX;
	int tenPercentLeft;
	int tenPercentRight;
	int tenPercentTop;
	int tenPercentBottom;

	public BattleLayoutManagerLined(Battle battle) throws ApplicationError {
		this.battle = battle;
		
		Area boundary = battle.getBoundary();

		// For a boundary of 0 to 1000 across and 0 to 800 down, these give midY 400, midX 500,
		// tenPercentLeft 100, tenPercentRight 900, tenPercentTop 80 and tenPercentBottom 720.
		midY = (boundary.getBottom()-boundary.getTop()) / 2;
		midX = (boundary.getRight()-boundary.getLeft()) / 2;
		tenPercentLeft = (boundary.getRight()-boundary.getLeft()) / 10;
		tenPercentRight = boundary.getRight()-tenPercentLeft;
		tenPercentTop = (boundary.getBottom()-boundary.getTop()) / 10;
		tenPercentBottom = boundary.getBottom()-tenPercentTop;

	}

	/**
	 * Checks the edges in the fixed order left, right, top, bottom. An empty edge is claimed by
	 * the given player, and a filled edge is reused when its owner is the same object or reports
	 * the player as an ally. The directions 90, 270, 180 and 0 make each line shift inward, away
	 * from its own edge.
	 */
	private BattlerLine getLineFor(Player player) throws ApplicationError {
		if (left==null) {
			left = new BattlerLine(player, battle, 
					new Location(tenPercentLeft, midY), new Location(tenPercentLeft, tenPercentTop), new Location(tenPercentLeft, tenPercentBottom), 90, shiftAmount
					);
			return left;
		} else if (left.getPlayer()==player || (left.getPlayer()!=null && left.getPlayer().isAlly(player))) {
			return left;
		} else if (right==null) {
			right = new BattlerLine(player, battle, 
					new Location(tenPercentRight, midY), new Location(tenPercentRight, tenPercentTop), new Location(tenPercentRight, tenPercentBottom), 270, shiftAmount
					);
			return right;
		} else if (right.getPlayer()==player || (right.getPlayer()!=null && right.getPlayer().isAlly(player))) {
			return right;
		} else if (top==null) {
			top = new BattlerLine(player, battle, 
					new Location(midX, tenPercentTop), new Location(tenPercentLeft, tenPercentTop), new Location(tenPercentRight, tenPercentTop), 180, shiftAmount
					);
			return top;
		} else if (top.getPlayer()==player || (top.getPlayer()!=null && top.getPlayer().isAlly(player))) {
			return top;
		} else if (bottom==null) {
			bottom = new BattlerLine(player, battle, 
					new Location(midX, tenPercentBottom), new Location(tenPercentLeft, tenPercentBottom), new Location(tenPercentRight, tenPercentBottom), 0, shiftAmount
					);
			return bottom;
		} else if (bottom.getPlayer()==player || (bottom.getPlayer()!=null && bottom.getPlayer().isAlly(player))) {
			return bottom;
		}
		return null;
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
	
	/**
	 * A planet goes to a copy of its owner's line centre, so a planet placed before any of its
	 * owner's crafts claims a line for that owner.
	 */
	public void setPlanetLocation(BattlePlanet planet) throws ApplicationError {
		BattlerLine line = getLineFor(planet.getOwner());
		if (line==null) {
			Logger.logWarning("LinedBattleLayoutManager.setPlanetLocation() No free line for planet "+planet.getName());
			return;
		}
		Location loc = new Location(line.getCenterLoc());
		planet.setLocation(loc);
		if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setPlanetLocation() craft "+planet.getName()+"@"+loc);
	}

}
