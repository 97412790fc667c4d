package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

/**
 * The set of known hulls with group based lookups; the craft and station arrays are cached and
 * cleared by refreshDerived.
 */
public class Hulls extends TechnologyList
{
  private static final String ELEMENT_NAME = "hulls";

  // The Transients
  private transient Hull          [] craftHulls;
  private transient Hull          [] stationHulls;
  private transient Hull           bestFighter;
  private transient Hull           biggestHull;

  /**
   * Constructor Hulls
   */
  public Hulls()
  {
  }

  /**
   * Constructor Hulls
   */
  public Hulls(final Hulls hulls) throws ApplicationError
  {
    super(hulls);
  }

  /**
   * Constructor Hulls
   * @param hull
   */
  public Hulls(final Hull hull)
  {
    this.add(hull);
  }

  /**
   * Constructor Hulls
   *
   * @param names
   */
  public Hulls(final String [] names) throws ApplicationError
  {
    if (names != null)
    {
      for (int i = 0; i < names.length; i++)
      {
        this.add(Technologies.getHull(names[i]));
      }
    }
  }
  
  /**
   * Constructor Hulls
   *
   * @param domTree
   */
  public Hulls(final DomTree domTree)
  {
    // Expects a "hulls" element in the tree; the code does not check it for null before use.
    final DomNode hulls = domTree.getNodeByName(ELEMENT_NAME);
    final DomNode [] nodes = hulls.getNodesByName(Hull.ELEMENT_NAME);

    if (nodes != null)
    {
      for (int i = 0; i < nodes.length; i++)
      {
        this.setHull(new Hull(nodes[i]));
      }
    }
  }

  /**
   * Refresh derived lists
   */
  @Override
  protected void refreshDerived()
  {
    // The best fighter cache is cleared here too, so it is found again after the list
    // changes.
    this.craftHulls = null;
    this.stationHulls = null;
    this.bestFighter = null;
  }

  /**
   * Set hull
   *
   * @param name
   */
  public void setHull(final String name) throws ApplicationError
  {
    this.add(Technologies.getHulls().get(name));
  }

  /**
   * Add a comment to the xml (if this is using a schema or not)
   *
   * @param isSent Is the message being sent or saved
   * @param usingSchema Using a schema
   */
  @Override
  protected BasicNameValueList getAttributesWithSchema(boolean isSent, final boolean usingSchema) throws ApplicationError
  {
    if (usingSchema)
    {
      final BasicNameValueList nvpl = new UnsortedNameValuePairList();
      nvpl.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
      nvpl.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_hulls.xsd"));
      return nvpl;
    }
    else
    {
      return super.getAttributesWithSchema(isSent, usingSchema);
    }
  }

  /**
   * Get the name of the element
   *
   * @return
   */
  @Override
  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  /**
   * @return The biggest craft hull
   */
  public Hull getBiggestCraftHull()
  {
    Hull ret = null;
    // Largest space wins; on equal space the hull with the higher research cost is chosen.
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isCraft())
        {
          if (ret == null || ret.getSpace() < next.getSpace())
          {
            ret = next;
          }
          else if (ret.getSpace() == next.getSpace() && ret.getCostToResearch() < next.getCostToResearch())
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The fastest craft hull
   */
  public Hull getFastestCraftHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isCraft())
        {
          // Lower movement cost counts as faster; on a tie the first one found stays.
          if (ret == null || ret.getBattleMovementCost() > next.getBattleMovementCost())
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The biggest battle station hull
   */
  public Hull getBiggestBattleStationHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isBattleStation())
        {
          if (ret == null || (ret.getSpace() < next.getSpace()))
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The biggest outpost hull
   */
  public Hull getBiggestOutpostHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isOutpost())
        {
          if (ret == null || (ret.getSpace() < next.getSpace()))
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return True if at least one space station hull has been discovered
   */
  public boolean hasDiscoveredStation()
  {
    // Means a space station hull is known; outposts and battle stations do not count.
    return this.getBiggestSpaceStationHull() != null;
  }

  /**
   * @return The biggest space station hull
   */
  public Hull getBiggestSpaceStationHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isSpaceStation())
        {
          if (ret == null || (ret.getSpace() < next.getSpace()))
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The biggest sentinel hull
   */
  public Hull getBiggestSentinelHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isSentinel())
        {
          if (ret == null || (ret.getSpace() < next.getSpace()))
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * Get a specific hull
   *
   * @param name
   * @return The Hull
   */
  public Hull getHull(final String name)
  {
    return (Hull)super.get(name);
  }

  /**
   * Get a specific hull
   *
   * @param index
   * @return The Hull
   */
  public Hull getHullAtIndex(final int index)
  {
    return (Hull)this.getTechnologyAtIndex(index);
  }

  /**
   * Set hull
   *
   * @param hull
   */
  public void setHull(final Hull hull)
  {
    this.add(hull);
  }

  /**
   * Get the hulls that are for a craft
   *
   * @return The hulls that are for a craft
   */
  public Hull [] getCraftHulls()
  {
    // Built once and reused until refreshDerived clears it; stays null, and is rebuilt on each
    // call, when no craft hull exists.
    if (this.craftHulls == null)
    {
      final Collection all = this.getAll(true);
  
      if (all != null)
      {
        List ret = null;
  
        for (final Iterator iter = all.iterator(); iter.hasNext();)
        {
          final Hull next = (Hull)iter.next();
  
          if (next.isCraft())
          {
            if (ret == null)
            {
              ret = new ArrayList();
            }
            ret.add(next);
          }
        }
  
        if (ret != null)
        {
          // The array is shared with callers, so changing it changes the cache.
          this.craftHulls = (Hull [])ret.toArray(new Hull [ret.size()]);
        }
      }
    }

    return this.craftHulls;
  }

  /**
   * Get the hulls that are for a station
   *
   * @return The hulls that are for a station
   */
  public Hull [] getStationHulls()
  {
    if (this.stationHulls == null)
    {
      final Collection all = this.getAll(true);
  
      if (all != null)
      {
        List ret = null;
  
        for (final Iterator iter = all.iterator(); iter.hasNext();)
        {
          final Hull next = (Hull)iter.next();
  
          if (next.isStation())
          {
            if (ret == null)
            {
              ret = new ArrayList();
            }
            ret.add(next);
          }
        }
  
        if (ret != null)
        {
          this.stationHulls = (Hull [])ret.toArray(new Hull [ret.size()]);
        }
      }
    }

    return this.stationHulls;
  }

  /**
   * Get the hulls that are for a current stations
   *
   * @return The hulls that are for a current stations
   */
  public Hull [] getCurrentStationHulls()
  {
    // Same filter as getStationHulls but never cached, so it reflects the list as it is now.
    Hull [] ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      List list = null;

      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isStation())
        {
          if (list == null)
          {
            list = new ArrayList();
          }
          list.add(next);
        }
      }

      if (list != null)
      {
        ret = (Hull [])list.toArray(new Hull [list.size()]);
      }
    }
    return ret;
  }

  /**
   * @return The most advanced battle station hull
   */
  public Hull getMostAdvancedBattleStationHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isBattleStation())
        {
          // Research cost stands for how advanced a hull is; on a tie the first found stays.
          if (ret == null || next.getCostToResearch() > ret.getCostToResearch())
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The most advanced space station hull
   */
  public Hull getMostAdvancedSpaceStationHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isSpaceStation())
        {
          if (ret == null || next.getCostToResearch() > ret.getCostToResearch())
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * @return The most advanced outpost hull
   */
  public Hull getMostAdvancedOutpostHull()
  {
    Hull ret = null;
    final Collection all = this.getAll(true);

    if (all != null)
    {
      for (final Iterator iter = all.iterator(); iter.hasNext();)
      {
        final Hull next = (Hull)iter.next();

        if (next.isOutpost())
        {
          if (ret == null || next.getCostToResearch() > ret.getCostToResearch())
          {
            ret = next;
          }
        }
      }
    }

    return ret;
  }

  /**
   * Get the best fighter hull
   *
   * @return The best fighter hull
   */
  public Hull getBestFighterHull()
  {
    // Cached on first success and cleared by refreshDerived; null results are retried every
    // call.
    if (this.bestFighter == null)
    {
      final Collection all = this.getAll(true);
  
      if (all != null)
      {
        for (final Iterator iter = all.iterator(); iter.hasNext();)
        {
          final Hull hull = (Hull)iter.next();
    
          if (hull.isFighter())
          {
            if (this.bestFighter == null)
            {
              this.bestFighter = hull;
            }
            else if (hull.getMaxDamage() > this.bestFighter.getMaxDamage())
            {
              this.bestFighter = hull;
            }
          }
        }
      }
    }

    return this.bestFighter;
  }

  /**
   * Get the hull with the smallest space to fit the given engine and tech in
   *
   * @return The hull with the smallest space to fit the given engine and tech in
   */
  public Hull getSmallestCraftHullWithSpaceFor(final Engine engine, final Technology tech)
  {
    Hull ret = null;

    final Hull [] hulls = this.getCraftHulls();

    // No craft hulls known
    if (hulls == null)
    {
      return null;
    }

    for (int j = 0; j < hulls.length; j++)
    {
      // The engine is sized against each hull's factor, but the tech uses its plain space; tech
      // must not be null.
      if (hulls[j].getRemainingSpaceWith(engine) >= tech.getSpace())
      {
        if (ret == null)
        {
          ret = hulls[j];
        }
        else
        {
          // Among hulls that fit, the one with least total space wins; a tie keeps the first.
          if (hulls[j].getSpace() < ret.getSpace())
          {
            ret = hulls[j];
          }
        }
      }
    }

    return ret;
  }
}
