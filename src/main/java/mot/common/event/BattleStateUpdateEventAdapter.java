package mot.common.event;

/**
 * Adapted interface allowing <code>UpdateEvent</code>s to be 
 * handled in a consistant manner by event handlers
 * implementing BattleEventListener.
 * 
 */
public interface BattleStateUpdateEventAdapter 
    extends BattleEvent
{

}
