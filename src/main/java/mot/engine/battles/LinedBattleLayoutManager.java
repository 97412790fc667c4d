/*
 * Places each player's craft and planets on one of four lanes around the battle area, handing
 * lanes out in order as new owners appear: left edge, right edge, top, then bottom, each built
 * with its own angle argument (90, 270, 180, 0). A player keeps the lane first given to them.
 * Craft of a fifth distinct owner get no lane and are removed from the battle.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.players.Player;

public class LinedBattleLayoutManager implements BattleLayoutManager
{
	private Battle             battle;
	private BattleLane         firstLine  = null;
	private BattleLane         secondLine = null;
	private BattleLane         thirdLine  = null;
	private BattleLane 		  fourthLine = null;

	/**
	 * Length argument passed to every lane created here.
	 */
	int 					  lineLength = 100;

	public LinedBattleLayoutManager(Battle battle) throws ApplicationError
	{
		this.battle  = battle;
	}
	
	
	/**
	 * Lanes are created lazily, so the order in which owners are first seen decides who gets which
	 * side; owners are compared with ==, so two Player objects for the same player would take two
	 * lanes.
	 */
	private BattleLane getLineFor(Player player) throws ApplicationError
	{
		if (firstLine == null)
		{
			firstLine = new BattleLane(player, battle, new Location(MARGIN_X, CENTER_Y), new Location(MARGIN_X, MARGIN_Y), new Location(MARGIN_X, BOTTOM_EDGE_Y), 90, lineLength);
		
			return firstLine;
		}
		else if (firstLine.getOwner() == player)
		{
			return firstLine;
		}
		else if (secondLine == null)
		{
			secondLine = new BattleLane(player, battle, new Location(RIGHT_EDGE_X, CENTER_Y), new Location(RIGHT_EDGE_X, MARGIN_Y), new Location(RIGHT_EDGE_X, BOTTOM_EDGE_Y), 270, lineLength);

			return secondLine;
		}
		else if (secondLine.getOwner() == player)
		{
			return secondLine;
		}
		else if (thirdLine == null)
		{
			thirdLine =  new BattleLane(player, battle, new Location(CENTER_X, MARGIN_Y), new Location(MARGIN_X, MARGIN_Y), new Location(RIGHT_EDGE_X, MARGIN_Y), 180, lineLength);
		
			return thirdLine;
		}
		else if (thirdLine.getOwner() == player)
		{
			return thirdLine;
		}
		else if (fourthLine == null)
		{
			fourthLine =  new BattleLane(player, battle, new Location(CENTER_X, BOTTOM_EDGE_Y), new Location(MARGIN_X, BOTTOM_EDGE_Y), new Location(RIGHT_EDGE_X, BOTTOM_EDGE_Y), 0, lineLength);
		
			return fourthLine;
		}
		else if (fourthLine.getOwner() == player)
		{
			return fourthLine;
		}
		else
		{
			return null;
		}
	}


	@Override
	public void setNextFreeLocation(BattleCraft craft) throws ApplicationError
	{
		BattleLane           line        = getLineFor(craft.getOwner());
		Location             location    = null;

		if (line == null)
		{
			// With all four lanes held by other owners the craft is dropped from the battle
			// instead of being placed.
			Logger.logWarning("LinedBattleLayoutManager.setNextFreeLocation() No free line for craft " + craft.getName() + " *** REMOVED FROM BATTLE ***");
			
			battle.remove(craft);
		}
		else
		{
			// Stations use the lane's offset placement, all other craft its normal slot placement.
			if (craft instanceof BattleStation)
			{
				location = line.placeCraftOffset(craft);
			}
			else
			{
				location = line.placeCraft(craft);
			}
			
			if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setNextFreeLocation() craft " + craft.getName() + "@" + location + " - " + craft.getOwner().getName());
		}		
	}
	
	@Override
	public void setPlanetLocation(BattlePlanet planet) throws ApplicationError
	{
		BattleLane        line      = getLineFor(planet.getOwner());
		// The planet gets a copy of its lane's center, so later moves of the planet leave the lane
		// center unchanged.
		Location          location  = new Location(line.getCenter());
	
		planet.setLocation(location);
		
		if (Logger.isDebug()) Logger.logDebug("LinedBattleLayoutManager.setPlanetLocation() craft " + planet.getName() + "@" + location);		
	}
}
