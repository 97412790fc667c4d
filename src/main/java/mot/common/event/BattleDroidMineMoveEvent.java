package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.vo.ValueObject;

/**
 * Droid mine movement from one location to another, with the mine's state and the state of its
 * target.
 */
public class BattleDroidMineMoveEvent implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String droidMine;
    private Location from;
    private Location to;
    private CraftState state;
    /**
     * This is held only for reading; it is never given out as the state update.
     */
    private CraftState targetState;

    /**
     * Zero argument constructor
     */
    public BattleDroidMineMoveEvent() {
    }

    /**
     * Constructor
     */
    public BattleDroidMineMoveEvent(String battle, String droidMine, Location from, Location to,
                                         CraftState state, CraftState targetState) {
        this.battle = battle;
        this.droidMine = droidMine;
        this.from = from;
        this.to = to;
        this.state = state;
        this.targetState = targetState;
    }

    /**
     * toString method
     */
    public String toString() {
        // The states are not printed, only the mine name and its from and to locations.
        return "DroidMineMoveEvent: droidMine=" +  droidMine + " from=" + from + " to=" + to;
    }

    /**
     *  Set the droid for this droid mine move event
     */
    public void setDroidMine(String droidMine) {
        this.droidMine = droidMine;
    }

    /**
     * Get the droid for this droid mine move event
     */
    public String getDroidMine() {
        return droidMine;
    }

    /**
     *  Set the from location for this droid mine move event
     */
    public void setFrom(Location from) {
        this.from = from;
    }

    /**
     * Get the from location for this droid mine move event
     */
    public Location getFrom() {
        return from;
    }

    /**
     *  Set the to location for this droid mine move event
     */
    public void setTo(Location to) {
        this.to = to;
    }

    /**
     * Get the to location for this droid mine move event
     */
    public Location getTo() {
        return to;
    }

     /**
     * Set the craft state for this droid mine move event
     */
    public void setState(CraftState state) {
        this.state = state;
    }

    /**
     * Get the craft state for this droid mine move event
     */
    public CraftState getState() {
        return state;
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
    return droidMine;
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
         // Returns the mine's own state, not the target state.
         return state;
  }

     public ValueObject fetchValueObjectUpdate() {
         return null;
     }


    /**
     * Get the target state for this droid move event
     */
    public CraftState getTargetState() {
        return targetState;
    }

    /**
     * Set the target state for this droid move event
     */
    public void setTargetState(CraftState targetState) {
        this.targetState = targetState;
    }
}
