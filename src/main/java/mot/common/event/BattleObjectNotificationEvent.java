package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

/**
 * The <code>BattleObjectNotificationEvent</code>
 * object is a class for objects used to send notification messages
 * to the players of battles.
 */
public class BattleObjectNotificationEvent
implements BattleStateUpdateSingleEventAdapter
{

    /**
     * Name of the battle; the constructor stores it as given, with no check.
     */
    private String battle;

    private String target;

    private String message;

    private BattleObjectNotificationType type;

    /**
     * Both states travel with the event, so a handler can compare the target's state before and
     * after.
     */
    private CraftState oldTargetState;

    private CraftState newTargetState;

    /**
     * Instantiates a new battle object notification event.
     *
     * @param battle name of the battle
     * @param targetBoName name of the battle object targetted by the event
     * @param message the message to send to the player
     * @param type type of message
     * @param oldTargetState the old state of target at the event was received
     * @param newTargetState the new state of target after the event event was processed
     */
    public BattleObjectNotificationEvent(String battle,
                                         String targetBoName,
                                         String message,
                                         BattleObjectNotificationType type,
                                         CraftState oldTargetState,
                                         CraftState newTargetState)
    {
        super();
        this.battle = battle;
        target = targetBoName;
        this.message = message;
        this.type = type;
        this.oldTargetState = oldTargetState;
        this.newTargetState = newTargetState;
    }

    /**
     * Gets the name of the battle object affected by the event.
     *
     * @return the target
     */
    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    /**
     * Sets the old state of target at the event was received.
     *
     * @param oldTargetState the old target state
     */
    public void setOldTargetState(CraftState oldTargetState)
    {
        this.oldTargetState = oldTargetState;
    }

    /**
     * Gets the old state of target at the event was received.
     *
     * @return the old target state
     */
    public CraftState getOldTargetState()
    {
        return oldTargetState;
    }

    /**
     * Sets the new state of target after the event event was processed.
     *
     * @param newTargetState the new target state
     */
    public void setNewTargetState(CraftState newTargetState)
    {
        this.newTargetState = newTargetState;
    }

    /**
     * Gets the new state of target after the event event was processed.
     *
     * @return the new target state
     */
    public CraftState getNewTargetState()
    {
        return newTargetState;
    }

    /**
     * Sets the message to send to the player.
     *
     * @param message the message to send to the player
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Gets the message to send to the player.
     *
     * @return the message to send to the player
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * To string.
     *
     * @return the string
     */
    public String toString()
    {
        // When target is null only "none" is printed. The message and super.toString() are inside
        // the else branch, so they are dropped as well.
        return "BattleObjectNotificationEvent: bo="
            + (target == null ? "none" : target + " message="
                + message + super.toString());
    }

    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }

    public BattleObjectNotificationType getType()
    {
        return type;
    }

    public void setType(BattleObjectNotificationType type)
    {
        this.type = type;
    }

    public String getBattle()
    {
        return battle;
    }

    public void setBattle(String battle)
    {
        this.battle = battle;
    }

    /**
     * The target is the updated object, so a null target means no object is affected.
     */
    public String getUpdatedObjectName()
    {
        return target;
    }

    /**
     * The new state is the one the client applies; the old state is never returned by this
     * adapter.
     */
    public CraftState fetchStateUpdate()
    {
        return newTargetState;
    }

    /**
     * Notifications never carry a ValueObject, only a CraftState.
     */
    public ValueObject fetchValueObjectUpdate()
    {
        return null;
    }
}
