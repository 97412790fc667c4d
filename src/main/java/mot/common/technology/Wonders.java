/*
 * Holds a set of Wonder entries on top of TechnologyList and derives totals from them: influence,
 * production and research bonuses and a trade-route count. Entries come in through the
 * constructors and setWonder, which all end in add, either as Wonder objects, as names looked up
 * through Technologies, or from a parsed DOM tree. The array view and each total are built on
 * first request from getAll(true) and kept in transient fields. refreshDerived() drops every cached value
 * so the next getter rebuilds it, so the caches stay correct only while refreshDerived() runs after each
 * change to the list.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Wonders extends TechnologyList {
  private static final String ELEMENT_NAME = "wonders";

  // Cached values, cleared in refreshDerived().
  private transient Double influenceBonus;
  private transient Double researchBonus;
  private transient Double productionBonus;
  private transient Integer tradeRoutes;
  /**
   * Array view built by getWonders and reused until refreshDerived() sets it back to null.
   */
  private transient Wonder wonders[] = null;

  //
  //
  // Constructors
  //
  //

  public Wonders() {
  }

  public Wonders(Wonders _list) throws ApplicationError {
    super(_list);
  }

  public Wonders(Wonder _wonder) {
    add(_wonder);
  }

  public Wonders(Wonder... _wonders) {
    if (_wonders != null) {
      for(int i=0; i<_wonders.length; i++)
        add(_wonders[i]);
    }
  }

  /**
   * Names are looked up in array order; an ApplicationError from a lookup ends construction.
   */
  public Wonders(String _wonders[]) throws ApplicationError {
    if (_wonders != null) {
      for(int i=0; i<_wonders.length; i++)
        add(Technologies.getWonder(_wonders[i]));
    }
  }

  public Wonders(ArrayList<String> _wonders) throws ApplicationError {
    if (_wonders != null) {
      for(int i=0, size=_wonders.size(); i<size; i++)
        add(Technologies.getWonder(_wonders.get(i)));
    }
  }

  /**
   * Reads the node named "wonders" and turns each child named "wonder" into a Wonder; if no child
   * array is returned, the list stays empty.
   */
  public Wonders(DomTree _wonders) {
    DomNode listNode = _wonders.getNodeByName("wonders");
    DomNode wonders[] = listNode.getNodesByName("wonder");
    if (wonders != null) {
      for(int i=0; i<wonders.length; i++)
        setWonder(new Wonder(wonders[i]));
    }
  }

  //
  //
  // Look up
  //
  //

  public Wonder[] getWonders() {
    // The first call copies the collection into the array and later calls return that same array,
    // so callers share it until the next change.
    if (wonders == null) {
      Collection<Wonder> list = (Collection<Wonder>) getAll(true);
      if (list == null)
        return null;
      // Elements follow the collection's iteration order, which containsWonderUsingHull and
      // getWonderUsingHull then scan.
      wonders = new Wonder[list.size()];
      int i=0;
      for(Iterator<Wonder> iter=list.iterator(); iter.hasNext();) {
        wonders[i++] = iter.next();
      }
    }
    return wonders;
  }

  //
  //
  // Set
  //
  //

  public void setWonder(String _wonderName) throws ApplicationError {
    add(Technologies.getWonders().get(_wonderName));
  }

  //
  //
  // Additive bonuses
  //
  //

  public double getInfluenceBonus() {
    if (influenceBonus != null)
      return influenceBonus.doubleValue();
    // Example: bonuses 0.1, null and 0.25 give a total of 0.35, which is cached so the loop runs
    // once per change.
    Collection<Wonder> list = (Collection<Wonder>) getAll(true);
    // The 0.0 returned here for a null collection is not cached, so the next call checks again.
    if (list == null)
      return 0.0;
    double total = 0;
    for(Iterator<Wonder> iter=list.iterator(); iter.hasNext();) {
      Wonder wonder = iter.next();
      // A wonder with no influence bonus adds nothing rather than failing on a null unboxing.
      if (wonder.getInfluenceBonus() != null)
        total += wonder.getInfluenceBonus().doubleValue();
    }
    influenceBonus = new Double(total);
    return total;
  }

  public double getProductionBonus() {
    if (productionBonus != null)
      return productionBonus.doubleValue();
    Collection<Wonder> list = (Collection<Wonder>) getAll(true);
    if (list == null)
      return 0.0;
    double total = 0;
    for(Iterator<Wonder> iter=list.iterator(); iter.hasNext();) {
      Wonder wonder = iter.next();
      if (wonder.getProductionBonus() != null)
        total += wonder.getProductionBonus().doubleValue();
    }
    productionBonus = new Double(total);
    return total;
  }

  public double getResearchBonus() {
    if (researchBonus != null)
      return researchBonus.doubleValue();
    Collection<Wonder> list = (Collection<Wonder>) getAll(true);
    if (list == null)
      return 0.0;
    double total = 0;
    for(Iterator<Wonder> iter=list.iterator(); iter.hasNext();) {
      Wonder wonder = iter.next();
      if (wonder.getResearchBonus() != null)
        total += wonder.getResearchBonus().doubleValue();
    }
    researchBonus = new Double(total);
    return total;
  }

  public int getTradeRoutes() {
    if (tradeRoutes != null)
      return tradeRoutes.intValue();
    // Same pattern as the bonuses but summed as an int: wonders giving 1, null and 2 routes yield
    // 3.
    Collection<Wonder> list = (Collection<Wonder>) getAll(true);
    if (list == null)
      return 0;
    int total = 0;
    for(Iterator<Wonder> iter=list.iterator(); iter.hasNext();) {
      Wonder wonder = iter.next();
      if (wonder.getTradeRoutes() != null)
        total += wonder.getTradeRoutes().intValue();
    }
    tradeRoutes = new Integer(total);
    return total;
  }

  //
  //
  // Overidden
  //
  //

  @Override
  protected void refreshDerived() {
    // Clearing every cache here is what keeps the lazy getters from returning totals for an older
    // set of wonders.
    wonders = null;
    influenceBonus = null;
    researchBonus = null;
    productionBonus = null;
    tradeRoutes = null;
  }

  @Override
  protected BasicNameValueList getAttributes(boolean _html, boolean _xml) throws ApplicationError {
    // Only XML output gets the schema-instance namespace and schema location attributes; HTML and
    // other output use the superclass attributes.
    if (_xml) {
      BasicNameValueList attributes = new UnsortedNameValuePairList();
      attributes.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
      attributes.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_wonders.xsd"));
      return attributes;
    } else
      return super.getAttributes(_html, _xml);
  }

  @Override
  protected String getElementName() {
    return ELEMENT_NAME;
  }

  public Wonder getWonder(String _wonder) {
    // The cast throws ClassCastException if a non-Wonder entry is stored under that name.
    return (Wonder) super.get(_wonder);
  }

  public void setWonder(Wonder _wonder) {
    add(_wonder);
  }

  public boolean containsWonderUsingHull(String _hull) {
    // Wonders without a space-station hull are skipped; the first hull that Comp.same matches ends
    // the scan with true.
    Wonder wonders[] = getWonders();
    if (wonders != null) {
      for(int i=0; i<wonders.length; i++) {
        String hull = wonders[i].getSpaceStationHull();
        if (hull != null && Comp.same(hull, _hull))
          return true;
      }
    }
    return false;
  }

  public Wonder getWonderUsingHull(String _hull) {
    // Returns the first wonder in array order whose hull matches, or null when none matches or the
    // list is empty.
    Wonder wonders[] = getWonders();
    if (wonders != null) {
      for(int i=0; i<wonders.length; i++) {
        String hull = wonders[i].getSpaceStationHull();
        if (hull != null && Comp.same(hull, _hull))
          return wonders[i];
      }
    }
    return null;
  }
}
