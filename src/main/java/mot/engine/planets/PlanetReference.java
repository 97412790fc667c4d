package mot.engine.planets;

import mot.common.bean.NamedObject;
import mot.common.references.PlanetReferenceI;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * A reference to a planet.
 *
 */
public class PlanetReference extends NamedObject
{
	private transient Planet planet;

	/**
	 * Retrieve the given planet.
	 * @return Planet
	 */
	public Planet getPlanet()
	{
		// The planet is looked up by name on first use and cached; the field is transient, so
		// after deserialisation it is resolved again.
		if ( planet == null) {
			planet = MotEngine.instance.getPlanets().getPlanet( getName());
		}
		return planet;
	}

	/**
	 * Public no-arg constructor.
	 */
	public PlanetReference()
	{
	}


	public PlanetReference( PlanetReferenceI planet_ref)
	{
		super( planet_ref.getName());
	}

	/**
	 * Public constructor.
	 * @param String name
	 */
	public PlanetReference( String name)
	{
		super( name);
	}

	/**
	 * Public constructor.
	 * @param Planet planet
	 */
	public PlanetReference( Planet planet)
	{
		super( planet.getName());
		this.planet = planet;
	}

	/**
	 * Get the solar system the referenced planet is in.
	 * @return SolarSystem
	 */
	public SolarSystem getSolarSystem()
	{
		Planet planet = getPlanet();
		if ( planet != null) {
			return planet.getSolarSystem();
		} else {
			return null;
		}
	}

	/**
	 * @see XMLBean#getAttributesWithSchema( boolean, boolean)
	 */
	@Override
	protected BasicNameValueList getAttributesWithSchema( boolean with_id, boolean with_details)
			throws ApplicationError
	{
		// An unresolvable reference writes no attributes at all.
		if ( getPlanet() == null) return null;
		BasicNameValueList attrs = getAttributes( with_id);
		// Reads the field, which the getPlanet call above has just filled.
		attrs.add( new NameValuePair( "name", planet.getName()));
		return attrs;
	}

	@Override
	protected String getElementName()
	{
		return "planet-reference";
	}

	@Override
	protected boolean hasContent()
	{
		return false;
	}

	@Override
	protected void writeContent( XMLWriter xml_writer)
			throws ApplicationError
	{
	}
}
