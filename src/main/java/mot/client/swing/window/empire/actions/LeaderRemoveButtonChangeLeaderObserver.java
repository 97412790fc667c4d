/*
 * Callback through which the remove-leader button hands back the task's leader and the refreshed
 * leader pool.
 */
package mot.client.swing.window.empire.actions;

import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;

public interface LeaderRemoveButtonChangeLeaderObserver 
{
        public void update(Leader leader, Leader[] leaders) throws ApplicationError;
}
