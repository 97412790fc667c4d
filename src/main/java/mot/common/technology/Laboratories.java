package mot.common.technology;

import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

/**
 * The set of known laboratories, with cached totals of production and salvage bonus cleared by
 * refreshDerived.
 */
public class Laboratories extends TechnologyList
{
  public static String SALVAGE_ANALYSER = "Salvage Analyser";

  // The Element Name
  private static final String     ELEMENT_NAME             = "laboratories";

  // The Transients
  private transient Integer production = null;
  /**
   * Null means not yet computed; kept as an object so zero can be told apart from not computed.
   */
  private transient Double chanceToDiscoverSalvagedTechBonus = null;

  /**
   * Constructor
   */
  public Laboratories()
  {
  }

  /**
   * Constructor
   * @param laboratory
   */
  public Laboratories(final Laboratory laboratory)
  {
    this.add(laboratory);
  }
  
  /**
   * Constructor Laboratories
   */
  public Laboratories(final Laboratories laboratories) throws ApplicationError
  {
    super(laboratories);
  }

  /**
   * Constructor Laboratories
   *
   * @param names
   */
  public Laboratories(final String [] names) throws ApplicationError
  {
    if (names != null)
    {
      for (int i = 0; i < names.length; i++)
      {
        this.add(Technologies.getLaboratory(names[i]));
      }
    }
  }
  
  /**
   * Constructor Laboratories
   *
   * @param domTree
   */
  public Laboratories(final DomTree domTree)
  {
    final DomNode laboratories = domTree.getNodeByName(ELEMENT_NAME);
    final DomNode [] nodes = laboratories.getNodesByName("laboratory");

    if (nodes != null)
    {
      for (int i = 0; i < nodes.length; i++)
      {
        this.setLaboratory(new Laboratory(nodes[i]));
      }
    }
  }

  /**
   * The production of all laboratories
   * 
   * @return The production of all laboratories
   */
  public int getProduction()
  {
    // Sums every laboratory once and caches it; an empty or null list gives zero.
    if (production == null)
    {
      final Collection all = this.getAll(true);
      if (all == null)
      {
        this.production = new Integer(0);
      }
      else
      {
        int total = 0;
        for (final Iterator iter = all.iterator(); iter.hasNext();)
        {
          total += ((Laboratory)iter.next()).getProduction();
        }
        production = new Integer(total);
      }
    }
    return this.production.intValue();
  }

  /**
   * @return The chance to discover salvaged tech bonus
   */
  public double getChanceToDiscoverSalvagedTechBonus()
  {
    if (this.chanceToDiscoverSalvagedTechBonus == null)
    {
      final Collection all = this.getAll(true);
      if (all == null)
      {
        this.chanceToDiscoverSalvagedTechBonus = new Double(0);
      }
      else
      {
        double total = 0;
        for (final Iterator iter = all.iterator(); iter.hasNext();)
        {
          // Laboratories without a bonus return null and add nothing to the total.
          final Double next = ((Laboratory)iter.next()).getChanceToDiscoverSalvagedTechBonus();
          if (next != null)
          {
            total += next.doubleValue();
          }
        }
        this.chanceToDiscoverSalvagedTechBonus = new Double(total);
      }
    }
    return this.chanceToDiscoverSalvagedTechBonus.doubleValue();
  }

  /**
   * Refresh derived lists
   */
  @Override
  protected void refreshDerived()
  {
    // Both totals are cleared together so the next read recomputes them from the current list.
    this.production = null;
    this.chanceToDiscoverSalvagedTechBonus = null;
  }
  
  /**
   * Set laboratory
   * 
   * @param name
   */
  public void setLaboratory(final String name) throws ApplicationError
  {
    this.add(Technologies.getLaboratories().get(name));
  }
  
  /**
   * Add a comment to the xml (if this is using a schema or not)
   * 
   * @param isSent Is the message being sent or saved
   * @param usingSchema Using a schema
   */
  @Override
  protected BasicNameValueList getAttributesWithSchema(boolean isSent, final boolean usingSchema)
    throws ApplicationError
  {
    if (usingSchema)
    {
      final BasicNameValueList nvpl = new UnsortedNameValuePairList();
      nvpl.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
      nvpl.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_labs.xsd"));
      return nvpl;
    }
    else
    {
      return super.getAttributesWithSchema(isSent, usingSchema);
    }
  }
  
  /**
   * Get the element name of the bean
   * 
   * @return The element name of the bean
   */
  @Override
  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  /**
   * Get the given laboratory
   * 
   * @param name
   * @return The given laboratory
   */
  public Laboratory getLaboratory(final String name)
  {
    return (Laboratory)super.get(name);
  }

  /**
   * Set laboratory
   * 
   * @param laboratory
   */
  public void setLaboratory(final Laboratory laboratory)
  {
    this.add(laboratory);
  }

  /**
   * Get the given laboratory
   * 
   * @param index
   * @return The laboratory
   */
  public Laboratory getLaboratoryAtIndex(final int index)
  {
    return (Laboratory)this.getTechnologyAtIndex(index);
  }
}
