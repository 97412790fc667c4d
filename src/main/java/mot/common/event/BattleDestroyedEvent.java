package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.vo.ValueObject;

/**
 * Removal of a destroyed craft, carrying only its last known state and whether it was a hologram.
 */
public class BattleDestroyedEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    /**
     * These fields are public, so they can be changed without going through the setters.
     */
    public CraftState oldState;
    public String target;
    private boolean hologram;

    /**
     * Constructor
     */
    public BattleDestroyedEvent(String battle, String target, CraftState old, boolean hologram) {
        this.battle = battle;
        this.target = target;
        oldState = old;
        this.hologram = hologram;

    }

    /**
     * Return the location of the destroyed craft
     */
    public Location getLocation(LocatedObject target){
        // Uses the stored pre-destruction state first, then the caller's object, and returns null
        // if both are missing.
        if (oldState != null) return oldState.getLocation();
        if (target != null) return target.getLocation();
        return null;
    }

    /**
     * Return a string version of this event
     */
    public String toString() {
        return "BattleDestroyedEvent: target=" + target  + " " +  super.toString();
    }

    /**
     * Target accessor method
     */
    public String getTarget() {
        return target;
    }

    /**
     * Target accessor method
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The hologram accessor method
     */
    public void setHologram(boolean hologram) {
        this.hologram = hologram;
    }

    /**
     * Return true if the victim was a hologram
     */
    public boolean isHologram() {
        return hologram;
    }

    /**
     * The old state accessor method
     */
    public void setOldState(CraftState state) {
        oldState = state;
    }

    /**
     * The old state accessor method
     */
    public CraftState getOldState() {
        return oldState;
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
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
    // Always null: a destroyed craft has no new state to apply.
    return null;
  }

  /**
   * Return a ValueObject representing the new or updated state of the object that this
   * event represents. Null is returned if the event does not hold a value object update
   */
  public ValueObject fetchValueObjectUpdate() {
     return null;
  }

  /**
   * Returns the 'natural' object name of the object/entity being updated in this event.
   */
  public String getUpdatedObjectName() {
    return target;
  }
}
