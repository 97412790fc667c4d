package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.DroidMineVO;
import mot.common.vo.ValueObject;

/**
 * Launch of a droid mine, carrying the whole mine value object as the update.
 */
public class BattleDroidMineLaunchEvent implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private DroidMineVO droidMine;

    /**
     * Zero argument constructor
     */
    public BattleDroidMineLaunchEvent() {
    }

    /**
     * Constructor
     */
    public BattleDroidMineLaunchEvent(String battle, DroidMineVO droidMine) {
        this.battle = battle;
        this.droidMine = droidMine;
    }

    /**
     *  Set the droid for this droid mine launch event
     */
    public void setDroidMine(DroidMineVO droidMine) {
        this.droidMine = droidMine;
    }

    /**
     * Get the droid for this droid mine launch event
     */
    public DroidMineVO getDroidMine() {
        return droidMine;
    }

    /**
     * Return a string version of this event
     */
    public String toString() {
        return "DroidMineLaunchEvent: droidMine=" + droidMine;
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

    public void setBattle(String battle) {
        this.battle = battle;
    }

    public String getBattle() {
        return battle;
    }

  /**
   * Returns the 'natural' object name of the object/entity being updated in this event.
   */
  public String getUpdatedObjectName() {
    // Throws NullPointerException if no droid mine was set, for example after the no-argument
    // constructor.
    return droidMine.getName();
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
         return null;
  }

  /**
   * The mine value object is the update, so fetchStateUpdate returns null.
   */
  public ValueObject fetchValueObjectUpdate() {
         return droidMine;
  }


}
