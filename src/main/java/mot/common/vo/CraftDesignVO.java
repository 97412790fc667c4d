/*
 * Transferable form of a CraftDesign that stores technologies only by name and weapon bays as
 * WeaponBayVO objects. The constructor flattens a CraftDesign into these names, and getCraftDesign
 * builds a fresh CraftDesign back from them. The hull and engine technologies and the computer,
 * scanner, shield and special lists are built on first request and cached in transient fields,
 * which standard Java serialization skips, so a deserialized copy builds them again from the names
 * when asked. The array setters drop their cached list; the hull and engine setters keep theirs.
 */
package mot.common.vo;

import mot.common.bean.NamedObjectI;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBayDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;

public class CraftDesignVO implements NamedObjectI, ValueObject {

	private String name;
	private String image;
	private String hull;
	private String engine;
	private WeaponBayVO[] weapons;
	private String[] computers;
	private String[] shields;
	private String[] scanners;
	private String[] specials;

	/**
	 * Comes from the caller, not the design; CraftDesignsVO.getBuildQuality looks it up by design
	 * name.
	 */
	private double buildQuality;
	
	/* start transient */
	private transient Hull hullTech;
	private transient Engine engineTech;
	private transient Computers computersList;
	private transient Scanners scannersList;
	private transient Shields shieldsList;
	private transient Specials specialsList;
	/* end transient */
	
	public CraftDesignVO() {
	}

	/**
	 * Copies the names straight from the design. weapons stays null when the design has no weapon
	 * bays or its bay array is null; otherwise one WeaponBayVO is made per bay, so three bays give
	 * an array of three.
	 */
	public CraftDesignVO(CraftDesign design, double buildQuality) {
		this.buildQuality = buildQuality;
		this.name = design.getName();
		this.image = design.getImage();
		this.hull = design.getHullTechName();
		this.engine = design.getEngineTechName();
		this.computers = design.getComputersTechNames();
		this.shields = design.getShieldsTechNames();
		this.scanners = design.getScannersTechNames();
		this.specials = design.getSpecialsTechNames();

		WeaponBaysDesign weaponBays = design.getWeaponBays();
		if (weaponBays != null) {
			WeaponBayDesign[] baysAsArray = weaponBays.getBaysAsArray();
			if (baysAsArray != null) {
				weapons = new WeaponBayVO[baysAsArray.length];
				for (int i = 0; i < baysAsArray.length; i++) {
					weapons[i] = new WeaponBayVO(baysAsArray[i]);
				}
			}
		}
	}

	/**
	 * Each list goes through the caching getters, so this call also fills those caches, and a null
	 * name array passes a null list to the setter. Weapon bays are set only when weapons is
	 * non-null, each turned back into a WeaponBayDesign in array order. An ApplicationError from
	 * building any technology ends the call.
	 */
	public CraftDesign getCraftDesign() throws ApplicationError {
		CraftDesign design = new CraftDesign(name);
		design.setImage(image);
		design.setHull(hull);
		design.setEngine(engine);
		design.setComputers(getComputersAsList());
		design.setShields(getShieldsAsList());
		design.setScanners(getScannersAsList());
		design.setSpecials(getSpecialsAsList());

		if (weapons != null) {
			WeaponBaysDesign tempWeaponBays = new WeaponBaysDesign();
			for (int i = 0; i < weapons.length; i++) {
				tempWeaponBays.add(weapons[i].getWeaponBayDesign());
			}
			design.setWeaponBays(tempWeaponBays);
		}
		return design;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setHull(String hull) {
		this.hull = hull;
	}

	public String getHull() {
		return hull;
	}

	/**
	 * Looks the Hull up by name on the first call that has a name, then returns the cached object.
	 * With no hull name it returns null and caches nothing.
	 */
	public Hull getHullTech() throws ApplicationError {
		if (hullTech == null && hull != null) {
			hullTech = Technologies.getHull(hull);
		}
		return hullTech;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getEngine() {
		return engine;
	}

	/**
	 * Works the same way as getHullTech, through Technologies.getEngine, so calling setEngine
	 * after the first load does not change what this returns.
	 */
	public Engine getEngineTech() throws ApplicationError {
		if (engineTech == null && engine != null) {
			engineTech = Technologies.getEngine(engine);
		}
		return engineTech;
	}

	/**
	 * Unlike the hull, the cached computersList is cleared here.
	 */
	public void setComputers(String[] computers) {
		this.computers = computers;
		this.computersList = null;
	}

	/**
	 * Builds Computers from the name array only when no list is cached. After setComputers clears
	 * the cache, the next call builds again from the new names. Returns null while computers is
	 * null.
	 */
	public Computers getComputersAsList() throws ApplicationError {
		if (computersList == null && computers != null) {
			computersList = new Computers(computers);
		}

		return computersList;
	}

	public String[] getComputers() {
		return computers;
	}

	/**
	 * Clearing scannersList makes getScannersAsList build again from the new array on its next
	 * call.
	 */
	public void setScanners(String[] scanners) {
		this.scanners = scanners;
		this.scannersList = null;
	}

	/**
	 * Returns the cached Scanners if present; otherwise builds one from the names, or returns null
	 * when scanners is null.
	 */
	public Scanners getScannersAsList() throws ApplicationError {
		if (scannersList == null && scanners != null) {
			scannersList = new Scanners(scanners);
		}
		return scannersList;
	}

	public String[] getScanners() {
		return scanners;
	}

	/**
	 * Clearing shieldsList makes getShieldsAsList build again from the new array.
	 */
	public void setShields(String[] shields) {
		this.shields = shields;
		this.shieldsList = null;
	}

	/**
	 * Built on demand from shields after setShields clears the cache; null when shields is null.
	 */
	public Shields getShieldsAsList() throws ApplicationError {
		if (shieldsList == null && shields != null) {
			shieldsList = new Shields(shields);
		}
		return shieldsList;
	}

	public String[] getShields() {
		return shields;
	}

	/**
	 * Clearing specialsList makes getSpecialsAsList build again from the new array.
	 */
	public void setSpecials(String[] specials) {
		this.specials = specials;
		this.specialsList = null;
	}

	/**
	 * Same on-demand build as the other lists; null when specials is null.
	 */
	public Specials getSpecialsAsList() throws ApplicationError {
		if (specialsList == null && specials != null) {
			specialsList = new Specials(specials);
		}
		return specialsList;
	}

	public String[] getSpecials() {
		return specials;
	}

	/**
	 * Stores the bay array as given. getCraftDesign reads it on every call, so there is no cache
	 * to reset.
	 */
	public void setWeapons(WeaponBayVO[] weapons) {
		this.weapons = weapons;
	}

	public WeaponBayVO[] getWeapons() {
		return this.weapons;
	}

	public double getBuildQuality() {
		return buildQuality;
	}

	public void setBuildQuality(double buildQuality) {
		this.buildQuality = buildQuality;
	}

	public String toString() {
		return "CraftDesignVO [" + getName() + "]";
	}

}
