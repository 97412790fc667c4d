package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.vo.ValueObject;

/**
 * Damage to a target, where every detail except the target name is read from the held Damage
 * object.
 */
public class BattleDamageEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String target;
    private Damage damage;

    /**
     * Constructor
     */
    public BattleDamageEvent(String battle, String target, Damage damage) {
        this.battle = battle;
        this.target = target;
        this.damage = damage;
    }

    /**
     * toString method
     */
    public String toString() {
        return "DamageEvent: target=" + target + " dam=" + damage + super.toString();
    }

    /**
     * Return a description of the damage target
     */
    public String getTargetDescription() {
        // Every damage getter calls through to damage, so a null damage makes them all throw
        // NullPointerException.
        return damage.getTargetDescription();
    }

    /**
     * Return how much damage was inflicted by this weapon (if it was a weapon attack)
     */
    public double getWeaponDamage() {
        return damage.getDamage();
    }

    /**
     * Return how much damage was blocked by a shield (if it was a weapon attack)
     */
    public double getShieldBlockedDamage() {
        return damage.getShieldBlockedDamage();
    }

    /**
     *  Return the target for this damage event
     */
    public String getTarget() {
        return target;
    }

    /**
     *  Set the target for this damage event
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Return whether the target of this event was destroyed
     */
    public boolean getDestroyed() {
        return damage.getDestroyed();
    }

    /**
     * Return the old target damage state
     */
    public CraftState getOldTargetState() {
        return damage.getOldTargetState();
    }

    /**
     * Return the new target damage state
     */
    public CraftState getNewTargetState() {
        return damage.getNewTargetState();
    }

    /**
     * Prefers the state before the hit and falls back to the state after, so it can differ from
     * fetchStateUpdate.
     */
    public CraftState getCraftState(){
        if(damage.getOldTargetState() != null){
            return damage.getOldTargetState();
        }
        return damage.getNewTargetState();
    }

    /**
     * No damage source description is held by this event; always returns null
     */
    public String getSourceDescription() {
        return null;
    }

    /**
     * Return the target's location, falling back to the given object's location
     */
    public Location getTargetLocation(LocatedObject target) {
        // Tries the explicit target location, then the old state, then the new state, then the
        // caller's object, and returns null if none applies.
        if (damage.getTargetLocation() != null) {
            return damage.getTargetLocation();
        }
        if (damage.getOldTargetState() != null) {
            // Takes the location from the state before the damage, which is where the target was
            // when it was hit.
            return damage.getOldTargetState().getLocation();
        }
        if (damage.getNewTargetState() != null) {
            return damage.getNewTargetState().getLocation();
        }
        if (target != null) {
            return target.getLocation();
        }
        return null;
    }

    /**
     * Returns false if  event should not be transmitted in full during Galaxy play. Most
     * Battle level events are strictly local to the battle and don't need to be sent
     * in their entirety to participants who are not in the battle
     */
    public boolean isGalaxyEvent() {
        return false;
    }

    /**
     * Returns true if this is a Battle level event (ie. it occurs within the context
     * of a battle) or else returns false if it is not.
     */
    public boolean isBattleEvent() {
        return true;
    }

   public String getBattle() {
     return battle;
   }

   public void setBattle(String battle) {
     this.battle = battle;
   }

  /**
   * Returns the 'natural' object name of the object/entity being updated in this event.
   */
  public String getUpdatedObjectName() {
    // The target name is used as the key, matching the state given by fetchStateUpdate.
    return target;
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
         // Gives the post-damage state; unlike getCraftState, it never falls back to the old
         // state.
         return damage.getNewTargetState();
  }

  public ValueObject fetchValueObjectUpdate() {
         return null;
  }

    public Damage getDamage() {
        return damage;
    }
    public void setDamage(Damage damage) {
        this.damage = damage;
    }
}
