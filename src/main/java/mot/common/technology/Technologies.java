/*
 * Keeps one process-wide cache of the technology groups, each a list parsed from its own XML file
 * and held in a static field. Each group getter loads on first use: a same-named file under the
 * working directory's updates folder takes precedence over the bundled resource, and the result
 * stays cached until flush or a setter replaces it. Single-item lookups call the group getter,
 * then ask that list by name; getTechnology resolves a type string plus name, or a "type , name"
 * full name, through those lookups. Aggregate methods load every group they touch and merge them
 * into one list. removeUpdates deletes update files but leaves cached groups alone, so flush must
 * follow for the bundled data to be reread.
 */
package mot.common.technology;

import java.io.File;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

/**
 * <p>Title: Technologies</p>
 * <p>Description: Logical representation of the tech_* xml files</p>
 */
public class Technologies {
  /**
   * Resource paths of the bundled group files, read by parseResource in the getters and by
   * DomFactory.load in preLoad. The update-file paths in the getters are the same names under
   * updates/ and are written inline, so renaming a file means changing both places.
   */
  private static final String MISC_PATH = "xml/tech_misc.xml";
  private static final String MODULES_PATH = "xml/tech_modules.xml";
  private static final String THEORIES_PATH = "xml/tech_theories.xml";
  private static final String WEAPONS_PATH = "xml/tech_weapons.xml";
  private static final String SPECIALS_PATH = "xml/tech_specials.xml";
  private static final String SHIELDS_PATH = "xml/tech_shields.xml";
  private static final String SCANNERS_PATH = "xml/tech_scanners.xml";
  private static final String LABS_PATH = "xml/tech_labs.xml";
  private static final String HULLS_PATH = "xml/tech_hulls.xml";
  private static final String FACTORIES_PATH = "xml/tech_factories.xml";
  private static final String ENGINES_PATH = "xml/tech_engines.xml";
  private static final String COMPUTERS_PATH = "xml/tech_computers.xml";
  private static final String BIOS_PATH = "xml/tech_bios.xml";
  private static final String WONDERS_PATH = "xml/tech_wonders.xml";
  private static final String HUMANITIES_PATH = "xml/tech_humanities.xml";

  
  /**
   * Cached groups, one per file. Null means not loaded yet, and each getter tests exactly that, so
   * assigning null here through flush or a setter makes the next getter read its file again.
   */
  private static Biotechnologies biotechnologies;
  private static Computers computers;
  private static Engines engines;
  private static Factories factories;
  private static Hulls hulls;
  private static Laboratories laboratories;
  private static Scanners scanners;
  private static Shields shields;
  private static Specials specials;
  private static Weapons weapons;
  private static Modules modules;
  private static Theories theories;
  private static MiscTechnologies miscTechnologies;
  private static Wonders wonders;
  private static Humanities humanities;
  
  /**
   * Type prefixes accepted by getTechnology(type, name) and by the full-name form "type , name".
   * There is no prefix for wonders or humanities; those are reached only through their own getters
   * or getTechnologiesForType.
   */
  public static final String FACTORY_TYPE = "factory";
  public static final String LABORATORY_TYPE = "laboratory";
  public static final String BIOTECHNOLOGY_TYPE = "biotechnology";
  public static final String HULL_TYPE = "hull"; 
  public static final String COMPUTER_TYPE = "computer";
  public static final String WEAPON_TYPE = "weapon";
  public static final String SHIELD_TYPE = "shield";
  public static final String SCANNER_TYPE = "scanner";
  public static final String SPECIAL_TYPE = "special";
  public static final String ENGINE_TYPE = "engine";
  public static final String THEORY_TYPE = "theory";
  public static final String MODULE_TYPE = "module";
  public static final String MISC_TYPE = "misc";
  
  
  /**
   * Drops all fifteen cached groups, so each next getter call checks the updates folder again and
   * reparses. notInitialised reports true until weapons is loaded again.
   */
  public static void flush() {
    biotechnologies = null;
    computers = null;
    engines = null;
    factories = null;
    hulls = null;
    laboratories = null;
    scanners = null;
    shields = null;
    weapons = null;
    theories = null;
    modules = null;
    specials = null;
    miscTechnologies = null;
    wonders = null;
    humanities = null;
    
  }

  
  /**
   * Return all biotechnologies.
   * Loaded on first use, from the updates dir if an update exists there
   * @return Biotechnologies
   * @throws ApplicationError
   */
  public static Biotechnologies getBiotechnologies() throws ApplicationError {
    // The updates copy wins whenever it exists at the moment of the first call; a later appearance
    // or removal of that file has no effect until flush. If parsing yields null, the field stays
    // null and the next call tries again.
    if (biotechnologies == null) {
      // Relative path, resolved against the process working directory rather than the classpath.
      if (new File("updates/tech_bios.xml").exists()){
        // The update file is parsed with the bundled schema path passed alongside. The cast
        // expects the parser to build a Biotechnologies object for this document.
        biotechnologies = (Biotechnologies)XMLDocumentHandler.parseFile("updates/tech_bios.xml", true, "xml/tech_bios.xsd");
      }else{
        biotechnologies = (Biotechnologies)XMLDocumentHandler.parseResource(BIOS_PATH);
      }
    }
    return biotechnologies;
  }
  
  /**
   * Return biotech with given name
   * @param name String
   * @return Biotechnology
   * @throws ApplicationError
   */
  public static Biotechnology getBiotechnology(String name) throws ApplicationError {
    // The load result is checked so that a missing group gives a named error instead of a
    // NullPointerException. Once it is non-null, the second getBiotechnologies call below just
    // returns the cached field.
    Biotechnologies tmp = getBiotechnologies();
    if (tmp == null) {
      throw new ApplicationError("Technologies.getBiotechnology() No biotechs defined");
    }
    // Returns whatever the list's get yields for this name; the cast fails if that entry is of
    // another class.
    return (Biotechnology)getBiotechnologies().get(name);
  }
  
  
  /**
   * Return all computers
   * @return Computers
   * @throws ApplicationError
   */
  public static Computers getComputers() throws ApplicationError {
    // Same load order as getBiotechnologies: the updates copy first, then the bundled resource,
    // cached until flush or setComputers.
    if (computers == null) {
      if (new File("updates/tech_computers.xml").exists()){
        computers = (Computers)XMLDocumentHandler.parseFile("updates/tech_computers.xml", true, "xml/tech_computers.xsd");
      }else{
        computers = (Computers)XMLDocumentHandler.parseResource(COMPUTERS_PATH);
      }
    }
    return computers;
  }

  /**
   * Return computer with given name
   * @param name String
   * @return Computer
   * @throws ApplicationError
   */
  public static Computer getComputer(String name) throws ApplicationError {
    // Guard first, then lookup by name; what an unknown name yields is decided by Computers.get,
    // not here.
    Computers tmp = getComputers();
    if (tmp == null) {
      throw new ApplicationError("Technologies.getComputer() No Computers defined");
    }
    return (Computer) getComputers().get(name);
  }

  /**
   * Return list of engines
   * @return Engines
   * @throws ApplicationError
   */
   public static Engines getEngines() throws ApplicationError {
    // Lazy load with update-file precedence, as for the other groups; setEngines or flush resets
    // it.
    if(engines == null){
      if (new File("updates/tech_engines.xml").exists()){
        engines = (Engines)XMLDocumentHandler.parseFile("updates/tech_engines.xml", true, "xml/tech_engines.xsd");
      }else{
        engines = (Engines)XMLDocumentHandler.parseResource(ENGINES_PATH);
      }
     }
     return engines;
   }

   /**
    * Same guard-then-lookup as getBiotechnology; the second getEngines call returns the field
    * cached by the first.
    */
   public static Engine getEngine(String name) throws ApplicationError{
     Engines tmp = getEngines();
     if(tmp == null){
       throw new ApplicationError("Technologies.getEngine() No Engines defined");
     }
     return (Engine)getEngines().get(name);
   }


  /**
   * Reads updates/tech_factories.xml if it exists at first use, otherwise the bundled
   * FACTORIES_PATH resource.
   */
  public static Factories getFactories() throws ApplicationError { 
    if (factories == null) {
      if (new File("updates/tech_factories.xml").exists()){
        factories = (Factories)XMLDocumentHandler.parseFile("updates/tech_factories.xml", true, "xml/tech_factories.xsd");
      }else{
         factories = (Factories)XMLDocumentHandler.parseResource(FACTORIES_PATH);
      }
    }
    return factories;
  }
  
 
  /**
   * Throws only when no factories group could be loaded; a missing name is left to Factories.get.
   */
  public static Factory getFactory(String name) throws ApplicationError {
    Factories tmp = getFactories();
    if (tmp == null) {
      throw new ApplicationError("Technologies.getFactory() No Factories defined");
    }
    return (Factory) getFactories().get(name);
  }

  /**
   * Hull group, loaded once with the update file taking precedence; getTechnologiesForType maps
   * Hull.class here.
   */
  public static Hulls getHulls() throws ApplicationError {
    if (hulls == null) {
      if (new File("updates/tech_hulls.xml").exists()){
        hulls = (Hulls)XMLDocumentHandler.parseFile("updates/tech_hulls.xml", true, "xml/tech_hulls.xsd");
      }else{
        hulls = (Hulls)XMLDocumentHandler.parseResource(HULLS_PATH);
      }
    }
    return hulls;
  }
  
  /**
   * Return hulls with given name
   * @param name String
   * @return Hull
   * @throws ApplicationError
   */
  public static Hull getHull(String name) throws ApplicationError {
    // A null group is reported by name before the lookup; the cast to Hull assumes the list holds
    // only hulls.
    Hulls tmp = getHulls();
    if(tmp == null){
      throw new ApplicationError("Technologies.getHull() No Hulls defined");
    }
    return (Hull)getHulls().get(name);
  }

  /**
   * Return list of all laboratories
   * @return Laboratories
   * @throws ApplicationError
   */
  public static Laboratories getLaboratories() throws ApplicationError {
    // The update and bundled file names use "labs" while the type constant is "laboratory"; both
    // lead here.
    if (laboratories == null) {
      if (new File("updates/tech_labs.xml").exists()){
        laboratories = (Laboratories)XMLDocumentHandler.parseFile("updates/tech_labs.xml", true, "xml/tech_labs.xsd");
      }else{
        laboratories = (Laboratories)XMLDocumentHandler.parseResource(LABS_PATH);
      }
    }
    return laboratories;
  }
  
  /**
   * Reached from getTechnology with the "laboratory" prefix; the guard turns a missing group into
   * an ApplicationError.
   */
  public static Laboratory getLaboratory(String name) throws ApplicationError{
    Laboratories tmp = getLaboratories();
    if(tmp == null){
      throw new ApplicationError("Technologies.getLaboratory() No laboratories defined");
    }
    return (Laboratory) getLaboratories().get(name);
  }

  
  /**
   * Return all scanners
   * @return Scanners
   * @throws ApplicationError
   */
  public static Scanners getScanners() throws ApplicationError {
    // Scanner group, cached after the first successful parse; a null parse result is retried on
    // the next call.
    if (scanners == null) {
      if (new File("updates/tech_scanners.xml").exists()){
        scanners = (Scanners)XMLDocumentHandler.parseFile("updates/tech_scanners.xml", true, "xml/tech_scanners.xsd");
      }else{
        scanners = (Scanners)XMLDocumentHandler.parseResource(SCANNERS_PATH);
      }
    }
    return scanners;
  }
  
  /**
   * Return scanner with given name
   * @param name String
   * @return Scanner
   * @throws ApplicationError
   */
  public static Scanner getScanner(String name) throws ApplicationError {
    // Null group check, then lookup in the scanners list by name.
    Scanners tmp = getScanners();
    if (tmp == null) {
      throw new ApplicationError("Technologies.getScanner() No Scanners defined");
    }
    return (Scanner)getScanners().get(name);
  }

  /**
   * Shield group, loaded from updates/tech_shields.xml when present, otherwise from the bundled
   * resource.
   */
  public static Shields getShields() throws ApplicationError {
    if (shields == null) {
      if (new File("updates/tech_shields.xml").exists()){
        shields = (Shields)XMLDocumentHandler.parseFile("updates/tech_shields.xml", true, "xml/tech_shields.xsd");
      }else{
        shields = (Shields)XMLDocumentHandler.parseResource(SHIELDS_PATH);
      }
    }
    return shields;
  }
  
  /**
   * Guard-then-lookup for the "shield" prefix; the returned shield comes from the cached list.
   */
  public static Shield getShield(String name) throws ApplicationError {
    Shields tmp = getShields();
    if(tmp == null){
      throw new ApplicationError("Technologies.getShield() No Shields defined");
    }
    return (Shield) getShields().get(name);
  }

  /**
   * Special group, lazily loaded; preLoad also fills it, but from the bundled file only.
   */
  public static Specials getSpecials() throws ApplicationError {
    if (specials == null) {
      if (new File("updates/tech_specials.xml").exists()){
        specials = (Specials)XMLDocumentHandler.parseFile("updates/tech_specials.xml", true, "xml/tech_specials.xsd");
      }else{
        specials = (Specials)XMLDocumentHandler.parseResource(SPECIALS_PATH);
      }
    }
    return specials;
  }
  
  /**
   * Lookup for the "special" prefix; the guard fires only when no specials group could be loaded
   * at all.
   */
  public static Special getSpecial(String name) throws ApplicationError {
    Specials tmp = getSpecials();
    if(tmp == null){
      throw new ApplicationError("Technologies.getSpecial() No Specials defined");
    }
    return (Special) getSpecials().get(name);
  }
  
  /**
   * Get list of all weapons
   * @return Weapons
   * @throws ApplicationError
   */
  public static Weapons getWeapons() throws ApplicationError {
    // Weapon group. Its field alone decides notInitialised, so loading it here flips that check to
    // false.
    if (weapons == null) {
      if (new File("updates/tech_weapons.xml").exists()){
        weapons = (Weapons)XMLDocumentHandler.parseFile("updates/tech_weapons.xml", true, "xml/tech_weapons.xsd");
      }else{
        weapons = (Weapons)XMLDocumentHandler.parseResource(WEAPONS_PATH);
      }
    }
    return weapons;
  }

  /**
   * Get weapon with given name
   * @param name String
   * @return Weapon
   * @throws ApplicationError
   */
  public static Weapon getWeapon(String name) throws ApplicationError{
    // Guard-then-lookup; getWeapons is called twice, but the second call only returns the cached
    // field.
    Weapons tmp = getWeapons();
    if(tmp == null){
      throw new ApplicationError("Technologies.getWeapon() No Weapons defined");
    }
    return (Weapon)getWeapons().get(name);
  }
  
  /**
   * Get all theories
   * @return Theories
   * @throws ApplicationError
   */
  public static Theories getTheories() throws ApplicationError {
    // Theory group, loaded even when getTechnologies(false) excludes it from the result.
    if (theories == null) {
      if (new File("updates/tech_theories.xml").exists()){
        theories = (Theories)XMLDocumentHandler.parseFile("updates/tech_theories.xml", true, "xml/tech_theories.xsd");
      }else{
        theories = (Theories)XMLDocumentHandler.parseResource(THEORIES_PATH);
      }
    }
    return theories;    
  }
  
  /**
   * Return theory with given name
   * @param name String
   * @return Theory
   * @throws ApplicationError
   */
  public static Theory getTheory(String name) throws ApplicationError {
    // Reached from getTechnology with the "theory" prefix.
    Theories tmp = getTheories();
    if(tmp == null){
      throw new ApplicationError("Technologies.getTheory() No Theory defined");
    }
    return (Theory)getTheories().get(name);
  }
  
/**
 * Return all modules
 * @return Modules
 * @throws ApplicationError
 */
  public static Modules getModules() throws ApplicationError {
    // Module group, loaded once with update-file precedence.
    if (modules == null) {
      if (new File("updates/tech_modules.xml").exists()){
        modules = (Modules)XMLDocumentHandler.parseFile("updates/tech_modules.xml", true, "xml/tech_modules.xsd");
      }else{
        modules = (Modules)XMLDocumentHandler.parseResource(MODULES_PATH);
      }
    }
    return modules;    
  }
  
  /**
   * Null group check, then lookup in the modules list by name.
   */
  public static Module getModule(String name) throws ApplicationError {
    Modules tmp = getModules();
    if(tmp == null){
      throw new ApplicationError("Technologies.getModule() No Modules defined");
    }
    return (Module) getModules().get(name);
  }
  
  /**
   * Return list of misc technologies
   * @return MiscTechnologies
   * @throws ApplicationError
   */
  public static MiscTechnologies getMiscTechnologies() throws ApplicationError {
    // Misc group. It also backs getMiscKamikazeTechnology, so loading it once serves both methods.
    if (miscTechnologies == null) {
      if (new File("updates/tech_misc.xml").exists()){
        miscTechnologies = (MiscTechnologies)XMLDocumentHandler.parseFile("updates/tech_misc.xml", true, "xml/tech_misc.xsd");
      }else{
        miscTechnologies= (MiscTechnologies)XMLDocumentHandler.parseResource(MISC_PATH);
      }
    }
    return miscTechnologies;    
  }

  /**
   * Lookup for the "misc" prefix; the error text names the plural getter.
   */
  public static MiscTechnology getMiscTechnology(String name) throws ApplicationError {
    MiscTechnologies tmp = getMiscTechnologies();
    if(tmp == null){
      throw new ApplicationError("Technologies.getMiscTechnologies() No Misc techs defined");
    }
    return (MiscTechnology) getMiscTechnologies().get(name);
  }
  
  /**
   * Wonder group. It is not part of getTechnologies, getCheapestToResearch, preLoad or the string
   * dispatch.
   */
  public static Wonders getWonders() throws ApplicationError {
    if (wonders == null) {
      if (new File("updates/tech_wonders.xml").exists()){
        wonders = (Wonders)XMLDocumentHandler.parseFile("updates/tech_wonders.xml", true, "xml/tech_wonders.xsd");
      }else{
        wonders = (Wonders)XMLDocumentHandler.parseResource(WONDERS_PATH);
      }
    }
    return wonders;
  }

  /**
   * Unlike most lookups, this reuses tmp instead of calling the getter a second time; the result
   * is the same because tmp is the cached field.
   */
  public static Wonder getWonder(String name) throws ApplicationError {
    Wonders tmp = getWonders();
    if(tmp == null){
      throw new ApplicationError("Technologies.getWonder() No Wonders defined");
    }
    return (Wonder) tmp.get(name);
  }

  /**
   * The wonder that makes a planet the empire's capital, or null when no wonder is one.
   */
  public static Wonder getEmpireCapital() throws ApplicationError {
    // Linear scan in the list's array order; the first wonder whose isCapital is true is returned,
    // so if several are marked only the earliest counts. Example: with [A, B, C] and both B and C
    // marked capital, B is returned.
    Technology[] wonderArray = getWonders().getAllAsArray();
    for (int i = 0; wonderArray != null && i < wonderArray.length; i++) {
      if (((Wonder) wonderArray[i]).isCapital()) {
        return (Wonder) wonderArray[i];
      }
    }
    return null;
  }

  /**
   * The wonder paid for with achievement credits, or null when no wonder is.
   */
  public static Wonder getAchievementMonumentTechnology() throws ApplicationError {
    // First wonder in array order with a non-null achievement cost; a zero cost still qualifies,
    // since only null is tested.
    Technology[] wonderArray = getWonders().getAllAsArray();
    for (int i = 0; wonderArray != null && i < wonderArray.length; i++) {
      if (((Wonder) wonderArray[i]).getAchievementCost() != null) {
        return (Wonder) wonderArray[i];
      }
    }
    return null;
  }

  /**
   * Humanity group. Like wonders, it has no setter, is skipped by preLoad, and is absent from the
   * aggregate lists.
   */
  public static Humanities getHumanities() throws ApplicationError {
    if (humanities == null) {
      if (new File("updates/tech_humanities.xml").exists()){
        humanities = (Humanities)XMLDocumentHandler.parseFile("updates/tech_humanities.xml", true, "xml/tech_humanities.xsd");
      }else{
        humanities = (Humanities)XMLDocumentHandler.parseResource(HUMANITIES_PATH);
      }
    }
    return humanities;
  }

  /**
   * Reuses tmp for the lookup, as getWonder does.
   */
  public static Humanity getHumanity(String name) throws ApplicationError {
    Humanities tmp = getHumanities();
    if(tmp == null){
      throw new ApplicationError("Technologies.getHumanity() No Humanities defined");
    }
    return (Humanity) tmp.get(name);
  }

  /**
   * The update file with this path, relative to the working directory.
   */
  public static File getUpdateFileName(String fileName) {
    // Only wraps the given name: it neither prefixes the updates folder nor checks that the file
    // exists.
    return new File(fileName);
  }

  /**
   * Loads the misc group if needed and returns its kamikaze entry; what comes back when none is
   * defined is decided by MiscTechnologies.
   */
  public static Kamikaze getMiscKamikazeTechnology() throws ApplicationError {
    MiscTechnologies tmp = getMiscTechnologies();
    if(tmp == null){
      throw new ApplicationError("Technologies.getMiscTechnologies() No Misc techs defined");
    }
    return tmp.getKamikaziTechnology();
  }
  
  /**
   * return technology giventype and given name
   * @param type String one of the constant *_TYPE's
   * @param name String
   * @return Technology
   * @throws ApplicationError
   */
  public static Technology getTechnology(String type, String name) throws ApplicationError {
    // String tests run in a fixed order, and the first matching prefix picks the group lookup.
    // Example: "weapon" fails five tests and returns getWeapon(name). Any other value, including
    // "wonder" or "humanity", ends in the ApplicationError at the bottom.
    if(Comp.same(type, FACTORY_TYPE)){
      return getFactory(name);
    } else {
      if(Comp.same(type, LABORATORY_TYPE)){
        return getLaboratory(name);
      } else {
        if(Comp.same(type, BIOTECHNOLOGY_TYPE)){
          return getBiotechnology(name);
        } else{ 
          if (Comp.same(type, HULL_TYPE)){
            return getHull(name);
          } else {
            if(Comp.same(type, COMPUTER_TYPE)){
              return getComputer(name);
            } else{
              if(Comp.same(type, WEAPON_TYPE)){
                return getWeapon(name);                   
              } else{
                if(Comp.same(type, SHIELD_TYPE)){
                  return getShield(name);                   
                } else{
                  if(Comp.same(type, SCANNER_TYPE)){
                    return getScanner(name);                   
                  } else{
                    if(Comp.same(type, SPECIAL_TYPE)){
                      return getSpecial(name);                   
                    } else {
                      if(Comp.same(type, ENGINE_TYPE)){
                        return getEngine(name);                   
                      } else{
                        if(Comp.same(type, THEORY_TYPE)){
                          return getTheory(name);                   
                        } else{
                          if(Comp.same(type, MODULE_TYPE)){
                            return getModule(name);                   
                          } else{
                            if(Comp.same(type, MISC_TYPE)){
                              return getMiscTechnology(name);                   
                            } else {
                              throw new ApplicationError("Technologies.add() unknown tech type "+type);
                            }
                          }
                        }
                      }
                    }
                  }
                }

              }
            }
          }
        }
      }
    }
  }

  /**
   * Get technology by full name, ie. "<type> , <tech name>
   * @param fullName String
   * @return Technology
   * @throws ApplicationError
   */
  public static Technology getTechnology(String fullName) throws ApplicationError{
    // Example: "hull , Scout" gives pos 4, so the type is "hull" and the name starts at index 4 +
    // 3 = 7, giving "Scout". Only the first separator splits the string, so a name may itself
    // contain " , ".
    int pos = fullName.indexOf(getSeperator()); 
    // pos is -1 when the separator is missing and 0 when the type part is empty; both are rejected
    // here.
    if(pos < 1){
      throw new ApplicationError("Technologies.getTechnology() Full name does not have seperator "+fullName);
    }
    return getTechnology(fullName.substring(0,pos), fullName.substring(pos+getSeperator().length()));
  }
  
  /**
   * Get string used to seperate prefix and tech name to make up full tech name
   * @return String
   */
  public static final String getSeperator(){
    // Three characters: space, comma, space. getTechnology(String) uses this length to find where
    // the name starts.
    return " , ";
  }
  
  /**
   * The list holding the technologies of this kind, such as Hull.class or MiscTechnology.class
   * (see Technology.getEffectiveClass).
   */
  public static TechnologyList getTechnologiesForType(Class type) throws ApplicationError {
    // Identity comparison on Class objects, so a subclass of Hull does not match Hull.class and
    // the caller must pass the effective class. Unlike getTechnology(type, name), this also covers
    // wonders and humanities.
    if (type == Biotechnology.class) return getBiotechnologies();
    if (type == Computer.class) return getComputers();
    if (type == Engine.class) return getEngines();
    if (type == Factory.class) return getFactories();
    if (type == Hull.class) return getHulls();
    if (type == Laboratory.class) return getLaboratories();
    if (type == Scanner.class) return getScanners();
    if (type == Shield.class) return getShields();
    if (type == Special.class) return getSpecials();
    if (type == Weapon.class) return getWeapons();
    if (type == Module.class) return getModules();
    if (type == Theory.class) return getTheories();
    if (type == MiscTechnology.class) return getMiscTechnologies();
    if (type == Wonder.class) return getWonders();
    if (type == Humanity.class) return getHumanities();
    throw new ApplicationError("Technologies.getTechnologiesForType() unknown tech type " + type);
  }

  /**
   * Return list of all technologies
   * @return TechnologyList
   * @throws ApplicationError
   */
  public static TechnologyList getTechnologies() throws ApplicationError {
    // Same as getTechnologies(true): theories are included.
    return getTechnologies(true);
  }
  
  /**
   * Return list of technologies
   * @param includeTheories boolean
   * @return TechnologyList
   */
  public static TechnologyList getTechnologies(boolean includeTheories) throws ApplicationError {
    // Each getter below loads its group as a side effect, and the branch then adds the now-cached
    // field directly. Reading the field is only valid after its getter has run. Wonders and
    // humanities are not added.
    TechnologyList retVal = new GeneralTechnologyList();
    if(getFactories() != null){
      retVal.add(factories);
    }
    if(getLaboratories() != null){
      retVal.add(laboratories);
    }
    if(getBiotechnologies() != null){
      retVal.add(biotechnologies);
    }
    if(getHulls() != null){
      retVal.add(hulls);
    }
    if(getComputers() != null){
      retVal.add(computers);
    }
    if(getWeapons() != null){
      retVal.add(weapons);
    }
    if(getShields() != null){
      retVal.add(shields);
    }
    if(getScanners() != null){
      retVal.add(scanners);
    }
    if(getSpecials() != null){
      retVal.add(specials);
    }
    if(getEngines() != null){
      retVal.add(engines);
    }
    if(getModules() != null){
      retVal.add(modules);
    }
    // getTheories is evaluated before the flag, so theories are loaded even when they are
    // excluded.
    if(getTheories() != null && includeTheories){
      retVal.add(theories);
    }
    if(getMiscTechnologies() != null){
      retVal.add(miscTechnologies);
    }
    return retVal;
  }

  /**
   * Returns array of the cheapest technologies to research, collected from
   * every technology group.  The number of techs to be returned is passed in.
   * Returns null if no technologies were found.
   * @param maxNum int
   * @return Technology[] (sorted smallest to largest)
   */
  public static Technology[] getCheapestToResearch(int maxNum) throws ApplicationError{
    // The accumulator is passed through each group in turn and replaced by what that group
    // returns, so every group sees the candidates gathered so far. How many survive, and which, is
    // decided by the groups' own getCheapestToResearch. Wonders and humanities are not consulted.
    GeneralTechnologyList tmp = new GeneralTechnologyList();
    
    if(getBiotechnologies() != null){
      tmp = biotechnologies.getCheapestToResearch(maxNum, tmp);
    }
    if(getSpecials() != null){
      tmp = specials.getCheapestToResearch(maxNum, tmp);
    }
    if(getComputers() != null){
      tmp = computers.getCheapestToResearch(maxNum, tmp);
    }
    if(getEngines() != null){
      tmp = engines.getCheapestToResearch(maxNum, tmp);
    }
    if(getFactories() != null){
      tmp = factories.getCheapestToResearch(maxNum, tmp);
    }
    if(getLaboratories() != null){
      tmp = laboratories.getCheapestToResearch(maxNum, tmp);
    }
    if(getShields() != null){
      tmp = shields.getCheapestToResearch(maxNum, tmp);
    } 
    if(getWeapons() != null){
      tmp = weapons.getCheapestToResearch(maxNum, tmp);
    }
    if(getScanners() != null){
      tmp = scanners.getCheapestToResearch(maxNum, tmp);
    }
    if(getHulls() != null){
      tmp = hulls.getCheapestToResearch(maxNum, tmp);
    }
    if(getModules() != null){
      tmp = modules.getCheapestToResearch(maxNum, tmp);
    }
    if(getTheories() != null){
      tmp = theories.getCheapestToResearch(maxNum, tmp);
    }
    if(getMiscTechnologies() != null){
      tmp = miscTechnologies.getCheapestToResearch(maxNum, tmp);
    }
    // An empty result is reported as null rather than an empty array, so callers must test for
    // null.
    if(tmp.getQuantity() == 0){
      return null;
    }
    return tmp.getAllAsArray(true);
  }
  
  /**
   * Setters replace a cached group directly, bypassing both the updates folder and the bundled
   * file. Passing null makes the next getter load from disk again. There are no setters for
   * wonders or humanities.
   */
  public static void setBiotechnologies(Biotechnologies bios){
    biotechnologies = bios;
  }

  public static void setComputers(Computers comps){
    computers = comps;
  }
  
  public static void setEngines(Engines engs){
    engines = engs;
  }
  
  public static void setFactories(Factories facs){
    factories = facs;
  }
  
  public static void setHulls(Hulls hl){
    hulls = hl;
  }

  public static void setLaboratories(Laboratories labs){
    laboratories = labs;
  }

  public static void setScanners(Scanners scnrs){
    scanners = scnrs;
  }
  
  public static void setShields(Shields shlds){
    shields = shlds;
  }

  public static void setSpecials(Specials specs){
    specials = specs;
  }  
  
  public static void setWeapons(Weapons wpns){
    weapons = wpns;
  }  
  
  public static void setTheories(Theories thrs){
    theories = thrs;
  }
  
  public static void setModules(Modules mds){
    modules = mds;
  }  
  
  public static void setMiscTechnologies(MiscTechnologies misc){
    miscTechnologies = misc;
  }
  
  /**
   * Looks only at the weapons field and never loads anything. It is true after flush or
   * setWeapons(null) even when other groups are cached, and false once weapons alone is present.
   */
  public static boolean notInitialised() {
    if(weapons == null){
      return true;
    }
    return false;
  }
  
  /**
   * Remove all existing updates in updates dir.
   * Note: only remove xml files, one level from root of updates dir
   */
  public static void removeUpdates() {
    // Each file is deleted in its own try block, so an exception on one is logged and the rest
    // still run; the boolean returned by delete is not examined. Cached groups are untouched, so
    // call flush afterwards for the bundled data to be used.
    try {
      File one = new File("updates/tech_bios.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_computers.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_engines.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_factories.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_hulls.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_labs.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_scanners.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_wonders.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_shields.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_specials.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_weapons.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }
    
    try {
      File one = new File("updates/tech_theories.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_modules.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    try {
      File one = new File("updates/tech_misc.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }

    // Fifteen files are handled in all, the same set the group getters look for, including wonders
    // and humanities.
    try {
      File one = new File("updates/tech_humanities.xml");
      if(one.exists()){
        one.delete();
      }
    } catch (Exception e) {
        Logger.logError("FAIL", e);
    }
  }  
  
  /**
   * Builds thirteen groups straight from the bundled resources through DomFactory, ignoring any
   * updates-folder copies and overwriting whatever was cached. Wonders and humanities are left as
   * they are and load lazily later. If a load throws partway, the groups assigned before it stay
   * replaced.
   */
  public static void preLoad() throws ApplicationError {
    biotechnologies = new Biotechnologies(DomFactory.load(BIOS_PATH));
    computers = new Computers(DomFactory.load(COMPUTERS_PATH));
    engines = new Engines(DomFactory.load(ENGINES_PATH));
    factories = new Factories(DomFactory.load(FACTORIES_PATH));
    hulls = new Hulls(DomFactory.load(HULLS_PATH));
    laboratories = new Laboratories(DomFactory.load(LABS_PATH));
    scanners = new Scanners(DomFactory.load(SCANNERS_PATH));
    shields = new Shields(DomFactory.load(SHIELDS_PATH));
    weapons = new Weapons(DomFactory.load(WEAPONS_PATH));
    theories = new Theories(DomFactory.load(THEORIES_PATH));
    modules = new Modules(DomFactory.load(MODULES_PATH));
    specials = new Specials(DomFactory.load(SPECIALS_PATH));
    miscTechnologies = new MiscTechnologies(DomFactory.load(MISC_PATH));
    
  }
}
