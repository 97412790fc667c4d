/*
 * Announces that the sending player cancels a treaty, identified by name, with the base state
 * attached. No message is kept: the superclass gets null and the event's third argument is null
 * too.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventCancelTreaty;
import mot.common.event.MotEvent;
import mot.engine.players.Player;
import mot.engine.relations.Treaty;

public class DiplomaticEventCancelTreatyEF extends DiplomaticEF implements MotEventFactory
{
    private Treaty treaty;

    public DiplomaticEventCancelTreatyEF(Player sourcePlayer, Treaty treaty)
    {
        super(sourcePlayer, null);
        this.treaty = treaty;
    }

    public MotEvent createEvent(Player targetPlayer)
    {
        DiplomaticEventCancelTreaty announcement = new DiplomaticEventCancelTreaty(sourcePlayer.getName(), treaty.getName(), null);
        announcement.setState(getState());
        return announcement;
    }
}
