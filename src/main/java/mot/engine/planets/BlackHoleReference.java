/*
 * A by-name pointer to a BlackHole that saves to XML as a name attribute only. The target is
 * looked up in the engine's stellar objects on first use, or set directly when the reference is
 * built from an object.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

public class BlackHoleReference extends StellarObjectReference
{
	/**
	 * Transient cache, so it is not kept by serialization; getBlackHole fills it again from the
	 * name.
	 */
	private transient BlackHole blackHole;
	
	public BlackHole getBlackHole()
	{
		// The lookup is retried on every call until it finds a match, so an unknown name keeps
		// returning null.
		if (blackHole == null)
			blackHole = MotEngine.instance.getStellarObjects().getBlackHole(getName());
		return blackHole;
	}

	public StellarObject getStellarObject()
	{
		return getBlackHole();
	}

	public BlackHoleReference()
	{
	}

	public BlackHoleReference(BlackHole blackHole)
	{
		super(blackHole);
		this.blackHole = blackHole;
	}

	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		// No child elements; the reference is written as a name attribute
	}

	protected BasicNameValueList getAttributesWithSchema(boolean useShortClassNames, boolean useSchemaAttributes) throws ApplicationError
	{
		// If the name does not resolve, null is returned instead of attributes. After the check
		// the blackHole field is filled, which the name lookup below relies on.
		if (getBlackHole() == null)
			return null;
		BasicNameValueList attributes = getAttributes(useShortClassNames);
		attributes.add(new NameValuePair("name", blackHole.getName()));
		return attributes;
	}

	protected String getElementName()
	{
		return "black-hole-reference";
	}

	protected boolean hasContent()
	{
		return false;
	}
}
