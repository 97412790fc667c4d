/*
 * Points at an orbital either through a planet reference or through a stellar object reference.
 * getOrbital and getStellarObject resolve the target through whichever one is set, and both are
 * written as child elements when present. One of the two must be set for getStellarObject to work.
 */
package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

public class OrbitalReference extends XMLBean
{
	private PlanetReference planetReference;
	private StellarObjectReference stellarObjectReference;

	public OrbitalReference()
	{
	}

	public OrbitalReference(Planet planet)
	{
		planetReference = new PlanetReference(planet);
	}

	public OrbitalReference(StellarObject stellarObject)
	{
		stellarObjectReference = stellarObject.getObjectReference();
	}

	public Planet getPlanet()
	{
		if (planetReference == null)
			return null;
		return planetReference.getPlanet();
	}

	public StellarObject getStellarObject()
	{
		if (stellarObjectReference == null)
		{
			// With no stellar object reference this falls back to the planet, so a reference with
			// neither set would fail here.
			return planetReference.getPlanet().getStellarObject();
		}
		else
		{
			return stellarObjectReference.getStellarObject();
		}
	}

	public Orbital getOrbital()
	{
		// The planet path wins. If a planet reference is set but does not resolve, null is
		// returned even when a stellar object reference exists.
		if (planetReference != null)
		{
			Planet planet = planetReference.getPlanet();
			if (planet == null)
				return null;
			return planet.getOrbital();
		}
		if (stellarObjectReference != null)
		{
			StellarObject ssObject = stellarObjectReference.getStellarObject();
			if (ssObject == null)
				return null;
			// A stellar object's orbital is a wrapper; the design itself is taken from it, or null
			// when the object has none.
			if (ssObject.getOrbital() != null)
				return ssObject.getOrbital().getOrbital();
		}
		return null;
	}

	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		// Each reference is written only if set, so a reference can save one, both or neither.
		if (planetReference != null)
			planetReference.toXML(out);
		if (stellarObjectReference != null)
			stellarObjectReference.toXML(out);
	}

	protected String getElementName()
	{
		return "orbital-reference";
	}

	public void setPlanetReference(PlanetReference planet)
	{
		planetReference = planet;
	}

	public PlanetReference getPlanetReference()
	{
		return planetReference;
	}

	public void setStellarObjectReference(StellarObjectReference stellarObject)
	{
		this.stellarObjectReference = stellarObject;
	}

	public StellarObjectReference getStellarObjectReference()
	{
		return stellarObjectReference;
	}
}
