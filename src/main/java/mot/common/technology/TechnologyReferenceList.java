/*
 * Holds an ordered list of technology references, created on the first add, and writes each one as
 * a child element. Technologies added singly or from a TechnologyList are wrapped in new
 * references. setTechnologyReference stores a given reference as it is. getTechsAsArray resolves
 * them back to technologies.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class TechnologyReferenceList extends XMLBean
{
	/**
	 * Stays null until something is added; until then getAllAsArray and getTechsAsArray return
	 * null rather than an empty array.
	 */
	private ArrayList references; //array of TechnologyReference

	public TechnologyReferenceList()
	{
	}

	public TechnologyReferenceList(TechnologyList list)
	{
		add(list);
	}

	public TechnologyReferenceList(Technology tech)
	{
		add(tech);
	}

	public TechnologyReference[] getAllAsArray()
	{
		if (references == null)
		{
			return null;
		}
		return (TechnologyReference[])references.toArray(
			new TechnologyReference[references.size()]);
	}

	/**
	 * The referenced technologies, resolved in list order; null when nothing has been added.
	 */
	public Technology[] getTechsAsArray() throws ApplicationError
	{
		TechnologyReference[] refs = getAllAsArray();
		if (refs == null)
		{
			return null;
		}
		Technology[] techs = new Technology[refs.length];
		for (int i = 0; i < refs.length; i++)
		{
			techs[i] = refs[i].getTechnology();
		}
		return techs;
	}

	public void add(TechnologyList list)
	{
		if (list == null)
		{
			return;
		}
		// Adds in the order getAllAsArray(true) gives; null entries are dropped by
		// add(Technology).
		Technology[] techs = list.getAllAsArray(true);
		if (techs == null)
		{
			return;
		}
		for (int i = 0; i < techs.length; i++)
		{
			add(techs[i]);
		}
	}
	
	public void add(Technology tech)
	{
		if (tech == null)
		{
			return;
		}

		if (references == null)
		{
			references = new ArrayList();
		}

		references.add(new TechnologyReference(tech));
	}

	public void setTechnologyReference(TechnologyReference tech)
	{
		if (references == null)
		{
			references = new ArrayList();
		}

		// Unlike add(Technology), this does not check for null.
		references.add(tech);
	}

	/**
	 * Name of the element
	 */
	@Override
	protected String getElementName()
	{
		return "technology-reference-list";
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		if (references == null)
		{
			return;
		}
		for (Iterator i = references.iterator(); i.hasNext();)
		{
			((TechnologyReference)i.next()).toXML(writer);
		}
	}
}
