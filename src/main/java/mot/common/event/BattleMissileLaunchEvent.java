package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.MissilesVO;
import mot.common.vo.ValueObject;

/**
 * Launch of a missile, carrying the missile value object as the update.
 */
public class BattleMissileLaunchEvent implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private MissilesVO missile;

    /**
     * Zero argument constructor
     */
    public BattleMissileLaunchEvent() {
    }

    /**
     * toString method
     */
    public String toString() {
        // The battle name is not printed.
        return "MissileLaunchEvent missile=" + missile;
    }

    /**
     * Constructor
     */
    public BattleMissileLaunchEvent(String battle, MissilesVO missile) {
        this.battle = battle;
        this.missile = missile;
    }

    /**
     *  Set the missile for this missile launch event
     */
    public void setMissile(MissilesVO missile) {
        this.missile = missile;
    }

    /**
     * Get the missile for this missile launch event
     */
    public MissilesVO getMissile() {
        return missile;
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
    // Throws NullPointerException if the missile was never set.
    return missile.getName();
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
         return null;
  }

    public ValueObject fetchValueObjectUpdate() {
        // The missile value object is the update, so fetchStateUpdate returns null.
        return missile;
    }


}
