/*
 * Models a station in orbit as a hull, an optional scanner and a set of modules, and derives
 * population, production, research, scan strength, maintenance and influence from them. Each part
 * is kept twice: as names, which writeContent writes and which survive serialization, and as
 * transient technology objects. The hull and scanner are resolved lazily through Technologies, and
 * the module set is rebuilt from its name list. Setters that take a name clear the cached object
 * so the next get resolves the new name, while setters that take an object set both. Single
 * modules go through addModule, which skips ones already present.
 */
package mot.common.designs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.factory.GraphicsFactory;
import mot.common.resources.Resource;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyReference;
import mot.common.technology.TechnologyReferenceList;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Orbital extends XMLBean implements Serializable {

  public Orbital() {
  }

  public Orbital(Hull hull, Scanner scanner, Modules modules) {
    setHull(hull);
    setScanner(scanner);
    setModules(modules);
  }

  /**
   * Builds images/crafts/<normal picture>_<color>.png from the station graphics for the hull. For
   * example, picture st1 and color red give images/crafts/st1_red.png; with no color the path ends
   * in _.png.
   */
  public String getImage(String avatarName, PlayerColor playerColor) throws ApplicationError {
    String colorName = "";
    if (playerColor != null) {
      colorName = playerColor.getName();
    }
    CraftGraphics g = GraphicsFactory.getStationGraphics(avatarName, getHullTech());
    return "images/crafts/" + g.getPictureNormal() + "_" + colorName + ".png";
  }

  /**
   * Full module population needs a production bonus of at least MIN_PROD_BONUS_FOR_HABITAT or any
   * positive core bonus. Otherwise it is halved by integer division: pop 5 with bonus 0.8 and no
   * core bonus gives 2. No modules gives 0.
   */
  public int getPopulation(double productionBonus, int additionalCoreBonus) throws ApplicationError {
    Modules mts = getModuleTechs();
    if (mts == null)
      return 0;
    int pop = mts.getPopulation();
    if (productionBonus >= MIN_PROD_BONUS_FOR_HABITAT || additionalCoreBonus > 0)
      return pop;
    else
      return pop / 2;
  }

  public int getProduction() throws ApplicationError {
    Modules mts = getModuleTechs();
    if (mts == null)
      return 0;
    return mts.getProduction();
  }

  public int getResearch() throws ApplicationError {
    Modules mts = getModuleTechs();
    if (mts == null)
      return 0;
    return mts.getResearch();
  }

  /**
   * With no modules installed any module is allowed; otherwise the result is whether the module
   * set already contains it.
   */
  public boolean canHaveModule(Module module) throws ApplicationError {
    Modules mts = getModuleTechs();
    if (mts == null)
      return true;
    return mts.contains(module);
  }

  public boolean hasModule(Module module) throws ApplicationError {
    Modules mts = getModuleTechs();
    if (mts == null)
      return false;
    return mts.contains(module);
  }

  /**
   * Returns None when getHullTech gives null.
   */
  public String getName() throws ApplicationError {
    Hull hull = getHullTech();
    if (hull == null)
      return "None";
    return hull.getName();
  }

  /**
   * The hull's maintenance cost may be null, which counts as 0, as does a missing hull.
   */
  public int getMaintenanceCost() throws ApplicationError {
    Hull hull = getHullTech();
    if (hull != null && hull.getMaintenanceCost() != null)
      return hull.getMaintenanceCost();
    return 0;
  }

  /**
   * Sets the cached hull and its name together so the two agree; null clears both.
   */
  public void setHull(Hull hull) {
    hullTech = hull;
    if (hull != null)
      this.hull = hull.getName();
    else
      this.hull = null;
  }

  /**
   * Resolves the hull from its name on first use and caches it. Because hullTech is transient,
   * this lookup runs again after deserialization.
   */
  public Hull getHullTech() throws ApplicationError {
    if (hullTech == null && getHull() != null)
      hullTech = Technologies.getHull(getHull());
    return hullTech;
  }

  public void setScanner(Scanner scanner) {
    scannerTech = scanner;
    if (scanner != null)
      this.scanner = scanner.getName();
    else
      this.scanner = null;
  }

  public Scanner getScannerTech() throws ApplicationError {
    if (scannerTech == null && getScanner() != null)
      scannerTech = Technologies.getScanner(getScanner());
    return scannerTech;
  }

  public void setModules(Modules modules) {
    moduleTechs = modules;
    if (modules != null)
      this.modules = modules.getNamesAsList();
    else
      this.modules = null;
  }

  /**
   * Rebuilds the module set from the stored names when the cache is empty. Returns null when there
   * are no names.
   */
  public Modules getModuleTechs() throws ApplicationError {
    if (moduleTechs == null && getModules() != null)
      moduleTechs = new Modules(getModules());
    return moduleTechs;
  }

  public void setModule(Module module) throws ApplicationError {
    addModule(module);
  }

  public void addModule(Module module) throws ApplicationError {
    // Called for its side effect: a module set held only as names is rebuilt first, so the new
    // module is added to it rather than to a fresh empty set.
    Modules mods = getModuleTechs();
    if (moduleTechs == null)
      moduleTechs = new Modules();
    if (!moduleTechs.contains(module))
      moduleTechs.add(module);
    // Stores the updated name list, which is what writeContent and the fighter bay and sentinel
    // counts read.
    setModules(moduleTechs.getNamesAsList());
  }

  public int getScanStrength() throws ApplicationError {
    // Called so that scannerTech is resolved from the name before the field is read.
    Scanner s = getScannerTech();
    if (scannerTech == null)
      return 0;
    return scannerTech.getStrength();
  }

  public void notifyPlanetColonised() {
  }

  /**
   * Writes names only; the cached technology objects are rebuilt from them when needed.
   */
  @Override
  protected void writeContent(XMLWriter xmlWriter) throws ApplicationError {
    if (getHull() != null)
      xmlWriter.addElement("hull", getHull());
    if (getScanner() != null)
      xmlWriter.addElement("scanner", getScanner());
    if (getModules() != null) {
      Iterator i = getModules().iterator();
      while (i.hasNext()) {
        xmlWriter.addElement("module", (String) i.next());
      }
    }
  }

  protected String getElementName() {
    return "orbital";
  }

  /**
   * Doubled when a resource is present, so INFLUENCE at its fallback of 1 gives 2.
   */
  public int getInfluence(Resource resource) {
    if (resource != null)
      return INFLUENCE * 2;
    return INFLUENCE;
  }

  /**
   * Uses the same doubling for growth: 0.01 becomes 0.02.
   */
  public double getInfluenceGrowth(Resource resource) {
    if (resource != null)
      return INFLUENCE_GROWTH * 2;
    return INFLUENCE_GROWTH;
  }

  /**
   * True when there is no hull to compare with, or when this orbital's hull has at least as much
   * maximum damage. False when this orbital has no hull of its own.
   */
  public boolean isAsGood(Hull simCheck) throws ApplicationError {
    if (simCheck == null)
      return true;
    Hull myHull = getHullTech();
    if (myHull != null) {
      if (myHull.getMaxDamage() >= simCheck.getMaxDamage())
        return true;
    }
    return false;
  }

  /**
   * Looks up the Core Habitat module in the global module list and adds it once. Nothing happens
   * if the list or that module is missing.
   */
  public void addCoreModule() throws ApplicationError {
    Modules allMods = Technologies.getModules();
    if (allMods == null)
      return;

    Module core = allMods.getModule(DEFAULT_HABITAT_TECH);

    if (core == null)
      return;

    if (moduleTechs == null || !moduleTechs.contains(core))
      addModule(core);
  }

  /**
   * Adds every module in the container flagged for space stations. addModule skips duplicates, so
   * repeated calls add nothing new.
   */
  public void addSpaceStationModules(TechnologyContainer tc) throws ApplicationError {
    if (tc == null)
      return;
    Modules allMods = tc.getModules();
    if (allMods == null)
      return;
    Module[] mods = allMods.getModules();
    if (mods == null)
      return;
    for (int i = 0; i < mods.length; i++) {
      if (mods[i].isOnSpaceStation())
        addModule(mods[i]);
    }
  }

  /**
   * Does the same as addSpaceStationModules, for modules flagged for battle stations.
   */
  public void addBattleStationModules(TechnologyContainer tc) throws ApplicationError {
    if (tc == null)
      return;
    Modules allMods = tc.getModules();
    if (allMods == null)
      return;
    Module[] mods = allMods.getModules();
    if (mods == null)
      return;
    for (int i = 0; i < mods.length; i++) {
      if (mods[i].isOnBattleStation())
        addModule(mods[i]);
    }
  }

  /**
   * Applies the same selection to modules flagged for outposts.
   */
  public void addOutpostModules(TechnologyContainer tc) throws ApplicationError {
    if (tc == null)
      return;
    Modules allMods = tc.getModules();
    if (allMods == null)
      return;
    Module[] mods = allMods.getModules();
    if (mods == null)
      return;
    for (int i = 0; i < mods.length; i++) {
      if (mods[i].isOnOutpost())
        addModule(mods[i]);
    }
  }

  public String getHull() {
    return hull;
  }

  /**
   * Clearing hullTech makes the next getHullTech resolve the new name.
   */
  public void setHull(String hull) {
    this.hull = hull;
    this.hullTech = null;
  }

  /**
   * hullRef must not be null, unlike setScannerReference, which ignores null.
   */
  public void setHullReference(TechnologyReference hullRef) {
    hull = hullRef.getName();
    hullTech = null;
  }

  public String getScanner() {
    return scanner;
  }

  public void setScanner(String scanner) {
    this.scanner = scanner;
    scannerTech = null;
  }

  public void setScannerReference(TechnologyReference scanRef) {
    if (scanRef != null)
      setScanner(scanRef.getName());
  }

  /**
   * Sums fighter bays over the module names, looking each one up in the global module list. Every
   * name must resolve there, and modules with no bay count add nothing.
   */
  public int getQtyFighterBays() throws ApplicationError {
    if (modules == null)
      return 0;

    int count = 0;
    Iterator i = modules.iterator();
    while (i.hasNext()) {
      String modName = (String) i.next();
      Module mod = Technologies.getModules().getModule(modName);
      if (mod.getQtyFighterBays() != null)
        count += mod.getQtyFighterBays().intValue();
    }
    return count;
  }

  /**
   * Sums sentinels in the same way, with the same requirement that every name resolves.
   */
  public int getQtySentinals() throws ApplicationError {
    if (modules == null)
      return 0;

    int count = 0;
    Iterator i = modules.iterator();
    while (i.hasNext()) {
      String modName = (String) i.next();
      Module mod = Technologies.getModules().getModule(modName);
      if (mod.getQtySentinels() != null)
        count += mod.getQtySentinels().intValue();
    }
    return count;
  }

  public ArrayList<String> getModules() {
    return modules;
  }

  /**
   * Replaces the names and drops the cached set so getModuleTechs rebuilds it.
   */
  public void setModules(ArrayList<String> modules) {
    this.modules = modules;
    this.moduleTechs = null;
  }

  /**
   * Resolves the name through Technologies and adds that module; existing modules are kept.
   */
  public void setModule(String module) throws ApplicationError {
    setModule(Technologies.getModule(module));
  }

  /**
   * Adds each referenced module in order; a null list or array is ignored.
   */
  public void setModulesReference(TechnologyReferenceList modsRef) throws ApplicationError {
    if (modsRef != null) {
      TechnologyReference[] refs = modsRef.getAllAsArray();
      if (refs != null) {
        for (int i = 0; i < refs.length; i++) {
          setModuleReference(refs[i]);
        }
      }
    }
  }

  public void setModuleReference(TechnologyReference modRef) throws ApplicationError {
    if (modRef != null)
      setModule(modRef.getName());
  }

// ---------------------
// member data
// ---------------------

  private transient Hull hullTech;
  /**
   * Hull name: the persisted value from which the transient hullTech is resolved.
   */
  private String hull;

  private transient Scanner scannerTech;
  private String scanner;

  private transient Modules moduleTechs;
  /**
   * Module names, the persisted form of moduleTechs.
   */
  private ArrayList<String> modules;

  /**
   * Read once at class load from the influence.space_station property, with 1 passed as the
   * fallback.
   */
  private static final int INFLUENCE = PropertyManager.getMandatoryNoErrorAsInt("influence.space_station", 1);
  private static final double INFLUENCE_GROWTH = PropertyManager.getMandatoryNoErrorAsDouble("influence_growth.space_station", 0.01);

  /**
   * Threshold in getPopulation below which module population is halved unless a core bonus
   * applies.
   */
  public static final double MIN_PROD_BONUS_FOR_HABITAT = 1.0;

  /**
   * Module name looked up by addCoreModule.
   */
  private static final String DEFAULT_HABITAT_TECH = "Core Habitat";
}
