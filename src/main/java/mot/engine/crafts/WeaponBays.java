package mot.engine.crafts;

import java.util.ArrayList;

import mot.common.designs.WeaponBayDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.WeaponBayVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Holds bays in index order and keeps a transient array copy so repeated lookups avoid converting
 * the list each time.
 */
public class WeaponBays extends XMLBean {		
	private ArrayList bays;
	/**
	 * Cache of bays, rebuilt lazily by getBaysAsArray; any code that changes the list must set
	 * this to null or readers see stale bays.
	 */
	private transient WeaponBay[] arrayBays;

	/** Default constructor provided to support XML.
	 */
	public WeaponBays() {
	}

	/** Construct from a single weapon bay.
	 */
	public WeaponBays(WeaponBay bay) throws ApplicationError {
		if (bay != null) {
			setWeaponBay(bay);
		}
	}
	
	/** Construct from another weapon bays.
	 */
	public WeaponBays(WeaponBays bays) throws ApplicationError {
		// Each bay is copied through the WeaponBay copy constructor, so later changes to one set
		// of bays do not show in the other.
		WeaponBay[] arrayBays = bays.getBaysAsArray();
		if (arrayBays != null) {
			for (int i=0; i<arrayBays.length; i++) {
				setWeaponBay(new WeaponBay(arrayBays[i]));
			}
		}
	}	
	
	/** Construct from a weapon bay value objects
	 */
	public WeaponBays(WeaponBayVO[] vos) throws ApplicationError {
		if (vos != null) {
			for (int i=0; i<vos.length; i++) {
				setWeaponBay(new WeaponBay(vos[i]));
			}
		}
	}
	
	/** Construct from a weapon bays design
	 */
	public WeaponBays(WeaponBaysDesign design) throws ApplicationError {
		if (design != null) {
			WeaponBayDesign[] arrayBays = design.getBaysAsArray();
			if (arrayBays != null) {
				for (int i=0; i<arrayBays.length; i++) {
					setWeaponBay(new WeaponBay(arrayBays[i]));
				}
			}
		}
	}
	
	/** Set the bays to the given list.
	 */
	public void setBays(ArrayList bays) {
		// Replacing the list clears arrayBays, so the next read builds the array from the new list.
		this.bays = bays;
		arrayBays = null;
	}

	/** Get the bays.
	 */
	public ArrayList getBays() {
		return bays;
	}
	
	/** Get the bays as an array, cached until the list changes.
	 */
	public WeaponBay[] getBaysAsArray() {
		if (bays == null) {
			return null;
		}
		if (arrayBays == null) {
			// Built only when the cache is empty; setWeaponBay clears it, which is how additions
			// become visible.
			arrayBays = (WeaponBay[])bays.toArray(new WeaponBay[bays.size()]);
		}
		return arrayBays;
	}

	/** Add a weapon bay, clearing the cached array.
	 */
	public void add(WeaponBay bay) {
		setWeaponBay(bay);
	}

	/** Add a weapon bay, clearing the cached array.
	 */
	public void setWeaponBay(WeaponBay bay) {
		if (bays == null) {
			bays = new ArrayList();
		}
		// Cleared before the add so the next getBaysAsArray includes the new bay.
		arrayBays = null;
		bays.add(bay);
	}

	/** Add a weapon to the end of specified bay, expanding as necessary
	 * Valid bays are 0 to getQty(), anything higher will log an error.
	 */
	public void addWeapon(Weapon weapon, int bay) {
		int qty = getQty();
		
		// An index past the end leaves a gap, so it is logged and the weapon is dropped rather
		// than creating empty bays in between.
		if (bay > qty) {
			Logger.logError("NO BAY " + bay + " - Weapon Ignored", new ApplicationError() );
	
		}
		else if (bay == qty) {
			WeaponBay w_bay = new WeaponBay();
			w_bay.add(weapon);
			setWeaponBay(w_bay);
		}
		else {
			WeaponBay[] arr = getBaysAsArray();
			// A negative bay index reaches here and fails on the array access.
			arr[bay].add(weapon);
		}
	}
	/** Get the bay for the given index. Will return null if beyond the last bay.
	 */
	public WeaponBay getWeaponBay(int index) {
		// With no bays getQty is 0, so any index of 0 or more returns null before the array is
		// touched.
		if (index >= getQty()) {
			return null;	// invalid number
		}
		return getBaysAsArray()[index];
	}

	/** Remove the given weapon from the first bay.
	 */
	public void removeWeapon(Weapon weapon) throws ApplicationError {
		removeWeapon(weapon, 0);
	}
	
	/** Remove the given weapon from the given bay.
	 * Throw an exception if the bay does not exist.
	 */
	public void removeWeapon(Weapon weapon, int bay) throws ApplicationError {
		WeaponBay[] arr = getBaysAsArray();
		// With no bays getBaysAsArray returns null and this check throws the ApplicationError.
		if ( (arr == null) || (bay >= arr.length) ) {
			throw new ApplicationError("WeaponsBays.addWeapon() Unable to add to bay number " + bay);
		}
		arr[bay].remove(weapon);
	}
	
	/** Get the number of weapon bays.
	 */
	public int getQty() {
		if (bays == null) {
			return 0;
		}		
		return bays.size();
	}

	/** Get the number of weapons in all bays.
	 */
	public int getQtyWeapons() {
		// Guards the null from getBaysAsArray when no bay has ever been added.
		if (bays == null) {
			return 0;
		}
		int qty = 0;
		WeaponBay[] arr = getBaysAsArray();
		for (int i=0; i<arr.length; i++) {
			qty += arr[i].getQtyWeapons();
		}
		return qty;
	}
	
	/** Get the damage of all weapon bays.
	 */
	public int getDamageSum(boolean max) {
		if (bays == null) {
			return 0;
		}
		int dmg = 0;
		WeaponBay[] arr = getBaysAsArray();
		for (int i=0; i<arr.length; i++) {
			dmg += arr[i].getDamageSum(max);
		}
		return dmg;
	}
	
	/** Get the space taken up by the weapons, 0 if none.
	 */
	public int getSpace() {
		Weapons[] arr = getWeapons();
		// getWeapons returns null for both no list and an empty list, so either gives 0.
		if (arr == null) {
			return 0;
		}
		int sp = 0;
		for (int i=0; i<arr.length; i++) {
			sp += (arr[i] == null) ? 0 : arr[i].getSpace();
		}
		return sp;
	}
	
	/** Get the maximum range of all weapons in all bays. 0 if none.
	 */
	public long getMaxRange() throws ApplicationError {
		// With no bay list the array is null, the loop is skipped and the result is 0.
		WeaponBay[] arr = getBaysAsArray();
		long max = 0;
		for (int i=0; (arr != null) && (i<arr.length); i++) {
			// Starting from 0 means a result of 0 for no weapons, and negative ranges never win.
			if (arr[i].getMaxRange() > max) {
				max = arr[i].getMaxRange();
			}
		}
		return max;
	}

	/** Return true if this design has this weapon name in at least one bay.
	 */
	public boolean contains(String weaponName) throws ApplicationError {
		return contains(Technologies.getWeapon(weaponName));
	}
	
	/** Return true if this design has this weapon in at least one bay.
	 */
	public boolean contains(Weapon weapon) throws ApplicationError {		
		WeaponBay[] arr = getBaysAsArray();
		if (arr == null) {
			return false;
		}
		for (int i=0; i<arr.length; i++) {
			if (arr[i].contains(weapon)) {
				return true;
			}
		}
		return false;
	}

	/** Return true if at least one bay contains the given group.
	 */
	public boolean containsGroup(String group) {		
		WeaponBay[] arr = getBaysAsArray();
		if (arr == null) {
			return false;
		}
		for (int i=0; i<arr.length; i++) {
			if (arr[i].containsGroup(group)) {
				return true;
			}
		}
		return false;
	}

	/** Return the cost to build all weapons. 0 if none.
	 */
	public int getCostToBuild(double factor) {		
		// Same as getMaxRange: a null bay list skips the loop and gives 0.
		WeaponBay[] arr = getBaysAsArray();
		int build = 0;
		for (int i=0; (arr != null) && (i<arr.length); i++) {
			Weapons weapons = arr[i].getWeapons();
			// Bays without a weapons list add nothing to the cost.
			if (weapons !=null) {
				build += weapons.getCostToBuild(factor);
			}
		}
		return build;
	}

	/** Get the weapons of each bay as an array, null if there are no bays.
	 */
	public Weapons[] getWeapons() {
		WeaponBay[] arrayBays = getBaysAsArray();
		if ( (arrayBays == null) || (arrayBays.length == 0) ) {
			return null;
		}
		Weapons[] arrayWeapons = new Weapons[arrayBays.length];
		for (int i=0; i<arrayBays.length; i++) {
			arrayWeapons[i] = arrayBays[i].getWeapons();
		}
		return arrayWeapons;
	}
	/** Get all the weapons sorted by bay as an array, null if there are no bays.
	 */
	public Weapon[] getAllWeapons() {
		WeaponBay[] arrayBays = getBaysAsArray();
		if ( (arrayBays == null) || (arrayBays.length == 0) ) {
			return null;
		}
		ArrayList array = new ArrayList();
		for (int i=0; i<arrayBays.length; i++) {
			Weapons weap = arrayBays[i].getWeapons();
			if (weap != null) {
				Weapon[] arrayW = weap.getWeapons();
				for (int j=0; (arrayW != null) && (j<arrayW.length); j++) {
					array.add(arrayW[j]);
				}
			}
		}
		return (Weapon[])array.toArray(new Weapon[array.size()]);
	}

	/** Get all occurrences of the given weapon as an array, null if there are no bays.
	 */
	public Weapon[] getAllWeapons(Weapon wanted) {
		WeaponBay[] arrayBays = getBaysAsArray();
		if ( (arrayBays == null) || (arrayBays.length == 0) ) {
			return null;
		}
		ArrayList array = new ArrayList();
		for (int i=0; i<arrayBays.length; i++) {
			Weapons weap = arrayBays[i].getWeapons();
			if (weap != null) {
				Weapon[] arrayW = weap.getWeapons();
				for (int j=0; (arrayW != null) && (j<arrayW.length); j++) {
					// Matches by reference, so only the same Weapon instance is counted, not an
					// equal one.
					if (arrayW[j] == wanted) {
						array.add(arrayW[j]);
					}					
				}
			}
		}
		return (Weapon[])array.toArray(new Weapon[array.size()]);
	}
	
	/** Get all the weapons sorted by bay as a list, null if there are no bays.
	 */
	public Weapons getAllWeaponsAsList() {
		WeaponBay[] arrayBays = getBaysAsArray();
		if ( (arrayBays == null) || (arrayBays.length == 0) ) {
			return null;
		}
		Weapons weapons = new Weapons();
		for (int i=0; i<arrayBays.length; i++) {
			Weapons weap = arrayBays[i].getWeapons();
			if (weap != null) {
				Weapon[] arrayW = weap.getWeapons();
				for (int j=0; (arrayW != null) && (j<arrayW.length); j++) {
					weapons.add(arrayW[j]);
				}
			}
		}
		return weapons;
	}
	
	/** Get all distinct weapons.
	 */
	public WeaponBundle[] getDistinctWeapons() {
		Weapons list = getAllWeaponsAsList();
		if (list == null) {
			return null;
		}
		return list.getDistinctWeapons();
	}
	
	// ****************************************************************
	// Strings
	// ****************************************************************
	
	/** Get all the weapon names for tool tips etc.
	 * If there are no bays, will return null.
	 */
	public String getWeaponNames() {
		// The default delimiter puts the space before the comma, giving names like "A ,B".
		return getWeaponNames(" ,");
	}

	/** Get all the weapon names for tool tips etc.
	 * If there are no bays, will return null. Format is "Weapons Bay i (names) " for each bay.
	 */
	public String getWeaponNames(String delim) {
		WeaponBay[] arrayBays = getBaysAsArray();
		if ( (arrayBays == null) || (arrayBays.length == 0) ) {
			return null;
		}
		StringBuffer str = new StringBuffer();
		for (int i=0; i<arrayBays.length; i++) {
			// Bays are numbered from 0, and an empty bay still appears as "Weapons Bay i () ".
			str.append("Weapons Bay " + i + " (");
			Weapons weap = arrayBays[i].getWeapons();
			if (weap != null) {
				str.append(weap.getNames(delim));
			}
			str.append(") ");
		}
		return str.toString();
	}
	
	// ****************************************************************
	// Conversion
	// ****************************************************************
	
	/** Get the weapons as a collection of designs.
	 */
	public WeaponBaysDesign getWeaponBaysDesign() {
		WeaponBay[] arrayBays = getBaysAsArray();
		// An empty bay list gives an empty design, but no list at all gives null.
		if (arrayBays == null) {
			return null;
		}
		WeaponBaysDesign designs = new WeaponBaysDesign();
		for (int i=0; i<arrayBays.length; i++) {
			designs.add(arrayBays[i].getWeaponBayDesign());
		}
		return designs;
	}
	
	// ****************************************************************
	// Comparison
	// ****************************************************************
	
	/** Returns true if both have the same number of bays and each pair of bays is the same.
	 */
	public boolean same(WeaponBays bays) {
		if (bays == null) {
			return false;
		}
		WeaponBay[] arrayBays1 = getBaysAsArray();
		WeaponBay[] arrayBays2 = bays.getBaysAsArray();
		// Two sets with no bays at all are the same; one missing and one present never are.
		if ( (arrayBays1 == null) && (arrayBays2 == null) ) {
			return true;
		}
		if ( (arrayBays1 == null) || (arrayBays2 == null) ) {
			return false;
		}
		if (arrayBays1.length != arrayBays2.length) {
			return false;
		}
		for (int i=0; i<arrayBays1.length; i++) {
			// Order matters: the same bays in a different order compare as different.
			if (arrayBays1[i].same(arrayBays2[i]) == false) {
				return false;
			}
		}
		return true;
	}
	
	// ****************************************************************
	// XML
	// ****************************************************************
	
	/** Write the content.
	 */
	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError {
		WeaponBay[] bays = getBaysAsArray();
		if (bays != null) {
			for (int i=0; i<bays.length; i++) {
				bays[i].toXML(w);
			}
		}
	}	
	@Override
	protected String getElementName() {
		return "weapon-bays";
	}

	
	public WeaponBays cloneTechnology() throws ApplicationError {
		try {
			// Relies on Object.clone, with the bay list copied so adding bays to the copy does
			// not change this one.
			WeaponBays copy = (WeaponBays)clone();
			if (bays != null) {
				copy.setBays(new ArrayList(bays));
			}
			return copy;
		}
		catch (CloneNotSupportedException ex) {
			throw new ApplicationError("WeaponsBays.cloneTechnology() Failed due to error " + ex); 
		}
	}

	// ****************************************************************
	// Object
	// ****************************************************************
	
	/** For debugging.
	 */
	@Override
	public String toString() {
		WeaponBay[] bays = getBaysAsArray();
		if (bays == null) {
			return "[]";
		}
		// Returns "[]" when no list exists.
		return "[" + Comp.toStringOnAll(bays, ",") + "]";	}
}
