/*
 * Shows a fixed summary row for a remote user player: framed race and alignment pictures from the
 * given player details, followed by a caption. The panel is one row of three cells, filled in the
 * order of the add calls, and it uses the same background colour and minimum size as the computer
 * player setup row.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.AncientRacePanel;
import mot.client.swing.panels.RacePicturePanel;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class SetupUserPlayerPanel extends ComponentTable
{
  private RacePicturePanel race;
  private AncientRacePanel alignment;

  public SetupUserPlayerPanel(NewGameDataUserPlayerDetails playerDetails) throws ApplicationError
  {
    super("HV,HV,HVSL", 1, 3, 4, 4, 4);
     race = new RacePicturePanel(playerDetails.getRaceName(), true);
    alignment = new AncientRacePanel(playerDetails.getAlignment(), true);
    add(new MotBorder(race, null, null, new Size(100, 100)));
    add(new MotBorder(alignment, null, null, new Size(100, 100)));
    add(new MotLabel("Remote User Player", 8, null, null, SwingConstants.LEFT, true, null, null));
    setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
    setMinimumSize(new Dimension(500, 70));
  }
}
