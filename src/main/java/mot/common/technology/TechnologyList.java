/*
 * Holds an ordered list of Technology objects that may repeat, and answers queries over it. It
 * checks membership by name, filters by group, research-cost range and kind, and counts entries
 * per full name as TechnologyBundle arrays. It also totals build, research, space and maintenance
 * cost and joins names for display. Every change goes through add, remove or removeAll, which end
 * in flushCache, so the lazily computed totals and the per-group current list are rebuilt on the
 * next read; subclasses supply refreshDerived for their own derived values. Only the list field
 * takes part in Java serialization. XML output either writes each technology in full or writes
 * type-and-name references that setReferenceName reads back.
 */
package mot.common.technology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import mot.common.bean.NameList;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

//==========================================================================================

public abstract class TechnologyList extends XMLBean implements Serializable {

  //----------------------------------------------------------------------------------------
  // CLASS ATTRIBUTES/CONSTANTS/etc
  //----------------------------------------------------------------------------------------

  // Constants
  private static final String SEPERATOR = "_%_";

  //----------------------------------------------------------------------------------------
  // ATTRIBUTES
  //----------------------------------------------------------------------------------------

  private transient Integer costToBuild = null;
  /**
   * The minPercentage that costToBuild was computed for; getCostToBuild compares against it so a
   * cached total is reused only for the same percentage.
   */
  private transient Double costToBuildPercentage = null;
  /**
   * Cached sums of research cost, space and maintenance cost; null means not yet computed, and
   * flushCache sets them back to null after every change.
   */
  private transient Integer costToResearch = null;
  private transient Integer space = null;
  private transient Integer maintenanceCost = null;
  /**
   * Cache for getCurrentList holding one technology per group. Like the other transient fields it
   * is skipped by Java serialization, so after deserialization it starts null and is rebuilt on
   * demand.
   */
  private transient Collection currentList = null;
  /**
   * The entries in insertion order, repeats allowed; null until the first add and again after
   * removeAll(), which is why nearly every reader checks for null. It is the only field that is
   * serialized.
   */
  private ArrayList list = null;

  //----------------------------------------------------------------------------------------
  // CONSTRUCTORS
  //----------------------------------------------------------------------------------------

  public TechnologyList() {
    super();
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(Technology tech) {
    super();
    // A null technology leaves the list empty, since add ignores null as well.
    if (tech != null)
      add(tech);
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(Technology tech, int qty) {
    super();
    // A qty of zero or less adds nothing; a null tech is skipped on each pass by add.
    for (int i = 0; i < qty; i++) {
      add(tech);
    }
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(TechnologyList techList) {
    super();
    if (techList == null)
      return;
    Technology[] techs = techList.getAllAsArray(true); // Work only with the list so that we maintain the stats
    if (techs != null) {
      for (int i = 0; i < techs.length; i++) {
        add(techs[i]);
      }
    }
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(Technology[] techs) throws ApplicationError {
    super();
    if (techs != null) {
      for (int i = 0; i < techs.length; i++) {
        add(techs[i]);
      }
    }
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(String[] techs) throws ApplicationError {
    super();
    if (techs != null) {
      for (int i = 0; i < techs.length; i++) {
        // Each name is resolved through Technologies.getTechnology; a lookup that yields null is
        // dropped by add, and an ApplicationError from the lookup ends construction.
        add(Technologies.getTechnology(techs[i]));
      }
    }
  }

  //--------------------------------------------------------------------------------

  public TechnologyList(TechnologyBundle[] bundle) {

    super();
    if (bundle != null) {
      for (int i = 0; i < bundle.length; i++) {
        // Each bundle adds getQty() copies of its technology, so bundles A x2 and B x1 give A, A,
        // B.
        add(bundle[i].getTechnology(), bundle[i].getQty());
      }
    }
  }

  //----------------------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------------------

  public void flushCache() {
    // resetCaches also calls the subclass refreshDerived, so every add and remove triggers it.
    // costToBuildPercentage is left as it is, but because costToBuild is null the next
    // getCostToBuild call recomputes anyway.
    resetCaches();
    costToBuild = null;
    costToResearch = null;
    currentList = null;
    space = null;
    maintenanceCost = null;
  }

  //--------------------------------------------------------------------------------

  public void add(Technology tech, int qty) {
    // Adds qty copies one at a time; each add flushes the caches, so qty copies cost qty flushes.
    for (int i = 0; i < qty; i++) {
      add(tech);
    }
  }

  //--------------------------------------------------------------------------------

  public void add(Technology tech) {
    if (tech == null)
      return;
    // The list is created on the first real add, so a list that never received an entry stays
    // null.
    if (list == null) {
      list = new ArrayList();
    }
    list.add(tech);
    // Any change makes the cached totals and the per-group list stale.
    flushCache();
  }

  //--------------------------------------------------------------------------------

  public void add(TechnologyList techList) {
    if (techList == null)
      return;
    // Reads the other list with repeats, so every copy is added: an argument of [A, A] adds A
    // twice.
    Technology[] techs = techList.getAllAsArray(true);
    if (techs == null)
      return;
    for (int i = 0; i < techs.length; i++) {
      add(techs[i]);
    }
  }

  //--------------------------------------------------------------------------------

  public void add(Technology[] techs) {
    if (techs == null)
      return;
    for (int i = 0; i < techs.length; i++) {
      add(techs[i]);
    }
  }

  //--------------------------------------------------------------------------------

  public void removeAll(Technology[] techs) {
    if (techs == null)
      return;
    for (int i = 0; i < techs.length; i++) {
      removeAll(techs[i]);
    }
  }

  //--------------------------------------------------------------------------------

  public void removeAll(Technology techToRemove) {
    if (list == null || techToRemove == null)
      return;
    // A copied array is taken before clearing, because removeAll() drops the list and this copy is
    // what gets re-added.
    Technology[] techs = getAllAsArray();
    if (techs == null)
      return;
    // Delete everything
    removeAll();
    // Add everything back except the techToRemove
    for (int i = 0; i < techs.length; i++) {
      // Compares by object identity, not by name, so only entries that are that very object are
      // dropped: [A, B, A] minus A gives [B].
      if (techs[i] != techToRemove) {
        add(techs[i]);
      }
    }
    flushCache();
  }

  //--------------------------------------------------------------------------------

  public void remove(Technology techToRemove) {
    if (list == null)
      return;
    // ArrayList.remove takes off only the first element equal to techToRemove, so one copy goes
    // per call; an absent technology changes nothing, but the caches are still flushed.
    list.remove(techToRemove);
    flushCache();
  }

  //--------------------------------------------------------------------------------

  public void remove(TechnologyList techList) {
    if (techList == null)
      return;
    // Each copy in the other list removes one copy here, so removing [A, A] from [A, A, A] leaves
    // [A].
    Technology[] techs = techList.getAllAsArray(true);
    if (techs == null)
      return;
    for (int i = 0; i < techs.length; i++) {
      remove(techs[i]);
    }
  }

  //--------------------------------------------------------------------------------

  public void remove(TechnologyListVO vo) throws ApplicationError {
    if (vo == null)
      return;
    String[] techNames = vo.getFullNames();
    if (techNames == null)
      return;
    for (int i = 0; i < techNames.length; i++) {
      // Full names from the value object are resolved through Technologies.getTechnology before
      // removal; a lookup that throws stops the loop with the earlier removals already done.
      remove(Technologies.getTechnology(techNames[i]));
    }
  }

  //--------------------------------------------------------------------------------

  public void remove(TechnologyBundle[] bundles) {

    if (bundles == null)
      return;
    for (int i = 0; i < bundles.length; i++) {
      // Removes getQty() copies per bundle; removals beyond the copies present change nothing.
      removeCopies(bundles[i].getTechnology(), bundles[i].getQty());
    }
  }

  //--------------------------------------------------------------------------------

  private void removeCopies(Technology aTech, int qty) {

    // Counts qty down to zero, so a zero or negative qty removes nothing.
    for (; qty > 0; qty--) {
      remove(aTech);
    }
  }

  //--------------------------------------------------------------------------------

  public void removeGroup(String group) {
    if (group == null) {
      return;
    }
    // The matches come as a copied array, so removing from list inside the loop does not disturb
    // the iteration.
    Technology[] techs = getAllWithGroup(group);
    if (techs == null)
      return;
    for (int i = 0; i < techs.length; i++) {
      remove(techs[i]);
    }
  }

  //--------------------------------------------------------------------------------

  /**
   * Removes only the first technology, in list order, whose group is the one given.
   */
  public void removeFirstItemOfGroup(String group) {
    Technology[] techs = getAllWithGroup(group);
    // getAllWithGroup returns null rather than an empty array when nothing matches, so this check
    // covers the no-match case and techs[0] exists here.
    if (techs != null)
      remove(techs[0]);
  }

  //--------------------------------------------------------------------------------

  public void removeAll() {
    // Drops the list reference rather than clearing the ArrayList, so an iterator taken from the
    // old list keeps seeing the old entries; upgradeTo(oldTech, newTech) relies on this.
    list = null;
    flushCache();
  }

  //--------------------------------------------------------------------------------

  public void removeDuplicates() {
    // removeAll() below discards the list, so the copy has to be taken first.
    Technology[] allTechs = getAllAsArray();
    if (allTechs == null)
      return;
    removeAll();
    // Re-add each tech only once
    for (int i = 0; i < allTechs.length; i++) {
      // contains matches by name against what has been re-added so far, so the first copy of each
      // name keeps its place: [A, B, A] becomes [A, B].
      if (contains(allTechs[i]) == false) {
        add(allTechs[i]);
      }
    }
  }

  //--------------------------------------------------------------------------------

  // Keeps only the most expensive to research technology of each group
  public Collection getCurrentList() {
    // The cached result stays valid until the next flushCache.
    if (currentList != null) {
      return currentList;
    }
    if (list == null || list.size() <= 0) {
      // With no entries the cache is still null, so null is returned.
      return currentList;
    }
    Iterator it = list.iterator();
    HashMap current = new HashMap();
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // The map holds one technology per group, keyed by getGroup().
      Technology tech = (Technology) current.get(t.getGroup());
      if (tech == null) {
        current.put(t.getGroup(), t);
        continue;
      }
      // Only a strictly higher research cost replaces the stored entry, so on a tie the earlier
      // one stays: group costs 10, 30, 30 keep the first 30.
      if (tech.getCostToResearch() < t.getCostToResearch()) {
        current.remove(tech.getGroup());
        current.put(t.getGroup(), t);
      }
    }
    // This is the values view of a HashMap, so the groups come back in hash order, not list order.
    currentList = current.values();
    return currentList;
  }

  public Collection getAll(boolean includeDuplcates) {
    // With repeats this returns the list field itself rather than a copy, and null before the
    // first add; without repeats it returns the per-group cache.
    if (includeDuplcates)
      return list;
    else
      return getCurrentList();
  }

  //--------------------------------------------------------------------------------

  public Technology[] getAllAsArray() {
    // Repeats are included.
    return getAllAsArray(true);
  }

  //--------------------------------------------------------------------------------

  public Technology[] getAllAsArray(boolean includeDuplcates) {
    if (list == null) {
      return null;
    }
    if (includeDuplcates) {
      // toArray makes a fresh array, so callers may change this list while looping over the
      // result.
      return (Technology[]) list.toArray(new Technology[list.size()]);
    } else {
      // Without repeats the entries come from getCurrentList: one per group, the one with the
      // highest research cost.
      Collection col = getAll(includeDuplcates);
      if (col == null) {
        return null;
      }
      return (Technology[]) col.toArray(new Technology[col.size()]);
    }
  }

  //--------------------------------------------------------------------------------

  public Technology[] getAllNoDuplicates() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null) {
      return null;
    }

    ArrayList list = new ArrayList();
    for (int i = 0; i < techs.length; i++) {
      // Keeps the first occurrence in list order; ArrayList.contains uses equals, whereas
      // contains(Technology) matches by name.
      if (list.contains(techs[i]) == false) {
        list.add(techs[i]);
      }
    }

    // An existing but emptied list gives a zero-length techs array, and that case ends here as
    // null.
    if (list.size() == 0) {
      return null;
    }
    return (Technology[]) list.toArray(new Technology[list.size()]);
  }

  //--------------------------------------------------------------------------------

  public Technology[] getAllWithGroup(String group) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }

    ArrayList techList = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Groups are matched through Comp.same; the result keeps list order and repeats, and is null
      // rather than empty when nothing matches.
      if (Comp.same(group, t.getGroup()) == true) {
        if (techList == null) {
          techList = new ArrayList();
        }
        techList.add(t);
      }
    }
    if (techList == null) {
      return null;
    }

    return (Technology[]) techList.toArray(new Technology[techList.size()]);
  }

  //--------------------------------------------------------------------------------

  public Technology[] getAllWithGroups(String[] groups) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }

    ArrayList techList = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Comp.in checks the entry's group against the given groups; order and repeats are kept as
      // in getAllWithGroup.
      if (Comp.in(t.getGroup(), groups) == true) {
        if (techList == null) {
          techList = new ArrayList();
        }
        techList.add(t);
      }
    }
    if (techList == null) {
      return null;
    }

    return (Technology[]) techList.toArray(new Technology[techList.size()]);
  }

  //--------------------------------------------------------------------------------

  public TechnologyList getAllExcluding(TechnologyList excluding) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }

    TechnologyList remaining = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Exclusion is by name through excluding.contains; the result is a new
      // GeneralTechnologyList, or null when nothing remains.
      if (excluding.contains(t) == false) {
        if (remaining == null) {
          remaining = new GeneralTechnologyList();
        }
        remaining.add(t);
      }
    }
    return remaining;
  }

  //--------------------------------------------------------------------------------

  public TechnologyList getAllExcluding(TechnologyList excluding, int minResCost, int maxResCost) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }

    TechnologyList remaining = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Both cost bounds are exclusive: with min 10 and max 50, costs 10 and 50 are left out, and
      // 30 is kept unless excluded by name.
      if (t.getCostToResearch() > minResCost && t.getCostToResearch() < maxResCost && excluding.contains(t) == false) {
        if (remaining == null) {
          remaining = new GeneralTechnologyList();
        }
        remaining.add(t);
      }
    }
    return remaining;
  }

  //--------------------------------------------------------------------------------

  /**
   * The technologies of this kind (see Technology.getEffectiveClass) in the group, or of any group
   * when group is null; null when there are none.
   */
  public Technology[] getTechnologies(Class type, String group) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    ArrayList techList = new ArrayList();
    for (Iterator it = col.iterator(); it.hasNext();) {
      Technology t = (Technology) it.next();
      // Kind is compared by Class identity, so a subclass of type does not match.
      if (t.getEffectiveClass() == type && (group == null || Comp.same(group, t.getGroup()))) {
        techList.add(t);
      }
    }
    if (techList.size() == 0) {
      return null;
    }
    return (Technology[]) techList.toArray(new Technology[techList.size()]);
  }

  //--------------------------------------------------------------------------------

  /**
   * The technologies of this list that are also in the other list, or null when either list is
   * null.
   */
  public TechnologyList getIntersection(TechnologyList other) {
    if (other == null) {
      return null;
    }
    Technology[] techs = getAllAsArray(true);
    if (techs == null) {
      return null;
    }
    // Created before the loop, so when the lists share nothing the result is an empty list rather
    // than null. Membership is by name, and repeats in this list are kept.
    TechnologyList intersection = new GeneralTechnologyList();
    for (int i = 0; i < techs.length; i++) {
      if (other.contains(techs[i])) {
        intersection.add(techs[i]);
      }
    }
    return intersection;
  }

  //--------------------------------------------------------------------------------

  public Technology getMostAdvancedWithGroup(String group) {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }

    Technology tech = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Only a strictly higher research cost wins, so the first of equally advanced entries is
      // returned; the result is null when the group is absent.
      if (Comp.same(group, t.getGroup()) == true && (tech == null || tech.getCostToResearch() < t.getCostToResearch())) {
        tech = t;
      }
    }
    return tech;
  }

  //--------------------------------------------------------------------------------

  /**
   * The least advanced technology (lowest research cost), which a project build list can name
   * before any other; the first one found wins a tie.
   */
  public Technology getLeastAdvancedAvailableToBuildProjectList() {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }

    Technology tech = null;
    for (Iterator it = col.iterator(); it.hasNext();) {
      Technology t = (Technology) it.next();
      if (tech == null || tech.getCostToResearch() > t.getCostToResearch()) {
        tech = t;
      }
    }
    return tech;
  }

  //--------------------------------------------------------------------------------

  public Technology getFirstInGroupMandatory(String group) throws ApplicationError {
    // Unlike getTechnologyForGroup, a missing group raises ApplicationError instead of returning
    // null; otherwise the first match in list order is returned.
    Collection col = getAll(true);
    if (col == null) {
      throw new ApplicationError("TechnologyList.getWithGroupMandatory() No technology with group " + group);
    }

    Iterator it = col.iterator();
    if (it == null) {
      throw new ApplicationError("TechnologyList.getWithGroupMandatory() No technology with group " + group);
    }

    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      if (Comp.same(group, t.getGroup()) == true) {
        return t;
      }
    }
    throw new ApplicationError("TechnologyList.getWithGroupMandatory() No technology with group " + group);
  }

  //--------------------------------------------------------------------------------

  public Technology get(String name) {
    // Returns the first entry whose name matches, in list order.
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }
    for (Iterator it = col.iterator(); it.hasNext();) {
      Technology tech = (Technology) it.next();
      if (Comp.same(tech.getName(), name)) {
        return tech;
      }
    }
    return null;
  }

  //--------------------------------------------------------------------------------

  public TechnologyBundle[] getDistinct() {
    // Groups entries by getFullName in first-seen order; the map finds an existing bundle and the
    // list keeps the order. Example: [A, B, A] gives A x2 then B x1.
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    HashMap map = new HashMap();
    ArrayList list = new ArrayList();
    for (int i = 0; i < techs.length; i++) {
      String name = techs[i].getFullName();
      TechnologyBundle bundle = (TechnologyBundle) map.get(name);
      if (bundle == null) {
        bundle = new TechnologyBundle(techs[i]);
        map.put(name, bundle);
        list.add(bundle);
      } else {
        // Each further copy with the same full name raises that bundle's count.
        bundle.qty++;
      }
    }

    if (list.size() == 0) {
      return null;
    }
    return (TechnologyBundle[]) list.toArray(new TechnologyBundle[list.size()]);
  }

  //--------------------------------------------------------------------------------

  public TechnologyBundle[] getDistinct(TechnologyList techList) {
    // With a null list nothing is subtracted; otherwise the other list's per-technology counts are
    // subtracted by getDistinct(TechnologyBundle[]).
    if (techList == null)
      return getDistinct();
    return getDistinct(techList.getDistinct());
  }

  //--------------------------------------------------------------------------------

  public TechnologyBundle[] getDistinct(TechnologyBundle[] techses) {

    // getDistinct() builds new bundles on each call, so changing their quantities below affects
    // only this result.
    TechnologyBundle[] distinctBundles = getDistinct();
    if (distinctBundles == null || techses == null) {
      return distinctBundles;
    }

    // Remove the requisite quantities
    ArrayList list = new ArrayList();
    for (int i = 0; i < distinctBundles.length; i++) {
      // Bundles are matched by technology identity, not by full name.
      int index = indexOfBundle(distinctBundles[i], techses);
      if (index >= 0) {
        // A bundle stays only when this list holds more copies than are subtracted: A x3 minus A
        // x1 gives A x2, while A x3 minus A x3 or A x4 drops A.
        if (techses[index].getQty() < distinctBundles[i].getQty()) {
          distinctBundles[i].setQty(distinctBundles[i].getQty() - techses[index].getQty());
          list.add(distinctBundles[i]);
        }
      } else {
        list.add(distinctBundles[i]);
      }
    }
    if (list.size() == 0) {
      return null;
    }
    return (TechnologyBundle[]) list.toArray(new TechnologyBundle[list.size()]);
  }

  public TechnologyBundle[] getDistinct(CraftDesign design) throws ApplicationError {
    TechnologyBundle[] distinctBundles = getDistinct();
    // Unlike the bundle overload, a null design gives null rather than the full counts.
    if (distinctBundles == null || design == null) {
      return null;
    }
    // Limit each quantity to the one the design uses
    ArrayList list = new ArrayList();
    for (int i = 0; i < distinctBundles.length; i++) {
      // Caps each count at what the design uses: 3 copies held and 2 used give 2, and a design
      // using none gives 0, so that technology is left out.
      int qty = Comp.min(design.getQty(distinctBundles[i].getTechnology()), distinctBundles[i].getQty());
      if (qty > 0) {
        list.add(new TechnologyBundle(distinctBundles[i].getTechnology(), qty));
      }
    }
    if (list.size() == 0) {
      return null;
    }
    return (TechnologyBundle[]) list.toArray(new TechnologyBundle[list.size()]);
  }

  //--------------------------------------------------------------------------------

  private int indexOfBundle(TechnologyBundle bundle, TechnologyBundle[] techses) {

    // Identity comparison of technologies; the result is -1 when no bundle matches.
    for (int i = 0; i < techses.length; i++) {
      if (bundle.getTechnology() == techses[i].getTechnology()) {
        return i;
      }
    }
    return -1;
  }

  //--------------------------------------------------------------------------------

  public TechnologyList get(int from, int to) {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    // A from at or past the end gives null; otherwise the result is a new list holding the copied
    // entries.
    if (techs.length <= from) {
      return null;
    }
    // When to is past the end, it is clamped to the list size. Because the loop stops before to,
    // the last element is still copied. For example, with 5 items and get(0,10), indexes 0 to 4
    // are copied.
    if (techs.length <= to) {
      to = techs.length;
    }
    TechnologyList newList = new GeneralTechnologyList();
    for (int i = from; i < to; i++) {
      newList.add(techs[i]);
    }
    return newList;
  }

  //--------------------------------------------------------------------------------

  public Technology get(int index) {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    // An index at or past the end gives null instead of throwing.
    if (techs.length <= index) {
      return null;
    }
    return techs[index];
  }

  //--------------------------------------------------------------------------------

  public int getCostToUpgradeTo(Technology newTech) {

    // Sums each entry's own upgrade cost, every copy counted; an empty list costs 0.
    int cost = 0;
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        cost += t.getCostToUpgradeTo(newTech);
      }
    }
    return cost;
  }

  /**
   * Returns false as soon as any entry's research cost reaches atCost, and true otherwise,
   * including for an empty list. Example: costs 10 and 20 with atCost 20 give false; with atCost
   * 25 they give true.
   */
  public boolean needsUpgrading(String group, int atCost) {

    int count = 0;
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (t.getCostToResearch() >= atCost) {
          return false;
        }
      }
    }
    return true;
  }

  // Replaces all techs with the new one
  //--------------------------------------------------------------------------------

  public void upgradeTo(Technology newTech) {

    // Keeps the count but replaces the entries: three entries become three copies of newTech.
    // clear() empties the list in place before the re-adds, and each re-add flushes the caches.
    int count = 0;
    if (list != null) {
      count = list.size();
      list.clear();
    }
    for (int i = 0; i < count; i++) {
      add(newTech);
    }
  }

  // Replaces every occurrence of the old tech with the new one
  //--------------------------------------------------------------------------------

  public void upgradeTo(Technology oldTech, Technology newTech) {

    // Identity check; passing the same object would change nothing, so a warning is logged and the
    // method returns.
    if (oldTech == newTech) {
      Logger.logWarning("TechnologyList.upgradeTo() from and to techs are the same");
      return;
    }
    Collection col = getAll(true);
    if (col != null) {
      // The iterator comes from the old ArrayList before removeAll() drops the reference; the
      // re-adds go into a new list, so the loop reads the untouched old entries.
      Iterator it = list.iterator();
      removeAll();
      while (it.hasNext()) {
        Technology t = (Technology) it.next();
        // Only entries that are the very object oldTech are swapped, and each keeps its position.
        if (t == oldTech) {
          add(newTech);
        } else {
          add(t);
        }
      }
    }
  }

  //--------------------------------------------------------------------------------

  public int getQuantity() {
    // Total entries including repeats; 0 before the first add.
    if (list == null) {
      return 0;
    }
    return list.size();
  }

  //--------------------------------------------------------------------------------

  public int getQuantity(Technology tech) {
    int count = 0;
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        // Counts by identity, whereas contains(Technology) matches by name.
        if (t == tech) {
          count++;
        }
      }
    }
    return count;
  }

  //--------------------------------------------------------------------------------

  public int getQuantityWithGroup(String group) {
    int count = 0;
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (Comp.same(group, t.getGroup())) {
          count++;
        }
      }
    }
    return count;
  }

  //--------------------------------------------------------------------------------

  public int getQuantityFrom(TechnologyList techList) {
    if (techList == null)
      return 0;
    // Each entry of this list whose name is in techList counts once per copy: [A, A, B] against
    // [A] gives 2.
    Technology[] techs = getAllAsArray();
    if (techs == null)
      return 0;
    int sum = 0;
    for (int i = 0; i < techs.length; i++) {
      if (techList.contains(techs[i]) == true) {
        sum++;
      }
    }
    return sum;
  }

  //--------------------------------------------------------------------------------

  public Technology getTechnologyAtIndex(int index) {
    // Reads list directly; an index past the end gives null.
    if (list != null && index < list.size()) {
      return (Technology) list.get(index);
    } else {
      return null;
    }
  }

  //--------------------------------------------------------------------------------

  public int getIndexOfTechnology(Technology tech) {

    if (list == null)
      return -1;
    // indexOf uses equals and gives -1 when the technology is absent.
    return list.indexOf(tech);
  }

  //--------------------------------------------------------------------------------

  public int getCostToBuild(double minPercentage) {

    // The result is cached together with the minPercentage it was computed for. A later call with a
    // different percentage computes the total again.
    if (costToBuild == null || costToBuildPercentage == null || costToBuildPercentage.doubleValue() != minPercentage) {
      // The percentage is recorded first so the next call with the same value reuses the total.
      costToBuildPercentage = new Double(minPercentage);
      Collection col = getAll(true);
      if (col == null) {
        costToBuild = new Integer(0);
      } else {
        int cost = 0;
        for (Iterator it = col.iterator(); it.hasNext();) {
          Technology t = (Technology) it.next();
          // Each copy adds its own build cost for the given percentage.
          cost += t.getCostToBuild(minPercentage);
        }
        costToBuild = new Integer(cost);
      }
    }
    return costToBuild.intValue();
  }

  //--------------------------------------------------------------------------------

  public int getCostToResearch() {

    if (costToResearch == null) {
      Collection col = getAll(true);
      if (col == null) {
        // An empty list totals 0, and that 0 is cached like any other total.
        costToResearch = new Integer(0);
      } else {
        int cost = 0;
        for (Iterator it = col.iterator(); it.hasNext();) {
          Technology t = (Technology) it.next();
          cost += t.getCostToResearch();
        }
        costToResearch = new Integer(cost);
      }
    }
    return costToResearch.intValue();
  }

  //--------------------------------------------------------------------------------

  public int getSpace() {

    if (space == null) {
      Collection col = getAll(true);
      if (col == null) {
        space = new Integer(0);
      } else {
        int s = 0;
        for (Iterator it = col.iterator(); it.hasNext();) {
          Technology t = (Technology) it.next();
          s += t.getSpace();
        }
        space = new Integer(s);
      }
    }
    return space.intValue();
  }

  //--------------------------------------------------------------------------------

  public int getMaintenanceCost() {

    if (maintenanceCost == null) {
      Collection col = getAll(true);
      if (col == null) {
        maintenanceCost = new Integer(0);
      } else {
        int s = 0;
        for (Iterator it = col.iterator(); it.hasNext();) {
          Technology t = (Technology) it.next();
          // Entries without a maintenance cost add nothing to the sum.
          if (t.getMaintenanceCost() != null) {
            s += t.getMaintenanceCost().intValue();
          }
        }
        maintenanceCost = new Integer(s);
      }
    }
    return maintenanceCost.intValue();
  }

  protected Technology getLastTechnology() {

    // Returns the most recently added entry, or null when the list is empty.
    if (list == null || list.size() == 0)
      return null;
    return (Technology) list.get(list.size() - 1);
  }

  //--------------------------------------------------------------------------------

  public Technology getRandom() {
    if (list == null || list.size() == 0)
      return null;
    // The choice is left to Utils.random; the check above means it is only called with a non-empty
    // list.
    return (Technology) Utils.random(list);

  }

  //--------------------------------------------------------------------------------

  public boolean containsAny(TechnologyList techList) {
    if (techList == null)
      return false;
    // Returns true as soon as one entry of techList is found here by name; a null or empty
    // techList gives false.
    Collection col = techList.getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology tech = (Technology) it.next();
        if (contains(tech) == true) {
          return true;
        }
      }
    }
    return false;
  }

  //--------------------------------------------------------------------------------

  public boolean contains(TechnologyList techList) {
    // A null list counts as contained. Counts are not compared, so [A] contains [A, A].
    if (techList == null)
      return true;
    Collection col = techList.getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        if (contains((Technology) it.next()) == false) {
          return false;
        }
      }
    }
    return true;
  }

  //--------------------------------------------------------------------------------

  public boolean contains(Technology[] techs) {
    // A null array counts as contained, so the result is true.
    if (techs == null)
      return true;
    for (int i = 0; i < techs.length; i++) {
      if (contains(techs[i]) == false) {
        return false;
      }
    }
    return true;
  }

  //--------------------------------------------------------------------------------

  public boolean contains(TechnologyList[] techses) {

    // True only when every list in the array is contained; null entries count as contained.
    if (techses == null)
      return true;
    for (int i = 0; i < techses.length; i++) {
      if (contains(techses[i]) == false) {
        return false;
      }
    }
    return true;
  }

  //--------------------------------------------------------------------------------

  public boolean containsOther(Technology tech) {
    // Returns true when any entry is a different object from tech: [A, B] with A gives true, and a
    // list holding only that object gives false.
    if (tech == null) {
      return false;
    }
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (tech != t) {
          return true;
        }
      }
    }
    return false;
  }

  //--------------------------------------------------------------------------------

  public boolean contains(Technology tech) {
    if (tech == null) {
      return false;
    }
    // Membership is by name, so two distinct objects with the same name count as the same
    // technology.
    return contains(tech.getName());
  }

  //--------------------------------------------------------------------------------

  public boolean contains(String name) {

    // Walks list in order and stops at the first name match.
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (Comp.same(t.getName(), name)) {
          return true;
        }
      }
    }
    return false;
  }

  //--------------------------------------------------------------------------------

  public boolean containsGroup(String group) {
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (Comp.same(t.getGroup(), group)) {
          return true;
        }
      }
    }
    return false;
  }

  //--------------------------------------------------------------------------------

  public boolean containsDuplicates() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return false;
    // Compares every pair by identity, so two different objects sharing a name are not reported as
    // duplicates.
    for (int i = 0; i < techs.length; i++) {
      for (int j = 0; j < techs.length; j++) {
        if (i == j)
          continue; //check not cmparing a tech with itself
        if (techs[i] == techs[j]) {
          return true;
        }
      }
    }
    return false;
  }

  //--------------------------------------------------------------------------------

  public Technology getTechnologyForGroup(String group) {
    Collection col = getAll(true);
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        // Returns the first entry in list order with the group, or null.
        if (Comp.same(t.getGroup(), group)) {
          return t;
        }
      }
    }
    return null;
  }

  //--------------------------------------------------------------------------------

  public String[] getGroups() {
    Collection col = getAll(true);
    if (col == null || col.size() == 0) {
      return null;
    }
    ArrayList groups = null;
    for (Iterator it = col.iterator(); it.hasNext();) {
      Technology t = (Technology) it.next();
      String grp = t.getGroup();
      // Each group is added once, in the order first seen; the ArrayList is created only when the
      // first group is found.
      if (Comp.in(grp, groups) == false) {
        if (groups == null) {
          groups = new ArrayList();
        }
        groups.add(grp);
      }
    }
    if (groups == null) {
      return null;
    }
    return (String[]) groups.toArray(new String[groups.size()]);
  }

  //--------------------------------------------------------------------------------

  public boolean same(TechnologyList techList) {
    if (techList == null) {
      return false;
    }
    // The same object is equal without scanning.
    if (techList == this) {
      return true;
    }
    return same(techList.getAllAsArray());
  }

  //--------------------------------------------------------------------------------

  public boolean same(Technology[] techs) {
    if (techs == null) {
      return false;
    }
    // Only totals are compared before each entry is looked up by name, so multiplicities are not
    // checked: this [A, B] against [A, A] gives true, while [A, A] against [A, B] gives false.
    if (techs.length != getQuantity()) {
      return false;
    }
    for (int i = 0; i < techs.length; i++) {
      if (contains(techs[i]) == false) {
        return false;
      }
    }
    return true;
  }

  //--------------------------------------------------------------------------------

  abstract protected void refreshDerived();

  //--------------------------------------------------------------------------------

  private void resetCaches() {

    // Called from flushCache, which clears maintenanceCost and currentList itself. refreshDerived
    // runs on every change, including the adds made by the constructors, which run before a
    // subclass's own field initializers.
    costToBuild = null;
    costToResearch = null;
    space = null;
    // Now do any derived ones
    refreshDerived();
  }

  //--------------------------------------------------------------------------------

  public int getHighestResearchValueBelow() {

    // With MAX_VALUE as the limit, every research cost counts except one equal to MAX_VALUE.
    return getHighestResearchValueBelow(Integer.MAX_VALUE);
  }

  //--------------------------------------------------------------------------------

  public int getHighestResearchValueBelow(int value) {

    Collection col = getAll(true);
    // MAX_VALUE marks nothing found and is returned as -1. Example: costs 10, 20, 30 below 25 give
    // 20; below 10 they give -1.
    int highest = Integer.MAX_VALUE;
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (t.getCostToResearch() < value) {
          if (highest == Integer.MAX_VALUE || highest < t.getCostToResearch()) {
            highest = t.getCostToResearch();
          }
        }
      }
    }
    return (Integer.MAX_VALUE == highest) ? -1 : highest;
  }

  //--------------------------------------------------------------------------------

  public int getLowestResearchValueAbove() {
    // With -1 as the limit, every non-negative research cost counts.
    return getLowestResearchValueAbove(-1);
  }

  //--------------------------------------------------------------------------------

  public int getLowestResearchValueAbove(int value) {

    Collection col = getAll(true);
    // Example: costs 10, 20, 30 above 15 give 20; above 30 they give -1.
    int lowest = Integer.MAX_VALUE;
    if (col != null) {
      for (Iterator it = col.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        if (t.getCostToResearch() > value) {
          if (lowest == Integer.MAX_VALUE || lowest > t.getCostToResearch()) {
            lowest = t.getCostToResearch();
          }
        }
      }
    }
    return (Integer.MAX_VALUE == lowest) ? -1 : lowest;
  }

  //--------------------------------------------------------------------------------

  public GeneralTechnologyList getCheapestToResearch(int minValue,
                                                     GeneralTechnologyList cheapest) {
    Technology[] techs = getAllAsArray(true);
    if (techs == null) {
      return cheapest;
    }
    int lowestCost = Integer.MAX_VALUE;
    // The running result can carry over from earlier lists: its first entry's research cost is the
    // bar this list has to beat.
    if (cheapest != null && cheapest.getQuantity() > 0)
      lowestCost = cheapest.getTechnologyAtIndex(0).getCostToResearch();
    // Find the lowest cost at or above the minimum value
    for (int i = 0; i < techs.length; i++) {
      Technology tech = techs[i]; // Never null
      // A strictly cheaper entry at or above minValue empties the carried result, since those
      // entries no longer have the lowest cost.
      if ((tech.getCostToResearch() >= minValue) && (lowestCost == Integer.MAX_VALUE ||
          lowestCost > tech.getCostToResearch())) {
        // Clear any current values if needed
        if (cheapest != null)
          cheapest.removeAll();
        lowestCost = tech.getCostToResearch();
      }
    }
    // No entry qualified and nothing was carried in, so the carried result, null or empty, goes
    // back unchanged.
    if (Integer.MAX_VALUE == lowestCost) { // No techs above minimum value
      return cheapest;
    }
    // At this point we have the cheapest
    for (int i = 0; i < techs.length; i++) {
      Technology tech = techs[i]; // Never null
      // Every entry at the lowest cost is added, so ties all go in. Example: carried [X at 50]
      // with this list at 40, 40, 60 and minValue 0 gives the two 40s; this list at 50, 70 adds
      // the 50 beside X.
      if (tech.getCostToResearch() == lowestCost) {
        if (cheapest == null) {
          cheapest = new GeneralTechnologyList();
        }
        cheapest.add(tech);
      }
    }
    return cheapest;
  }

  //--------------------------------------------------------------------------------

  public Technology getCheapestToResearch() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    int amount = Integer.MAX_VALUE;
    Technology cheapest = null;
    for (int i = 0; i < techs.length; i++) {
      Technology t = techs[i];
      int thisAmount = t.getCostToResearch();
      // The first entry seeds the result, and only a strictly lower cost replaces it, so ties keep
      // the earlier entry.
      if (cheapest == null || thisAmount < amount) {
        cheapest = t;
        amount = thisAmount;
      }
    }
    return cheapest;
  }

  //--------------------------------------------------------------------------------

  public Technology getMostExpensiveToResearch() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    int amount = Integer.MAX_VALUE;
    Technology expensive = null;
    for (int i = 0; i < techs.length; i++) {
      Technology t = techs[i];
      int thisAmount = t.getCostToResearch();
      // The null test makes the first entry the starting point despite the MAX_VALUE seed; after
      // that, only a strictly higher cost replaces it.
      if (expensive == null || thisAmount > amount) {
        expensive = t;
        amount = thisAmount;
      }
    }
    return expensive;
  }

  //--------------------------------------------------------------------------------

  public String getNames() {

    // One name per line.
    return getNames("\n");
  }

  //--------------------------------------------------------------------------------

  public String getNames(String sep) {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    StringBuffer buff = new StringBuffer();
    boolean first = true;
    for (int i = 0; i < techs.length; i++) {
      // The separator goes only between names, never at the ends; an existing but emptied list
      // gives an empty string, and a never-filled one gives null.
      if (first) {
        first = false;
      } else {
        buff.append(sep);
      }
      buff.append(techs[i].getName());
    }
    return buff.toString();
  }

  //--------------------------------------------------------------------------------

  public String getDescriptions() {

    return getDescriptions("\n");
  }

  //--------------------------------------------------------------------------------

  public String getDescriptions(String sep) {
    Technology[] techs = getAllAsArray(true);
    if (techs == null)
      return null;
    StringBuffer buff = new StringBuffer();
    boolean first = true;
    for (int i = 0; i < techs.length; i++) {
      if (first) {
        first = false;
      } else {
        buff.append(sep);
      }
      // Descriptions are joined the same way as names.
      buff.append(techs[i].getDescription());
    }
    return buff.toString();
  }

  //--------------------------------------------------------------------------------

  public ArrayList<String> getNamesAsList() {
    Technology[] techs = getAllAsArray(true);
    // Null for both a missing and an empty list, unlike getNames.
    if (techs == null || techs.length == 0)
      return null;
    ArrayList names = new ArrayList();
    for (int i = 0; i < techs.length; i++) {
      names.add(techs[i].getName());
    }
    return names;
  }

  //--------------------------------------------------------------------------------

  public NameList getNamesList() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null || techs.length == 0)
      return null;
    // The array only guards against emptiness; the NameList is built from this list itself.
    return new NameList(this);
  }

  //--------------------------------------------------------------------------------

  public NameList getFullNamesList() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null || techs.length == 0)
      return null;
    NameList list = new NameList();
    for (int i = 0; i < techs.length; i++) {
      // Full names are used here, where getNamesList works from this list.
      list.add(techs[i].getFullName());
    }
    return list;
  }

  //--------------------------------------------------------------------------------

  public String[] getNamesAsArray() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null || techs.length == 0)
      return null;
    String names[] = new String[techs.length];
    for (int i = 0; i < techs.length; i++) {
      names[i] = techs[i].getName();
    }
    return names;
  }

  //--------------------------------------------------------------------------------

  public String[] getFullNamesAsArray() {
    Technology[] techs = getAllAsArray(true);
    if (techs == null || techs.length == 0)
      return null;
    String names[] = new String[techs.length];
    for (int i = 0; i < techs.length; i++) {
      names[i] = techs[i].getFullName();
    }
    return names;
  }

  //--------------------------------------------------------------------------------

  public Vector getListModel() {
    Technology[] techs = getAllAsArray(true);
    Vector model = new Vector();
    if (techs != null) {
      // Walks backwards, so the model lists the newest entries first.
      for (int i = techs.length - 1; i >= 0; i--) {
        model.add(techs[i].getName());
      }
    }
    return model;
  }

  //--------------------------------------------------------------------------------

  public Vector getListModel(String[] groups) {
    Technology[] techs = getAllAsArray(true);
    Vector model = new Vector();
    if (techs != null) {
      for (int i = techs.length - 1; i >= 0; i--) {
        // Same reverse order as getListModel, filtered by group through Comp.in.
        if (Comp.in(techs[i].getGroup(), groups)) {
          model.add(techs[i].getName());
        }
      }
    }
    return model;
  }

  //--------------------------------------------------------------------------------

  public Vector getListModelResearchCostMoreThan(Technology tech) {
    Technology[] techs = getAllAsArray(true);
    Vector model = new Vector();
    for (int i = 0; techs != null && i < techs.length; i++) {
      // Keeps list order and takes entries whose research cost is strictly greater than that of
      // tech, which must not be null when the list has entries.
      if (techs[i].getCostToResearch() > tech.getCostToResearch()) {
        model.add(techs[i].getName());
      }
    }
    return model;
  }

  //--------------------------------------------------------------------------------

  public Vector getDistrictListModel() {
    TechnologyBundle[] bundles = getDistinct();
    Vector model = new Vector();
    for (int i = 0; bundles != null && i < bundles.length; i++) {
      // A repeated entry shows as name, x and count, so three copies read as the name followed by
      // x3.
      if (bundles[i].getQty() > 1) {
        model.add(bundles[i].getName() + "x" + bundles[i].getQty());
      } else {
        model.add(bundles[i].getName());
      }
    }
    return model;
  }

  //--------------------------------------------------------------------------------

  public String[] getDistinctList() {
    TechnologyBundle[] bundles = getDistinct();
    ArrayList list = new ArrayList();
    for (int i = 0; bundles != null && i < bundles.length; i++) {
      // Same labels as getDistrictListModel, returned as an array, or null when empty.
      if (bundles[i].getQty() > 1) {
        list.add(bundles[i].getName() + "x" + bundles[i].getQty());
      } else {
        list.add(bundles[i].getName());
      }
    }
    if (list.size() == 0)
      return null;
    return (String[]) list.toArray(new String[list.size()]);
  }

  //--------------------------------------------------------------------------------

  public void applyRestrictions(TechnologyOwner techOwner) throws ApplicationError {

    // Loops over a copied array, so a restriction that changes this list, which it receives, does
    // not alter which entries are visited.
    Technology[] techs = getAllAsArray(true);
    if (techs != null) {
      for (int i = 0; i < techs.length; i++) {
        if (techs[i].getRestriction() != null) {
          techs[i].getRestriction().apply(techs[i], this, techOwner);
        }
      }
    }
  }

  //--------------------------------------------------------------------------------

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {

    // Writes each entry in full, repeats included, in list order.
    if (list != null) {
      for (Iterator it = list.iterator(); it.hasNext();) {
        Technology t = (Technology) it.next();
        t.toXML(writer);
      }
    }
  }

  //--------------------------------------------------------------------------------

  public void referenceToXML(XMLWriter writer) throws ApplicationError {
    // Uses the bean's own element name for the wrapping element.
    referenceToXML(writer, getElementName());
  }

  //--------------------------------------------------------------------------------

  public void referenceToXML(XMLWriter writer, String name) throws ApplicationError {

    // Open the list element
    writer.openElement(name, getAttributesWithSchema(writer.generateClassAttribute(), writer.
        generateSchemaAttributes()), false);
    // Each Item
    Technology[] techs = getAllAsArray(true);
    for (int i = 0; techs != null && i < techs.length; i++) {
      // Each entry becomes its type, the separator and its name, which setReferenceName splits
      // apart again; repeated entries produce repeated references.
      writer.addElement("reference-name", techs[i].getTechType() + SEPERATOR +
                        techs[i].getName());
    }
    // Close the list element
    writer.closeElement(name);
  }

  //--------------------------------------------------------------------------------

  public void setReferenceName(String name) throws ApplicationError {

    // Splits at the first separator, with the type before it and the name after it. A string
    // without the separator makes indexOf return -1, and substring then throws.
    add(Technologies.getTechnology(name.substring(0, name.indexOf(SEPERATOR)), name.substring(
        name.indexOf(SEPERATOR) + SEPERATOR.length())));
  }

  //--------------------------------------------------------------------------------

  public void sortByName() {

    if (list == null || list.size() == 0)
      return;
    String[] names = getNamesAsArray();
    // Arrays.sort orders the names by String natural order, so upper-case letters sort before
    // lower-case ones.
    Arrays.sort(names);
    ArrayList sorted = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      // get returns the first entry left with that name, and remove takes the first entry equal to
      // it off the list, so a later pass for a repeated name finds the remaining copies.
      Technology tech = get(names[i]);
      remove(tech);
      sorted.add(tech);
    }
    // The emptied list is replaced by the sorted one, and the flush then rebuilds the caches.
    list = sorted;
    flushCache();
  }

  //--------------------------------------------------------------------------------

  @Override
  public String toString() {

    // Names joined by a comma and a space; null when nothing was ever added.
    return getNames(", ");
  }

  //-----------------------------------------------------------------------

  public TechnologyList getEspionageForbiddenTechnologies() {
    Collection col = getAll(true);
    if (col == null) {
      return null;
    }
    Iterator it = col.iterator();
    if (it == null) {
      return null;
    }
    GeneralTechnologyList forbiddenTechs = null;
    while (it.hasNext()) {
      Technology t = (Technology) it.next();
      // Null rather than an empty list when no entry forbids espionage.
      if (t.isForbidEspionage()) {
        if (forbiddenTechs == null) {
          forbiddenTechs = new GeneralTechnologyList();
        }
        forbiddenTechs.add(t);
      }
    }
    return forbiddenTechs;
  }
}

//##########################################################################################
