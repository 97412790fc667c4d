/*
 * Holds a craft's weapons as a Weapons collection that may be null, built empty, from another bay,
 * from a value object or from a design, or filled weapon by weapon. Each query treats a null
 * collection as an empty bay, and the adding setters create the collection on first use, so
 * callers need not check for null. Persistence writes references to the weapons, not the weapons
 * themselves.
 */
package mot.engine.crafts;

import mot.common.designs.WeaponBayDesign;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.WeaponBayVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class WeaponBay extends XMLBean
{
  private Weapons weapons;

  public WeaponBay() {}

  public WeaponBay(WeaponBay weaponBay) throws ApplicationError
  {
		// Takes a new Weapons built from the source bay's weapons, whereas WeaponBay(Weapons)
		// stores the given object itself.
		setWeapons(new Weapons(weaponBay.getWeapons()));
  }

	public WeaponBay(Weapons weapons)
	{
		this.weapons = weapons;
	}

  public WeaponBay(WeaponBayVO weaponBayVO) throws ApplicationError
  {
    // A null value object leaves weapons null, which reads as an empty bay.
    if(weaponBayVO != null)
    {
			this.weapons = new Weapons(weaponBayVO.getWeapons());
    }
  }

  public WeaponBay(WeaponBayDesign weaponBayDesign) throws ApplicationError
  {
    if(weaponBayDesign != null)
    {
			// Whatever getWeaponsList returns is stored as it is, without being wrapped in a new
			// Weapons.
			weapons = weaponBayDesign.getWeaponsList();
    }
  }

  public Weapons getWeapons()
  {
    return weapons;
  }

	public void setWeapons(Weapons weapons)
	{
		this.weapons = weapons;
	}

  public void setWeapon(String weaponId) throws ApplicationError
  {
	  // Creating the collection here lets the first weapon go into a bay that had none.
	  if(weapons == null)
		  weapons = new Weapons();

		// The id is looked up in Technologies, and its result is added as it comes.
		Weapon weapon = Technologies.getWeapon(weaponId);

	  weapons.add(weapon);
  }

	public void add(Weapon weapon)
	{
		setWeapon(weapon);
	}

	public void setWeapon(Weapon weapon)
	{
	  if(weapons == null)
		  weapons = new Weapons();

	  weapons.add(weapon);
	}

	public void remove(Weapon weapon)
	{
	  // Removing from a bay without a collection does nothing.
	  if(weapons == null)
		  return;

	  weapons.remove(weapon);
	}

  public int getQtyWeapons()
  {
    if(weapons == null)
      return 0;
    else
      return weapons.getQuantity();
  }

  public int getDamageSum(boolean applyRatio)
  {
    if(weapons == null)
      return 0;
    else
      return weapons.getDamageSum(applyRatio);
  }

  public boolean contains(String weaponId) throws ApplicationError
  {
	  return contains(Technologies.getWeapon(weaponId));
  }

	public boolean contains(Weapon weapon) throws ApplicationError
  {
    if(weapons == null)
      return false;
    else
      return weapons.contains(weapon);
  }

  public boolean containsGroup(String weaponType)
  {
    if(weapons == null)
      return false;
    else
      return weapons.containsGroup(weaponType);
  }

  /**
   * Returns true if given weapon bay is same as this one.
   **/
  public boolean same(WeaponBay weaponBay)
  {
    if(weaponBay == null)
      return false;

    // Two bays without a collection count as the same, but a null collection never matches a
    // non-null one, even when that one holds no weapons.
    if(weapons == null && weaponBay.getWeapons() == null)
      return true;
    else if(weapons != null && weaponBay.getWeapons() != null)
      return weapons.same(weaponBay.getWeapons());
    else
      return false;
  }

	/**
	 * Like the other queries, this one treats an empty bay as having no range.
	 */
	public long getMaxRange() throws ApplicationError
	{
		if(weapons == null)
			return 0;
		return weapons.getMaxRange();
	}
  
  /* ---------------------- Persistence support -------------------- */

  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    // A bay without a collection writes no weapon references.
    if(weapons != null)
      weapons.referenceToXML(writer);
  }

	protected String getElementName()
	{
		return "weapon-bay";
	}

  public String toString()
  {
    if(weapons == null)
      return "[]";
    else
      return "[" + weapons.toString() + "]";
  }

	public WeaponBayDesign getWeaponBayDesign()
	{
    // Each call builds a new design around this bay's current Weapons object.
    return new WeaponBayDesign(getWeapons());
	}
}//end class
