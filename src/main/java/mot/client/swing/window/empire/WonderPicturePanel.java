/*
 * Picture panel that shows a wonder's image captioned with its name, or nothing when no wonder is
 * given. update swaps both together or clears both.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.swing.panels.PicturePanel;
import mot.common.bean.PlayerWonderDetails;
import mot.common.util.ApplicationError;

public class WonderPicturePanel extends PicturePanel
{	
	public WonderPicturePanel(PlayerWonderDetails playerWonder) throws ApplicationError
	{
		super((playerWonder == null) ? null : playerWonder.getImage(), (playerWonder != null) ? playerWonder.getWonderName() : null, Color.WHITE, 1, true);
		// The font is set once here, and update never changes it.
		changeFont(1, true);
	}

	public void update(PlayerWonderDetails playerWonder) throws ApplicationError
	{
		if (playerWonder != null)
		{
			setImage(playerWonder.getImage());
			setText(playerWonder.getWonderName());
		}
		else
		{
			setImage(null);	
			setText(null);	
		}
	}
}
