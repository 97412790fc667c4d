/*
 * Holds one line of battle, made of a centre point, two end points and a facing direction. It
 * finds positions for crafts by asking the battle for the closest free location in line, starting
 * from each end. When both ends come back unchanged, the whole line moves by shiftAmount in its
 * facing direction and the search repeats, so the line steps forward as it fills. The Location
 * objects are shifted in place.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

class BattlerLine {
	public Player player;
	public Battle battle;
	public Location centerLoc;
	public Location locUp;
	public Location locDown;
	public int direction;
	public int shiftAmount;
	
	public BattlerLine(Player player, Battle battle, Location centerLoc, Location locUp, Location locDown, int direction, int shiftAmount) {
		this.player = player;
		this.battle = battle;
		this.centerLoc = centerLoc;
		this.locUp = locUp;
		this.locDown = locDown;
		this.direction = direction;
		this.shiftAmount = shiftAmount;
	}

	
	/**
	 * Direction 90 moves the points toward larger x, 270 toward smaller x, 180 toward larger y and
	 * 0 toward smaller y; any other direction leaves the line where it is. For example, shifting
	 * by 100 at direction 270 moves a centre at x 900 to x 800.
	 */
	public void shiftLine(int amount) {
		if (direction==90) {
			centerLoc.shift(amount, 0);
			locUp.shift(amount, 0);
			locDown.shift(amount, 0);
		} else if (direction==270) {
			centerLoc.shift(-amount, 0);
			locUp.shift(-amount, 0);
			locDown.shift(-amount, 0);
		} else if (direction==180) {
			centerLoc.shift(0, amount);
			locUp.shift(0, amount);
			locDown.shift(0, amount);
		} else if (direction==0) {
			centerLoc.shift(0, -amount);
			locUp.shift(0, -amount);
			locDown.shift(0, -amount);
		}
	}
	
	
	/**
	 * The craft is put at each end in turn so the battle's search starts from there. Whichever
	 * result is nearer the centre wins, ties go to the result found from locDown, and the craft is
	 * turned to face the line's direction.
	 */
	public Location getNextFreeLocation(BattleCraft craft) throws ApplicationError {
		craft.setLocation(locUp);
		Location locAboveUp = battle.getClosestFreeLocationInLine(centerLoc, craft);

		craft.setLocation(locDown);
		Location locAboveDown = battle.getClosestFreeLocationInLine(centerLoc, craft);
		
		if (locAboveUp.equals(locUp) && locAboveDown.equals(locDown)) {
			// no free location on this line, try the next one
			shiftLine(shiftAmount);

			craft.setLocation(locUp);
			locAboveUp = battle.getClosestFreeLocationInLine(centerLoc, craft);
			craft.setLocation(locDown);
			locAboveDown = battle.getClosestFreeLocationInLine(centerLoc, craft);
		}
		
		int distUp = locAboveUp.getDistanceTo(centerLoc);
		int distDn = locAboveDown.getDistanceTo(centerLoc);

		craft.setDirection(direction);
		
		if (distUp < distDn) {
			return locAboveUp;
		} else {
			return locAboveDown;
		}		
	}
	
	public Location setNextFreeLocation(BattleCraft craft) throws ApplicationError {
		Location loc = getNextFreeLocation(craft);
		if (loc!=null) {
			craft.setLocation(new Location(loc));
		}
		return loc;
	}
	
	/**
	 * Steps the line one shiftAmount forward, places the craft, then steps back; any shift made
	 * during the search itself is kept.
	 */
	public Location setNextFreeLocationInFront(BattleCraft craft) throws ApplicationError {
		shiftLine(shiftAmount);

		Location loc = setNextFreeLocation(craft);
		
		shiftLine(-shiftAmount);

		return loc;
	}

	public void setBattle(Battle battle) {
		this.battle = battle;
	}

	public Battle getBattle() {
		return battle;
	}

	public void setCenterLoc(Location centerLoc) {
		this.centerLoc = centerLoc;
	}

	public Location getCenterLoc() {
		return centerLoc;
	}

	public void setLocUp(Location locUp) {
		this.locUp = locUp;
	}

	public Location getLocUp() {
		return locUp;
	}

	public void setLocDown(Location locDown) {
		this.locDown = locDown;
	}

	public Location getLocDown() {
		return locDown;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}


	public void setDirection(int direction) {
		this.direction = direction;
	}


	public int getDirection() {
		return direction;
	}
	
}
