package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

/**
 * Plain replacement of a craft's state within a battle, carrying only the new state.
 */
public class BattleCraftUpdateEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String craft;
    private CraftState newState;
    
    /**
     * Constructor
     */
    public BattleCraftUpdateEvent(String battle, String craft, CraftState newState) {
        this.battle = battle;
        this.craft = craft;
        this.newState = newState;
    }


    /**
     * Return a string description of this event.
     */
    public String toString() {
        // The new state is not printed, and unlike its siblings this toString does not call
        // super.toString.
        return "BattleCraftUpdateEvent: craft=" + craft  ;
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
     * Returns the craft state after the update has been applied
     */
    public CraftState getNewState() {
        return newState;
    }

    /**
     * Sets the craft state after the update has been applied
     */
    public void setNewState(CraftState state) {
        newState = state;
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
         // Same object as getNewState; null if the event was built without a state.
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
