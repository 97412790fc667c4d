/*
 * Holds one player's known technologies in thirteen categories, and keeps each category in two
 * forms: a String array of names and a transient typed list built from that array when first asked
 * for. The constructor copies names out of a TechnologyContainer. add() puts a Technology into
 * every category whose type it matches and rewrites that category's names. getAllAsList() merges
 * every category's typed list into one. The name arrays are the stored state and the typed lists
 * are caches derived from them, so readers should use the AsList getters, not the arrays, when
 * they need technology objects.
 */
package mot.common.vo;

import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyList;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;

public class PlayerTechnologiesVO implements ValueObject {
	private String player;
	/**
	 * Name arrays, one per category; a null array makes the matching AsList getter return null.
	 */
	private String[] biotechnologies;
	private String[] computers;
	private String[] engines;
	private String[] factories;
	private String[] hulls;
	private String[] laboratories;
	private String[] scanners;
	private String[] shields;
	private String[] specials;
	private String[] weapons;
	private String[] modules;
	private String[] theories;
	private String[] misc;

	/**
	 * Caches built lazily from the name arrays. Because they are transient, serialization that
	 * honours the keyword carries only the arrays, and each cache is rebuilt on the next AsList
	 * call after such a round trip.
	 */
	private transient Biotechnologies biotechnologiesList;
	private transient Computers computersList;
	private transient Engines enginesList;
	private transient Factories factoriesList;
	private transient Hulls hullsList;
	private transient Laboratories laboratoriesList;
	private transient Scanners scannersList;
	private transient Shields shieldsList;
	private transient Specials specialsList;
	private transient Weapons weaponsList;
	private transient Modules modulesList;
	private transient Theories theoriesList;
	private transient MiscTechnologies miscList;

	/**
	 * Leaves every field null; the setters or add() fill the name arrays afterwards.
	 */
	public PlayerTechnologiesVO() {
	}

	/**
	 * Copies each category's names from the container. A null container, or a null category inside
	 * it, leaves the matching array null. The player string is stored as given.
	 */
	public PlayerTechnologiesVO(String player, TechnologyContainer tc) throws ApplicationError {
		this.player = player;
		if (tc != null) {
			if (tc.getBiotechnologies() != null)
				biotechnologies = tc.getBiotechnologies().getNamesAsArray();
			if (tc.getComputers() != null)
				computers = tc.getComputers().getNamesAsArray();
			if (tc.getEngines() != null)
				engines = tc.getEngines().getNamesAsArray();
			if (tc.getFactories() != null)
				factories = tc.getFactories().getNamesAsArray();
			if (tc.getHulls() != null)
				hulls = tc.getHulls().getNamesAsArray();
			if (tc.getLaboratories() != null)
				laboratories = tc.getLaboratories().getNamesAsArray();
			if (tc.getScanners() != null)
				scanners = tc.getScanners().getNamesAsArray();
			if (tc.getShields() != null)
				shields = tc.getShields().getNamesAsArray();
			if (tc.getSpecials() != null)
				specials = tc.getSpecials().getNamesAsArray();
			if (tc.getWeapons() != null)
				weapons = tc.getWeapons().getNamesAsArray();
			if (tc.getModules() != null)
				modules = tc.getModules().getNamesAsArray();
			if (tc.getTheories() != null)
				theories = tc.getTheories().getNamesAsArray();
			if (tc.getMiscTechnologies() != null)
				misc = tc.getMiscTechnologies().getNamesAsArray();
		}
	}

	/**
	 * Ignores null input. The type tests are separate ifs, not else-ifs, so a technology that is
	 * an instance of several category types is added to each of them. For each category it fetches
	 * the cached list, building it from the names if needed, or starts an empty list when there
	 * are no names yet. It then adds the technology and replaces the names array from the list, so
	 * the stored state reflects the addition.
	 */
	public void add(Technology technology) throws ApplicationError {
		if (technology == null)
			return;
		if (technology instanceof Biotechnology) {
			Biotechnologies l = getBiotechnologiesAsList();
			// A fresh list is not stored in biotechnologiesList, so the cache stays null and the
			// next getBiotechnologiesAsList builds it from the new names array; the same holds for
			// every category below.
			if (l == null) {
				l = new Biotechnologies();
			}
			l.add(technology);
			// When the cached list was used it already holds the addition, so the cache and the
			// array stay in step.
			biotechnologies = l.getNamesAsArray();
		}
		if (technology instanceof Computer) {
			Computers l = getComputersAsList();
			if (l == null) {
				l = new Computers();
			}
			l.add(technology);
			computers = l.getNamesAsArray();
		}
		if (technology instanceof Engine) {
			Engines l = getEnginesAsList();
			if (l == null) {
				l = new Engines();
			}
			l.add(technology);
			engines = l.getNamesAsArray();
		}
		if (technology instanceof Factory) {
			Factories l = getFactoriesAsList();
			if (l == null) {
				l = new Factories();
			}
			l.add(technology);
			factories = l.getNamesAsArray();
		}
		if (technology instanceof Hull) {
			Hulls l = getHullsAsList();
			if (l == null) {
				l = new Hulls();
			}
			l.add(technology);
			hulls = l.getNamesAsArray();
		}
		if (technology instanceof Laboratory) {
			Laboratories l = getLaboratoriesAsList();
			if (l == null) {
				l = new Laboratories();
			}
			l.add(technology);
			laboratories = l.getNamesAsArray();
		}
		if (technology instanceof Scanner) {
			Scanners l = getScannersAsList();
			if (l == null) {
				l = new Scanners();
			}
			l.add(technology);
			scanners = l.getNamesAsArray();
		}
		if (technology instanceof Shield) {
			Shields l = getShieldsAsList();
			if (l == null) {
				l = new Shields();
			}
			l.add(technology);
			shields = l.getNamesAsArray();
		}
		if (technology instanceof Special) {
			Specials l = getSpecialsAsList();
			if (l == null) {
				l = new Specials();
			}
			l.add(technology);
			specials = l.getNamesAsArray();
		}
		if (technology instanceof Weapon) {
			Weapons l = getWeaponsAsList();
			if (l == null) {
				l = new Weapons();
			}
			l.add(technology);
			weapons = l.getNamesAsArray();
		}
		if (technology instanceof Module) {
			Modules l = getModulesAsList();
			if (l == null) {
				l = new Modules();
			}
			l.add(technology);
			modules = l.getNamesAsArray();
		}
		if (technology instanceof Theory) {
			Theories l = getTheoriesAsList();
			if (l == null) {
				l = new Theories();
			}
			l.add(technology);
			theories = l.getNamesAsArray();
		}
		if (technology instanceof MiscTechnology) {
			MiscTechnologies l = getMiscTechnologiesAsList();
			if (l == null) {
				l = new MiscTechnologies();
			}
			l.add(technology);
			misc = l.getNamesAsArray();
		}
	}

	/**
	 * Replaces only the names. A biotechnologiesList already built is not rebuilt, so set the
	 * names before the first getBiotechnologiesAsList call.
	 */
	public void setBiotechnologies(String[] biotechnologies) {
		this.biotechnologies = biotechnologies;
	}

	/**
	 * Builds the typed list once, from the names, the first time it is asked for while the cache
	 * is empty and names exist; later calls return that same object. With null names it returns
	 * null and caches nothing. Example: with biotechnologies = {x, y}, the first call builds a
	 * Biotechnologies from those two names and later calls reuse it.
	 */
	public Biotechnologies getBiotechnologiesAsList() throws ApplicationError {
		if ((biotechnologiesList == null) && (biotechnologies != null)) {
			biotechnologiesList = new Biotechnologies(biotechnologies);
		}
		return biotechnologiesList;
	}

	public String[] getBiotechnologies() {
		return this.biotechnologies;
	}

	public void setComputers(String[] computers) {
		this.computers = computers;
	}

	/**
	 * Same lazy build as getBiotechnologiesAsList; every AsList getter below follows this pattern
	 * for its own category.
	 */
	public Computers getComputersAsList() throws ApplicationError {
		if ((computersList == null) && (computers != null)) {
			computersList = new Computers(computers);
		}
		return computersList;
	}

	public String[] getComputers() {
		return this.computers;
	}

	public void setEngines(String[] engines) {
		this.engines = engines;
	}

	public Engines getEnginesAsList() throws ApplicationError {
		if ((enginesList == null) && (engines != null)) {
			enginesList = new Engines(engines);
		}
		return enginesList;
	}

	public String[] getEngines() {
		return this.engines;
	}

	public void setFactories(String[] factories) {
		this.factories = factories;
	}

	public Factories getFactoriesAsList() throws ApplicationError {
		if ((factoriesList == null) && (factories != null)) {
			factoriesList = new Factories(factories);
		}
		return factoriesList;
	}

	public String[] getFactories() {
		return this.factories;
	}

	public void setHulls(String[] hulls) {
		this.hulls = hulls;
	}

	public Hulls getHullsAsList() throws ApplicationError {
		if ((hullsList == null) && (hulls != null)) {
			hullsList = new Hulls(hulls);
		}
		return hullsList;
	}

	public String[] getHulls() {
		return this.hulls;
	}

	public void setLaboratories(String[] laboratories) {
		this.laboratories = laboratories;
	}

	public Laboratories getLaboratoriesAsList() throws ApplicationError {
		if ((laboratoriesList == null) && (laboratories != null)) {
			laboratoriesList = new Laboratories(laboratories);
		}
		return laboratoriesList;
	}

	public String[] getLaboratories() {
		return this.laboratories;
	}

	public void setScanners(String[] scanners) {
		this.scanners = scanners;
	}

	public Scanners getScannersAsList() throws ApplicationError {
		if ((scannersList == null) && (scanners != null)) {
			scannersList = new Scanners(scanners);
		}
		return scannersList;
	}

	public String[] getScanners() {
		return this.scanners;
	}

	public void setShields(String[] shields) {
		this.shields = shields;
	}

	public Shields getShieldsAsList() throws ApplicationError {
		if ((shieldsList == null) && (shields != null)) {
			shieldsList = new Shields(shields);
		}
		return shieldsList;
	}

	public String[] getShields() {
		return this.shields;
	}

	public void setSpecials(String[] specials) {
		this.specials = specials;
	}

	public Specials getSpecialsAsList() throws ApplicationError {
		if ((specialsList == null) && (specials != null)) {
			specialsList = new Specials(specials);
		}
		return specialsList;
	}

	public String[] getSpecials() {
		return this.specials;
	}

	public void setWeapons(String[] weapons) {
		this.weapons = weapons;
	}

	public Weapons getWeaponsAsList() throws ApplicationError {
		if ((weaponsList == null) && (weapons != null)) {
			weaponsList = new Weapons(weapons);
		}
		return weaponsList;
	}

	public String[] getWeapons() {
		return this.weapons;
	}

	public void setModules(String[] modules) {
		this.modules = modules;
	}

	public Modules getModulesAsList() throws ApplicationError {
		if ((modulesList == null) && (modules != null)) {
			modulesList = new Modules(modules);
		}
		return modulesList;
	}

	public String[] getModules() {
		return this.modules;
	}

	public void setTheories(String[] theories) {
		this.theories = theories;
	}

	public Theories getTheoriesAsList() throws ApplicationError {
		if ((theoriesList == null) && (theories != null)) {
			theoriesList = new Theories(theories);
		}
		return theoriesList;
	}

	public String[] getTheories() {
		return this.theories;
	}

	public void setMiscTechnologies(String[] misc) {
		this.misc = misc;
	}

	public MiscTechnologies getMiscTechnologiesAsList() throws ApplicationError {
		if ((miscList == null) && (misc != null)) {
			miscList = new MiscTechnologies(misc);
		}
		return miscList;
	}

	public String[] getMiscTechnologies() {
		return this.misc;
	}

	/**
	 * Gathers the thirteen category lists, in this fixed order, into one GeneralTechnologyList,
	 * building any cache not yet built on the way. A category with null names hands res.add the
	 * null that its getter returns.
	 */
	public TechnologyList getAllAsList() throws ApplicationError {
		TechnologyList res = new GeneralTechnologyList();
		res.add(getBiotechnologiesAsList());
		res.add(getComputersAsList());
		res.add(getEnginesAsList());
		res.add(getFactoriesAsList());
		res.add(getHullsAsList());
		res.add(getLaboratoriesAsList());
		res.add(getScannersAsList());
		res.add(getShieldsAsList());
		res.add(getSpecialsAsList());
		res.add(getWeaponsAsList());
		res.add(getModulesAsList());
		res.add(getTheoriesAsList());
		res.add(getMiscTechnologiesAsList());
		return res;
	}

	@Override
	public String toString() {
		return "PlayerTechnologiesVO";
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}
}
