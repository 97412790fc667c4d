package mot.engine.crafts;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.technology.Engine;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.battles.Bombardment;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Groups crafts that move together; craftList holds the persisted CraftReferences, while crafts is
 * a transient array rebuilt from them on demand.
 */
public class Fleet extends CraftBase
{
	private ArrayList craftList = new ArrayList();
	/**
	 * Cache of resolved crafts; every change to craftList must set this to null or later reads go
	 * stale.
	 */
	private transient Craft[] crafts = null;

	/**
	 * The general leading this fleet; null when none is assigned.
	 */
	private EngineGeneralLeader leader;
	transient Size imageSize = null;//cached value of size (graphics image size)

	public Fleet()
	{
		super();
	}

	public Fleet(Player owner, Orbit orbit)
	{
		super(generateName("Fleet"), owner, null, orbit);

		if(Logger.isDebug())
			Logger.logDebug("Fleet.init() Create fleet " + getName());
	}


	public ArrayList getCraftList()
	{
		return craftList;
	}

	public void setCraftList(ArrayList craftList)
	{
		this.craftList = craftList;
	}

	/** quantity of craft-references in object references list (may include null references) */
	public int getQtyCrafts()
	{
		if(craftList == null)
			return 0;
		else
			return craftList.size();
	}

	/**
	 * Builds the cache once; an entry is null when its reference resolves to no craft, so callers
	 * that skip nulls stay safe.
	 */
	public Craft[] getCrafts()
	{
		if(crafts != null)
			return crafts;

		if(craftList == null)
			return null;

		crafts = new Craft[craftList.size()];

		for (int i = 0; i < craftList.size(); i++)
		{
			CraftReference craftReference = (CraftReference)craftList.get(i);
			crafts[i] = craftReference.getCraft();
		}

		return crafts;
	}

	public String[] getCraftNames()
	{
		Craft[] crafts = getCrafts();

		if(crafts == null)
			return null;

		String[] craftNames = new String[crafts.length];

		for (int i = 0; i < craftNames.length; i++)
		{
			if(crafts[i] != null)
				craftNames[i] = crafts[i].getName();
		}

		return craftNames;
	}

	public int getSize()
	{
		return craftList.size();
	}

	/**
	 * A null array is ignored; each element goes through add(Craft), so the fleet engine is
	 * recomputed once per craft.
	 */
	public void add(Craft[] crafts) throws ApplicationError
	{
		if(crafts == null)
			return;

		for (int i = 0; i < crafts.length; i++)
		{
			add(crafts[i]);
		}
	}

	/**
	 * Adds craft to fleet. Keeps referential integrity by creating references to fleet from craft and vice-versa.
	 * @param craft
	 * @throws ApplicationError
	 */
	public void add(Craft craft) throws ApplicationError
	{
		if(Logger.isDebug())
			Logger.logDebug("Fleet.add() Fleet=" + getName() + " craft=" + craft.getName());

		// Both sides are linked here, so craft and fleet agree about membership.
		craftList.add(new CraftReference(craft));
		craft.setFleetReference(new FleetReference(this));

		crafts = null;//invalidate existing collection

		// Recomputed after every add, because the new craft may be slower than the current fleet
		// engine.
		setEngine(getFleetEngine());
	}

	/** Assumes craft reference already knows about this fleet (it's complement to add method). */
	 public void setCraftReference(CraftReference craftReference)
	 {
		 craftList.add(craftReference);
		 crafts = null;//invalidate existing collection
	 }

  /**
   * Removes craft from fleet. Maintains referential integrity by 'disconnecting' both sides.
   * @param craft
   * @throws ApplicationError
   */
  public void remove(Craft craft) throws ApplicationError
  {
	  // The cache is cleared before the list changes, so the craft that leaves cannot be seen
	  // through the cache afterwards.
	  crafts = null;//invalidate existing collection
	  craft.setFleetReference(null);
	  CraftReference craftReference;

	  for(Iterator it = craftList.iterator(); it.hasNext();)
	  {
		  craftReference = (CraftReference) it.next();

		  if(craftReference.getCraft() == craft)
		  {
			// Removing from the list while iterating is tolerated only because the loop breaks
			// right after.
			craftList.remove(craftReference);

			// The craft gets its own copies of position, orbit and orders, so it keeps moving like
			// the fleet without sharing mutable state with it.
			craft.setLocation(new Location(getLocation()));
			Orbit orbit = getOrbit();
			if(orbit != null)
				 craft.setOrbit(new Orbit(orbit));
			else
				craft.setOrbit(null);

			Navigator navigator = getNavigator();
			if(navigator != null)
				craft.setNavigator(new Navigator(navigator));
			else
				craft.setNavigator(null);

			break;
		  }
	  }

	  // Recomputed even when the craft was not found; with an empty fleet the engine becomes null.
	  setEngine(getFleetEngine());
  }

	/** Dismiss this fleet. */
	public void destroy() throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null)
				{
					crafts[i].setFleetReference(null);

					Location location = getLocation();
					if(location != null)
						crafts[i].setLocation(new Location(location));

					Navigator navigator = getNavigator();
					if(navigator != null)
						crafts[i].setNavigator(new Navigator(navigator));
					else
						crafts[i].setNavigator(null);

					Orbit orbit = getOrbit();
					if(orbit != null)
						crafts[i].setOrbit(new Orbit(orbit));
					else
						crafts[i].setOrbit(null);
				}
			}
		}

		getOwner().removeFleet(this);
	}

	/**
	 * Destroys all craft in this fleet.
	 */
	public void destroyAll() throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null)
					crafts[i].destroy();
			}
		}
	}

	/** Will look ahead (inside craft container). */
	public boolean contains(Craft craft)
	{
		for(Iterator it = craftList.iterator(); it.hasNext();)
		{
			CraftReference craftReference = (CraftReference) it.next();

			if(craftReference.getCraft() == craft)
				return true;
		}

		return false;
	}

	public boolean isVisible(Player player) throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts == null)
			return false;

		for (int i = 0; i < crafts.length; i++)
		{
			if(crafts[i] != null && crafts[i]._isVisible(player))
				return true;
		}

		return false;
	}

	/** Creates a new fleet reference. */
	public MoveableOwnedObjectReference createNewReference() throws ApplicationError
	{
		return new FleetReference(this);
	}

	/**
	 * The size comes from the first craft that resolves and is then cached, so later changes to
	 * that craft do not update it; null while the fleet has no such craft.
	 */
	public Size getImageSize() throws ApplicationError
	{
		Craft[] crafts = getCrafts();

    for (int i = 0; imageSize == null && crafts != null && i < crafts.length; i++) //cache value
      if(crafts[i] != null)
        imageSize = crafts[i].getCraftGraphics().getSize();

		return imageSize;
	}


	/** Returns the slowest engine of all crafts in this fleet. */
	public Engine getFleetEngine()
	{
		Craft[] crafts = getCrafts();

		if(crafts == null)
			return null;

		Engine slowestEngine = null;
		Engine engine;

		for (int i = 0; i < crafts.length; i++)
		{
			if(crafts[i] != null)
			{
				engine = crafts[i].getEngine();

				if(slowestEngine == null)
					slowestEngine = engine;
				else if (slowestEngine.getWarpSpeed() > engine.getWarpSpeed())
					slowestEngine = engine; //found a slower engine in this fleet
			}
		}

		return slowestEngine;
	}

	/**
	 * Fleet visibility is the max visibility of all ships in it. Eg. if one ship has visibility 0 and another 1,
	 * then fleet visibilty is 1.
	 */
	public int getVisibility(Player player) throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts == null)
			return 0;

		int max = 0;

		for (int i = 0; i < crafts.length; i++)
		{
			if(crafts[i] != null)
			{
				int visibility = crafts[i].getVisibility(player);

				if(visibility > max)
					max = visibility;
			}
		}

		return max;
	}

	/**
	 * Combines the maximum special speed bonus of all ships in this fleet with the origin and owner speed bonuses.
	 */
	public double getSpeedBonus() throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts == null)
			return 1.0;

		Double maxBonus = null;

		for (int i = 0; i < crafts.length; i++)
		{
			// Like the loops above, this one skips null entries.
			if(crafts[i] == null)
				continue;
			Specials specials = crafts[i].getSpecials();

			if(specials != null && specials.getQuantity() > 0)
			{
				Double bonus = specials.getSpeedBonusAsDouble();

				if(maxBonus == null)
					maxBonus = bonus;
				else if(maxBonus < bonus)
			maxBonus = bonus;
			}
		}

		double baseBonus = 1.0 + getOrigin().getOriginSpeedBonus() + getOwner().getOwnerSpeedBonus();

		if(maxBonus != null)
		  return (1.0 + maxBonus.doubleValue()) * baseBonus;
		else
		return baseBonus;
	}

	/** Depart hereby defined as: leaving planetary orbit. */
	public void depart(Navigator navi) throws ApplicationError
	{
		super.depart(navi);
	}

	public boolean canColonise(Planet planet)
	{
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null && crafts[i].canColonise(planet))
					return true;
			}
		}

		return false;
	}

	/** Arrive hereby defined as: entering planetary orbit. */
	public void arrivedAt(Orbit orbit) throws ApplicationError
	{
		if(Logger.isDebug())
			Logger.logDebug("Fleet.arrivedAt() stellar object=" + orbit.getDescription());

		// Orbit state is updated first, then each craft arrives, and only then does the owner get
		// to give the next orders.
		super.arrivedAt(orbit);

		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null)
					crafts[i].arrivedAt(orbit, false);
			}
		}

		getOwner().setNextFleetOrders(this);
	}

	public void bombard(Planet planet) throws ApplicationError
	{
		Orbit orbit = getOrbit();

		if(orbit == null)
			return;

		// When not yet at the target, the call only moves the fleet towards it; bombing happens on
		// a later call once it is in orbit.
		if(orbit.getStellarObject() != planet.getStellarObject())
			moveTo(planet.getOrbit());
		else //in orbit of planet ... do whatever the weapons do
		{
			// Unowned planets are not bombarded.
			if(planet.getOwner() != null)
				new Bombardment(planet, getCrafts()).run();
		}
	}

	public boolean isMilitary() throws ApplicationError
	{
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null && crafts[i].containsWeapons())
					return true;
			}
		}

		return false;
	}

	/** Sums the quantity over all crafts in this fleet. @see CraftBase::getQuantityWeaponsWithGroup(String) */
	public int getQuantityWeaponsWithGroup(String group)
	{
		int sum = 0;
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null)
					sum += crafts[i].getQuantityWeaponsWithGroup(group);
			}
		}

		return sum;
	}

	public void endTurn() throws ApplicationError
	{
		if(Logger.isDebug())
			Logger.logDebug("Fleet.endTurn() name=" + getName());

		// An empty fleet dissolves at end of turn instead of moving.
		if(getSize() <= 0) //destroy empty fleet
		{
			destroy();
			return;
		}

		if(getNavigator() != null) //have order
			getNavigator().move();

		// Moved flags are reset on the fleet and on each craft in it.
		setHasMoved(false);
	}

	public void setHasMoved(boolean hasMoved)
	{
		Craft[] crafts = getCrafts();

		if(crafts != null)
		{
			for (int i = 0; i < crafts.length; i++)
			{
				if(crafts[i] != null)
					crafts[i].setHasMoved(hasMoved);
			}
		}

		super.setHasMoved(hasMoved);
	}

	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		super.writeContent(writer);

		if(craftList != null)
		{
			for (int i = 0; i < craftList.size(); i++)
			{
				CraftReference craftReference = (CraftReference)craftList.get(i);
				craftReference.toXML(writer);
			}
		}

		if (leader != null)
		{
			leader.toXML(writer, "leader");
		}
	}

	public EngineGeneralLeader getLeader()
	{
		return leader;
	}

	public void setLeader(EngineGeneralLeader leader)
	{
		this.leader = leader;
	}

	/**
	 * The first craft in the fleet that can colonise, or null.
	 */
	public Craft getColoniser() throws ApplicationError
	{
		Craft[] fleetCrafts = getCrafts();
		for (int i = 0; fleetCrafts != null && i < fleetCrafts.length; i++)
		{
			if (fleetCrafts[i] != null && fleetCrafts[i].canColonise())
				return fleetCrafts[i];
		}
		return null;
	}

	public int getQtyColinserCraft() throws ApplicationError
	{
		int qty = 0;
		Craft[] fleetCrafts = getCrafts();
		for (int i = 0; fleetCrafts != null && i < fleetCrafts.length; i++)
		{
			if (fleetCrafts[i] != null && fleetCrafts[i].canColonise())
				qty++;
		}
		return qty;
	}

	public int getQtyMilitaryCraft() throws ApplicationError
	{
		int qty = 0;
		Craft[] fleetCrafts = getCrafts();
		for (int i = 0; fleetCrafts != null && i < fleetCrafts.length; i++)
		{
			if (fleetCrafts[i] != null && fleetCrafts[i].isMilitary())
				qty++;
		}
		return qty;
	}

	protected String getElementName()
	{
		return "fleet";
	}

	public String toString()
	{
		try
		{
			Orbit orbit = getOrbit();
			Location location = getLocation();

			return getName() + "[crafts=" + Comp.toString(getCrafts()) + "]@" + ((orbit==null)?(location==null?"?":location.toString()):orbit.getDescription());
		}
		catch(ApplicationError ae)
		{
			Logger.logError("toString() Failed", ae);
			return getName() + "[crafts=" + Comp.toString(getCrafts()) + "]@FAILED";
		}
	}
}//end class
