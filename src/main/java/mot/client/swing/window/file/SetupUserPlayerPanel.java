/*
 * A read-only setup row for a remote human player. It shows the race picture and alignment taken
 * from NewGameDataUserPlayerDetails, each in a 100x100 bordered frame, above a "Remote User
 * Player" label. It reads the same background colour property and sets the same 500x70 minimum
 * size as the computer player row, so both kinds of row look alike in the player list.
 */
package mot.client.swing.window.file;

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

public class SetupUserPlayerPanel extends ComponentTable {

	private RacePicturePanel	race;
	private AncientRacePanel	alignment;

	public SetupUserPlayerPanel(NewGameDataUserPlayerDetails playerDetails) throws ApplicationError {
		super("HV,HV,HVSL", 1, 3, 4, 4, 4);
		this.race = new RacePicturePanel(playerDetails.getRaceName(), true, 5, false);
		this.alignment = new AncientRacePanel(playerDetails.getAlignment(), true, 5, false);
		this.add(new MotBorder(this.race, null, null, new Size(100, 100)));
		this.add(new MotBorder(this.alignment, null, null, new Size(100, 100)));
		MotLabel startIndicatorLabel = new MotLabel("Remote User Player", 8, null, null, SwingConstants.LEFT, true, null, null);
		this.add(startIndicatorLabel);
		setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
		this.setMinimumSize(new Dimension(500, 70));
	}

}
