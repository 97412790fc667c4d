/*
 * An ordered collection of moral choices that sums their bonuses and writes itself to XML by name.
 * Every add and remove calls clearCache, which drops both the array cached by getAllAsArray and
 * the four cached totals, so the next read rebuilds them from the list. When written, only each
 * choice's name goes out as a reference-name element, and setReferenceName resolves names back
 * through the MoralChoices catalogue, so reading a list needs that catalogue loaded or loadable.
 */
package mot.common.morals;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class MoralChoiceList
	extends XMLBean
{
	private static final String ELEMENT_NAME = "moral-choice-list";
	private static final String ROOT_ELEMENT_NAME = "moral-choices";

	/**
	 * Cached totals, null when stale; transient, so they are not serialized and are recomputed
	 * after loading.
	 */
	private transient Double productionBonus = null; 
	private transient Double influenceBonus = null; 
	private transient Double damageBonus = null; 
	private transient Integer	relationsBonus = null; 

	/**
	 * Stays null until the first non-null add, and removeAll resets it to null; getAllAsArray and
	 * getAllNames return null in that state while getQuantity gives 0.
	 */
	private ArrayList list = null;

	/**
	 * Snapshot of the list built on demand; the same array is handed out until the list changes.
	 */
	private transient MoralChoice[] array = null;


	/**
	 * Default constructor
	 */
	public MoralChoiceList()
	{ 
		super(); 
	}

	public MoralChoiceList(
		MoralChoice provMoralChoice )
	{ 
		super(); 
		if(provMoralChoice != null)
			add(provMoralChoice);
	}

	public MoralChoiceList(
		MoralChoiceList provList )
	{
		super();
		if(provList == null)
			return;
		MoralChoice[] l = provList.getAllAsArray();
		if(l != null)
		{
			for(int i = 0; i < l.length; i++)
				add(l[i]);
		}
	}

	public MoralChoiceList(
		MoralChoice[] provList )
		throws ApplicationError
	{ 
		super();
		if(provList != null)
		{
			for(int i = 0; i < provList.length; i++)
				add(provList[i]);
		}
	}
	
	/**
	 * Each name is looked up in the shared catalogue; a name that is not found gives null, which
	 * add ignores, so unknown names are dropped without error.
	 */
	public MoralChoiceList(
		String[] provList )
		throws ApplicationError
	{ 
		super();
		if(provList != null)
		{
			for(int i = 0; i < provList.length; i++)
				add(MoralChoices.getMoralChoice(provList[i]));
		}
	}
	
	
	/**
	 * Expects a moral-choices root node holding moral-choice children, each parsed into a new
	 * MoralChoice.
	 */
	public MoralChoiceList(
		DomTree provTree )
	{
		super();
		DomNode node = provTree.getNodeByName(ROOT_ELEMENT_NAME);
		DomNode[] nodes = node.getNodesByName("moral-choice");
		if(nodes != null)
		{
			for(int i = 0; i < nodes.length; i++)
				add(new MoralChoice(nodes[i]));
		}
	}

	/**
	 * Null is ignored; duplicates are allowed, so the same choice added twice counts twice in the
	 * totals.
	 */
	public void add(
		MoralChoice provMoralChoice )
	{
		if(provMoralChoice == null)
			return;
		if(list == null)
			list = new ArrayList();
		list.add(provMoralChoice);
		clearCache();
	}

	public void add(
		MoralChoiceList provList )
	{
		if(provList == null)
			return;
		MoralChoice[] l = provList.getAllAsArray();
		if(l == null)
			return;
		for(int i = 0; i < l.length; i++)
			add(l[i]);
	}

	public void add(
		MoralChoice[] provList )
	{
		if(provList == null)
			return;
		for(int i = 0; i < provList.length; i++)
			add(provList[i]);
	}

	/**
	 * Setter form of add, appends the choice to the list.
	 */
	public void setMoralChoice(
		MoralChoice provMoralChoice )
	{
		add(provMoralChoice);
	}

	/**
	 * List.remove drops only the first matching entry, so one of two duplicates stays.
	 */
	public void remove(
		MoralChoice provMoralChoice )
	{
		if(list == null)
			return;
		list.remove(provMoralChoice);
		clearCache();
	}

	public void remove(
		MoralChoiceList provList )
	{
		if(provList == null)
			return;
		MoralChoice[] l = provList.getAllAsArray();
		if(l == null)
			return;
		for(int i = 0; i < l.length; i++)
			remove(l[i]);
	}
	

	public void removeAll()
	{
		list = null;
		clearCache();
	}

	/**
	 * Returns null for an index at or past the end of the list.
	 */
	public MoralChoice get(
		int provIndex )
	{
		if(list != null && provIndex < list.size())
			return (MoralChoice)list.get(provIndex);
		return null;
	}

	public MoralChoice[] getAllAsArray()
	{
		if(list == null)
			return null;
		if(array == null)
			array = (MoralChoice[])list.toArray(new MoralChoice[list.size()]);
		return array;
	}
	
	public String[] getAllNames()
	{
		MoralChoice[] moralChoices = getAllAsArray();
		if(moralChoices != null)
			return Comp.toStrings(moralChoices);
		return null;
	}

	/**
	 * Linear search returning the first choice whose name matches by Comp.same, or null if none
	 * does.
	 */
	public MoralChoice get(
		String provName )
	{
		if(list != null)
		{
			Iterator i = list.iterator();
			while(i.hasNext())
			{
				MoralChoice moralChoice = (MoralChoice)i.next();
				if(Comp.same(moralChoice.getName(), provName))
					return moralChoice;
			}
		}
		
		return null;
	}
	
	public int getQuantity()
	{
		if(list == null)
			return 0;
		else
			return list.size();
	}
	

	/**
	 * Sums the non-null production bonuses once and caches the total; choices with 0.1, none and
	 * 0.25 give 0.35, which is then returned from the cache until the list changes.
	 */
	public double getProductionBonus()
	{
		if(productionBonus == null)
		{
			MoralChoice[] choices = getAllAsArray();
			if(choices == null)
				productionBonus = new Double(0);
			else
			{
				double bonus = 0;
				for(int i = 0; i < choices.length; i++)
				{
					if(choices[i].getProductionBonus() != null) 
						bonus += choices[i].getProductionBonus().doubleValue();
				}			
				productionBonus = new Double(bonus);
			}
		}	
		return productionBonus.doubleValue();
	}	
	
	public double getInfluenceBonus()
	{
		if(influenceBonus == null)
		{
			MoralChoice[] choices = getAllAsArray();
			if(choices == null)
				influenceBonus = new Double(0);
			else
			{
				double bonus = 0;
				for(int i = 0; i < choices.length; i++)
				{
					if(choices[i].getInfluenceBonus() != null) 
						bonus += choices[i].getInfluenceBonus().doubleValue();
				}			
				influenceBonus = new Double(bonus);
			}
		}	
		return influenceBonus.doubleValue();
	}	
	
	public double getDamageBonus()
	{
		if(damageBonus == null)
		{
			MoralChoice[] choices = getAllAsArray();
			if(choices == null)
				damageBonus = new Double(0);
			else
			{
				double bonus = 0;
				for(int i = 0; i < choices.length; i++)
				{
					if(choices[i].getDamageBonus() != null)
						bonus += choices[i].getDamageBonus().doubleValue();
				}			
				damageBonus = new Double(bonus);
			}
		}	
		return damageBonus.doubleValue();
	}	
	

	/**
	 * As with the other totals, an empty list gives 0, as does a list of choices with no
	 * relations bonus.
	 */
	public int getRelationsBonus()
	{
		if(relationsBonus == null)
		{
			MoralChoice[] choices = getAllAsArray();
			if(choices == null)
				relationsBonus = new Integer(0);
			else
			{
				int bonus = 0;
				for(int i = 0; i < choices.length; i++)
				{
					if(choices[i].getRelationsBonus() != null)
						bonus += choices[i].getRelationsBonus().doubleValue();
				}			
				relationsBonus = new Integer(bonus);
			}
		}	
		return relationsBonus.intValue();
	}	
	


	/**
	 * True when at least one choice of the given list is in this one by identity; a null or empty
	 * argument gives false.
	 */
	public boolean containsAny(
		MoralChoiceList provList )
	{
		if(provList == null)
			return false;
		
		MoralChoice[] l = provList.getAllAsArray();
		if(l != null)
		{
			for(int i = 0; i < l.length; i++)
			{
				if(contains(l[i]))
					return true;
			}
		}
		
		return false;
	}

	/**
	 * determines if all the MoralChoices of the specified list appear in this list
	 */
	public boolean contains(
		MoralChoiceList provList )
	{
		if(provList == null)
			return false;
		
		MoralChoice[] l = provList.getAllAsArray();
		if(l != null)
		{
			for(int i = 0; i < l.length; i++)
			{
				if(contains(l[i]) == false)
					return false;
			}
		}
		
		return true;
	}

	
	/**
	 * Compares by identity, not equality, so a separate MoralChoice with the same name is not
	 * found; a null argument counts as contained.
	 */
	public boolean contains(
		MoralChoice provMoralChoice )
	{
		if(provMoralChoice == null)
			return true;
		
		MoralChoice[] choice = getAllAsArray();
		if(choice != null)
		{
			for(int i = 0; i < choice.length; i++)
			{
				if(choice[i] == provMoralChoice)
					return true;
			}
		}
		
		return false;
	}


	private void clearCache()
	{
		productionBonus = null;
		influenceBonus = null;
		damageBonus = null;
		relationsBonus = null;

		array = null;
	}


	public String getNames()
	{
		return getNames("\n");
	}
	
	
	/**
	 * Joins the names with the delimiter placed only between entries; an empty list gives an empty
	 * string.
	 */
	public String getNames(
		String provDelimiter )
	{
		StringBuffer result = new StringBuffer();
		
		MoralChoice[] t_moralChoice = getAllAsArray();
		if(t_moralChoice != null)
		{		
			boolean first = true;
			for(int i = 0; i < t_moralChoice.length; i++)
			{
				if(first)
					first = false;
				else
					result.append(provDelimiter);
				result.append(t_moralChoice[i].getName());
			}
		}
		
		return result.toString();
	}


	@Override
	protected String getElementName()
	{
		return ELEMENT_NAME;
	}

	@Override
	protected void writeContent(
		XMLWriter out )
		throws ApplicationError
	{
		if(list != null)
		{
			Iterator i = list.iterator();
			while(i.hasNext())
			{
				((MoralChoice)i.next()).toXML(out);
			}
		}
	}

	/**
	 * Writes the list as name references only, instead of as full choices.
	 */
	@Override
	public void toXML(
		XMLWriter out )
		throws ApplicationError
	{
		referenceToXML(out);
	}

	public void referenceToXML(
		XMLWriter out )
		throws ApplicationError
	{
		referenceToXML(out,getElementName());
	}


	public void referenceToXML(
		XMLWriter out,
		String provElementName )
		throws ApplicationError
	{
		// Opens the element with class and schema attributes from the writer, then adds one
		// reference-name child per choice.
		out.openElement(
			provElementName,
			getAttributesWithSchema(
				out.generateClassAttribute(),
				out.generateSchemaAttributes()),
			false);

		MoralChoice[] l = getAllAsArray();
		for(int i = 0; l != null && i < l.length; i++)
		{
			out.addElement(
				"reference-name",
				l[i].getName());
		}
		out.closeElement(provElementName);
		
	
	}

	/**
	 * Appends the catalogue choice of that name; a name not in the catalogue adds nothing.
	 */
	public void setReferenceName(
		String provName )
		throws ApplicationError
	{
		add(MoralChoices.getMoralChoice(provName));
	}

	@Override
	public String toString()
	{
		return getNames(", ");
	}
	
	
	
}
