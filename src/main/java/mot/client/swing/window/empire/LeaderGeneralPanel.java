/*
 * Shows a general leader's picture with its description as the tooltip, or the image named by
 * property image.general.none when there is no leader. update swaps the image the same way; with a
 * null leader the tooltip set earlier is left unchanged.
 */
package mot.client.swing.window.empire;

import mot.client.swing.panels.PicturePanel;
import mot.common.leaders.GeneralLeader;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class LeaderGeneralPanel extends PicturePanel
{
  private static final String IMAGE = PropertyManager.getMandatoryNoError("image.general.none");
    
  public LeaderGeneralPanel(GeneralLeader leader) throws ApplicationError
  {
    super(leader == null ? IMAGE : leader.getDetails().getPicture());
    if(leader != null)
      setToolTipText(leader.getDetails().getDescription());
  }

  public void update(GeneralLeader leader) throws ApplicationError
  {
    setImage(leader == null ? IMAGE : leader.getDetails().getPicture());
    if(leader != null)
      setToolTipText(leader.getDetails().getDescription());
  }

}
