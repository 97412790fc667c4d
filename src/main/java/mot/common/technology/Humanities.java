/*
 * Holds a set of humanity technologies, built from varargs, from names resolved through
 * Technologies, as a copy, or from the humanities section of a tech tree. On top of the inherited
 * list it sums four bonuses over all members, treating a null member value as zero. Each total is
 * cached in a transient field until refreshDerived clears it. getHumanities likewise turns the members
 * into an array on first call and keeps it. When written as a document root it adds the XML Schema
 * instance namespace and the tech_humanities.xsd location.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

/**
 * Contains the list of humanities on the server
 */
public class Humanities extends TechnologyList
{

  // ********************************************************************
  // PRIVATE CONSTANTS
  // ********************************************************************

  private static final String     ELEMENT_NAME = "humanities";

  // ********************************************************************
  // PRIVATE INSTANCE VARIABLES
  // ********************************************************************

  private transient Integer       maxTradeRouteDistance;

  /**
   * Like the other transient totals here, null means not yet computed; refreshDerived resets it to null.
   */
  private transient Integer       maxSolarSystemTradeRoutes;

  private transient Double        tradeRouteBonus;
  
  private transient Integer       commandPoints;

  /**
   * Filled by getHumanities and returned on later calls until refreshDerived resets it to null.
   */
  private transient Humanity[]    humanities     = null;

  // ********************************************************************
  // PUBLIC CONSTRUCTORS
  // ********************************************************************

  public Humanities()
  {
  }

  public Humanities( Humanities humanities ) throws ApplicationError
  {
    super(humanities);
  }

  public Humanities( Humanity humanity )
  {
    add(humanity);
  }

  /**
   * A call with a single Humanity picks the one-argument constructor above; a null array leaves
   * the list empty.
   */
  public Humanities( Humanity... humanities )
  {
    if( humanities != null )
    {
      for( int i = 0; i < humanities.length; i++ )
      {
        add(humanities[i]);
      }
    }
  }

  public Humanities( String[] humanities ) throws ApplicationError
  {
    if( humanities != null )
    {
      for( int i = 0; i < humanities.length; i++ )
      {
        // Each name goes through Technologies.getHumanity, and any ApplicationError from that
        // lookup propagates out of this constructor.
        add(Technologies.getHumanity(humanities[i]));
      }
    }
  }

  public Humanities( ArrayList<String> humanities ) throws ApplicationError
  {
    if( humanities != null )
    {
      int len = humanities.size();

      for( int i = 0; i < len; i++ )
      {
        add(Technologies.getHumanity(humanities.get(i)));
      }
    }
  }

  public Humanities( DomTree techTree )
  {
    DomNode humanityNodes = techTree.getNodeByName(ELEMENT_NAME);
    // Finds the humanities element first and then each humanity child inside it; with no children
    // the list stays empty.
    DomNode[] nodes = humanityNodes.getNodesByName(Humanity.ELEMENT_NAME);
    Humanity tempHumanity;
    if( nodes != null )
    {
      for( int i = 0; i < nodes.length; i++ )
      {
        tempHumanity = new Humanity(nodes[i]);
        setHumanity(tempHumanity);
      }
    }
  }

  // ********************************************************************
  // protected METHODS
  // ********************************************************************

  protected BasicNameValueList getAttributes( boolean template, boolean root ) throws ApplicationError
  {
    // Only the root element gets the schema attributes; nested use falls back to the inherited
    // attributes.
    if( root )
    {
      BasicNameValueList attr = new UnsortedNameValuePairList();
      attr.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
      attr.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_humanities.xsd"));
      return attr;
    }
    else
    {
      return super.getAttributes(template, root);
    }
  }

  /**
   * Resets the four cached totals and the cached array, so the next call to each getter reads the members again.
   */
  protected void refreshDerived()
  {
    humanities = null;

    maxTradeRouteDistance = null;

    maxSolarSystemTradeRoutes = null;

    tradeRouteBonus = null;

    commandPoints = null;
  }

  public Humanity[] getHumanities()
  {
    if( humanities == null )
    {
      Collection<Humanity> tmpHumanities = getAll(true);
      if( tmpHumanities == null )
      {
        // Returned without caching, so a later call tries again.
        return null;
      }
      humanities = new Humanity[tmpHumanities.size()];
      int c = 0;
      for( Humanity hum : tmpHumanities )
      {
        humanities[c++] = hum;
      }
    }
    return humanities;
  }

  public void setHumanity( String name ) throws ApplicationError
  {
    // Looks the name up in the global list from Technologies.getHumanities and adds whatever that
    // lookup returns.
    add(Technologies.getHumanities().get(name));
  }

  /**
   * Returns the maximum distance between to planets in the solar system to have trade routes.
   */
  public int getMaxSolarSystemTradeRouteDistance()
  {
    if( maxTradeRouteDistance != null )
    {
      return maxTradeRouteDistance;
    }
    Collection<Humanity> tmpHumanities = getAll(true);
    if( tmpHumanities == null )
    {
      return 0;
    }
    // Sums rather than takes the largest value: members with 3, null and 2 give 5.
    int dist = 0;
    for( Humanity hum : tmpHumanities )
    {
      if( hum.getMaxTradeRouteDistance() != null )
      {
        dist += hum.getMaxTradeRouteDistance();
      }
    }
    // An empty member collection caches 0, while a null one returns 0 without caching.
    maxTradeRouteDistance = dist;
    return dist;
  }

  /**
   * Returns the maximum number of trade routes in a solar system.
   */
  public int getMaxSolarSystemTradeRoutes()
  {
    if( maxSolarSystemTradeRoutes != null )
    {
      return maxSolarSystemTradeRoutes;
    }
    Collection<Humanity> tmpHumanities = getAll(true);
    if( tmpHumanities == null )
    {
      return 0;
    }
    // Summed the same way as the distance: members with 4 and 1 routes give 5, and members without
    // a value add nothing.
    int maxRoutes = 0;
    for( Humanity hum : tmpHumanities )
    {
      if( hum.getMaxSolarSystemTradeRoutes() != null )
      {
        maxRoutes += hum.getMaxSolarSystemTradeRoutes();
      }
    }
    maxSolarSystemTradeRoutes = maxRoutes;
    return maxRoutes;
  }

  /**
   * Returns the industrial bonus for each trade route for a solar system.
   */
  public double getTradeRouteBonus()
  {
    if( tradeRouteBonus != null )
    {
      return tradeRouteBonus;
    }
    Collection<Humanity> tmpHumanities = getAll(true);
    if( tmpHumanities == null )
    {
      return 0D;
    }
    // Adds the bonuses as doubles, so members with 0.1 and 0.05 give about 0.15.
    double bonus = 0;
    for( Humanity hum : tmpHumanities )
    {
      if( hum.getTradeRouteBonus() != null )
      {
        bonus += hum.getTradeRouteBonus();
      }
    }
    tradeRouteBonus = bonus;
    return bonus;
  }

  /**
   * Returns the command point bonus for each humanities.
   */
  public int getCommandPoints()
  {
    if( commandPoints != null )
    {
      return commandPoints;
    }
    Collection<Humanity> tmpHumanities = getAll(true);
    if( tmpHumanities == null )
    {
      return 0;
    }
    // Command points add up across members: 2, null and 3 give 5.
    int bonus = 0;
    for( Humanity hum : tmpHumanities )
    {
      if( hum.getCommandPoints() != null )
      {
        bonus += hum.getCommandPoints();
      }
    }
    commandPoints = bonus;
    return bonus;
  }

  // ********************************************************************
  // GETTER METHODS
  // ********************************************************************

  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  /**
   * @return The Humanity with this name or null if not found.
   */
  public Humanity getHumanity( String name )
  {
    // The cast expects every entry found by name to be a Humanity.
    return (Humanity) super.get(name);
  }

  // ********************************************************************
  // SETTER METHODS
  // ********************************************************************

  /**
   * This method adds the supplied Humanity to the list of Humanities.
   * 
   * @param tech The supplied Humanity.
   */
  public void setHumanity( Humanity tech )
  {
    add(tech);
  }

}
