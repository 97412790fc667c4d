/*
 * A by-name pointer to a Nebula that saves to XML as a name attribute only. The target is resolved
 * from the engine's stellar objects on first use, or set directly by the constructor that takes a
 * nebula.
 */
package mot.engine.planets;

import mot.common.bean.NamedObject;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

public class NebulaReference extends NamedObject
{
	/**
	 * Transient, so serialization drops it and getNebula resolves it again from the name.
	 */
	private transient Nebula nebula;

	public Nebula getNebula()
	{
		if (nebula == null)
			nebula = MotEngine.instance.getStellarObjects().getNebula(getName());
		return nebula;
	}

	public NebulaReference()
	{
	}

	public NebulaReference(Nebula nebula)
	{
		// Takes the name from the nebula, so a null nebula cannot be passed here.
		super(nebula.getName());
		this.nebula = nebula;
	}

	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		// No child elements; the reference is written as a name attribute
	}

	protected BasicNameValueList getAttributesWithSchema(boolean useShortClassNames, boolean useSchemaAttributes) throws ApplicationError
	{
		// Returns null attributes when the name does not resolve. Otherwise the field is filled by
		// the lookup and used for the name.
		if (getNebula() == null)
			return null;
		BasicNameValueList attributes = getAttributes(useShortClassNames);
		attributes.add(new NameValuePair("name", nebula.getName()));
		return attributes;
	}

	protected String getElementName()
	{
		return "nebula-reference";
	}

	protected boolean hasContent()
	{
		return false;
	}
}
