/*
 * Collection of biotechnologies that sums the terraform, psi, reproduction and spy ratings of its
 * members and caches each total in a transient field until refreshDerived clears all four. Members
 * come from a parsed "biotechnologies" element, from names looked up in the shared Technologies
 * registry, or from another list, and all additions go through the inherited add. When a schema is
 * requested, the XML attributes are only the schema-instance namespace and the tech_bios.xsd
 * location.
 */
package mot.common.technology;

import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Biotechnologies extends TechnologyList
{
  private static final String ELEMENT_NAME = "biotechnologies";
  
  /** 
   * Cache to store the value for TerraformRating during getTerraformRating() 
   */
  private transient Double  terraformRating = null;
  /** 
   * Cache to store the value for PsiRating during getPsiRating() 
   */
  private transient Integer psiRating = null;
  /** 
   * Cache to store the value for getReproductionBonus() during getReproductionBonus() 
   */
  private transient Double  reproductionBonus = null;
  /** 
   * Cache to store the value for SpyRating during getSpyRating() 
   */
  private transient Integer spyRating = null;
  
  public Biotechnologies()
  {
  }
  
  public Biotechnologies(Biotechnology tech)
  {
    add(tech);
  }
  
  public Biotechnologies(Biotechnologies techs) throws ApplicationError
  {
    super(techs);
  }
  
  /**
   * Names are resolved one by one through the shared registry; a null array leaves the list empty.
   */
  public Biotechnologies(String[] techNames) throws ApplicationError
  {
    if(techNames != null)
      for(int i = 0; i < techNames.length; i++)
        add(Technologies.getBiotechnology(techNames[i]));
  }
  
  public Biotechnologies(DomTree parser)
  {
    // Each child "biotechnology" element under the "biotechnologies" node is parsed into a
    // Biotechnology and added in document order.
    DomNode techsNode = parser.getNodeByName(ELEMENT_NAME);
    DomNode[] nodeArray = techsNode.getNodesByName(Biotechnology.ELEMENT_NAME);
    if(nodeArray != null)
      for(int i = 0; i < nodeArray.length; i++)
          setBiotechnology(new Biotechnology(nodeArray[i]));        
  }
  
  /**
   * @return 1.0 plus the terraform ratings of all of the biotechnologies
   */
  public double getTerraformRating()
  {
    // Returns the cached total when there is one, otherwise sums and caches it. The base is 1.0:
    // members rated 0.2 and 0.3 give 1.5, unrated members add nothing, and a null collection
    // returns 1.0 without caching.
    if(terraformRating != null) return terraformRating.doubleValue();
    Collection all = getAll(true);
    if(all == null) return 1.0;
    double founds = 1.0;
    for(Iterator p = all.iterator(); p.hasNext(); )
    {
      Biotechnology biotech = (Biotechnology)p.next();
      if(biotech.getTerraformRating() != null)
        founds += biotech.getTerraformRating().doubleValue();
    }
    return (terraformRating = new Double(founds)).doubleValue();
  }

  /**
   * @return the sum of the psi ratings of all of the biotechnologies
   */
  public int getPsiRating()
  {
    // Members with a null psi rating add nothing; ratings 10 and null give 10, and a null
    // collection returns 0 without caching.
    if(psiRating != null) return psiRating.intValue();
    Collection all = getAll(true);
    if(all == null) return 0;
    int founds = 0;
    for(Iterator p = all.iterator(); p.hasNext(); )
    {
      Biotechnology biotech = (Biotechnology)p.next();
      if(biotech.getPsiRating() != null)
        founds += biotech.getPsiRating().intValue();
    }
    return (psiRating = new Integer(founds)).intValue();
  }

  /**
   * @return the sum of the reproduction bonuses of the biotechnologies
   */
  public double getReproductionBonus()
  {
    if(reproductionBonus != null) return reproductionBonus.doubleValue();
    // Unlike the other three sums, this one calls getAll(false); what the flag selects is decided
    // by TechnologyList.
    Collection all = getAll(false);
    if(all == null) return 0.0d;
    double founds = 0.0d;
    for(Iterator p = all.iterator(); p.hasNext(); )
    {
      Biotechnology biotech = (Biotechnology)p.next();
      if(biotech.getReproductionBonus() != null)
        founds += biotech.getReproductionBonus().doubleValue();
    }
    return (reproductionBonus = new Double(founds)).doubleValue();
  }

  /**
   * @return the sum of the spy ratings of all of the biotechnologies
   */
  public int getSpyRating()
  {
    if(spyRating != null) return spyRating.intValue();
    Collection all = getAll(true);
    if(all == null) return 0;
    int founds = 0;
    for(Iterator p = all.iterator(); p.hasNext(); )
    {
      Biotechnology biotech = (Biotechnology)p.next();
      if(biotech.getSpyRating() != null)
        founds += biotech.getSpyRating().intValue();
    }
    return (spyRating = new Integer(founds)).intValue();
  }

  /**
   * Clears all four cached totals; without this the getters would keep returning sums computed
   * before the last change.
   */
  @Override
  protected void refreshDerived()
  {
    terraformRating = null;
    psiRating = null;
    reproductionBonus = null;
    spyRating = null;
  }
 
  public void setBiotechnology(String tech) 
    throws ApplicationError
  {
    // Looks the name up in the registry's full biotechnology list and adds whatever that lookup
    // returns.
    add(Technologies.getBiotechnologies().get(tech));
  }
 
  /***
   * XMLBean methods
   * @throws ApplicationError 
   */
   
  @Override
  protected BasicNameValueList getAttributesWithSchema(boolean withId,
  																										 boolean withSchema) 
  																										 throws ApplicationError
	{
  	// Without a schema this falls back to the inherited attributes; with one it returns just the
  	// two schema attributes and ignores withId.
  	if(! withSchema)
  		return super.getAttributesWithSchema(withId, withSchema);
  	BasicNameValueList bnvl = new UnsortedNameValuePairList();
  	bnvl.add(
      new NameValuePair(
        "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
    bnvl.add(new NameValuePair("xsi:noNamespaceSchemaLocation",
                               "xml/tech_bios.xsd"));
    return bnvl;
	}

  @Override
  protected String getElementName()
  {
    return ELEMENT_NAME;
  }
  
  public Biotechnology getBiotechnology(String name)
  {
    // The cast assumes the technology found under this name is a Biotechnology.
    return (Biotechnology)super.get(name);
  }
  
  public void setBiotechnology(Biotechnology biotechnology)
  {
    add(biotechnology);
  }  
  
  public Biotechnology getBiotechnologyAtIndex(int index)
  {
    return (Biotechnology)getTechnologyAtIndex(index);
  }
}
