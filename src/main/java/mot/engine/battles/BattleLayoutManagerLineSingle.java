/*
 * Places every battle craft and planet on one vertical line through the mission's start location,
 * whoever owns them. The constructor builds that ownerless BattlerLine from the battle boundary,
 * and each later call hands placement to it, so earlier crafts push later ones further out or make
 * the line shift. Stations are placed one shift step ahead of the line.
 */
package mot.engine.battles;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.missions.Mission;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class BattleLayoutManagerLineSingle implements BattleLayoutManager {
	private Battle battle;
	private BattlerLine line = null;
	
	int shiftAmount = 100;
	
	public BattleLayoutManagerLineSingle(Battle battle, Mission mission) throws ApplicationError {
		this.battle = battle;
		
		Area boundary = battle.getBoundary();
		Location startLoc = mission.getStartLocation();
		// With a boundary of 0 to 1000 across and 0 to 800 down, tenPercentTop is 80 and
		// tenPercentBottom is 720, so the line runs from y 80 to y 720 at the start x, facing 90
		// (toward larger x when shifted).
		int tenPercentLeft = (boundary.getRight()-boundary.getLeft()) / 10;
		int tenPercentRight = boundary.getRight()-tenPercentLeft;
		int tenPercentTop = (boundary.getBottom()-boundary.getTop()) / 10;
		int tenPercentBottom = boundary.getBottom()-tenPercentTop;

		line = new BattlerLine(null, battle, 
				new Location(startLoc), new Location(startLoc.getX(), tenPercentTop), new Location(startLoc.getX(), tenPercentBottom), 90, shiftAmount
				);
	}
	
	public void setNextFreeLocation(BattleCraft craft) throws ApplicationError {
		Location loc;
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
		// A planet sits on a copy of the line's current centre, which earlier placements may
		// already have shifted.
		Location loc = new Location(line.getCenterLoc());
		planet.setLocation(loc);
		if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setPlanetLocation() craft "+planet.getName()+"@"+loc);
	}

}
