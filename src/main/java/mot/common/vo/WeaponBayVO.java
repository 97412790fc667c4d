/*
 * Carries a weapon bay across a remote call as a list of weapon names, taken from either a live
 * WeaponBay or a WeaponBayDesign. The transient weaponsList caches a Weapons object built from
 * those names. Because it is not serialised, a received copy rebuilds it on its first
 * getWeaponsAsList call.
 */
package mot.common.vo;

import java.util.ArrayList;

import mot.common.bean.NameList;
import mot.common.designs.WeaponBayDesign;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.crafts.WeaponBay;

/**
 * This is the transferable object for a weapon bay.
 * 
 */
public class WeaponBayVO implements ValueObject
{

  /**
   * Names of the weapon
   */
  private ArrayList<String> weapons;


  private transient Weapons weaponsList;

  public WeaponBayVO()
  {
  }

  public WeaponBayVO(WeaponBay bay)
  {
    if (bay != null)
    {
      Weapons bayWeapons = bay.getWeapons();
      if (bayWeapons != null)
      {
        weapons = bayWeapons.getNamesAsList();
      }
    }
    weaponsList = null;
  }

  public WeaponBayVO(WeaponBayDesign design)
  {
    if (design != null)
    {
      NameList designWeapons = design.getWeapons();
      if (designWeapons != null)
      {
        weapons = designWeapons.getNames();
      }
    }
    weaponsList = null;
  }


  public void setWeapons(ArrayList<String> weapons)
  {
    this.weapons = weapons;
    // Clearing the cache keeps getWeaponsAsList in step with the new names; changing the list
    // returned by getWeapons in place does not clear it.
    weaponsList = null;
  }

  public Weapons getWeaponsAsList() throws ApplicationError
  {
    if (weaponsList == null && weapons != null)
    {
      weaponsList = new Weapons(weapons);
    }
    return weaponsList;
  }

  public NameList getNamesList()
  {
    if (weapons == null || weapons.size() == 0)
    {
      return null;
    }
    return new NameList(weapons);
  }
  public ArrayList<String> getWeapons()
  {
    return weapons;
  }

  public WeaponBayDesign getWeaponBayDesign() throws ApplicationError
  {
    if (weapons != null)
    {
      return new WeaponBayDesign(getNamesList());
    }
    return null;
  }
}
