/*
 * Holds one entry of a weapons list by weapon name, with its counts and range, and answers
 * targeting questions by looking the weapon up through Technologies on each call. hasWeaponsToFire
 * is a stored flag set by the caller and is not derived from qty and qtyFired, so the two can
 * disagree.
 */
package mot.common.vo;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

/**
 * WeaponInstanceVO - represents an entry in a weapons list: a weapon name
 * with its quantity, quantity fired and range.
 */
public class WeaponInstanceVO implements ValueObject
{

  private int qty;

  private String weaponName;

  private int qtyFired;

  private boolean hasWeaponsToFire;

  private int range;

  public WeaponInstanceVO()
  {
  }
  
  public WeaponInstanceVO(int qty, String weaponName, int qtyFired, boolean hasWeaponsToFire, int range)
  {
  	this.qty=qty;
  	this.weaponName=weaponName;
  	this.qtyFired=qtyFired;
  	this.hasWeaponsToFire=hasWeaponsToFire;
  	this.range=range;
  }

  public Weapon getWeapon() throws ApplicationError
  {
    return Technologies.getWeapon(weaponName);
  }

  public boolean canAttackLocation() throws ApplicationError
  {
    Weapon w = this.getWeapon();
    return w != null && w.isSpacialDistortion();
  }

  public boolean canAttackWreckage() throws ApplicationError
  {
    Weapon w = this.getWeapon();
    return w != null && (w.isTimeWarpBeam() || w.isSalvageBeam());
  }

  public boolean canAttackAutomaton() throws ApplicationError
  {
    Weapon w = this.getWeapon();
    return w != null && w.isRetargetBeam();
  }

  /**
   * A weapon with none of the three flags checked here qualifies. A retarget beam is not excluded,
   * so it answers true here as well as in canAttackAutomaton, while a salvage beam answers true
   * only in canAttackWreckage.
   */
  public boolean canAttackBattleObject() throws ApplicationError
  {
    Weapon w = this.getWeapon();
    return w != null && !w.isTimeWarpBeam() && !w.isSalvageBeam() && !w.isSpacialDistortion();
  }

  public void setQty(int qty)
  {
    this.qty = qty;
  }
  public int getQty()
  {
    return qty;
  }
  public void setWeaponName(String name)
  {
    this.weaponName = name;
  }
  public String getWeaponName()
  {
    return weaponName;
  }
  public Weapon getWeaponObject() throws ApplicationError
  {
    // Unlike getWeapon, a null name returns null without calling Technologies.
    if (weaponName == null)
      return null;
    return Technologies.getWeapon(weaponName);
  }

  public void setQtyFired(int qtyFired)
  {
    this.qtyFired = qtyFired;
  }
  public int getQtyFired()
  {
    return qtyFired;
  }
  /**
   * The weapons not yet fired this turn, as WeaponInstance.getQtyWeaponsToFire counts them.
   */
  public int getQtyReadyToFire()
  {
    // No clamping: qty 4 with qtyFired 1 gives 3, and a qtyFired above qty gives a negative count.
    return qty - qtyFired;
  }
  public void setHasWeaponsToFire(boolean hasWeapons)
  {
    this.hasWeaponsToFire = hasWeapons;
  }
  public boolean isHasWeaponsToFire()
  {
    return hasWeaponsToFire;
  }
  public boolean hasWeaponsToFire()
  {
    return hasWeaponsToFire;
  }


  public int getRange()
  {
    return range;
  }
  public void setRange(int a_range)
  {
    this.range = a_range;
  }
  
	public String toString()
	{
		return "WeaponInstanceVO ["+this.getWeaponName()+"]";
	}

  public String toShortString()
  {
  	// Gives name, quantity and quantity fired, so name L with qty 4 and qtyFired 1 gives Lx4-1.
  	return this.getWeaponName() + "x" + this.qty + "-" +this.qtyFired;
  }
}
