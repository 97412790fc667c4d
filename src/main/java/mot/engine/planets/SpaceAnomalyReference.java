/*
 * Points at a space anomaly by name so the reference can be written to XML without the anomaly's
 * own data, and resolves the live object through the engine's stellar objects on demand. The
 * resolved anomaly is cached in a transient field, so a deserialized reference looks it up again
 * on first use. Its XML element carries only attributes and no body.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

public class SpaceAnomalyReference extends StellarObjectReference
{
	private transient SpaceAnomaly spaceAnomaly;

	public SpaceAnomaly getSpaceAnomaly()
	{
		// The lookup by name runs on first access; if it finds nothing, the field stays null and
		// the next call tries again.
		if (spaceAnomaly == null)
		{
			spaceAnomaly = MotEngine
				.instance
				.getStellarObjects()
				.getSpaceAnomaly(getName());
		}
		return spaceAnomaly;
	}

	public StellarObject getStellarObject()
	{
		return getSpaceAnomaly();
	}

	/**
	 * Creates a space anomaly reference object.
	 */
	public SpaceAnomalyReference()
	{
	}

	/**
	 * Creates a space anomaly reference based on a space anomaly object.
	 * @param spaceAnomaly
	 */
	public SpaceAnomalyReference(SpaceAnomaly spaceAnomaly)
	{
		super(spaceAnomaly);
		this.spaceAnomaly = spaceAnomaly;
	}

	/**
	 * @throws ApplicationError
	 */
	protected void encode(XMLWriter writeHelper)
		throws ApplicationError
	{
	}

	/**
	 * @param queryFriendly passed on to the base attribute list.
	 * @param roughFriendly ignored.
	 * @return the basic NVP list for attribute values,
	 *  or null if the space anomaly cannot be found
	 * @throws ApplicationError
	 */
	protected BasicNameValueList getAttributes(boolean queryFriendly,
			boolean roughFriendly)
		throws ApplicationError
	{
		SpaceAnomaly spaceAnomaly = getSpaceAnomaly();
		if (spaceAnomaly == null)
		{
			return null;
		}

		// The name attribute is read from the cached field, which the call above has just set to
		// the same non-null anomaly.
		BasicNameValueList list = getAttributesNotNull(queryFriendly);

		list.add(new NameValuePair("name", this.spaceAnomaly.getName()));

		return list;
	}

	protected String getElementName()
	{
		return "space-anomaly-reference";
	}

	/**
	 * Does this bean have a body?
	 * @return true - has a body (less common)
	 * 			false - just attributes
	 */
	protected boolean beanHasBody()
	{
		return false;
	}

	public Orbit getOrbit()
	{
		// Returns null when the anomaly cannot be resolved, instead of failing.
		StellarObject host = getStellarObject();

		if (host != null)
		{
			return host.getOrbit();
		}
		return null;
	}
}
