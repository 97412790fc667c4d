/*
 * Keeps the list of craft designs. One shared instance is parsed from an XML resource on first
 * use, and it can be replaced, preloaded or flushed. Lookups go through an array copy of the list,
 * which every change clears so that it is rebuilt on the next read.
 */
package mot.common.designs;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class CraftDesigns extends XMLBean {
  private static final String XML_FILE = "xml/craft_designs.xml";
  /**
   * Stays null until the first design is added, and getCraftDesigns then returns null.
   */
  private ArrayList list; // ArrayList<CraftDesign>
  private static CraftDesigns instance = null;
  // Cache the array, for more efficient iteration.
  private transient CraftDesign craftDesigns[];

  /**
   * Parses the resource only on the first call; after flush, the next call parses it again.
   */
  public static synchronized CraftDesigns getInstance() throws ApplicationError {
    if (instance == null) {
      instance = (CraftDesigns)XMLDocumentHandler.parseResource(XML_FILE);
    }
    return instance;
  }
  
  public static synchronized void setInstance(CraftDesigns d) {
    instance = d;
  }
  
  /**
   * Builds the shared instance from a loaded DomTree instead of XMLDocumentHandler, replacing any
   * existing one.
   */
  public static synchronized void preLoad() throws ApplicationError {
    DomTree tree = DomFactory.load(XML_FILE);
    instance = new CraftDesigns(tree);
  }
  
  public static synchronized void flush() {
    instance = null;
  }
  
  public CraftDesigns() {}

  public CraftDesigns(CraftDesign[] designs) {
    // A null or empty array leaves the list null.
    if (designs != null && designs.length > 0) {
      this.list = new ArrayList<>();
      for (int i = 0; i < designs.length; i++) {
        list.add(designs[i]);
      }
    }
  }


  // Constructors.
  public CraftDesigns(DomTree tree) throws ApplicationError {
    // Each craft-design node under the craft-designs root becomes a CraftDesign appended in
    // document order.
    DomNode root = tree.getNodeByName("craft-designs");
    DomNode[] designNodes = root.getNodesByName("craft-design");
    if (designNodes != null) {
      for (int i = 0; i < designNodes.length; i++) {
        setCraftDesign(new CraftDesign(designNodes[i]));
      }
    }
  }


  public ArrayList getList() {
    return list;
  }

  public void setList(ArrayList list) {
    this.list = list;
  }

  /**
   * The design is matched by name; an existing one is removed and the new one appended, so an
   * updated design moves to the end. setCraftDesign then clears the cache.
   */
  public void addOrUpdate(CraftDesign design) {
    CraftDesign fDesign = get(design.getName());
    if (fDesign == null) {
      setCraftDesign(design);
    } else {
      list.remove(fDesign);
      setCraftDesign(design);
    }
  }

  public void add(CraftDesign design) {
    setCraftDesign(design);
  }

  /**
   * Appends without a duplicate check, then clears the cache so that the next read rebuilds the
   * array.
   */
  public void setCraftDesign(CraftDesign design) {
    if (list == null) {
      list = new ArrayList<>();
    }

    list.add(design);
    craftDesigns = null;
  }

  /**
   * An unknown name finds null, which the other overload ignores.
   */
  public void remove(String name) {
    remove(get(name));
  }

  public void remove(CraftDesign design) {
    if (design == null) return ;

    if (list == null) return ;
    list.remove(design);
    craftDesigns = null;
  }

  public CraftDesign[] getCraftDesigns() {
    if (craftDesigns == null && this.list != null) {
      // Built only when the cache is empty, so callers between changes share the same array.
      craftDesigns = (CraftDesign[])this.list.toArray(new CraftDesign[list.size()]);
    }
    return craftDesigns;
  }

  public CraftDesign get(String name) {
    return find(name);
  }

  /**
   * Searches in list order and returns the first name match, so among duplicate names the earliest
   * wins.
   */
  public CraftDesign find(String name) {
    CraftDesign designs[] = getCraftDesigns();
    if (designs == null) return null;

    for (int i = 0; i < designs.length; i++) {
      if (Comp.same(name, designs[i].getName())) {
        return designs[i];
      }
    }
    return null;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    if (list != null) {
      for (Iterator<CraftDesign> it = list.iterator(); it.hasNext();) {
        CraftDesign design = it.next();
        design.toXML(writer);
      }
    }
  }

  protected String getElementName() {
    return "craft-designs";
  }


  public int getQuantity() {
    if (list == null) return 0;
    return list.size();
  }

  /**
   * Returns null instead of an empty collection when nothing qualifies.
   */
  public CraftDesigns getCraftUpgradeDesignsFor(MoveableOwnedObjectDelegate moo)
    throws ApplicationError {
    CraftDesign designs[] = getCraftDesigns();
    if (designs == null) return null;

    CraftDesigns upgrades = null;
    for (int i = 0; i < designs.length; i++) {
      if (canUpgrade(designs[i], moo)) {
        if (upgrades == null) upgrades = new CraftDesigns();
        upgrades.add(designs[i]);
      }
    }
    return upgrades;
  }

  /**
   * A craft is tested directly, and a fleet qualifies if any of its craft can take the design;
   * other object types never qualify.
   */
  private boolean canUpgrade(CraftDesign design, MoveableOwnedObjectDelegate moo)
  throws ApplicationError {
    if (moo instanceof CraftDelegate) {
      return canUpgradeTo((CraftDelegate)moo, design);
    }

    if (moo instanceof FleetDelegate) {
      CraftDelegate[] craft = ((FleetDelegate)moo).getCrafts();
      if (craft != null) {
        for (int i = 0; i < craft.length; i++) {
          if (canUpgradeTo(craft[i], design)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  public static boolean canUpgradeTo(CraftDelegate craft, CraftDesign design)
    throws ApplicationError {
    // Hull technologies are compared with !=, so they must be the same object. For example, a
    // craft with design D1 on hull H can move to D2 on H, but not to D1 itself or to D3 on another
    // hull.
    if (craft.getCraftDesign().getHullTech() != design.getHullTech()) {
      return false;
    }

    if (craft.getCraftDesign().same(design)) {
      return false;
    }

    return true;
  }
}
