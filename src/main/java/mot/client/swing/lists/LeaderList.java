/*
 * Vertical list of leader detail panels built from an array of leaders, using display options
 * fixed at construction, with a lookup by leader name over the panels currently shown.
 */
package mot.client.swing.lists;

import mot.client.swing.window.empire.LeaderDetailsPanel;
import mot.common.bean.Size;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;

public class LeaderList extends FakeList
{
  private Size leaderImageSize;
  private boolean includeLeaderType;
  private boolean includeDescription;
  private boolean includeExperience;


  public LeaderList( Size leaderImageSize, boolean includeLeaderType, boolean includeDescription,
      boolean includeExperience )
  {
    this.leaderImageSize = leaderImageSize;
    this.includeLeaderType = includeLeaderType;
    this.includeDescription = includeDescription;
    this.includeExperience = includeExperience;
  }


  public void update( Leader[] leaders ) throws ApplicationError
  {
    // A null array leaves the current panels in place rather than clearing them.
    if (leaders == null)
      return;
    LeaderDetailsPanel ldp[] = new LeaderDetailsPanel[leaders.length];
    for ( int i = 0 ; i < leaders.length ; i++ )
    {
      ldp[i] = new LeaderDetailsPanel(leaders[i], leaderImageSize, includeLeaderType,
          includeDescription, true, includeExperience);
    }
    // No panel is marked as selected.
    setContent(ldp, null);
  }


  public boolean containsLeader( String name )
  {
    boolean contains = false;
    Object[] content = getContent();
    if (content != null)
    {
      for ( int i = 0 ; i < content.length ; ++i )
      {
        if (content[i] instanceof LeaderDetailsPanel)
        {
          LeaderDetailsPanel ldp = (LeaderDetailsPanel)content[i];
          // Only LeaderDetailsPanel items are checked, and the scan stops at the first panel whose
          // contains() matches the name.
          contains = ldp.contains(name);
          if (contains)
          {
            break;
          }
        }
      }
    }
    return contains;
  }
}
