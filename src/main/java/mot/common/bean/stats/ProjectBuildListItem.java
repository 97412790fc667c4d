/*
 * Describes one build list entry by a numeric kind (weapon, shield, scanner, hull or misc) and a
 * group name rather than by a concrete technology, and resolves it on demand to the best matching
 * technology of a container. Each resolver asks the given container first and falls back to the
 * general technology library in Technologies when the container has nothing suitable.
 * getProjectDesign builds on getTechnology to wrap the result in the design class for its kind.
 * encode writes the kind, the group and the optional output percents as XML.
 */
package mot.common.bean.stats;

import java.io.Serializable;

import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.L;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.ValueObject;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class ProjectBuildListItem extends XMLBean implements Serializable, ValueObject {

    public ProjectBuildListItem() {
        super();
    }

    /**
     * Nothing checks that itemType is one of the TYPE_ constants, and an unknown value makes
     * getText and getTechnology return null.
     */
    public ProjectBuildListItem(int itemType, String itemGroup) {
        this.itemType = itemType;
        this.itemGroup = itemGroup;
    }

    public ProjectBuildListItem(Technology technology, BuildListPercents outputPercents) {
        this(technology);
        this.outputPercents = outputPercents;
    }

    /**
     * The kind comes from the first matching instanceof test in the order shown, and a technology
     * of none of these classes leaves itemType at 0. technology must not be null, since its group
     * is always read.
     */
    public ProjectBuildListItem(Technology technology) {
        if (technology instanceof Weapon) {
            this.itemType = TYPE_WEAPON;
        }
        else if (technology instanceof Shield) {
            this.itemType = TYPE_SHIELD;
        }
        else if (technology instanceof Scanner) {
            this.itemType = TYPE_SCANNER;
        }
        else if (technology instanceof Hull) {
            this.itemType = TYPE_HULL;
        }
        else if (technology instanceof MiscTechnology) {
            this.itemType = TYPE_MISC;
        }

        this.itemGroup = technology.getGroup();
    }

    protected void encode(XMLWriter doc) throws ApplicationError {
        doc.addElement("itemType", this.itemType);
        doc.addElement("itemGroup", this.itemGroup);
        // The percents are written only when set, nested under the output-percents element.
        if (this.outputPercents != null) {
            this.outputPercents.toXML(doc, "output-percents");
        }
    }

    protected String getElementName() {
        return "project-build-list-item";
    }

    /**
     * @return Returns the text representing this item
     * @throws ApplicationError
     */
    public String getText() throws ApplicationError {
        // Returns the localized label for the kind, not for the group, and unknown kinds fall
        // through to null.
        switch (this.itemType) {
            case TYPE_WEAPON:
                return L.WEAPON;
            case TYPE_SHIELD:
                return L.SHIELD;
            case TYPE_SCANNER:
                return L.SCANNER;
            case TYPE_HULL:
                return L.HULL;
            case TYPE_MISC:
                return L.MISCELLANEOUS;
        }
        return null;
    }

    /**
     * Try to get the best Technology of the item's type from the container,
     * falling back to the general technology library.
     * 
     * @param techs
     *            the container to look in first
     * @return the Technology, or null
     */
    public Technology getTechnology(TechnologyContainer techs) throws ApplicationError {
        Technology tech;
        // Only weapons use the stored group. The other kinds ignore itemGroup and pick by their
        // own rule, so a shield item always resolves to the container's best defense shield or the
        // library fallback.
        switch (this.itemType) {
            case TYPE_WEAPON:
            	tech = getWeapon(itemGroup, techs);
                break;
            case TYPE_SHIELD:
            	tech = getShield(techs);
                break;
            case TYPE_SCANNER:
            	tech = getScanner(techs);
                break;
            case TYPE_HULL:
            	// Hulls take the biggest battle station hull from the container, or the biggest
            	// from the library if the container has no hulls or none qualifies.
            	Hulls hulls = techs.getHulls();
            	if ( hulls != null ) {
            		tech = hulls.getBiggestBattleStationHull();
            		if ( tech != null ) {
            			break;
            		}
            	}
            	tech = Technologies.getHulls().getBiggestBattleStationHull();
            	break;
            case TYPE_MISC:
            	tech = getMiscTechnology(techs); 
            	break;
            default:
            	return null;
        }
        return tech;
    }

    public static MiscTechnology getMiscTechnology(TechnologyContainer techs) throws ApplicationError {
        // Looks for the best asteroid construction in the container first and then in the library,
        // giving null when neither has one.
        MiscTechnologies misc = techs.getMiscTechnologies();
        MiscTechnology tech = null;
        if (misc != null) {
            tech = misc.getBestAsteroids();
            if ( tech != null ) {
            	return tech;
            } 
        } 

        misc = Technologies.getMiscTechnologies();
        if (misc != null) {
        	tech = misc.getBestAsteroids();
        }		
        return tech;
	}

	public static Scanner getScanner(TechnologyContainer techs) throws ApplicationError {
        Scanners scanners = techs.getScanners();
        Scanner scanner;
        // The container's scanner is chosen by scan strength, but the library fallback is the
        // least advanced entry available to build the project list, cast to Scanner.
        if (scanners != null) {
        	scanner = scanners.getScannerWithBestScanStrength();
            if (scanner != null) {
                return scanner;
            }
        }

        scanners = Technologies.getScanners();
        if (scanners != null) {
        	scanner = (Scanner) scanners.getLeastAdvancedAvailableToBuildProjectList();
        }
        else {
            return null;
        }
        return scanner;
	}

	public static Shield getShield(TechnologyContainer techs) throws ApplicationError{
        Shields shields = techs.getShields();
        Shield shield;
        if (shields != null) {
        	shield = shields.getBestDefenseShield();
            if ( shield != null) {
                return shield;
            }
        }

        shields = Technologies.getShields();
        // Follows the same two steps as getScanner: the container's best defense shield, otherwise
        // the library's least advanced buildable entry. A library without shields gives null.
        if (shields != null) {
        	shield = (Shield) shields.getLeastAdvancedAvailableToBuildProjectList();
        } else {
            return null;
        }
        return shield;
	}

    /**
     * Get the most advanced weapon of the group from the container,
     * otherwise the least advanced weapon available to build.
     * 
     * @param group "SpacialDistortion", anything else means missile
     * @param techs
     *            the container to look in first
     * @return the weapon, or null
     * @throws ApplicationError
     */
    public static Weapon getWeapon(String group, TechnologyContainer techs) throws ApplicationError {
    	Weapon wpn;
    	// Only the exact string SpacialDistortion selects distortion weapons, and null or any
    	// other group goes down the missile path.
    	if ("SpacialDistortion".equals(group)) {
    		wpn = getWeaponSpaceDistortion(techs);
    	}
    	else {
    		wpn = getWeaponMissile(techs);
    	}
    	return wpn;
    }

    public static Weapon getWeaponMissile(TechnologyContainer techs) throws ApplicationError {
    	Weapons weapons;
    	Weapon weapon;
        weapons = techs.getWeapons();
        if (weapons != null) {
        	// Within the container, the most advanced weapon of group Missile is chosen.
        	weapon = (Weapon) weapons.getMostAdvancedWithGroup("Missile");
            if ( weapon != null ) {
            	return weapon;
            }
        }

        // The library fallback takes the least advanced buildable weapon without filtering by
        // group.
        weapons = Technologies.getWeapons();
        if ( weapons != null ) {
        	weapon = (Weapon) weapons.getLeastAdvancedAvailableToBuildProjectList();
        } else {
        	return null;
        }
        return weapon;
	}

	public static Weapon getWeaponSpaceDistortion(TechnologyContainer techs) throws ApplicationError {
    	Weapons weapons;
    	Weapon weapon;
        weapons = techs.getWeapons();
        if (weapons != null) {
        	weapon = (Weapon) weapons.getMostAdvancedWithGroup("SpacialDistortion");
            if ( weapon != null ) {
            	return weapon;
            }
        }

        // As in getWeaponMissile, the library fallback does not filter by the SpacialDistortion
        // group.
        weapons = Technologies.getWeapons();
        if ( weapons != null ) {
        	weapon = (Weapon) weapons.getLeastAdvancedAvailableToBuildProjectList();
        } else {
        	return null;
        }
        return weapon;
	}

	public static Hull getBattleStation(TechnologyContainer techs) throws ApplicationError {
		Hulls hulls = techs.getHulls();
        Hull hull;
    	if ( hulls != null ) {
    		// Both the container and the library are searched for the most advanced hull of group
    		// battle_station, and the library result may be null.
    		hull = (Hull)hulls.getMostAdvancedWithGroup("battle_station");
    		if ( hull != null ) {
    			return hull;
    		}
    	}

    	hulls = Technologies.getHulls();
    	if ( hulls != null ) {
    		hull = (Hull)hulls.getMostAdvancedWithGroup("battle_station");    		
    	} else {
    		return null;
    	}
    	
    	return hull;
	}

	public static MiscTechnology getAsteroid(TechnologyContainer techs) throws ApplicationError {
		MiscTechnologies  misc = techs.getMiscTechnologies();
        // When the container has no misc technologies, the library's set is used instead, and the
        // library is asked again if the first set gives no asteroids.
        if (misc == null) {
            misc = Technologies.getMiscTechnologies();
        }
        AsteroidFieldConstruction asteroids = misc.getBestAsteroids();

        MiscTechnologies  miscTypes = Technologies.getMiscTechnologies();
        if ( null == asteroids && miscTypes != null ) {
            asteroids = miscTypes.getBestAsteroids();
        }
        return asteroids;
	}

	public ProjectDesign getProjectDesign(TechnologyContainer techs) throws ApplicationError {

        // Resolution follows getTechnology, so the design wraps either the container's choice or
        // the library fallback.
        Technology tech = getTechnology(techs);

        if (tech == null) {
            Logger.logWarning("No Tech Type " + this.itemType + " in " + techs);
            return null;
        }

        // Each technology class maps to its own design. A misc technology that is not an
        // AsteroidFieldConstruction, or a technology of any other class, gives null.
        if (tech instanceof Weapon) {
            return new WeaponDesign((Weapon) tech);
        }
        if (tech instanceof Shield) {
            return new ShieldDesign((Shield) tech);
        }
        if (tech instanceof Hull) {
            return new BattleStationDesign((Hull) tech);
        }
        if (tech instanceof Scanner) {
            return new ScannerDesign((Scanner) tech);
        }
        if (tech instanceof AsteroidFieldConstruction) {
            return new AsteroidDesign((AsteroidFieldConstruction) tech);
        }
        return null;
    }

    /**
     * @return Returns the itemType.
     */
    public int getItemType() {
        return this.itemType;
    }

    /**
     * @param itemType
     *            The itemType to set.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * @return Returns the itemGroup.
     */
    public String getItemGroup() {
        return this.itemGroup;
    }

    /**
     * @param itemGroup
     *            The itemGroup to set.
     */
    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String toString() {
        return "ProjectBuildListItem [itemType=" + this.itemType + ", itemGroup=" + this.itemGroup + "]";
    }

    public BuildListPercents getOutputPercents() {
        return outputPercents;
    }

    public void setOutputPercents(BuildListPercents outputPercents) {
        this.outputPercents = outputPercents;
    }

    /**
     * These values are stored in itemType and written to XML, and 0 is left for a technology of no
     * known class.
     */
    public static final int TYPE_WEAPON = 1;
    public static final int TYPE_SHIELD = 2;
    public static final int TYPE_SCANNER = 3;
    public static final int TYPE_HULL = 4;
    public static final int TYPE_MISC = 5;

    private int itemType;
    /**
     * The technology's group name, which getTechnology consults only for weapons.
     */
    private String itemGroup;
    private BuildListPercents outputPercents;
}
