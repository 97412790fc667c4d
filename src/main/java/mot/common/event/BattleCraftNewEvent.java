package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.ValueObject;

/**
 * Adds a craft to a battle; the whole craft value object is the update, not a CraftState.
 */
public class BattleCraftNewEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private BattleCraftVO battleCraft;
    private boolean useMaterialiseAnimation;
    private String battle;
    
    /**
     * Constructor
     */
    public BattleCraftNewEvent(String battle, BattleCraftVO craft, boolean materialiseAnimation) {
        this.battle = battle;
        battleCraft = craft;
        useMaterialiseAnimation = materialiseAnimation;
    }


    /**
     * Return a string description of this event.
     */
    public String toString() {
        // The craft value object is concatenated directly, so its own toString decides what is
        // shown.
        return "BattleCraftNewEvent: craft=" + battleCraft  +  super.toString();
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
     * craft accessor method
     */
    public BattleCraftVO getBattleCraft() {
        return battleCraft;
    }

    /**
     * craft accessor method
     */
    public void setBattleCraft(BattleCraftVO craft) {
        battleCraft = craft;
    }

  /**
   * Returns the 'natural' object name of the object/entity being updated in this event.
   */
  public String getUpdatedObjectName() {
    // Throws NullPointerException if the craft value object is null.
    return battleCraft.getName();
  }

  /**
   * Return the CraftState object representing the new or updated state of the craft that this
   * event represents. Null is returned if the event does not hold a craft state update
   */
  public CraftState fetchStateUpdate() {
         // New craft are described by the value object from fetchValueObjectUpdate, so no
         // CraftState is given.
         return null;
  }

  /**
   * Returns the craft value object given at construction, which may be null if a setter cleared
   * it.
   */
  public ValueObject fetchValueObjectUpdate() {
         return battleCraft;
  }


   public String getBattle() {
     return battle;
   }

   public void setBattle(String battle) {
     this.battle = battle;
   }

  /**
   * Return whether the new craft should be shown with a materialise animation
   */
  public boolean isUseMaterialiseAnimation() {
    return useMaterialiseAnimation;
  }

  /**
   * Set whether the new craft should be shown with a materialise animation
   */
  public void setUseMaterialiseAnimation(boolean useMaterialiseAnimation) {
    this.useMaterialiseAnimation = useMaterialiseAnimation;
  }
}
