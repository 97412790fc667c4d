package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

/**
 * Removal of a craft from a battle; it names the craft but carries no new craft state or value
 * object.
 */
public class BattleCraftLeaveEvent extends StateUpdateContainerEvent implements BattleEvent, BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String craft;
    
    /**
     * Constructor
     */
    public BattleCraftLeaveEvent(String battle, String craft) {
        this.battle = battle;
        this.craft = craft;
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
     * Return a description of the event.
     */
    public String getDescription() {
        // Only the craft name is shown here; toString also includes the container's state string.
        return "BattleCraftLeaveEvent: craft=" + craft;
    }

    /**
     * Return a string version of this event
     */
    public String toString() {
        return "BattleCraftLeaveEvent " + craft + " [" + getStateString() + "]";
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
    // The craft name is the key for the update, even though neither fetch method returns any
    // state.
    return craft;
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
    // Always null: a leave event holds no replacement state, only the name of the craft that left.
    return null;
  }

  /**
   * Return a ValueObject representing the new or updated state of the object that this
   * event represents. Null is returned if the event does not hold a value object update
   */
  public ValueObject fetchValueObjectUpdate() {
    // Always null, for the same reason as fetchStateUpdate.
    return null;
  }






}
