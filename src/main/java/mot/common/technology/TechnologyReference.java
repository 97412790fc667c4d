/*
 * Refers to a technology by type and name so that it serialises as two XML attributes with no
 * content. The Technology object is resolved lazily through Technologies and cached. Setting a
 * full name or a technology fills in the type and name from the resolved object.
 */
package mot.common.technology;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;

public class TechnologyReference
	extends NamedObject
{
	private String type;
	/**
	 * Transient, so it is null after Java deserialization, and getTechnology looks it up again
	 * from type and name.
	 */
	private transient Technology tech;
	
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setFullName(String v) throws ApplicationError
	{
		// The full name must resolve to a known technology, since the type and name are read from
		// the result.
		tech = Technologies.getTechnology(v);
		setType(tech.getTechType());
		setName(tech.getName());
	}
	
	/**
	 * The full name, "type , name", that setFullName reads.
	 */
	public String getFullName()
	{
		return getType() + Technologies.getSeperator() + getName();
	}
	
	public Technology getTechnology() throws ApplicationError
	{
		if (tech == null)
		{
			tech = Technologies.getTechnology(getType(), getName());
		}
		return tech;
	}

	public void setTechnology(Technology tech)
	{
		this.tech = tech;
		setName(this.tech.getName());
		setType(this.tech.getTechType());
	}

	public TechnologyReference()
	{
		
	}
	
	public TechnologyReference(Technology tech)
	{
		super(tech.getName());
		this.type = tech.getTechType();
		this.tech = tech; 
	}

	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
	}

	@Override
	protected boolean hasContent()
	{
		return false;
	}
	
	@Override
	protected BasicNameValueList getAttributesWithSchema(
		boolean includeSchema, boolean includeAttribute)
		throws ApplicationError
	{
		// Resolves first and returns no attributes when the technology cannot be found; type and
		// name are then taken from the resolved object, not the stored fields.
		if (getTechnology() == null)
		{
			return null;
		}
		BasicNameValueList list = getAttributes(includeSchema);
		list.add(new NameValuePair("type", tech.getTechType()));
		list.add(new NameValuePair("name", tech.getName()));

		return list;
	}

	@Override
	protected String getElementName()
	{
		return "technology-reference";
	}

}
