/*
 * Bundles a set of assets held by a player: an amount of money, one planet name, a list of
 * technologies and a list of craft names, each of which may be absent as zero or null.
 * Constructors fill one or more parts, the add methods create a list on first use, and removeCraft
 * drops the craft list once it is empty. hasAssets and isEmpty are exact opposites over the same
 * four tests. getNameList (also used by toString) and getDescription render the contents as text,
 * and the XMLBean hooks write them as a "player-assets" element.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.lang.GameStrings;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class PlayerAssets extends XMLBean implements Serializable 
	{
	
	// The assets are technology, money, a planet or craft ... or multiples of the above.
	
	private TechnologyListVO technologies;
	private int money;
	private  String planet;
	private  NameList craftNames;
		
	public PlayerAssets() {}
	
	public PlayerAssets(int money) 
		{
		// The cast picks the TechnologyListVO overload among the three constructors whose first
		// parameter can take null.
		this((TechnologyListVO)null, money, null);
		}
	
	public PlayerAssets(String planet) 
		{
		this((TechnologyListVO)null, 0, planet);
		}
	
	public PlayerAssets(NameList craftNames)
		{
		this.craftNames = craftNames;
		}
	
	
	public PlayerAssets(Technology technology) 
		{
		// A null technology leaves the list null rather than empty; hasAssets and isEmpty treat
		// both alike.
		this(  (technology == null ? null : new TechnologyListVO(technology)), 0, null);
		}
	
	public PlayerAssets(Technology technology, int money, String planet) 
		{
		this( (technology == null ? null : new TechnologyListVO(technology)), money, planet);
		}
	
	public PlayerAssets(TechnologyList technology, int money, String planet) 
		{
		this( (technology == null ? null : new TechnologyListVO(technology)), money, planet);
		}
	
	public PlayerAssets(TechnologyListVO technology, int money, String planet) 
		{
		this.technologies = technology;
		this.money = money;
		this.planet = planet;
		}
	
	/**
	 * A copy whose technology and craft lists are new lists holding the same names.
	 */
	public PlayerAssets(PlayerAssets assets) 
		{
		this.money = assets.getMoney();
		this.planet = assets.getPlanet();
		if (assets.getTechnologies() != null) 
			{
			this.technologies = new TechnologyListVO();
			this.technologies.setFullNames(assets.getTechnologies().getFullNames());
			}
		if (assets.getCraftNames() != null) 
			{
			this.craftNames = new NameList(assets.getCraftNames().getNamesAsArray());
			}
		}
	
	public boolean hasAssets() 
		{
		// Money counts whenever it is non-zero, so a negative amount counts as an asset here,
		// while each list counts only when it holds at least one entry.
		return money != 0 || this.planet != null || (this.technologies != null && this.technologies.getQuantity() > 0) ||
			(craftNames != null  && craftNames.getQuantity() > 0) ;
		}
	
	public int getQuantity() 
		{
		// Money and planet add one each and technologies add their own quantity; money 100, a
		// planet and two technologies give 4.
		int qty = 0;
		if (money != 0) 
			{
			qty++;
			}
		if (planet != null) 
			{
			qty++;
			}
		if (technologies != null) 
			{
			qty += technologies.getQuantity();
			}
		return qty;
		}
	
	public void removeAll() 
		{
		this.money = 0;
		this.planet = null;
		this.technologies = null;
		this.craftNames = null;
		}
	
	public void removeTechnology(Technology technology) 
		{
		if (this.technologies != null) 
			{
			this.technologies.remove(technology);
			}
		}
	
	public void addTechnology(Technology tech) 
		{
		if (technologies == null) 
			{
			technologies = new TechnologyListVO();
			}
		technologies.add(tech);
		}
	
	public void setTechnologies(TechnologyListVO technologies) 
		{
		this.technologies = technologies;
		}

	public TechnologyListVO getTechnologies() 
		{
		return technologies;
		}
	
	public TechnologyList getTechnologList() throws ApplicationError
		{
		// With no list this returns null, not an empty TechnologyList.
		if (technologies == null)
			{
			return null;
			}
		return technologies.getAllAsList();
		}

	public void setMoney(int money) 
		{
		this.money = money;
		}

	public int getMoney() 
		{
		return money;
		}

	public void setPlanet(String planet) 
		{
		this.planet = planet;
		}

	public String getPlanet() 
		{
		return planet;
		}

	public String getNameList() 
		{
		// Only a positive amount is shown. Each later part adds ", " before itself, and the
		// Technology and Craft labels are appended only with that separator, so a list that comes
		// first appears without its label. Money 5 plus technology X gives "Money 5, Technology
		// X"; with nothing set the result is null.
		StringBuilder buf = null;
		if (money > 0) 
			{
			buf = new StringBuilder();
			buf.append("Money ");
			buf.append(money);
			}
		if (planet != null) 
			{
			if (buf == null)
				{
				buf = new StringBuilder();
				}
			else
				{
				buf.append(", ");
				}
			buf.append("Planet ");
			buf.append(planet);
			}
		
		if (technologies != null) 
			{
			if (buf == null) 
				{
				buf = new StringBuilder();
				}
			else
				{
				buf.append(", Technology ");
				}
			buf.append(technologies.getFullNamesAsString());
			}
		
		if (craftNames != null) 
			{
			if (buf == null) 
				{
				buf = new StringBuilder();
				}
			else
				{
				buf.append(", Craft ");
				}
			buf.append(craftNames.getNamesSeparated(", "));
			}

		return buf == null ? null : buf.toString();
		}

		public String getDescription() throws ApplicationError 
			{
			// The parts are joined with no separator and an absent part adds an empty string, so
			// with nothing set the result is empty rather than null; the craft list is rendered
			// through its own toString.
			return 
				""+	// Make sure we return a string object.
				(money > 0 ? (GameStrings.moneyPrefix+money) : "") +
				(technologies != null ? (GameStrings.technologyPrefix+technologies.getNames(", ")) : "") +
				(planet  != null ? (GameStrings.planet+this.planet) : "") +
				(craftNames != null ? (GameStrings.craftPrefix+craftNames) : "")
				; 
			}
	
	@Override
	public String toString() 
		{
		return getNameList();
		}
	
	public boolean isEmpty() 
		{
		return 	(technologies == null || technologies.getQuantity() == 0) &&
				money == 0 && planet  == null && (craftNames == null ||  craftNames.getQuantity() == 0);
		}

	public NameList getCraftNames() 
		{
		return craftNames;
		}

	public void setCraftNames(NameList craftNames) 
		{
		this.craftNames = craftNames;
		}
	
	public void addCraft(String craftName) 
		{
		if (craftNames == null) 
			{
			craftNames = new NameList();
			}
		craftNames.add(craftName);
		}
	
	public void removeCraft(String craftName) 
		{
		if (craftNames == null) 
			{
			return;
			}
		// Dropping the emptied list lets getNameList, getDescription and writeContent skip the
		// craft part altogether.
		craftNames.removeFirst(craftName);
		if (craftNames.getQuantity() == 0) 
			{
			craftNames = null;
			}
		}
	
	/**
	 * Adds the technology with this full name; the reader calls it once per technology element.
	 */
	public void setTechnology(String fullName) throws ApplicationError 
		{
		addTechnology(Technologies.getTechnology(fullName));
		}
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError 
		{
		// Money and planet are written on every call; each technology becomes its own "technology"
		// element holding its full name, which setTechnology reads back one at a time.
		writer.addElement("money", money);
		writer.addElement("planet", planet);
		if (technologies != null && technologies.getFullNames() != null) 
			{
			String[] fullNames = technologies.getFullNames();
			for (int i = 0; i < fullNames.length; i++) 
				{
				writer.addElement("technology", fullNames[i]);
				}
			}
		if (craftNames != null) 
			{
			craftNames.toXML(writer, "craft-names");
			}
		}
	
	@Override
	protected String getElementName() 
		{
		return "player-assets";
		}
	}
