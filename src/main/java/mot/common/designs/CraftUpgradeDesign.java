/*
 * Describes a project that refits existing crafts to a target craft design and works out what that
 * refit costs. It holds the target CraftDesign and an array of CraftVO crafts, which the
 * constructors and add methods fill. getCostToBuild and getFreeTechsUsedInBuild run
 * getTechsToBuild over every craft into one shared WorkTupple, so the technologies needed by all
 * the crafts are gathered together before pricing. getCostToBuildOnPlanet instead prices each
 * craft on its own against the technologies that craft already carries. writeContent serializes
 * the design and then each craft.
 */
package mot.common.designs;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.bean.MotComparable;
import mot.common.bean.NamedObject;
import mot.common.bean.SalvageList;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.CraftVO;
import mot.common.xml.XMLWriter;

public class CraftUpgradeDesign extends NamedObject implements Serializable, MotComparable, ProjectDesign {

  public CraftUpgradeDesign() {
    super("Craft Upgrade");
  }

  public CraftUpgradeDesign(CraftDesign design) {
    super("Craft Upgrade");
    this.design = design;
  }

  public CraftUpgradeDesign(CraftDesign design, CraftVO craft) {
    super("Craft Upgrade");
    this.design = design;
    crafts = new CraftVO[1];
    crafts[0] = craft;
  }

  public CraftUpgradeDesign(CraftDesign design, CraftVO craft, CraftVO craft1) {
    super("Craft Upgrade");
    this.design = design;
    crafts = new CraftVO[2];
    crafts[0] = craft;
    crafts[1] = craft1;
  }

  /**
   * Appends by copying into an array one element longer: two crafts become a new array of three,
   * with craftVO at index 2. A craft that is already present is added again.
   */
  public void addCraft(CraftVO craftVO) throws ApplicationError {
    if (crafts == null) {
      crafts = new CraftVO[1];
      crafts[0] = craftVO;
      return;
    }

    CraftVO[] oldCrafts = crafts;

    crafts = new CraftVO[oldCrafts.length + 1];
    for (int i = 0; i < oldCrafts.length; i++) {
      crafts[i] = oldCrafts[i];
    }
    crafts[oldCrafts.length] = craftVO;

  }

  /**
   * Merges this object's crafts, followed by the other's, into one array and keeps duplicates. If
   * both are null or empty the result is null rather than an empty array, which keeps the
   * null-means-none rule the other methods rely on.
   */
  public void addCrafts(CraftUpgradeDesign craftUpgradeDesign) throws ApplicationError {
    CraftVO[] mycrafts = craftUpgradeDesign.getCrafts();
    ArrayList newCrafts = new ArrayList();
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        newCrafts.add(crafts[i]);
      }
    }

    if (mycrafts != null) {
      for (int i = 0; i < mycrafts.length; i++) {
        newCrafts.add(mycrafts[i]);
      }
    }

    if (newCrafts.size() > 0) {
      crafts = (CraftVO[]) newCrafts.toArray(new CraftVO[newCrafts.size()]);
    } else {
      crafts = null;
    }
  }

  /**
   * Matches when both craft designs are the same and either both have no crafts or every craft
   * here is found by name in the other. The check runs one way only, so the other may hold extra
   * crafts. The other's design must not be null.
   */
  public boolean same(MotComparable obj) {
    if (obj == null || !(obj instanceof CraftUpgradeDesign))
      return false;
    CraftUpgradeDesign design = (CraftUpgradeDesign) obj;
    if (!design.getDesign().same(getDesign()))
      return false;
    if (design.getCrafts() == null && crafts == null)
      return true;
    if (design.getCrafts() != null && crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        if (!design.containsCraft(crafts[i].getName()))
          return false;
      }
      return true;
    }
    return false;
  }

  public boolean containsCraft(String name) {
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        if (Comp.same(name, crafts[i].getName()))
          return true;
      }
    }
    return false;
  }

  /**
   * Sums getCraftCost for each craft, so each one is priced separately against its own current
   * techs. Returns 0 when there are no crafts.
   */
  public int getCostToBuildOnPlanet() throws ApplicationError {
    int cost = 0;
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        cost += getCraftCost(crafts[i]);
      }
    }
    return cost;
  }

  /**
   * Passes all seven of the craft's current technology groups to
   * design.getCostToBuildUsingExistingTechs as the existing techs. Returns 0 when no target design
   * is set.
   */
  private int getCraftCost(CraftVO craftVO) throws ApplicationError {
    if (design == null)
      return 0;
    GeneralTechnologyList gt = new GeneralTechnologyList();
    gt.add(craftVO.getHull());
    gt.add(craftVO.getEngine());
    gt.add(craftVO.getComputers());
    gt.add(craftVO.getWeapons());
    gt.add(craftVO.getShields());
    gt.add(craftVO.getScanners());
    gt.add(craftVO.getSpecials());
    return design.getCostToBuildUsingExistingTechs(gt);
  }

  protected String getElementName() {
    return "craft-design-upgrade";
  }

  public CraftDesign getDesign() {
    return design;
  }

  public void setDesign(CraftDesign design) {
    this.design = design;
  }

  public void setCraftDesign(CraftDesign design) {
    this.design = design;
  }

  /**
   * Appends rather than replaces: with crafts [a], a call with b gives [a, b]. An empty array is
   * handled the same way as null.
   */
  public void setCraft(CraftVO craft) {
    if (crafts == null || crafts.length == 0) {
      crafts = new CraftVO[1];
      crafts[0] = craft;
    } else {
      CraftVO[] newCrafts = new CraftVO[crafts.length + 1];
      for (int i = 0; i < crafts.length; i++) {
        newCrafts[i] = crafts[i];
      }
      newCrafts[crafts.length] = craft;
      crafts = newCrafts;
    }
  }

  public CraftVO[] getCrafts() {
    return crafts;
  }

  public void setCrafts(CraftVO[] crafts) {
    this.crafts = crafts;
  }

  public int getQtyCrafts() {
    if (crafts == null || crafts.length == 0)
      return 0;
    return crafts.length;
  }

  /**
   * Returns true as soon as any craft reports a non-null fleet.
   */
  public boolean upgradingCraftInAFleet() {
    if (crafts == null || crafts.length == 0)
      return false;
    for (int i = 0; i < crafts.length; i++) {
      if (crafts[i].getFleet() != null)
        return true;
    }
    return false;
  }

  /**
   * Gathers the techs for every craft into one tuple, then sums the cost of the tuple's notInList
   * techs using the target hull's cost factor. A missing design, crafts or hull gives 0.
   */
  public int getCostToBuild(SalvageList sl) throws ApplicationError {
    if (design == null || crafts == null || crafts.length == 0)
      return 0;
    // A single tuple is passed through every call so that results build up across all crafts.
    WorkTupple tuple = new WorkTupple();
    for (int i = 0; i < crafts.length; i++) {
      tuple = getTechsToBuild(crafts[i], sl, tuple);
    }
    Technology[] techs = tuple.notInList.getAllAsArray();

    Hull hull = design.getHullTech();
    if (hull == null)
      return 0;
    double costFactor = hull.getCostToBuildFactor();
    int cost = 0;
    if (techs != null) {
      for (int i = 0; i < techs.length; i++) {
        cost += techs[i].getCostToBuild(costFactor);
      }
    }
    return cost;
  }

  /**
   * Runs the same gathering as getCostToBuild but returns the tuple's inList side instead of a
   * price. Returns null when there is no design or no crafts.
   */
  public TechnologyList getFreeTechsUsedInBuild(SalvageList sl) throws ApplicationError {
    if (design == null || crafts == null || crafts.length == 0)
      return null;
    WorkTupple tuple = new WorkTupple();
    for (int i = 0; i < crafts.length; i++) {
      tuple = getTechsToBuild(crafts[i], sl, tuple);
    }
    return tuple.inList;
  }

  /**
   * Requires design to be set. The engine is compared by reference and filled only when the
   * craft's engine object differs from the design's. For the other groups, the design's techs are
   * reduced with getDistinct against the craft's own before being filled against sl. A null tuple
   * starts a new one.
   */
  public WorkTupple getTechsToBuild(CraftVO craftVO, TechnologyList
      sl, WorkTupple tuple) throws ApplicationError {
    if (tuple == null) tuple = new WorkTupple();

    Engine engine = design.getEngineTech();
    if (craftVO.getEngine() != engine)
      tuple.fill(engine, sl);

    Computers computers = design.getComputerTechs();
    if (computers != null)
      tuple.fill(computers.getDistinct(craftVO.getComputers()), sl);

    WeaponBaysDesign weaponBays = design.getWeaponBays();
    if (weaponBays != null)
      tuple.fill(weaponBays.getDistinct(craftVO.getWeapons()), sl);

    Shields shields = design.getShieldTechs();
    if (shields != null)
      tuple.fill(shields.getDistinct(craftVO.getShields()), sl);

    Scanners scanners = design.getScannerTechs();
    if (scanners != null)
      tuple.fill(scanners.getDistinct(craftVO.getScanners()), sl);

    Specials specials = design.getSpecialTechs();
    if (specials != null)
      tuple.fill(specials.getDistinct(craftVO.getSpecials()), sl);

    return tuple;
  }

  // -------------------------------------------------------
  // Overridden routines
  // -------------------------------------------------------

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    // Writes the base content first, then the design, then each craft as a craft element, in that
    // order.
    super.writeContent(writer);
    if (design != null)
      design.toXML(writer);
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        crafts[i].toXML(writer, "craft");
      }
    }
  }

  /**
   * Compares only the names of the target designs and ignores the crafts. Both this object's
   * design and the other's must be non-null.
   */
  public boolean same(ProjectDesign projectDesign) {
    if (projectDesign == null)
      return false;

    if (!(projectDesign instanceof CraftUpgradeDesign))
      return false;

    CraftUpgradeDesign rd = (CraftUpgradeDesign) projectDesign;
    return Comp.same(design.getName(), rd.getDesign().getName());
  }

  // --------------------------------------------------------------------------------
  // private data
  // --------------------------------------------------------------------------------

  private CraftDesign design;
  /**
   * Crafts to upgrade, where null stands for none. addCraft, addCrafts and setCraft each assign a
   * new array, so an array returned earlier by getCrafts keeps its old contents.
   */
  private CraftVO[] crafts;
}
