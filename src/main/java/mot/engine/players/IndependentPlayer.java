/*
 * Holds a neutral player's home planet and the crafts it owns, stored as references that are
 * resolved to live objects on read, and writes both as XML. upgrade rebuilds that force from the
 * best technology a computer player has. It replaces the crafts, fits the home planet with
 * scanners, shields, missiles and a battle station, and gives beam weapons and mine fields to the
 * monster player. The resolved craft array is cached, and every change to the reference list must
 * clear it.
 */
package mot.engine.players;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.CraftReference;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.players.mayor.CraftDesignerMilitary;

public class IndependentPlayer extends XMLBean {

  private PlanetReference home;
  private ArrayList<CraftReference> crafts;
  /**
   * Cache of resolved crafts; set back to null whenever the reference list changes.
   */
  private Craft [] _crafts;

  public IndependentPlayer() {
  }

  public IndependentPlayer(Planet home) {
    setHome(home);
  }

  protected String getElementName() {
    return "independent-player";
  }

  protected void encode(XMLWriter writer) throws ApplicationError {
		if (home!=null) {
      home.toXML(writer, "home");
    }
		if (crafts!=null) {
			Iterator iterator = crafts.iterator();
			while (iterator.hasNext()) {
				CraftReference cr = (CraftReference) iterator.next();
				cr.toXML(writer, "craft");
			}
		}
  }

  public void setHome(Planet home) {
    if (home == null) {
      this.home = null;
    } else {
      this.home = new PlanetReference(home);
    }
  }

  public void setHome(PlanetReference home) {
    this.home = home;
  }

  public Planet getHome() {

    if (home == null) {
      return null;
    }

    return home.getPlanet();
  }

  public Craft [] getCrafts() {
    // References whose craft no longer resolves are skipped with a warning. If none resolve, the
    // result is null and nothing is cached, so the lookup repeats on the next call.
    if (_crafts == null && crafts != null && crafts.size() > 0) {
      ArrayList<Craft> list = null;
      Object [] iter = crafts.toArray();
      for (int i = 0; i < iter.length; i++) {
        CraftReference cr = (CraftReference) iter[i];
        Craft c = cr.getCraft();
        if (c == null) {
          Logger.logWarning("IndependentPlayer.getCrafts() has craft reference "+cr+" to non existant craft");
        } else {
          if (list == null) {
            list = new ArrayList();
          }
          list.add(c);
        }
      }
      if (list != null) {
        _crafts = list.toArray(new Craft[list.size()]);
      }
    }
    return _crafts;
  }

  public void setCraft(Craft craft) {
    setCraft(new CraftReference(craft));
  }

  public void setCraft(CraftReference cr) {
    _crafts = null;
    if (crafts == null) {
      crafts = new ArrayList();
    }
    crafts.add(cr);
  }

  public void setCrafts(Craft [] crafts) {
    // Clears both the list and the cache before re-adding, so passing null leaves the player with
    // no crafts.
    this.crafts = null;
    _crafts = null;
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        setCraft(crafts[i]);
      }
    }
  }

  public String toString() {
    return "IndependentPlayer [home=" + home + "]";
  }

  /**
   * Replaces the crafts and home planet defenses of this independent player
   * with the best technology currently available to the computer player.
   */
  public void upgrade(MonsterPlayer monster, ComputerPlayer computer) throws ApplicationError {

    CraftDesignerMilitary cfm = new CraftDesignerMilitary();
    cfm.designCraft(computer, 3, 0.2, 0.0);

    // number of ships: 3, plus 1 for every 100 after date 3000
    int qty = 3 + (MotEngine.instance.getDate() - 3000) / 100;

    // Both checks come before destroyCrafts, so a missing design or home planet returns with the
    // existing crafts left in place.
    CraftDesign cf = computer.getMayor().getCraftDesignerFactory().getNextMilitaryCraftToBuild(computer);
    if (cf == null) {
      Logger.logWarning("IndependentPlayer.upgradeCrafts() - No Craft Design "+computer);
      return;
    }
    Planet home = getHome();
    if (home == null) {
      Logger.logWarning("IndependentPlayer.upgradeCrafts() - No Home Planet "+computer);
      return;
    }
    // Old crafts are destroyed and dropped before the new ones are added, so the player never
    // holds both sets.
    destroyCrafts();
    // qty comes from integer division: date 3250 gives 3 + 2 = 5 crafts, 2950 gives 3 + 0 = 3, and
    // 2850 gives 3 - 1 = 2. Each craft is owned by the monster player and starts in orbit of the
    // home planet.
    for (int i = 0; i < qty; i++) {
			Craft craft = CraftFactory.getCraftInstance(cf, monster, monster, new Orbit(home), false, false);

      setCraft(craft);
    }
    Scanners computerScanners = computer.getScanners();
    if (computerScanners != null) {
      Scanner scanner = computerScanners.getScannerWithBestScanStrength();
      if (scanner != null) {
        Scanners s = new Scanners(scanner);
        // Replaces the home planet's scanners with a set holding only the single best scanner;
        // shields below are replaced the same way.
        home.setScanners(s);
      }
    }
    Shields computerShields = computer.getShields();
    if (computerShields != null) {
      Shield bestShield = computerShields.getBestDefenseShield();
      if (bestShield != null) {
        Shields s = new Shields(bestShield);
        home.setShields(s);
      }
    }
    Weapons computerWeapons = computer.getWeapons();
    if (computerWeapons != null) {
      // get best to add to Worlds (defense)
      Weapon weapon = computerWeapons.getMaxDamageMissile();
      // With 5 crafts the planet gets 5 + 5/2 = 7 missiles of the highest-damage type.
      if (weapon != null) {
        // number of missiles = 5 + 1/2 number of starships (just for defense)
        Weapons w = new Weapons(weapon, 5 + qty/2);
        home.setWeapons(w);
      }
      Weapon maxWeaponMount = computerWeapons.getMaxDamageBeamWeapon();
      if (maxWeaponMount != null) {
        // The beam weapon goes to the monster's own technology, not to the planet, and only when
        // the monster has not already discovered it.
        if (!monster.hasDiscovered(maxWeaponMount)) {
          monster.addWeapon(maxWeaponMount);
        }
      }
    }
    Hulls computerHulls = computer.getHulls();
    if (computerHulls != null) {
      Hull biggest = computerHulls.getBiggestBattleStationHull();
      if (biggest != null) {
        // Builds a battle station at once on the home planet with the largest hull available.
        new ProjectBattleStation(new BattleStationDesign(biggest)).build(home);
      }
    }
    MiscTechnologies miscTechnologies = computer.getMiscTechnologies();
    if (miscTechnologies != null) {
      MineField minefield = miscTechnologies.getMineField();
      if (minefield != null) {
        monster.addMiscTechnology(minefield);
      }
    }
  }

  private void destroyCrafts() throws ApplicationError {

    // The array is taken before the references are dropped, so the loop still reaches every craft.
    Craft [] crafts = getCrafts();

    if (crafts == null) {
      return;
    }

    setCrafts( (Craft[])null );

    for (int i = 0; i < crafts.length; i++) {
      crafts[i].destroy();
    }
  }

  public void remove(Craft craft) {
    CraftReference cr = getCaftReference(craft);
    if (cr != null) {
      _crafts = null;
      crafts.remove(cr);
      // An emptied list is set back to null, the same state as never set, which getCrafts and
      // encode both treat as having no crafts.
      if (crafts.size() == 0) {
        crafts = null;
      }
    }
  }

  private CraftReference getCaftReference(Craft craft) {
    if (crafts == null) {
      return null;
    }

    Iterator iterator = crafts.iterator();
    while (iterator.hasNext()) {
      CraftReference cr = (CraftReference) iterator.next();
      // Matches by identity, resolving each reference in turn; references to crafts that no longer
      // exist never match.
      if (cr.getCraft() == craft) {
        return cr;
      }
    }
    return null;
  }
}
