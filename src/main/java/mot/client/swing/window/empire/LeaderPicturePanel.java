/*
 * Picture panel for a leader. It shows the picture from the leader's details, or a configured
 * placeholder image when no leader is given.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.PicturePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class LeaderPicturePanel extends PicturePanel
{		
	// images to use when no leader exists
    private static final String IMAGE_GENERAL = PropertyManager.getMandatoryNoError("image.general.none");
    private static final String IMAGE_GOVERNOR = PropertyManager.getMandatoryNoError("image.govenor.none");
	
	public LeaderPicturePanel(Leader leader) throws ApplicationError
	{
		// With no leader, the caption is "Governor" and the image is the general placeholder. The
		// type caption lasts only until update, which replaces it with the leader's name.
		super((leader == null) ? IMAGE_GENERAL : leader.getDetails().getPicture(), (leader != null && leader instanceof GeneralLeader) ? "General" : "Governor", Color.WHITE, 1, true);
		changeFont(1, true);
	}
	
	public LeaderPicturePanel(Leader leader, Size size) throws ApplicationError
	{
		this(leader);
		PanelUtils.setTheBloodySize(this, size);
	}
	
	public void update(Leader leader) throws ApplicationError
	{
	    // A null leader always gets the general placeholder and the caption L.NONE.
	    setImage((leader == null) ? IMAGE_GENERAL : leader.getDetails().getPicture());
	    setText((leader != null) ? leader.getName() : L.NONE);
				
		if (leader != null)
		{
			leader.getDetails();
		}
	}
}
