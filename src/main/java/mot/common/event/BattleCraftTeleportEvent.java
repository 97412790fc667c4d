package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.util.Formatter;
import mot.common.vo.ValueObject;

/**
 * Teleport of a craft, with the states before and after and the fraction of the move carried out.
 */
public class BattleCraftTeleportEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String craft;
    private CraftState oldState;
    private CraftState newState;
    private double percentMove;
    
    /**
     * Constructor
     */
    public BattleCraftTeleportEvent(String battle, String craft, CraftState oldState, CraftState newState, double percentMove) {
        this.battle = battle;
        this.craft = craft;
        this.oldState = oldState;
        this.newState = newState;
        // Stored as given, with no range check; toString formats it with Formatter.fraction, so it
        // reads as a fraction.
        this.percentMove = percentMove;
    }

    /**
     * Return a string description of this event.
     */
    public String toString() {
        // Neither state is shown, only the craft name and the formatted move fraction.
        return "CraftTeleportEvent: craft=" + craft  + " move%=" + Formatter.fraction(percentMove) +  super.toString();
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
     * New state accessor method
     */
    public CraftState getNewState() {
        return newState;
    }

    /**
     * New state accessor method
     */
    public void setNewState(CraftState state) {
        newState = state;
    }

    /**
     * Returns the craft state prior to the move that this event represents
     */
    public CraftState getOldState() {
        return oldState;
    }

    /**
     * Sets the craft state prior to the move that this event represents
     */
    public void setOldState(CraftState state) {
        oldState = state;
    }

    /**
     * Returns the percentage move of the craft that this event represents
     */
    public double getPercentMove() {
        return percentMove;
    }

    /**
     * Sets the percentage move of the craft that this event represents
     */
    public void setPercentMove(double percent) {
        percentMove = percent;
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
     // Gives the state after the teleport, never the old state.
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
