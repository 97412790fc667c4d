package mot.engine.planets;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Area;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Geometry;
import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.NamedLocatedObject;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * Holds the stellar objects of the galaxy
 */
public class StellarObjects extends XMLBean
{
	/**
	 * Read once when the class loads; the getter that reports no error is used, so a missing
	 * property does not stop the class from loading.
	 */
	private static final int SECTOR_SIZE = PropertyManager.getMandatoryNoErrorAsInt("sector.size");

	private ArrayList list;
	
	private GalaxyDetails galaxyDetails; 
	
	// cached views of the list, reset whenever the list changes
	private transient StellarObject[] stellarObjects;
	private transient SolarSystem[] solarSystems;
	private transient BlackHole[] blackHoles;
	
	public ArrayList getList() { return list; }
	public void setList(ArrayList list) { this.list = list; }
	public Size getSize() { return getGalaxyDetails().getSize(); }
	
	/**
	 * Keeps an existing GalaxyDetails so its nebulae survive a resize; only the first call builds
	 * one with the sector size.
	 */
	public void setSize(Size size) 
	{ 
	 	if (galaxyDetails == null)
	 	{ galaxyDetails = new GalaxyDetails(size, SECTOR_SIZE);}
	 	else { galaxyDetails.setSize(size); } 
	 }
	
	public int getSectorSize() { return SECTOR_SIZE; }

	/**
	 * Never returns null: a 0 x 0 galaxy is created on first use, so getNebulae, setNebula and
	 * getSize work before setSize is called.
	 */
	public GalaxyDetails getGalaxyDetails() 
	{ if (galaxyDetails == null)
	{ galaxyDetails = new GalaxyDetails(new Size(0, 0), SECTOR_SIZE); }
	return galaxyDetails; } 

	/**
	 * Zero, not an exception, when nothing has been added yet.
	 */
	public int getQty() { if (list == null)  { return 0; } return list.size(); }

	//-----------------------------------------------------------------------
	// GET
	//

	// ================================================================================================
	// StellarObject
	// ================================================================================================

	/**
	 * Return all stellar objects
	 */
	public StellarObject[] getStellarObjects() 
	{	if (list == null)
		{ return null; } 
		if (stellarObjects == null)
		{ stellarObjects = (StellarObject[])list.toArray(new StellarObject[list.size()]); } 
		return stellarObjects; 
	}
	
	// ================================================================================================
	// SolarSystem
	// ================================================================================================

	/**
	 * Return the solar systems
	 */
	public SolarSystem[] getSolarSystems() 
	{
		if (list == null)
		{ return null; } 
		if (solarSystems == null)
		{ 
			ArrayList internalList = new ArrayList();
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				StellarObject object = (StellarObject)i.next();
				if (object instanceof SolarSystem)
				{ internalList.add(object);  } 
			} 
			solarSystems = (SolarSystem[])internalList.toArray(new SolarSystem[internalList.size()]); 
		}  
		return solarSystems;
	}

	// ================================================================================================
	// Nebula
	// ================================================================================================

	/**
	 * Return the nebulae
	 */
	public Nebula[] getNebulae() 
	{ return getGalaxyDetails().getNebulaeAsArray(); }
	
	// ================================================================================================
	// BlackHole
	// ================================================================================================

	/**
	 * Return the black holes
	 */
	public BlackHole[] getBlackHoles() 
	{
		if (list == null)
		{ return null; } 
		if (blackHoles == null)
		{ 
			ArrayList internalList = new ArrayList();
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				StellarObject object = (StellarObject)i.next();
				if (object instanceof BlackHole)
				{ internalList.add(object);  } 
			} 
			blackHoles = (BlackHole[])internalList.toArray(new BlackHole[internalList.size()]); 
		}  
		return blackHoles;
	}

	//-----------------------------------------------------------------------
	// SET
	//

	public void setSolarSystem(SolarSystem solarSystem)
	{ add(solarSystem); }
	
	public void setBlackHole(BlackHole blackHole)
	{ add(blackHole); }
	
	public void setNebula(Nebula nebula)
	{ getGalaxyDetails().setNebulae(nebula); }
	
	/**
	 * Add a stellar object
	 * @param stellarObject stellar object to add
	 */
	public void add(StellarObject stellarObject)
	{ stellarObjects = null; solarSystems = null; blackHoles = null; 
	if (list == null) { list = new ArrayList();}  
	list.add(stellarObject); }

	/**
	 * Remove a stellar object
	 * @param stellarObject stellar object to remove
	 */
	public void remove(StellarObject stellarObject)
	{ 
		stellarObjects = null; solarSystems = null; blackHoles = null;  
		if (list == null) { return;}  
		list.remove(stellarObject); }

	/**
	 * Remove a nebula
	 * @param nebula nebula to remove
	 */
	public void remove(Nebula nebula)
	{
		ArrayList<Nebula> remaining = new ArrayList<Nebula>(getGalaxyDetails().getNebulae());
		remaining.remove(nebula);
		getGalaxyDetails().getNebulae().clear();
		// Adding one by one also clears the cached array of nebulae.
		for (int i = 0; i < remaining.size(); i++)
		{ getGalaxyDetails().setNebulae(remaining.get(i)); }
	}

	//-----------------------------------------------------------------------
	// UTILS
	//
	
	/**
	 * Find a stellar object by its current or a previous name
	 * 
	 * @param name name of the stellar object to find
	 */
	public StellarObject getStellarObject(String name) 
	{
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects == null)
		{ return null; }
		// first loop accross names
		for (int i=0; i<stellarObjects.length; i++)
		{ if (stellarObjects[i].getName().equalsIgnoreCase(name))
		{ return stellarObjects[i]; } }
		// then loop accross previous names
		for (int i=0; i<stellarObjects.length; i++)
		{ if (stellarObjects[i].didHaveName(name))
		{ return stellarObjects[i]; } }
		return null;
	}

	/**
	 * Find a solar system by its current or a previous name
	 * 
	 * @param name name of the solar system to find
	 */
	public SolarSystem getSolarSystem(String name) 
	{
		SolarSystem[] solarsystems = getSolarSystems();
		if (solarsystems == null)
		{ return null; }
		for (int i=0; i<solarsystems.length; i++)
		{ if (solarsystems[i].getName().equalsIgnoreCase(name))
		{ return solarsystems[i]; } }
		// then loop accross previous names
		for (int i=0; i<solarsystems.length; i++)
		{ if (solarsystems[i].didHaveName(name))
		{ return solarsystems[i]; } }
		return null;
	}

	/**
	 * Find a space anomaly by its current or a previous name
	 */
	public SpaceAnomaly getSpaceAnomaly(String name) 
	{
		StellarObject so = getStellarObject(name);
		return (so instanceof SpaceAnomaly) ? (SpaceAnomaly)so : null;
	}

	/**
	 * Find the solar system governed by the named leader
	 */
	public SolarSystem getSolarSystemWithLeader(String leaderName) 
	{
		SolarSystem[] solarsystems = getSolarSystems();
		for (int i=0; solarsystems != null && i<solarsystems.length; i++)
		{ if (solarsystems[i].getLeader() != null && Comp.same(solarsystems[i].getLeader().getName(), leaderName))
		{ return solarsystems[i]; } }
		return null;
	}

	/**
	 * Count the solar systems where the player alone owns everything and has a colony
	 */
	public int getQtySolarSystemsExclusivelyOwnedByWithColony(Player player) 
	throws ApplicationError
	{
		int qty = 0;
		SolarSystem[] solarsystems = getSolarSystems();
		for (int i=0; solarsystems != null && i<solarsystems.length; i++)
		{ if (solarsystems[i].getSingleOwnerOrNull() == player && solarsystems[i].getColonies(player) != null)
		{ qty++; } }
		return qty;
	}

	/**
	 * Find the nebula nearest to the solar system
	 */
	public Nebula getClosestNebula(SolarSystem solarSystem) 
	{
		Nebula[] nebulas = getNebulae();
		Nebula closest = null;
		for (int i=0; nebulas != null && i<nebulas.length; i++)
		{ if (closest == null || solarSystem.getDistanceTo(nebulas[i].getLocation()) < solarSystem.getDistanceTo(closest.getLocation()))
		{ closest = nebulas[i]; } }
		return closest;
	}

	/**
	 * Find a nebula by its name
	 * 
	 * @param name name of the nebula to find
	 */
	public Nebula getNebula(String name) 
	{
		Nebula[] nebulas = getNebulae();
		if (nebulas == null)
		{ return null; }
		for (int i=0; i<nebulas.length; i++)
		{ if (nebulas[i].getName().equals(name))
		{ return nebulas[i]; } }
		return null;
	}

	/**
	 * Find the nebula containing a location
	 * 
	 * @param location location to look for
	 */
	public Nebula getNebula(Location location) 
	{
		Nebula[] nebulas = getNebulae();
		if (nebulas != null)
		{ 
			for (int i=0; i<nebulas.length; i++)
			{ 
				if (nebulas[i].contains(location))  
				{ return nebulas[i]; } 
			}
		}
		return null;
	}

	/**
	 * Find a black hole by its name
	 * 
	 * @param name name of the black hole to find
	 */
	public BlackHole getBlackHole(String name) 
	{
		BlackHole[] blackHoles = getBlackHoles();
		if (blackHoles == null)
		{ return null; }
		for (int i=0; i<blackHoles.length; i++)
		{ if (blackHoles[i].getName().equals(name))
		{ return blackHoles[i]; } }
		return null;
	}

	/**
	 * Find all galactic incumbents touched by the segment between two locations
	 * 
	 * @throws ApplicationError a application error
	 */
	public GalacticIncumbent[] getGalacticIncumbentsBetween(Location a, Location b) 
	throws ApplicationError 
	{
		ArrayList internalList = new ArrayList();
	    // loop through stellar objects
		StellarObject[] stellarObjects = getStellarObjects();
		// check 
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++)
		{ 
			if (stellarObjects[i] instanceof GalacticIncumbent)
			{ 
			    GalacticIncumbent galacticIncumbent = (GalacticIncumbent)stellarObjects[i];
			    Area locatedObjectArea = galacticIncumbent.getArea();
			    // check if either location is contained in the area, else if the segment crosses it
			    if (locatedObjectArea.contains(a) || locatedObjectArea.contains(b))
			    { internalList.add(galacticIncumbent); } 
			    else
			    { 
			    	IntersectionLocations intersectionData = Geometry.getIntersections(locatedObjectArea, a, b);
				    if (intersectionData != null && intersectionData.getFirstEdge() != null)
				    { internalList.add(galacticIncumbent); } 
			    }
			}
		}
		if (internalList == null || internalList.size() == 0)  { return null; }
		return (GalacticIncumbent[])internalList.toArray(new GalacticIncumbent[internalList.size()]);
	}

	/**
	 * True as soon as one incumbent of exactly clazz is crossed; subclasses do not match. Only
	 * edge crossings count here, so a segment lying wholly inside an area is not reported.
	 */
	public boolean hasGalacticIncumbentsBetween(Location a, Location b, Class clazz) 
	throws ApplicationError 
	{
	    // loop through stellar objects
		StellarObject[] stellarObjects = getStellarObjects();
		// check 
		if (stellarObjects == null)
		{ return false; }
		// loop until the segment intersects with one of the given class
		for (int i=0; i<stellarObjects.length; i++)
		{ 
			if (stellarObjects[i] instanceof GalacticIncumbent && stellarObjects[i].getClass() == clazz)
			{ 
			    GalacticIncumbent galacticIncumbent = (GalacticIncumbent)stellarObjects[i];
			    Area area = galacticIncumbent.getArea();
			    IntersectionLocations intersectionData = Geometry.getIntersections(area, a, b);
				    
			    if (intersectionData != null && intersectionData.getFirstEdge() != null)
				{ return true; } 
			}
		}
		return false;
	}

	/**
	 * Returns the MOOs visible to a player at the stellar object at x, y.
	 * If carrying is set, only those with (true) or without (false) a navigator are returned.
	 */
	public MoveableOwnedObject[] getVisibleMOOsAtStellarObjectAt
		(int x, int y, Player visiblePlayer, Boolean carrying) 
	throws ApplicationError
	{ 
		StellarObject stellarObject = getStellarObjectAt(x, y);
		if (stellarObject == null) 
		{ return null; }  
		MoveableOwnedObject[] moos = MotEngine.getInstance().getMoveableOwnedObjects().getVisibleMOOsAt(stellarObject, visiblePlayer); 
		if (moos == null || carrying == null)  { return moos; }
		// if we get here then we need to filter
		ArrayList internalList = new ArrayList();
		for (int i=0; i<moos.length; i++)
		{ 
			// true keeps only MOOs with a navigator, false only those without one.
			if ((carrying.booleanValue() == true  && moos[i].getNavigator() != null)
			||  (carrying.booleanValue() == false && moos[i].getNavigator() == null))
			{ internalList.add(moos[i]); }
		} 
		if (internalList.size() == 0)
		{ return null; }
		return (MoveableOwnedObject[])internalList.toArray(new MoveableOwnedObject[internalList.size()]); 
	}

	/**
	 * Find the stellar object covering a point
	 * 
	 * @throws ApplicationError a application error
	 */
	public StellarObject getStellarObjectAt(int x, int y) throws ApplicationError 
	{
		StellarObject[] stellarObjects = getStellarObjects();
		// check 
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++)
		{ 
			if (stellarObjects[i].isInside(x, y))
			{ return stellarObjects[i]; } 
		}
		return null;
	}

	/**
	 * Find the stellar object at exactly a location
	 */
	public StellarObject getStellarObjectAt(Location location)  
	{
		StellarObject[] stellarObjects = getStellarObjects();
		// check 
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++)
		{ 
			if (stellarObjects[i].getLocation().equals(location))
			{ return stellarObjects[i]; } 
		}
		return null;
	}

	/**
	 * Reads the engine singleton's collection rather than this one. With no objects it returns the
	 * margin of 25.
	 */
	public int getMaxX() 
	{
		StellarObject[] stellarObjects = MotEngine.instance.getStellarObjects().getStellarObjects();
		int x = 0;
		for (int i=0; i<stellarObjects.length; i++) 
		{ if (x < stellarObjects[i].getLocation().getX())  
		{ x = stellarObjects[i].getLocation().getX(); } }
		// add a margin
		x += 25;
		return x;
	}
	
	/**
	 * Uses this collection. Throws NullPointerException when the list is empty because
	 * getStellarObjects returns null.
	 */
	public int getMaxY() 
	{
		StellarObject[] stellarObjects = getStellarObjects();
		int y = 0;
		for (int i=0; i<stellarObjects.length; i++) 
		{ if (y < stellarObjects[i].getLocation().getY())  
		{ y = stellarObjects[i].getLocation().getY(); } }
		// add a margin
		y += 25;
		return y;
	}

	/**
	 * Get closest StellarObject to a location
	 */
	public StellarObject getClosestStellarObject(Location location) 
	throws ApplicationError
	{
		// On equal distances the earlier object is kept because the test is strict.
		StellarObject closestToTarget = null;

		StellarObject[] stellarObjects = getStellarObjects();
	    if (stellarObjects == null) { return null; }
		for (int i=0; i<stellarObjects.length; i++) 
		{ 
			if (closestToTarget == null || stellarObjects[i].getDistanceTo(location) < closestToTarget.getDistanceTo(location)) 	
			{ closestToTarget = stellarObjects[i]; }
		}
		return closestToTarget; 
	}

	/**
	 * Get the closest StellarObject within range of the player's stellar objects
	 */
	public StellarObject getClosestWithinRange(Player player, int range) 
	throws ApplicationError
	{
		StellarObject closest = null;
		int closestDistance = -1;
		StellarObject[] stellarObjects = player.getStellarObjects();
		StellarObject[] allStellarObjects = getStellarObjects();
	    for (int i=0; i<allStellarObjects.length; ++i) 
		{ 
			int distance = allStellarObjects[i].getClosestDistance(stellarObjects);
			// closestDistance starts at -1, so the closest == null test is what admits the first
			// candidate.
			if (distance <= range && (closest == null || distance < closestDistance))
			{ 
				closest = allStellarObjects[i]; 
				closestDistance = distance;
			}
		}
		return closest; 
	}

	/**
	 * Get the closest unowned StellarObject within range of the player's stellar objects
	 */
	public StellarObject getClosestWithinRangeWithNoOwner(Player player, int range) 
	throws ApplicationError
	{
		StellarObject closest = null;
		int closestDistance = -1;
		StellarObject[] stellarObjects = player.getStellarObjects();
		StellarObject[] allStellarObjects = getStellarObjects();
	    for (int i=0; i<allStellarObjects.length; ++i) 
		{ 
			int distance = allStellarObjects[i].getClosestDistance(stellarObjects);
			if (distance <= range && allStellarObjects[i].getOwners() == null && (closest == null || distance < closestDistance))
			{ 
				closest = allStellarObjects[i]; 
				closestDistance = distance;
			}
		}
		return closest; 
	}

	/**
	 * Get a planet of the opponent within the player's travel range, closest to the target
	 */
	public Planet getClosestStellarObjectWithinRangeOf(Player opponent, Player player, StellarObject closestToTarget) 
	throws ApplicationError
	{
		Planet closestToPlanet = null;
		if (player == null || player.getEngines() == null)
		{ return null; }

		int range = player.getEngines().getMaxTravelDistance(); 
		int distance = 0;

		StellarObject[] stellarObjects = opponent.getStellarObjects();
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++) 
		{
			StellarObject o = player.getClosestStellarObject(stellarObjects[i].getLocation());
			// One opponent object with no nearest player object ends the whole search with null.
			if (o == null)
			{ return null; }
			if (o.getDistanceTo(stellarObjects[i].getLocation()) <= range)
			{ 
				// The target itself is skipped so it is never chosen as its own neighbour.
				if (stellarObjects[i] == closestToTarget) 
				{ continue; }
				if (stellarObjects[i] instanceof SolarSystem)
				{ 
					SolarSystem solarSystem = (SolarSystem)stellarObjects[i];
					Planet planet = solarSystem.getRandomPlanet();
					// With no target the first reachable system's random planet is returned at
					// once, even if that system has no planets.
					if (closestToTarget == null)
					{ 
					    Logger.logWarning("StellarObjects.getClosestStellarObjectWithinRangeOf() closestToTarget is NULL");
						return planet; 
					}
					// only systems that have planets
					if (solarSystem.getQtyPlanets() > 0)
					{
						if (closestToPlanet == null)
						{ 
							closestToPlanet = planet; 
							distance = closestToPlanet.getSolarSystem().getDistanceTo(closestToTarget);
						}
						else
						{ 
							int d = planet.getSolarSystem().getDistanceTo(closestToTarget);
							if (distance > d)
							{ 
								closestToPlanet = planet;
								distance = d; 
							}
						}
					}
				}
			}
		}
		return closestToPlanet; 
	}

	/**
	 * Get a random colony of the opponent within the player's travel range
	 */
	public Planet getRandomPlanetWithinRangeOf(Player opponent, Player player) 
	throws ApplicationError
	{
		if (player == null || player.getEngines() == null)
		{ return null; }
		
		ArrayList candidates = null;
		
		int range = player.getEngines().getMaxTravelDistance(); 
		
		StellarObject[] stellarObjects = opponent.getStellarObjects();
		if (stellarObjects == null)
		{ return null; }
		
		for (int i=0; i<stellarObjects.length; i++) 
		{
			StellarObject o = player.getClosestStellarObject(stellarObjects[i].getLocation());
			if (o == null)
			{ return null; }
			if (o.getDistanceTo(stellarObjects[i].getLocation()) <= range)
			{ 
				if (stellarObjects[i] instanceof SolarSystem)
				{ 
					SolarSystem solarSystem = (SolarSystem)stellarObjects[i];
					Planet planet = solarSystem.getRandomColony(opponent);
					if (planet != null)
					{ 
						if (candidates == null)
						{ candidates = new ArrayList(); } 
						candidates.add(planet);
					}
				}
			}
		}
		
		if (candidates == null || candidates.size() == 0)
		{ return null; }
		return (Planet)candidates.get(Utils.random(candidates.size()));
	}
	
	/**
	 * Get a black hole with space jump ability of the opponent within the player's travel range
	 */
	public BlackHole getWormHoleWithinRangeOf(Player opponent, Player player) 
	throws ApplicationError
	{
		if (player == null || player.getEngines() == null)
		{ return null; }

		int range = player.getEngines().getMaxTravelDistance(); 

		StellarObject[] stellarObjects = opponent.getStellarObjects();
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++) 
		{
			StellarObject o = player.getClosestStellarObject(stellarObjects[i].getLocation());
			if (o == null)
			{ return null; }
			if (o.getDistanceTo(stellarObjects[i].getLocation()) <= range)
			{ 
				if (stellarObjects[i] instanceof BlackHole)
				{ 
					BlackHole wormHole = (BlackHole)stellarObjects[i];
					if (wormHole.isSpaceJumpAbility())
					{ return wormHole; }
				}
			}
		}
		return null; 
	}

	/**
	 * Get a black hole of the opponent within the player's travel range
	 */
	public BlackHole getBlackHoleWithinRangeOf(Player opponent, Player player) 
	throws ApplicationError
	{
		if (player == null || player.getEngines() == null)
		{ return null; }

		int range = player.getEngines().getMaxTravelDistance(); 

		StellarObject[] stellarObjects = opponent.getStellarObjects();
		if (stellarObjects == null)
		{ return null; }
		for (int i=0; i<stellarObjects.length; i++) 
		{
			StellarObject o = player.getClosestStellarObject(stellarObjects[i].getLocation());
			if (o == null)
			{ return null; }
			if (o.getDistanceTo(stellarObjects[i].getLocation()) <= range)
			{ 
				if (stellarObjects[i] instanceof BlackHole)
				{ return (BlackHole)stellarObjects[i]; }
			}
		}
		return null; 
	}

	/**
	 * Get an array of StellarObjects within range of the player's stellar objects
	 */
	public StellarObject[] getAllWithinRange(Player player, int range) 
	throws ApplicationError
	{
		ArrayList internalList = null;
		StellarObject[] stellarObjects = player.getStellarObjects();
		StellarObject[] allStellarObjects = getStellarObjects();
	    for (int i=0; i<allStellarObjects.length; ++i) 
		{ 
			if (allStellarObjects[i].getClosestDistance(stellarObjects) <= range)
			{ 
				if (internalList == null) 
				{ internalList = new ArrayList(); }
				internalList.add(allStellarObjects[i]); 
			}	
		}
		if (internalList == null || internalList.size() == 0)  { return null; }
		return (StellarObject[])internalList.toArray(new StellarObject[internalList.size()]);
	}

	/**
	 * Get the StellarObjects not visited by the player within range of the given objects
	 */
	public ArrayList getNotVistedWithinRange(Player player, NamedLocatedObject[] ignores, int range, boolean checkCrafts) 
	throws ApplicationError
	{
		if (list == null || ignores.length == 0)  { return null; }
		ArrayList internalList = null;
		StellarObject[] stellarObjects = getStellarObjects();
	    for (int i=0; i<stellarObjects.length; ++i) 
		{ 
			if (stellarObjects[i].getLastVisitedDate(player) == -1 && !Comp.in(stellarObjects[i], ignores))
			{ 
				if (stellarObjects[i].getClosestDistance(ignores) <= range)
				{ 
					int count = 0;
					// skip locations occupied by crafts
					if (checkCrafts && MotEngine.instance.getCrafts() != null)
					{
						count = MotEngine.instance.getCrafts().getQtyAt(stellarObjects[i].getLocation());
					}
					if (count == 0)
					{ 
						if (internalList == null) 
						{ internalList = new ArrayList(); }
						internalList.add(stellarObjects[i]); 
					}
				}		
			}	
		}
		return internalList;
	}

	/**
	 * Get the closest StellarObject not visited by the player within range of the given objects
	 */
	public StellarObject getClosestNotVistedWithinRange
		(Player player, NamedLocatedObject[] ignores, int range, boolean checkCrafts) 
	throws ApplicationError
	{
		if (list == null || ignores.length == 0)  { return null; }
		StellarObject closestStellarObject = null;
		int closestDistance = Integer.MAX_VALUE;
			StellarObject[] stellarObjects = getStellarObjects();
		    for (int i=0; i<stellarObjects.length; ++i)
			{
				if (stellarObjects[i].getLastVisitedDate(player) == -1 && !Comp.in(stellarObjects[i], ignores))
				{
					int count = 0;
					// skip locations occupied by crafts
					if (checkCrafts && MotEngine.instance.getCrafts() != null)
					{ count = MotEngine.instance.getCrafts().getQtyAt(stellarObjects[i].getLocation()); }
					if (count == 0) {
						int distance = stellarObjects[i].getClosestDistance(ignores);
						if (distance <= range && distance < closestDistance) {
							closestStellarObject = stellarObjects[i];
							closestDistance = distance;
						}
					}
				}
			}
		return closestStellarObject;
	}

	/**
	 * Get a random stellarObject
	 */
	public StellarObject getRandomStellarObject(boolean includeOwned) 
	throws ApplicationError
	{
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects == null) { return null; }
		
		ArrayList filteredStellarObjects = new ArrayList();
		
		// When includeOwned is false, only objects with no owner are drawn from.
		for (int i=0; i<stellarObjects.length; i++)
		{
			if (includeOwned == true || !stellarObjects[i].hasOwner())
			{ filteredStellarObjects.add(stellarObjects[i]); }
		}
		
		if (filteredStellarObjects.size() == 0)
		{ return null; }
		
		return (StellarObject)filteredStellarObjects.get(Utils.random(filteredStellarObjects.size()));
	}
	
	/**
	 * Get a random stellarObject owned by the player
	 */
	public StellarObject getRandomStellarObjectOwnedBy(Player player) 
	throws ApplicationError
	{
		StellarObject stellarObjects[] = getStellarObjects();
		if (stellarObjects == null) { return null; }
		
		ArrayList filteredStellarObjects = new ArrayList();
		
		for (int i=0; i<stellarObjects.length; i++)
		{
			if (stellarObjects[i].isOwnedBy(player))
					
			{ filteredStellarObjects.add(stellarObjects[i]); }
		}
		
		if (filteredStellarObjects.size() == 0)
		{ return null; }
		
		return (StellarObject)filteredStellarObjects.get(Utils.random(filteredStellarObjects.size()));
	}

	/**
	 * Remove the player as visitor of all stellar objects
	 */
	public void removeVisitors(Player player)  
	{
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects == null) { return; }
		for (int i=0; i<stellarObjects.length; ++i) 
		{ stellarObjects[i].removeVisitor(player); }
	}

	/**
	 * Remove the orbitals owned by the player
	 */
	public void removeStellarObjectOrbitals(Player player)  throws ApplicationError
	{
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects == null) { return; }
		for (int i=0; i<stellarObjects.length; ++i) 
		{ 
			// Compares owners by identity, so only this exact Player instance counts.
			if (stellarObjects[i].getOrbital() != null
			&&  stellarObjects[i].getOrbital().getOwner() == player)
			{
				stellarObjects[i].setOutpost(null); 
			}
		}
	}

	/**
	 * End the turn for all stellar objects
	 */
	public void endTurn() throws ApplicationError
	{
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects == null) { return; }
		for (int i=0; i<stellarObjects.length; ++i) 
		{ stellarObjects[i].endTurn(); }
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// StellarObjects
		if (getStellarObjects() != null)
		{  
			StellarObject[] stellarObjects = getStellarObjects();
			for (int i=0; i<stellarObjects.length; i++)
		  	{
		  		if (stellarObjects[i] != null)
		  		{ stellarObjects[i].toXML(writer); }
			}
		}
		// Size is written before the nebulae. Nothing is written if galaxyDetails was never
		// created.
		if (galaxyDetails != null)
		{
			Size size = galaxyDetails.getSize();
			Nebula[] nebulas = galaxyDetails.getNebulaeAsArray();
			if (size != null)
			{ size.toXML(writer); }
			if (nebulas != null)
			{
				for (int i=0; i<nebulas.length; i++)
				{ nebulas[i].toXML(writer); }
			}
		}
	}

	@Override
	protected String getElementName() { return "stellar-objects"; }
}
