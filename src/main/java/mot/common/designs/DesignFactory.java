/*
 * Builds ProjectDesign objects for craft, wonder, weapon, shield, scanner and station projects
 * from the player and planet delegates. Most create methods first check that the player has the
 * relevant technology list, returning null if not, and then wrap the chosen technology in the
 * matching design class. Shield and scanner designs are refused with a ValidationError when the
 * planet already has one of the same group. Overloads take either a technology name, resolved
 * through the player's lists, or the technology object itself.
 */
package mot.common.designs;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class DesignFactory {

  /**
   * The window is only stored here; the no-argument constructor leaves it null.
   */
  public DesignFactory(MotInternalWindow window) {
    this.window = window;
  }

  public DesignFactory() {
  }

  /**
   * A name equal to the player's transport name gives a new TransportDesign. Any other name is
   * looked up in the player's craft designs, and the result is null when the player has no craft
   * designs.
   */
  public ProjectDesign createCraftProjectDesign(UserPlayerDelegate res, String name) throws ApplicationError {
    ProjectDesign t;
    if (Comp.same(name, res.getTransportName())) {
      t = new TransportDesign();
    } else {
      CraftDesigns cds = res.getCraftDesigns();
      if (cds == null)
        t = null;
      else
        t = cds.find(name);
    }
    return t;
  }

  /**
   * The player and planet are not consulted; the engine checks whether the wonder can be built.
   */
  public WonderDesign createWonderProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, Wonder wonder) {
    return new WonderDesign(wonder);
  }

  /**
   * Returns null when the player has no weapons list. Otherwise the weapon found by name is
   * wrapped in a WeaponDesign, with no group check against the planet's weapons.
   */
  public ProjectDesign createWeaponProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, String name) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Weapons weapons = res.getWeapons();
    if (weapons != null) {
      Weapon weapon = weapons.getWeapon(name);
      Weapons pweaps = planet.getWeapons();
      d = new WeaponDesign(weapon);
    }
    return d;
  }

  /**
   * Works like the name overload but takes the weapon directly; the player's weapons list only
   * decides whether a design is made at all.
   */
  public ProjectDesign createWeaponProjectDesign(UserPlayerDelegate res,  PlanetDelegate planet, Weapon weapon) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Weapons weapons = res.getWeapons();
    if (weapons != null) {
      Weapons pweaps = planet.getWeapons();
      d = new WeaponDesign(weapon);
    }
    return d;
  }

  /**
   * A planet may hold one shield per group: if its shields already contain this shield's group, a
   * ValidationError is thrown before any design is built.
   */
  public ProjectDesign createShieldProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, Shield shield) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Shields shields = res.getShields();
    if (shields != null) {
      planet.getShields();
      if (planet.getShields() != null && planet.getShields().containsGroup(shield.getGroup()))
        throw new ValidationError("You cannot add this shield because you already have one of this group");
      d = new ShieldDesign(shield);
    }
    return d;
  }

  /**
   * Resolves the shield by name from the player's list, then applies the same one-per-group rule
   * as the overload that takes a Shield.
   */
  public ProjectDesign createShieldProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, String name) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Shields shields = res.getShields();
    if (shields != null) {
      Shield shield = shields.getShield(name);
      planet.getShields();
      if (planet.getShields() != null && planet.getShields().containsGroup(shield.getGroup()))
        throw new ValidationError("You cannot add this shield because you already have one of this group");
      d = new ShieldDesign(shield);
    }
    return d;
  }

  /**
   * Scanners follow the one-per-group rule: a planet that already holds a scanner of this group
   * gets a ValidationError.
   */
  public ProjectDesign createScannerProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, Scanner scanner) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Scanners s = res.getScanners();
    if (s != null) {
      planet.getScanners();
      if (planet.getScanners() != null && planet.getScanners().containsGroup(scanner.getGroup()))
        throw new ValidationError("You cannot add this scanner because you already have one of this group");
      d = new ScannerDesign(scanner);
    }
    return d;
  }

  /**
   * Name-based form of the method above; it resolves the scanner from the player's list first.
   */
  public ProjectDesign createScannerProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, String name) throws ApplicationError, ValidationError {
    ProjectDesign d = null;
    Scanners s = res.getScanners();
    if (s != null) {
      Scanner scanner = s.getScanner(name);
      planet.getScanners();
      if (planet.getScanners() != null && planet.getScanners().containsGroup(scanner.getGroup()))
        throw new ValidationError("You cannot add this scanner because you already have one of this group");
      d = new ScannerDesign(scanner);
    }
    return d;
  }

  /**
   * Returns null when the player has no hull list. Otherwise the hull found by name goes to the
   * hull-based overload, which returns null if that lookup gave null.
   */
  public ProjectDesign createStationProjectDesign(UserPlayerDelegate res, PlanetDelegate planet, String name) throws ApplicationError, ValidationError {
    if (res.getHulls() == null)
      return null;

    Hull hull = res.getHulls().getHull(name);
    return createStationProjectDesign(planet, hull);
  }

  /**
   * Checks the hull kinds in a fixed order: battle station, then outpost, then space station. A
   * hull flagged as more than one kind gets the first matching design, and a hull of none of these
   * kinds gives null.
   */
  public ProjectDesign createStationProjectDesign(PlanetDelegate planet, Hull hull) throws ApplicationError, ValidationError {
    if (hull == null)
      return null;
    else if (hull.isBattleStation())
      return new BattleStationDesign(hull);
    else if (hull.isOutpost())
      return new OutpostDesign(hull);
    else if (hull.isSpaceStation())
      return new SpaceStationDesign(hull);
    return null;
  }

// --------------------------
// private data
// --------------------------

  private MotInternalWindow window;
}
