/*
 * Callback that receives a selected leader and may raise ApplicationError.
 */
package mot.client.swing.lists;

import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;

public interface LeaderSelectListener
{
  public void selectLeader( Leader leader ) throws ApplicationError;
}
