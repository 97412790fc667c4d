package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

/**
 * Surrender of a craft, keeping both the state before and the state after; unlike its siblings it
 * has no base class.
 */
public class BattleCraftSurrenderEvent implements BattleStateUpdateSingleEventAdapter {
    private CraftState oldState;
    private CraftState newState;
    private String battle;
    private String craft;
    
    /**
     * Constructor
     */
    public BattleCraftSurrenderEvent(String battle, String craft, CraftState old, CraftState modified) {
        this.battle = battle;
        this.craft = craft;
        oldState = old;
        // Only the modified state is given out as the update; the old state is reference-only.
        newState = modified;
    }

    /**
     * craft accessor method
     */
    public String getCraft() {
        return craft;
    }

    /**
     * craft accessor method
     */
    public void setCraft(String craft) {
        this.craft = craft;
    }
    
    /**
     * Return a string description of this event.
     */
    public String toString() {
        // The battle and the two states are left out of this text.
        return "CraftSurrenderEvent: craft=" + craft ;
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

    /**
     * craft state accessor method
     */
    public CraftState getOldState() {
        return oldState;
    }

    /**
     * craft state accessor method
     */
    public void setOldState(CraftState state) {
        oldState = state;
    }

    /**
     * craft state accessor method
     */
    public CraftState getNewState() {
        return newState;
    }

    /**
     * craft state accessor method
     */
    public void setNewState(CraftState state) {
        newState = state;
    }

  /**
   * Returns the 'natural' object name of the object/entity being updated in this event.
   */
  public String getUpdatedObjectName() {
    return craft;
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
        // The surrender result; it can be null if the constructor was given null.
        return newState;
  }

    /**
     * Return a ValueObject representing the new or updated state of the object that this
     * event represents. Null is returned if the event does not hold a value object update
     */
    public ValueObject fetchValueObjectUpdate() {
        return null;
    }

   public String getBattle() {
     return battle;
   }

   public void setBattle(String battle) {
     this.battle = battle;
   }
}
