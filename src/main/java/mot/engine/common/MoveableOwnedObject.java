package mot.engine.common;

import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Engine;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * Extend for any type of object with a location that has an owner and
 * can propel itself to a new location.
 */
public abstract class MoveableOwnedObject extends OwnedObject
{
	private Location 	location;
	private Engine		engine;
	private Navigator	navigator;
	/** if currently in orbit then this is set */
	private Orbit		orbit;
	/** a sleeping object is passed over when the player looks for what still needs orders */
	private boolean		sleeping;
	
	// -----------------------------------------------------------------------------------------------------------------
	public MoveableOwnedObject()
	{
		super();
	}
	
	// -----------------------------------------------------------------------------------------------------------------
	/** Constructor for gameplay */
	public MoveableOwnedObject(String name,Player owner,Engine engine,Orbit orbit)
	{
		super(name,owner);
		this.engine = engine;
		this.orbit = orbit; 
		// Only an orbit that resolves to a stellar object gives a starting location; otherwise
		// location stays null, and sameLocation and getDistanceTo will throw until setLocation is
		// called.
		if(orbit != null && orbit.getStellarObject() != null)
		{
			// Copied so later in-place edits (arrivedAt changes X and Y) never move the stellar
			// object itself.
			this.location = new Location(orbit.getStellarObject().getLocation());
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Return the current location of the object
	 * @return location
	 */
	public Location getLocation()
		throws ApplicationError
	{
		return location;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setLocation(Location l)
	{
		this.location = l;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public boolean sameLocation(Location loc)
	{
		// Throws NullPointerException while no location has been set.
		return this.location.equals(loc);
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * return the distance from the location to the specified location
	 * @param location
	 * @return
	 */
	public int getDistanceTo(Location location)
	{
		return this.location.getDistanceTo(location);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Engine getEngine()
	{
		return engine;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setEngine(Engine engine)
	{
		this.engine = engine;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public abstract MoveableOwnedObjectReference createNewReference() throws ApplicationError;
	// -----------------------------------------------------------------------------------------------------------------
	/** If currently en route then this is the navigator leading to the destination */
	public Navigator getNavigator() throws ApplicationError
	{
		return navigator;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setNavigator(Navigator navigator)
	{
		this.navigator = navigator;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOrbit(Orbit orbit)
	{
		this.orbit = orbit;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setOrbit(StellarObject orb,Planet planet)
	{
		orbit = new Orbit(orb,planet);
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * If the mob is currently in orbit then return that orbit else null
	 * @return orbit or null
	 * @throws ApplicationError
	 */
	public Orbit getOrbit()
		 throws ApplicationError
	{
		return orbit;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public StellarObject getActualOrbit()
	{
		// Returns null both when not in orbit and when the orbit has no stellar object.
		return orbit == null ? null : orbit.getStellarObject();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Return true if the Mob is in orbit of the specified stellar object (may not be in orbit of planet 
	 * but is still at the stellar object)
	 * @param so
	 * @return
	 * @throws ApplicationError
	 */
	public boolean isOrbiting(StellarObject so)
		 throws ApplicationError
	{
		Orbit o = getOrbit();
		if(o == null)
		{
			return false;
		}
		// Compares by identity, so the argument must be the same instance the orbit reference
		// resolves to.
		return o.getStellarObject() == so;
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * If object is currently in orbit return the stellar object else null
	 * @return stellar object the object is in orbit around
	 * @throws ApplicationError
	 */
	public StellarObject getOrbitStellarObject()
		throws ApplicationError
	{
		Orbit o = getOrbit();
		if(o == null)
		{
			return null;
		}
		return o.getStellarObject();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Provide a description of what the object is doing
	 * @return description
	 * @throws ApplicationError
	 */
	public String getTaskDescription()
		throws ApplicationError
	{
		// Goes through the getter so a subclass override can refresh the navigator before the
		// field is read below.
		getNavigator();
		if(navigator != null)
		{
			// An en-route object reports its navigator even if an orbit is still set; a navigator
			// takes priority over an orbit.
			return "Enroute to " + navigator.getDestination().getDescription() + " dist=" + navigator.getDistanceRemaining();
		}
		else if(orbit != null)
		{
			return "In orbit of " + orbit.getDescription();
		}
		else
		{
			return "None";
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Leave the current orbit and start travelling with the given navigator
	 * @param nav
	 * @throws ApplicationError
	 */
	public void depart(Navigator nav)
		throws ApplicationError
	{
		if(Logger.isDebug())
		{
			Logger.logDebug("MoveableOwnedObject.depart() " + getName() + " for " + nav.getDestination().getDescription());
		}
		
		// ensure we are at the start
		Orbit orb = getOrbit();
		// Snaps to the orbited object's position before leaving, so the journey starts from there
		// even if the stored location has drifted.
		if(orb != null && orb.getStellarObject() != null && !orb.getStellarObject().getLocation().equals(getLocation()))
		{
			// A fresh copy, so the stellar object's own Location is never shared and later moved.
			setLocation(new Location(orb.getStellarObject().getLocation()));
		}
		// Orbit is cleared before the navigator is set, so the object is never both orbiting and
		// en route after this call.
		setOrbit(null);
		setNavigator(nav);		
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Put the object into the given orbit and end its journey
	 * @param orbit
	 * @throws ApplicationError
	 */
	public void arrivedAt(Orbit orbit)
		throws ApplicationError
	{
		this.setOrbit(orbit);
		this.setNavigator(null);
		// set the location fully to the x,y of the orbit
		Location loc = this.getLocation();
		loc.setX(orbit.getLocation().getX());
		loc.setY(orbit.getLocation().getY());
		
		Player player = this.getOwner();
		StellarObject so = orbit.getStellarObject();
		// A stellar object counts as visited only when the monster player has no crafts there.
		if(MotEngine.instance.getMonsterPlayer().getQtyCraftsAt(so) == 0)
		{
			so.addVisitor(player,true);
		}
		// A system-level arrival may be given a planet orbit by the owner's factory; setPlanet
		// ignores a null result, leaving the system orbit.
		if(orbit.getPlanet() == null && so instanceof SolarSystem)
		{
			CraftOrbitFactory craftOrbitFactory = player.getCraftOrbitFactory();
			if(craftOrbitFactory != null)
			{
				orbit.setPlanet(craftOrbitFactory.getOrbit((SolarSystem)so,this));
			}
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Move to specified location in space.  Note a navigator could be set */
	public void setLocationInSpace(Location currentLocation,Orbit fromOrbit)
		throws ApplicationError
	{
		// Leaving orbit first keeps the object from being both in orbit and in space at a new
		// place.
		this.setOrbit(null);
		// Copied so the caller's Location is not shared.
		this.setLocation(new Location(currentLocation));
		// If an orbit is given then set up the move towards it
		if(fromOrbit != null)
		{
			Navigator nav = new Navigator();
			nav.setDestination(fromOrbit);
			// The navigator holds a reference, not the object itself; subclasses decide what
			// createNewReference returns.
			nav.setObjectReference(createNewReference());
			this.setNavigator(nav);
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Return true if this object is part of a battle that is going on */
	public boolean isInABattle()
		throws ApplicationError
	{
		Orbit orb = this.getOrbit();
		if(orb != null && MotEngine.instance.getBattles() != null)
		{
			// Only the object's current orbit is checked, so an object in space is never reported
			// as in a battle.
			Battle battle = MotEngine.instance.getBattles().getBattleAt(orb);
            if(battle != null && battle.contains(this))
            {
                return true;
            }
		}
		return false;
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Return the battle going on that this object is part of, else null */
	public Battle getBattle()
		throws ApplicationError
	{
		Orbit orb = this.getOrbit();
		if(orb != null && MotEngine.instance.getBattles() != null)
		{
			Battle battle = MotEngine.instance.getBattles().getBattleAt(orb);
            if(battle != null && battle.contains(this))
            {
                return battle;
            }
		}
		return null;
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** 
	 * Transfer from one stellar system/object to another
	 * (i.e. cancel the navigator - just move the thing to the destination)
	 * @param orbit
	 * @throws ApplicationError
	 */
	public void transferTo(Orbit orbit)
		throws ApplicationError
	{
		if(this.getLocation() == null)
		{
			// The first placement makes a copy, so the object never shares the orbit's Location.
			this.setLocation(new Location(orbit.getLocation()));
		}
		else
		{
			// Otherwise the existing Location is moved in place, keeping any outside holders of it
			// current.
			this.getLocation().shiftTo(orbit.getLocation());
		}
		
		this.setOrbit(orbit);
		// Unlike moveTo, this needs no engine and lands the object directly.
		this.setNavigator(null);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public abstract Size getImageSize()
		throws ApplicationError;
	// -----------------------------------------------------------------------------------------------------------------
	/** Multiplier applied to the warp speed; no bonus by default */
	public double getSpeedBonus()
		throws ApplicationError
	{
		return 1.0d;
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Description of the speed bonus; none by default */
	public String getSpeedBonusDescription()
		throws ApplicationError
	{
		return null;
	}
	// -----------------------------------------------------------------------------------------------------------------
	// If no engine then a default speed of 10 is used
	public int getWarpSpeed()
		throws ApplicationError
	{
		Engine eng = this.getEngine();
		if(eng == null)
		{
			// An engineless object gets this fixed speed and no speed bonus.
			return 10;
		}
		// Truncates toward zero, e.g. warp 7 with bonus 1.5 gives 10, not 10.5.
		return (int)((double)eng.getWarpSpeed() * this.getSpeedBonus());
	}
	// -----------------------------------------------------------------------------------------------------------------
	public String getWarpSpeedDescription()
		throws ApplicationError
	{
		Engine eng = this.getEngine();
		if(eng == null)
		{
			return null;
		}
		int warpSpeed = eng.getWarpSpeed();
		String bonusDesc = this.getSpeedBonusDescription();
		// Shows the engine's base speed, not the bonus-adjusted value from getWarpSpeed; the bonus
		// text is added on as given.
		return L.speedLabel + " = " + Formatter.whole(warpSpeed) + (bonusDesc == null ? "" : bonusDesc);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public abstract int getVisibility(Player player) throws ApplicationError;
	// -----------------------------------------------------------------------------------------------------------------
	/** Move to the given orbit: directly if already at its stellar object, else by setting up a navigator */
	public void moveTo(Orbit orbit)
		throws ApplicationError
	{
		if(Logger.isDebug())
		{
			Logger.logDebug("MoveableOwnedObject.moveTo() " + this.getName() + " to " + orbit.getDescription());
		}

		// With no engine nothing happens and the caller gets no error, only a warning in the log.
		if(this.getEngine() == null)
		{
			Logger.logWarning("MoveableOwnedObject.moveTo() Fleet " + this.getName() + " has no engine [maybe no crafts have been added]");
			return;
		}
		// Within the same stellar object (e.g. changing planet) the move is instant; otherwise
		// travel is set up from the current orbit.
		if(orbit.getStellarObject() == this.getOrbitStellarObject())
		{
			this.arrivedAt(orbit);
		}
		else
		{
			this.setNavigator(new Navigator(this, this.orbit, orbit));
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Return true if moo is onroute to stellar object - must match at a stellar object level (will not take into account
	 * that the navigator might specify going into orbit around a planet - i.e. this returns true if heading to system and
	 * it is destined for system)
	 */
	public boolean isOnrouteTo(StellarObject so)
		throws ApplicationError
	{
		// getNavigator is called twice; an override must return the same navigator both times.
		return (this.getNavigator() != null && this.getNavigator().getDestination().atSameSO(so));
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * NOTE: planet not taken into account!
	 * return true if the object can at least get to the same stellar object
	 * @param so StellarObject
	 * @return true if so destination is reachable
	 */
	public boolean canMoveTo(StellarObject so) throws ApplicationError
	{
		return canTravelTo(so);
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Uses the simple distance from the owner's closest stellar object instead of the navigator.
	 * return true if the object can at least get to the same stellar object
	 * @param so StellarObject
	 * @return true if so destination is reachable
	 */
	public boolean canTravelTo(StellarObject so) throws ApplicationError
	{
		if(this.engine == null)
		{
			return false;
		}
		// Range is measured from the owner's stellar object nearest the target, not from where
		// this object is now.
		StellarObject stellarObject = this.getOwner().getClosestStellarObject(so.getLocation());
		if(stellarObject == null)
		{
			return false;
		}
        // Inclusive: a target exactly at max distance is reachable.
        return stellarObject.getLocation().getDistanceTo(so.getLocation()) <= getMaxTravelDistance();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Call destory all on any descendent moo objects then this one */
	public void destroyAll()
		throws ApplicationError
	{
		this.destroy();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Sort out stuff that needs sorting if the object is to be terminated */
	public abstract void destroy()
		throws ApplicationError;
	// -----------------------------------------------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError
	{
		super.writeContent(xml);
		if(location != null)
		{
			location.toXML(xml);
		}
		if(orbit != null)
		{
			orbit.toXML(xml);
		}
		if(engine != null)
		{
			xml.addElement("engine",engine.getName());
		}
		if(navigator != null)
		{	
			navigator.toXML(xml);
		}
		xml.addElement("sleeping", sleeping);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isSleeping()
	{
		return sleeping;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setSleeping(boolean sleeping)
	{
		this.sleeping = sleeping;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setEngine(String engineName)
		throws ApplicationError
	{
		engine = Technologies.getEngines().getEngine(engineName);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public int getMaxTravelDistance() throws ApplicationError
	{
		if(engine == null)
		{
			return 0;
		}
		// The infinite-range ability replaces engine range with the galaxy's default limit, but
		// only if an engine is fitted.
		if(this.getOwner().getResourceCache().isInfinateRangeAbility())
		{
			return GalaxyDefinitions.defaultLimit;
		}
		return this.engine.getMaxTravelDistance();
	}
	// -----------------------------------------------------------------------------------------------------------------
	public String getDescription()
	{
		// Orbit description wins over coordinates; "?" marks an object with neither.
		return getName() + "@" + (orbit == null ? (location == null ? "?" : location.toString()): orbit.getDescription());
	}
	
}
