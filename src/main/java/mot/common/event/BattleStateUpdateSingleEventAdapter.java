package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

/**
 * Adapted interface allowing <code>UpdateEvent</code>s to be 
 * handled in a consistant manner by event handlers
 * implementing BattleEventListener. 
 * 
 */
public interface BattleStateUpdateSingleEventAdapter
    extends BattleStateUpdateEventAdapter
{
    
    /**
     * Gets the name of the game object affected by the event.
     * This method will return null if no object is
     * affected.
     * 
     * @return the name of the game object
     */
    public String getUpdatedObjectName();
    
    
    /**
     * Fetches the Craft State (if any) for a
     * game object affected by the event.
     * <p>
     * If and only if only a <code>ValueObject</code>
     * instance is used to represent the objects's state
     * then this method will return null. Otherwise,
     * the instance produced by this method is
     * used to update the local object pool in the game client.
     * 
     * @return a state instance to be applied to the local 
     *         object pool, or null if none
     */
    public CraftState fetchStateUpdate();
    
    /**
     * Fetches the ValueObject (if any) for a
     * game object affected by the event.
     * <p>
     * If and only if only a <code>CraftState</code>
     * instance is used to represent the game objects's state
     * then this method will return null. Otherwise,
     * the instance produced by this method is
     * used to update the local object pool in the game client.
     * 
     * @return a ValueObject instance to be applied to the local 
     *         object pool, or null if none
     */
    public ValueObject fetchValueObjectUpdate();
}
