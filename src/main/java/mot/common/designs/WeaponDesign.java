/*
 * Describes a weapon to be built by naming it, resolving that name to a Weapon whenever it is
 * needed. The price of building it on a planet is the weapon's own build cost multiplied by a
 * fixed factor, and two designs count as the same when both are weapon designs with the same name.
 */
package mot.common.designs;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class WeaponDesign extends BuildDesign implements ProjectDesign {
	/**
	 * The planet price multiplier; a weapon costing 25 to build costs 250 on a planet.
	 */
	public static final int PLANET_COST_FACTOR = 10; 
	//==========================================================================
	/**
	 * @see mot.common.xml.XMLBean
	 */
	public WeaponDesign() {
		super();
	}
	//==========================================================================
	public WeaponDesign(Weapon wE) {
		super(wE);
	}
	
	//==========================================================================
	/** 
	 * @see mot.common.designs.ProjectDesign#getCostToBuildOnPlanet
	 */
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return PLANET_COST_FACTOR * getWeapon().getCostToBuild();
	}
	
	//==========================================================================
	/**
	 * Returns referenced Weapon
	 */ 
	public Weapon getWeapon() throws ApplicationError {
		// The name is looked up again on every call; with no name set there is no weapon.
		if ( name == null )
			return null;
		else
			return Technologies.getWeapon(name);
	}
	
	//==========================================================================
	/** 
	* @see  mot.common.xml.XMLBean
	*/
	protected String getElementName() {
		return "weapon-design";
	}
 	
	//==========================================================================
	/**
	 * @see mot.common.designs.ProjectDesign
	 */
	public boolean same(ProjectDesign pdd) {
		if(pdd == null)
			return false;
		
		// Designs of any other kind are never the same, even when the names match.
		if(!(pdd instanceof WeaponDesign))
			return false;
		
		return Comp.same(name, pdd.getName());
	}
}
