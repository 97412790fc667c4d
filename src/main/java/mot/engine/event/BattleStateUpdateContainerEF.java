package mot.engine.event;

import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * Container event that groups state updates; the state from StatefulEventFactory is attached to
 * each event.
 */
public class BattleStateUpdateContainerEF extends StatefulEventFactory
{
    private String containerName;

    /**
     * Creates a container event under which state update events are collected together.
     *
     * @param containerName Name of the container sent to the client.
     */
    public BattleStateUpdateContainerEF(String containerName)
    {
        this.containerName = containerName;
    }

    public MotEvent createEvent(Player player)
    {
        BattleStateUpdateContainerEvent bsuce = new BattleStateUpdateContainerEvent(containerName);
        bsuce.setState(getState());
        return bsuce;
    }
}
