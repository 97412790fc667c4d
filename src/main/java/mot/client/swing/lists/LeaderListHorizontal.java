/*
 * Horizontal row of 150 by 150 leader detail panels, each given the same LeaderSelectListener.
 */
package mot.client.swing.lists;

import mot.client.swing.window.empire.LeaderDetailsPanel;
import mot.common.bean.Size;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;

public class LeaderListHorizontal extends FakeListHorizontal
{
  private LeaderSelectListener listener;


  public LeaderListHorizontal( Leader[] leaders, LeaderSelectListener listener )
      throws ApplicationError
  {
    // The listener is set before update so every panel built there receives it.
    this.listener = listener;
    update(leaders);
  }


  public void update( Leader[] leaders ) throws ApplicationError
  {
    // Unlike LeaderList, a null array clears the row or shows the subclass's empty message.
    if (leaders == null)
    {
      setContent(null, null);
    }
    else
    {
      LeaderDetailsPanel ldp[] = new LeaderDetailsPanel[leaders.length];
      for ( int i = 0 ; i < leaders.length ; i++ )
      {
        ldp[i] = new LeaderDetailsPanel(leaders[i], new Size(150, 150), false, false, true, false,
            listener);
      }
      this.setOpaque(true);
      setContent(ldp, null);
    }
  }
}
