/*
 * Builds a trigger event for a battle object that carries the trigger name, a description and the
 * object's state before and after. Both states are resolved per player from CraftStateFactory
 * instances. The class extends LinkedEventFactoryBase, and its new state and description can be
 * replaced after construction.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleObjectTriggerEF extends LinkedEventFactoryBase
{
    
    public BattleObjectTriggerEF(BattleObject battleObject, String triggerName, 
            CraftStateFactory oldState, CraftStateFactory newState, String description)
    {
    	this.battleObject = battleObject;
    	this.triggerName = triggerName;
    	this.oldState = oldState;
    	this.newState = newState;
        this.description = description;
    }
    
    public MotEvent createEvent(Player player) throws ApplicationError 
    {
        // Either factory may be null, which leaves that state null in the event; oldState fills
        // the first state argument and newState the second.
        CraftState cs1 = null;
        CraftState cs2 = null;
        if (oldState != null)
            cs1 = oldState.getCraftState(player);
        if (newState != null)
            cs2 = newState.getCraftState(player);
		return new BattleObjectTriggerEvent(battleObject.getBattle().getName(),
				battleObject.getName(), triggerName, cs1, cs2, description);
    }
    
    /**
     * Sets the new state to send with the trigger event.
     */
    public void setNewState(CraftStateFactory newState)
    {
        // createEvent reads this field on each call, so the replacement applies to every event
        // built afterwards.
        this.newState = newState;
    }
    
    /**
     * Sets the description for the event.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    private BattleObject battleObject;
    private String triggerName;
    private CraftStateFactory oldState;
    private String description;
    private CraftStateFactory newState;
}
