package mot.common.bean;

import java.io.Serializable;

/**
 * Result of one hit on a target. It pairs the damage figures with the target's state before and
 * after, so a receiver can show the change.
 */
public class Damage
      implements Serializable
{
   /**
    * user readable description of the target craft/location
    */
   private String targetDescription;

   /**
    * total damage
    */
   private double damage;

   /**
    * total blocked damage
    */
   private double shieldBlockedDamage;

   /**
    * craft was destroyed
    */
   private boolean destroyed;

   /**
    * the location where the damage has caused destruction
    */
   private Location targetLocation;

   /**
    * the state of the target craft before the damage
    */
   private CraftState oldTargetState;

   /**
    * the updated state of the target craft
    */ 
   private CraftState newTargetState;

   /**
    * All references are stored as given, without copying.
    */
   public Damage(String targetDescription, double damage, double shieldBlockedDamage, boolean destroyed, Location targetLocation, CraftState oldTargetState, CraftState newTargetState)
   {
      this.targetDescription = targetDescription;
      this.damage = damage;
      this.shieldBlockedDamage = shieldBlockedDamage;
      this.destroyed = destroyed;
      this.targetLocation = targetLocation;
      this.oldTargetState = oldTargetState;
      this.newTargetState = newTargetState;
   }
   
   /**
    * Use this form when the hit destroyed nothing at a specific location. targetLocation stays
    * null.
    */
   public Damage(String targetDescription, double damage, double shieldBlockedDamage, boolean destroyed, CraftState oldTargetState, CraftState newTargetState)
   {
      this.targetDescription = targetDescription;
      this.damage = damage;
      this.shieldBlockedDamage = shieldBlockedDamage;
      this.destroyed = destroyed;
      this.oldTargetState = oldTargetState;
      this.newTargetState = newTargetState;
   }
   
   @Override
   public String toString()
   {
      // The "dam=" label prints the target description, not the damage amount.
      return "Damage [dam="+targetDescription+" destyd="+destroyed+" loc="+targetLocation+"]";
   }

   /**
    * total damage
    */
   public double getDamage()
   {
      return damage;
   }

   /**
    * total damage
    */
   public void setDamage(double damage)
   {
      this.damage = damage;
   }

   /**
    * total blocked damage
    */
   public double getShieldBlockedDamage()
   {
      return shieldBlockedDamage;
   }

   /**
    * total blocked damage
    */
   public void setShieldBlockedDamage(double shieldBlockedDamage)
   {
      this.shieldBlockedDamage = shieldBlockedDamage;
   }

   /**
    * craft was destroyed
    */
   public boolean isDestroyed()
   {
      // isDestroyed and getDestroyed return the same field, so either accessor style can be used.
      return destroyed;
   }

   /**
    * craft was destroyed
    */
   public boolean getDestroyed()
   {
      return destroyed;
   }

   /**
    * craft was destroyed
    */
   public void setDestroyed(boolean destroyed)
   {
      this.destroyed = destroyed;
   }

   /**
    * the updated state of the target craft
    */ 
   public CraftState getNewTargetState()
   {
      return newTargetState;
   }

   /**
    * the updated state of the target craft
    */ 
   public void setNewTargetState(CraftState newTargetCraftState)
   {
      this.newTargetState = newTargetCraftState;
   }

   /**
    * the state of the target craft before the damage
    */
   public CraftState getOldTargetState()
   {
      return oldTargetState;
   }

   /**
    * the state of the target craft before the damage
    */
   public void setOldTargetState(CraftState oldTargetCraftState)
   {
      this.oldTargetState = oldTargetCraftState;
   }

   /**
    * the location where the damage has caused destruction
    */
   public Location getTargetLocation()
   {
      return targetLocation;
   }

   /**
    * the location where the damage has caused destruction
    */
   public void setTargetLocation(Location targetLocation)
   {
      this.targetLocation = targetLocation;
   }

   /**
    * user readable description of the target craft/location
    */
   public String getTargetDescription()
   {
      return targetDescription;
   }

   /**
    * user readable description of the target craft/location
    */
   public void setTargetDescription(String targetDescription)
   {
      this.targetDescription = targetDescription;
   }
}
