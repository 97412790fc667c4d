package mot.engine.common;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Manage all crafts and fleets
 */
public class MoveableOwnedObjects
{

	/**
	 * Returns null instead of an empty array when nothing is found. A craft in a fleet is given as
	 * its fleet, once per fleet; loose crafts are given themselves.
	 */
	public MoveableOwnedObject[] getMOOsAt(int x, int y)
		throws ApplicationError
	{
		ArrayList fleetList = null;
		// Loop through existing crafts and lodge
		// copy fleets and add to list of all fleets (prevent doubling up on fleets when loop through
		Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
		if(crafts != null)
		{
			for(int i=0;i<crafts.length;i++)
			{
				// Every craft must have a location, or this throws.
				if(crafts[i].getLocation().equals(x,y))
				{
					if(fleetList == null)
					{
						fleetList = new ArrayList();
					}
					Fleet fleet = crafts[i].getFleet();
					if(fleet != null)
					{
						if(!fleetList.contains(fleet))
						{
							fleetList.add(fleet);
						}
					}
					else
					{
						fleetList.add(crafts[i]);
					}
				}
			}
		}
		if(fleetList == null)
		{
			return null;
		}
		else
		{			
			// The cast only works because the array passed in already has the MoveableOwnedObject
			// element type.
			return (MoveableOwnedObject[])fleetList.toArray(new MoveableOwnedObject[fleetList.size()]);
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObject[] getMOOsAt(StellarObject so)
		throws ApplicationError
	{
		Location loc = so.getLocation();
		return getMOOsAt(loc.getX(),loc.getY());
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** @return the MOOs orbiting the planet, or null when there are none */
	public MoveableOwnedObject[] getMOOsAt(Planet planet)
		throws ApplicationError
	{
		return getMOOsWithOrbit(planet, false);
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** @return the MOOs travelling to the planet, or null when there are none */
	public MoveableOwnedObject[] getMOOsWithDestination(Planet planet)
		throws ApplicationError
	{
		return getMOOsWithOrbit(planet, true);
	}
	// -----------------------------------------------------------------------------------------------------------------
	private MoveableOwnedObject[] getMOOsWithOrbit(Planet planet, boolean destination)
		throws ApplicationError
	{
		MoveableOwnedObject[] moos = getMOOs(null, false, false);
		ArrayList list = new ArrayList();
		for(int i=0;moos != null && i<moos.length;i++)
		{
			Orbit orbit = moos[i].getOrbit();
			if(destination)
			{
				orbit = moos[i].getNavigator() == null ? null : moos[i].getNavigator().getDestination();
			}
			if(orbit != null && orbit.getPlanet() == planet)
			{
				list.add(moos[i]);
			}
		}
		if(list.size() == 0)
		{
			return null;
		}
		return (MoveableOwnedObject[])list.toArray(new MoveableOwnedObject[list.size()]);
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Returns the MOOs that are visible to the specified player - if player is not specified then 
	 * return all MOOs</BR>
	 * 	Also we include in the list any fleets that have crafts for the player specified or all fleets if not specified
	 * @param player
	 * @param includeFleetCrafts control wether crafts part of the fleet get returned by this method
	 * @return array of all MOOs
	 * @throws ApplicationError
	 */
	public MoveableOwnedObject[] getMOOs(Player player,boolean onlyVisible,boolean includeFleetCrafts)
		throws ApplicationError
	{
		ArrayList fleetList = null;
		// Loop through existing crafts and lodge
		// copy fleets and add to list of all fleets (prevent doubling up on fleets when loop through
		Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
		if(crafts != null)
		{
			for(int i=0;i<crafts.length;i++)
			{
				// With onlyVisible false, or no player, every craft is included.
				if(player == null || crafts[i].isVisible(player) || !onlyVisible)
				{
					if(fleetList == null)
					{
						fleetList = new ArrayList();
					}
					Fleet fleet = crafts[i].getFleet();
					if(fleet != null)
					{
						if(!fleetList.contains(fleet))
						{
							fleetList.add(fleet);
						}
						// When asked, fleet members are listed as well as their fleet, so the
						// result then holds both a fleet and its crafts.
						if(includeFleetCrafts)
						{
							fleetList.add(crafts[i]);
						}
					}
					else
					{
						fleetList.add(crafts[i]);
					}
				}
			}
		}
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		for(int i=0;i<players.length;i++)
		{
			if(players[i].getTransportManager() != null)
			{
				Transport[] transports = players[i].getTransportManager().getTransportsAsArray();
				if(transports != null)
				{
					for(int j=0;j<transports.length;j++)
					{
						// Only transports shown on the galaxy map are counted, from every player,
						// not just the given player.
						if(transports[j].displayOnGalaxyMap() && (player == null || transports[j].isVisible(player) || !onlyVisible))
						{
							if(fleetList == null)
							{
								fleetList = new ArrayList();
							}
							fleetList.add(transports[j]);
						}
					}
				}
			}
		}
		if(fleetList == null)
		{
			return null;
		}
		else
		{			
			return (MoveableOwnedObject[])fleetList.toArray(new MoveableOwnedObject[fleetList.size()]);
		}

	}
	// -----------------------------------------------------------------------------------------------------------------
	/** @return the player's own MOOs, or null when he has none */
	public MoveableOwnedObject[] getMOOsOwnedBy(Player player,boolean includeFleetCrafts)
		throws ApplicationError
	{
		MoveableOwnedObject[] moos = getMOOs(player, false, includeFleetCrafts);
		ArrayList ownedList = new ArrayList();
		for(int i=0;moos != null && i<moos.length;i++)
		{
			if(moos[i].getOwner() == player)
			{
				ownedList.add(moos[i]);
			}
		}
		if(ownedList.size() == 0)
		{
			return null;
		}
		return (MoveableOwnedObject[])ownedList.toArray(new MoveableOwnedObject[ownedList.size()]);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObject[] getVisibleMOOsAt(int x, int y,Player player)
		throws ApplicationError
	{
		ArrayList fleetList = null;
		// Loop through existing crafts and lodge
		// copy fleets and add to list of all fleets (prevent doubling up on fleets when loop through
		Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
		if(crafts != null)
		{
			for(int i=0;i<crafts.length;i++)
			{
				// Player must not be null here, as the transports step below calls it.
				if(crafts[i].getLocation().equals(x,y) && (crafts[i].isVisible(player)))
				{
					if(fleetList == null)
					{
						fleetList = new ArrayList();
					}
					Fleet fleet = crafts[i].getFleet();
					if(fleet != null)
					{
						if(!fleetList.contains(fleet))
						{
							fleetList.add(fleet);
						}
					}
					else
					{
						fleetList.add(crafts[i]);
					}
				}
			}
		}
		// Add to this list the player's transports at this location
		if(player.getTransportManager() != null)
		{
			Transport[] transports = player.getTransportManager().getTransportsAsArray();
			if(transports != null)
			{
				for(int i=0;i<transports.length;i++)
				{
					if(transports[i].displayOnGalaxyMap() && transports[i].getLocation().equals(x,y))
					{
						if(fleetList == null)
						{
							fleetList = new ArrayList();
						}
						fleetList.add(transports[i]);
					}
				}
			}
		}
		if(fleetList == null)
		{
			return null;
		}
		else
		{			
			return (MoveableOwnedObject[])fleetList.toArray(new MoveableOwnedObject[fleetList.size()]);
		}
	}	
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObject[] getVisibleMOOsAt(StellarObject stellarObject,Player player)
		throws ApplicationError
	{
		// A null stellar object gives null, the same as having found nothing.
		if(stellarObject == null)
		{
			return null;
		}
		Location loc = stellarObject.getLocation();
		return getVisibleMOOsAt(loc.getX(),loc.getY(),player);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObject getMOO(String name)
		throws ApplicationError
	{
		Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
		if(crafts != null)
		{
			for(int i=0;i<crafts.length;i++)
			{
				// Crafts are searched first, so a craft wins over a fleet or transport with the
				// same name.
				if(Comp.same(name,crafts[i]))
				{
					return crafts[i];
				}
			}
		}
		// look at the fleets of each player then if not, monster player!
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		if(players != null)
		{
			for(int i=0;i<players.length;i++)
			{
				Fleet fleet = players[i].getFleet(name);
				if(fleet != null)
				{
					return fleet;
				}
			}
		}
		// The monster player is checked after all normal players.
		Fleet fleet = MotEngine.instance.getMonsterPlayer().getFleet(name);
		if(fleet != null)
		{
			return fleet;
		}
		// finally try the transports shown on the galaxy map
		for(int i=0;i<players.length;i++)
		{
			if(players[i].getTransportManager() != null)
			{
				Transport[] transports = players[i].getTransportManager().getTransportsAsArray();
				if(transports != null)
				{
					for(int j=0;j<transports.length;j++)
					{
						if(transports[j].displayOnGalaxyMap() && Comp.same(name,transports[j]))
						{
							return transports[j];
						}
					}
				}
			}
		}
		return null;
	}
	// -----------------------------------------------------------------------------------------------------------------
}
