/*
 * Holds an ordered list of weapon bay designs and answers questions across all of them: weapon
 * counts, containment, ship space, build cost, weapon lists and display text. A bay's number is
 * its position in the list, and bays are only ever appended. An array copy of the list is cached
 * in a transient field; setWeaponBay and setBays clear it and getBaysAsArray rebuilds it on
 * demand. Weapon queries read each bay's weapon names and turn each name into a Weapon through
 * Technologies.getWeapon. Instances are built empty, from one bay, from another instance, from
 * value objects or from a parsed node, and are written back as a "weapon-bays" element with one
 * child per bay.
 */
package mot.common.designs;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.bean.NameList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.WeaponBayVO;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * @see mot.common.designs.WeaponBayDesign
 */
public class WeaponBaysDesign extends XMLBean implements Serializable {
	/**
	 * Stays null until the first bay is added, and the query methods treat null as having no bays,
	 * returning 0, false or null.
	 */
	private ArrayList bays; 
	/**
	 * Being transient, the cache is not serialized; after deserialization it is null and
	 * getBaysAsArray rebuilds it on first use.
	 */
	private transient WeaponBayDesign[] baysArray;
	//==========================================================================
	public WeaponBaysDesign() {
	}
	//==========================================================================
	public WeaponBaysDesign(WeaponBayDesign wb) throws ApplicationError {
		// A null bay leaves the list unset, so the new instance reports zero bays instead of
		// holding a null entry.
		if(wb != null)
			setWeaponBay(wb);
	}
	//==========================================================================
	/**
	 * Copy constructor, copies each bay.
	 */
	public WeaponBaysDesign(WeaponBaysDesign wbs) throws ApplicationError {
		// Each bay goes through WeaponBayDesign's copy constructor, so the new instance holds its
		// own bay objects rather than the source's.
		WeaponBayDesign[] wb = wbs.getBaysAsArray();
		
		if(wb != null) {
			for(int t=0; t<wb.length; t++)
				setWeaponBay(new WeaponBayDesign(wb[t]));
		}
	}
	//==========================================================================
	/**
	 * Inflation constructor - for constructors.
	 */
	public WeaponBaysDesign(WeaponBayVO[] wbVOs) throws ApplicationError {
		if(wbVOs != null) {
			for(int t=0; t<wbVOs.length; t++)
				setWeaponBay(new WeaponBayDesign(wbVOs[t]));
		}
	}
	//==========================================================================
	/**
	 * called by parser
	 */
	public WeaponBaysDesign(DomNode weBa) throws ApplicationError {
		// Each "weapon-bay" child becomes one bay, in the order getNodesByName returns them, which
		// fixes the bay numbers.
		DomNode[] wb = weBa.getNodesByName("weapon-bay");
		
		if(wb != null)
			for(int t=0; t<wb.length; t++)
				setWeaponBay(new WeaponBayDesign(wb[t]));
	}
	//==========================================================================
	/**
	 * Standard boring set for Collection type construtor.
	 */
	public void setBays(ArrayList wbs) {
		// The given list is stored as is, not copied; clearing the cache makes the next
		// getBaysAsArray reflect it.
		this.bays = wbs;
		this.baysArray = null;
	}
	//==========================================================================
	public ArrayList getBays() {
		return this.bays;
	}
	//==========================================================================
	public WeaponBayDesign[] getBaysAsArray() {
		// With no bay ever added this returns null, not an empty array, so callers must check for
		// null.
		if(this.bays == null)
			return null;
		else {
			// Cache is cleared by setWeaponBay and setBays; editing the list returned by getBays
			// leaves this array stale.
			if(this.baysArray == null)
				this.baysArray = (WeaponBayDesign[]) bays.toArray(new WeaponBayDesign[bays.size()]); 
			return this.baysArray;
		}
	}
	//==========================================================================
	/**
	 * same as setWeaponBay
	 */
	public void add(WeaponBayDesign wb) {
		setWeaponBay(wb);
	}
	//==========================================================================
	public void setWeaponBay(WeaponBayDesign wb) {
		if(this.bays == null)
			this.bays = new ArrayList();
		// The cache is dropped before the add so that the next array includes the new bay.
		this.baysArray = null;

		this.bays.add(wb);
	}
	//==========================================================================
	/**
	 * Utility method.
	 */
	public void addWeapon(Weapon w, int bay) {
		// The bay number must be an existing bay or the next free one; with 2 bays, bay 0 or 1
		// gets the weapon, bay 2 creates a new third bay, and bay 3 logs an error and drops the
		// weapon.
		int baysCt = getQty();
		
		if(bay > baysCt)
			Logger.logError("NO BAY " + bay + " - Weapon Ignored", new ApplicationError());
		else if(bay == baysCt) {
			// we need a new WeaponBay
			WeaponBayDesign wbd = new WeaponBayDesign();
			wbd.add(w);
			setWeaponBay(wbd);
		}
		else {
			// we have one, we just need to add a weapon
			getBaysAsArray()[bay].add(w);
		}
	}
	//==========================================================================
	public WeaponBayDesign getWeaponBay(int num) {
		// A number past the last bay gives null; with 3 bays, num 3 returns null.
		if(num >= getQty())
			return null;
		
		return getBaysAsArray()[num]; 
	}
	
	//==========================================================================
	/**
	 * Removes only the first found, from bay 0.
	 * @see #removeFirstWeapon(Weapon, int)
	 */
	public void removeFirstWeapon(Weapon w) throws ApplicationError {
		removeFirstWeapon(w, 0);
	}
	//==========================================================================
	/**
	 * Removes only the first one from the specified bay.
	 */
	public void removeFirstWeapon(Weapon w, int bayNum) throws ApplicationError {
		// With no bays getBaysAsArray returns null, which also leads to the ApplicationError below.
		WeaponBayDesign[] bays = getBaysAsArray();

		// A missing bay is reported with ApplicationError, not by returning quietly as addWeapon
		// does.
		if (bays == null || bayNum >= bays.length)
			throw new ApplicationError("WeaponsBays.addWeapon()" +
					" Unable to add to bay number " + bayNum);

		WeaponBayDesign bay = bays[bayNum]; 
		bay.removeFirst(w);
	}
	//==========================================================================
	public void removeAll(Weapon w)	{
		if(this.bays != null) {
			WeaponBayDesign[] bays = getBaysAsArray();

			for (int b = 0; b < bays.length; b++) {
				WeaponBayDesign bay = bays[b]; 
				bay.removeAll(w);
			}
		}
	}
	//==========================================================================
	public int getQty() {
		if(this.bays == null)
			return 0;
		else
			return this.bays.size();
	}
	//==========================================================================
	public int getQtyWeapons() {
		// Sums each bay's own weapon count, so a design with an empty list of bays also gives 0.
		int ct=0;
		
		if(this.bays == null)
			return 0;
		else {
			WeaponBayDesign[] wbA = getBaysAsArray();
			for(int t=0; t<wbA.length; t++)
				ct += wbA[t].getQtyWeapons();
			
			return ct;
		}
	}
	//==========================================================================
	public int getQuantityWeaponsWithGroup(String group) throws ApplicationError {
		int ct=0;
		
		if(this.bays == null)
			return 0;
		else {
			WeaponBayDesign[] wbA = getBaysAsArray();
			for(int t=0; t<wbA.length; t++)
				ct += wbA[t].getQuantityWeaponsWithGroup(group);
			
			return ct;
		}
	}
	//==========================================================================
	public int getQuantity(String techName) throws ApplicationError {
		int ct=0;
		
		if(this.bays == null)
			return 0;
		else {
			WeaponBayDesign[] wbA = getBaysAsArray();
			for(int t=0; t<wbA.length; t++)
				ct += wbA[t].getQuantity(techName);
			
			return ct;
		}
	}
	//==========================================================================
	/**
	 * Returns shipSpace used for these bays.
	 */
	public int getSpace() throws ApplicationError {
		// Space is summed once per weapon occurrence, so two copies of one weapon count twice;
		// null from getAllWeapons means no weapon names were found.
		Weapon[] arr = getAllWeapons();
		if(arr == null)
			return 0;
		
		int space = 0;
		for(int t = 0; t<arr.length; t++) {
			space += arr[t].getSpace();
		}
		return space;
	}
	//==========================================================================
	public boolean contains(String techName) throws ApplicationError {
		// The name is first turned into a Weapon, and the bays are then searched for that weapon.
		return contains(Technologies.getWeapon(techName));
	}
	
	//==========================================================================
	public boolean contains(Technology tech) throws ApplicationError {
		// Anything that is not a Weapon, including null since instanceof is false for null, gives
		// false.
		if(tech instanceof Weapon)
				return contains((Weapon)tech);
		return false;
	}
	//==========================================================================
	public boolean contains(Weapon weapon) throws ApplicationError {
		WeaponBayDesign[] bays = getBaysAsArray();
		if(bays == null)
			return false;
		
		// Stops at the first bay that holds the weapon.
		for(int t=0; t<bays.length; t++) {
			if(bays[t].contains(weapon))
				return true;
		}
		return false;
	}
	//==========================================================================
	public boolean containsGroup(String groupName) throws ApplicationError {
		WeaponBayDesign[] bays = getBaysAsArray();
		if(bays == null)
			return false;
		
		for(int t=0; t<bays.length; t++) {
			if(bays[t].containsGroup(groupName))
				return true;
		}
		return false;
	}
	//==========================================================================
	public int getCostToBuild(double currentRp) throws ApplicationError {
		// With no bay ever added the cost is zero.
		WeaponBayDesign[] bayArr = getBaysAsArray();
		if(bayArr == null)
			return 0;
		
		int ans = 0;
		// Each bay's weapon list prices itself at the given research points, and the results are
		// added.
		for(int t=0; t<bayArr.length; t++)
			ans += bayArr[t].getWeaponsList().getCostToBuild(currentRp);
		
		return ans;
	}
	//==========================================================================
	/**
	 * Returns an array of all the Weapons in the designs.
	 */
	public Weapon[] getAllWeapons() throws ApplicationError {
		WeaponBayDesign[] wbs = getBaysAsArray();

		if((wbs == null) || (wbs.length == 0))
		    return null;
		
		// The list is created only when a first name is found, so bays holding no weapon names
		// give null, not an empty array.
		ArrayList retAL=null;

		for(int t=0; t<wbs.length; t++) {
			NameList nl = wbs[t].getWeapons();
			
			if(nl != null) {
				String[] wbArr = nl.getNamesAsArray();
				if(wbArr != null)
					for(int i=0; i<wbArr.length; i++) {
						if(retAL == null)
							retAL = new ArrayList();
						// Every name is looked up, so duplicates stay; bays [A, A] and [B] give
						// [A, A, B].
						retAL.add(Technologies.getWeapon(wbArr[i]));
					}
			}
		}
		
		if(retAL == null)
			return null;
		else {
			return (Weapon[]) retAL.toArray(new Weapon[retAL.size()]);
		}
	}
	//==========================================================================
	/**
	 * like the above, but only the ones that are of the same as the one
	 * passed in
	 */
	public Weapon[] getAllWeapons(Weapon weapon) throws ApplicationError {
		WeaponBayDesign[] wbs = getBaysAsArray();

		if((wbs == null) || (wbs.length == 0))
			return null;

		ArrayList retAL=null;

		for(int t=0; t<wbs.length; t++) {
			NameList nl = wbs[t].getWeapons();
			
			if(nl != null) {
				String[] wbArr = nl.getNamesAsArray();
				if(wbArr != null)
					for(int i=0; i<wbArr.length; i++) {
						Weapon wp = Technologies.getWeapon(wbArr[i]);
						// identity comparison, not equals
						if(wp == weapon) {
							if(retAL == null)
								retAL = new ArrayList();
							retAL.add(wp);
						}
					}
			}
		}
		
		if(retAL == null)
			return null;
		else {
			return (Weapon[]) retAL.toArray(new Weapon[retAL.size()]);
		}
	}
	//==========================================================================
	/**
	 * Returns a list of all the Weapons in the designs.
	 * This variant returns all of them regardless if they are
	 * duplicates or not. Distinct style returns not this.
	 */
	public Weapons getAllWeaponsAsList() throws ApplicationError {
		WeaponBayDesign[] wbs = getBaysAsArray();

		if((wbs == null) || (wbs.length == 0))
			return null;

		// Created only on the first name found, so null means no weapons at all.
		Weapons ansLR = null;

		for(int t=0; t<wbs.length; t++) {
			NameList nl = wbs[t].getWeapons();
			
			if(nl != null) {
				String[] wbArr = nl.getNamesAsArray();
				if(wbArr != null)
					for(int i=0; i<wbArr.length; i++) {
						if(ansLR == null)
							ansLR = new Weapons();
						ansLR.add(Technologies.getWeapon(wbArr[i]));
					}
			}
		}

		return ansLR;
	}

	//==========================================================================
	/**
	 * Returns a list of the weapons in the Weapons Design, no duplicates.
	 */
	public Weapons getAllWeaponsNoDuplicates() throws ApplicationError {
		WeaponBayDesign[] wbs = getBaysAsArray();
		
		if((wbs == null) || (wbs.length == 0))
		    return null;
		
		Weapons aw = null;

		for(int t=0; t<wbs.length; t++) {
			NameList nl = wbs[t].getWeapons();
			
			if(nl != null) {
				String[] wbArr = nl.getNamesAsArray();
				if(wbArr != null)
					for(int i=0; i<wbArr.length; i++) {
						Weapon we = Technologies.getWeapon(wbArr[i]);
						// The membership check keeps one entry per weapon; bays [A, B] and [A]
						// give A and B once each.
						if(aw == null || !aw.contains(we)) {
							if(aw == null)
								aw = new Weapons();
							aw.add(we);
						}
					}
			}
		}
		
		return aw;
	}
	//==========================================================================
	/**
	 * This returns One of EACH Weapon in the WeaponDesign,
	 * and how many are found. This ignores other things that
	 * might be in the design.
	 * @see mot.common.technology.Weapon
	 */
	public WeaponBundle[] getDistinctWeapons() throws ApplicationError {
		// The list with duplicates is used so that each bundle can count how many of its weapon
		// are present; no weapons gives null.
		Weapons w = getAllWeaponsAsList();
		
		if(w == null)
		    return null;
		
		return w.getDistinctWeapons();
	}
	
	//==========================================================================
	/**
	 * @see mot.common.technology.TechnologyBundle
	 */
	public TechnologyBundle[] getDistinct(TechnologyList techBundles)
		throws ApplicationError {
		Weapons w = getAllWeaponsAsList();
		
		if(w == null)
		    return null;
		
		return w.getDistinct(techBundles);
	}
	//==========================================================================
	/**
	 * Returns the list of weapons at all Bays, for display.
	 */
	public String getWeaponNames() {
		// Uses " ," as the default separator between names.
		return getWeaponNames(" ,");
	}
	
	//==========================================================================
	/**
	 * Returns the list of weapons at all Bays, for display, separated
	 * by the given separator
	 */
	public String getWeaponNames(String separation) {
		WeaponBayDesign[] w = getBaysAsArray();
		
		if((w == null) || (w.length <= 0))
		    return null;
		
		StringBuffer sb = new StringBuffer();
		
		for(int t=0; t<w.length; t++) {
			// Each bay adds a labelled group even when empty; a bay with no name list gives
			// "Weapons Bay 1 () ", and the result ends with a space.
			sb.append("Weapons Bay " + t + " (");
			NameList wn = w[t].getWeapons();
			
			if(wn != null) {
				sb.append(wn.getNamesSeparated(separation));
			}
			sb.append(") ");
		}
		
		return sb.toString();
	}
	//==========================================================================
	/**
	 * Returns true if given are equal, documents quality only, not runtime fields.
	 * @see mot.common.designs.WeaponBayDesign
	 */
	public boolean same(WeaponBaysDesign ac) {
		// Bays are compared pairwise by position, so the same bays in another order are not the
		// same.
		if(ac == null)
			return false;
		
		WeaponBayDesign[] b1 = getBaysAsArray();
		WeaponBayDesign[] b2 = ac.getBaysAsArray();
		
		if((b1 == null) && (b2 == null))
			return true;
		else if((b1 == null) || (b2 == null))
			return false;
		else {
			if(b1.length != b2.length)
				return false;
			
			for(int t=0; t<b1.length; t++) {
				if(!b1[t].same(b2[t]))
					return false;
			}

            //fall thru to makes sure all are the same
			return true;
		}
	}

	//==========================================================================
	/**
	 * @see mot.common.xml.XMLBean#writeContent(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		// Each bay writes its own element, in bay order, inside this element.
		WeaponBayDesign[] bA = getBaysAsArray();
		
		if(bA != null)
			for(int t=0; t<bA.length; t++)
				bA[t].toXML(writer);
	}
	//==========================================================================
	protected String getElementName() {
		return "weapon-bays";
	}
	//==========================================================================
	/**
	 * Returns a clone.
	 */
	public WeaponBaysDesign cloneTechnology() throws ApplicationError {
		WeaponBaysDesign wbd = null;
		
		try {
		    // Object.clone is shallow, so the copy's bays are replaced with the copy constructor's
		    // copies of each bay.
		    wbd = (WeaponBaysDesign)clone();
		    wbd.setBays(new WeaponBaysDesign(this).bays);
		}
		catch(CloneNotSupportedException cne) {
			throw new ApplicationError("WeaponsBaysDesign.cloneTechnology() Failed due to error " + cne);
		}
		
	    return wbd;
	}
	//==========================================================================
	public String toString() {
	    WeaponBayDesign[] wb = getBaysAsArray();
	    
	    // No bays give "[]"; otherwise each bay's text is joined with commas inside brackets.
	    if(wb == null)
	        return "[]";
	    else
	        return "[" + Comp.toStringOnAll(wb, ",") + "]";
	}
	//==========================================================================
}
