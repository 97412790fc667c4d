/*
 * Builds a notification event about one battle object, with a free-text description and a
 * notification type. Two optional CraftStateFactory instances are resolved for the receiving
 * player, and their states go into the event in constructor order.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

public class BattleObjectNotificationEF implements MotEventFactory
{
    
    public BattleObjectNotificationEF(BattleObject battleObject, String description, 
            BattleObjectNotificationType notificationType, CraftStateFactory stateFactory, 
            CraftStateFactory secondStateFactory)
    {
    	this.battleObject = battleObject;
    	this.description = description;
    	this.notificationType = notificationType;
    	this.stateFactory = stateFactory;
    	this.secondStateFactory = secondStateFactory;
    }
    
    public MotEvent createEvent(Player player) throws ApplicationError 
    {
        CraftState cs1 = null;
        CraftState cs2 = null;
        // Each factory is optional and a missing one leaves its slot null, so the first state can
        // be null while the second is filled.
        if (stateFactory != null)
            cs1 = stateFactory.getCraftState(player);
        if (secondStateFactory != null)
            cs2 = secondStateFactory.getCraftState(player);
		return new BattleObjectNotificationEvent(battleObject.getBattle().getName(),
				battleObject.getName(), description, notificationType, cs1, cs2);
    }
    
    /**
     * All fields are set only in the constructor, so only the per-player states differ between
     * events from one instance.
     */
    private BattleObject battleObject;
    private String description;
    private BattleObjectNotificationType notificationType;
    private CraftStateFactory stateFactory;
    private CraftStateFactory secondStateFactory;
}
