package mot.common.event;

import mot.common.bean.NameCraftStatePair;
import mot.common.vo.ValueObject;

/**
 * Adapted interface allowing <code>UpdateEvent</code>s to be 
 * handled in a consistant manner by event handlers
 * implementing BattleEventListener.
 * <p>
 * This interface provides an accessor method to fetch state updates
 * for multiple objects so that the client updates the 
 * object pool in a consistant manner.
 *  
 */
public interface BattleStateUpdateMultiEventAdapter
    extends BattleStateUpdateEventAdapter
{
    /**
     * Fetches an array of NameCraftStatePair objects
     * containing state updates to be applied
     * to the local object pool.
     * 
     * @return an array of name state pair objects
     */
    public NameCraftStatePair[] fetchStateUpdates();
    
    /**
     * Value-object updates for the same event. Implementations may return null when there are
     * none, as the weapon fire event does.
     */
    public ValueObject[] fetchValueObjectUpdates();
}
