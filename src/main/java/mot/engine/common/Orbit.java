/*
 * Orbit describes where something is parked: a stellar object reference plus an optional planet
 * reference, either of which may be null. Constructors accept references, live objects, another
 * Orbit or an OrbitVO, and they turn live objects into references. The getters resolve those
 * references back to live objects. When only the planet is set, getStellarObject and getLocation
 * fall back to the planet's own stellar object. writeContent emits an "orbit" element with
 * "stellar-object" and "planet" children.
 */
package mot.engine.common;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.SolarSystemReference;
import mot.engine.players.Player;

/**
 * Object to describe where something might be parked/docked 
 */
public class Orbit extends XMLBean
{
	/**
	 * May be null; getStellarObject and getLocation then derive the stellar object from the
	 * planet, but atSameSO and isOwnedBy read this field directly.
	 */
	private StellarObjectReference stellarObject;
	/**
	 * Null means the orbit is around the stellar object itself rather than a planet.
	 */
	private PlanetReference 		planet;
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit()
	{
	}	
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(Orbit orbit)
	{
		// Resolves the other orbit to live objects and goes through the StellarObject/Planet
		// constructor, so a planet-only source gains a stellar object reference here and the
		// planet reference is built anew.
		this(orbit.getStellarObject(),orbit.getPlanet());
	}	
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(StellarObjectReference stellarObject,PlanetReference planet)
	{
		this.stellarObject = stellarObject;
		this.planet = planet;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(Planet planet)
	{
		// The planet's own stellar object becomes the orbit's stellar object, so both fields are
		// set.
		this(planet.getStellarObject(),planet);
	}	
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(StellarObject stellarObject)
	{
		// The cast selects the live-object overload, which converts the stellar object to its
		// reference and leaves the planet unset.
		this(stellarObject,(Planet)null);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(StellarObject stellarObject,Planet planet)
	{
		// A null stellar object leaves the reference unset.
		if(stellarObject != null)
		{
			// Stores the reference the stellar object hands out rather than building a new one.
			this.stellarObject = stellarObject.getObjectReference();
		}
		if(planet != null)
		{
			// A fresh PlanetReference is created on every call.
			this.planet = new PlanetReference(planet);
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Orbit(OrbitVO orbitVO)
	{
		// A null VO yields an empty orbit with both fields null.
		if(orbitVO != null)
		{
			if(orbitVO.getStellarObject() != null)
			{
				// The VO's stellar-object value is looked up in the engine's stellar object list,
				// and that object's reference is stored.
				this.stellarObject = MotEngine.instance.getStellarObjectsNotNull().getStellarObject(orbitVO.getStellarObject()).getObjectReference();
			}
			if(orbitVO.getPlanet() != null)
			{
				this.planet = new PlanetReference(orbitVO.getPlanet());
			}
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public boolean atSameSO(StellarObject so)
	{
		// Identity comparison through the stored reference only, without the planet fallback, so
		// the stellarObject field must be set.
		return stellarObject.getStellarObject() == so;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public boolean atSameSO(Orbit orbit)
	{
		// The other side is resolved with getStellarObject, so for that side a planet-only orbit
		// still matches through its planet.
		return stellarObject.getStellarObject() == orbit.getStellarObject();
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** if one orbits planet but does other then this is false */
	public boolean equals(Orbit otherOrbit)
	{
		// Overloads rather than overrides Object.equals, so collections and any caller typed as
		// Object never reach this method.
		if(otherOrbit == null)
		{
			return false;
		}
		if(planet != null)
		{
			// When this orbits a planet, only the planet decides; the same planet instance means
			// equal, whatever the stellar references hold.
			return planet.getPlanet() == otherOrbit.getPlanet();
		}
		else if(otherOrbit.getPlanet() != null)
		{
			// This orbit is system-level and the other is at a planet, so they differ.
			return false;
		}
		// Both are system-level. Two orbits with no stellar reference compare unequal, even to
		// each other.
		return (stellarObject != null && stellarObject.getStellarObject() == otherOrbit.getStellarObject());
	}
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Same location as the stellar object of the orbit
	 * @return x,y Location
	 */
	public Location getLocation()
	{
		if(stellarObject == null)
		{
			if(planet != null)
			{
				// Planet-only orbit: the location is that of the planet's stellar object.
				return this.planet.getPlanet().getStellarObject().getLocation();
			}
			else
			{
				// An empty orbit has no location; getDistanceTo relies on a non-null result here.
				return null;
			}
		}
		else
		{
			return stellarObject.getStellarObject().getLocation();
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public Planet getPlanet()
	{
		if(planet == null)
		{
			return null;
		}
		else
		{
			return planet.getPlanet();
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setPlanet(Planet planet)
	{
		if(planet == null)
		{
			// Null is ignored, so this overload cannot clear the planet; the PlanetReference
			// overload accepts null.
			return;
		}
		this.planet = new PlanetReference(planet);
		
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setPlanet(PlanetReference planet)
	{
		// Unlike the Planet overload, null here clears the planet.
		this.planet = planet;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public StellarObject getStellarObject()
	{
		if(stellarObject == null)
		{
			if(planet != null)
			{
				return this.planet.getPlanet().getStellarObject();
			}
			else
			{
				return null;
			}
		}
		else
		{			
			return stellarObject.getStellarObject();
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setStellarObjectReference(StellarObjectReference stellarObject)
	{
		this.stellarObject = stellarObject;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setStellarObject(StellarObjectReference stellarObject)
	{
		// Same effect as setStellarObjectReference.
		this.stellarObject = stellarObject;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setStellarObject(SolarSystemReference stellarObjectReference)
	{
		// Accepted because a SolarSystemReference can be held in the StellarObjectReference field.
		this.stellarObject = stellarObjectReference;
	}
	// -----------------------------------------------------------------------------------------------------------------
	public void setStellarObject(StellarObject stellarObject)
	{
		if(stellarObject != null)
		{
			// Null is ignored, leaving any existing reference in place; the reference setters
			// accept null.
			this.stellarObject = stellarObject.getObjectReference();
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError
	{
		if(stellarObject != null)
		{
			// Each reference writes itself under a child element name; absent fields produce no
			// element.
			stellarObject.toXML(xml,"stellar-object");
		}
		if(planet != null)
		{
			planet.toXML(xml,"planet");
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	@Override
	protected String getElementName()
	{
		return "orbit";
	}
	// -----------------------------------------------------------------------------------------------------------------
	public String getDescription()
	{
		// Example: a stellar object "Alpha" with planet "Beta" gives "Alpha[planet=Beta]";
		// planet-only gives "[planet=Beta]"; an empty orbit gives "".
		String addPlanet = (planet == null ? "" : "[planet=" + planet.getName() + "]"); 
		if(stellarObject == null)
		{
			return addPlanet;
		}
		else
		{
			return stellarObject.getName() + addPlanet;
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	public String getShortDescription()
	{
		if(planet != null)
		{
			// The planet name takes precedence over the stellar object name.
			return planet.getName();
		}
		else if(stellarObject != null)
		{
			return stellarObject.getName();
		}
		else
		{
			return "None";
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Like getShortDescription, but null instead of "None" when there is nothing to name */
	public String getShortDescriptionOrNull()
	{
		// Only the fully empty orbit differs from getShortDescription.
		if(planet == null && stellarObject == null)
		{
			return null;
		}
		return getShortDescription();
	}
	// -----------------------------------------------------------------------------------------------------------------
	public int getDistanceTo(Orbit orbit)
	{
		// Both sides go through getLocation, so planet-only orbits use their planet's stellar
		// object location.
		return getLocation().getDistanceTo(orbit.getLocation());
	}
	// -----------------------------------------------------------------------------------------------------------------
	/** Returns true if the stellar object is owned by specified player */
	public boolean isOwnedBy(Player player)
		throws ApplicationError
	{
		// Ownership is that of the stellar object; the planet is not consulted.
		return stellarObject.getStellarObject().isOwnedBy(player);
	}
	// -----------------------------------------------------------------------------------------------------------------
	public String toString()
	{
		if(planet != null)
		{
			// Uses the reference's own string form, not the resolved planet.
			return "Orbit " + planet;
		}
		else
		{
			return "Orbit " + stellarObject;
		}
	}
	// -----------------------------------------------------------------------------------------------------------------
}
