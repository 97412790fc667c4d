/*
 * Shows the localised no-relations text in red over a background image, held at a fixed 300 by 300
 * size in the centre. getImage looks up that image in the race image configuration under the key
 * "NoRelations" and returns null with a logged warning when the lookup raises ApplicationError.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/** Panel shown when there are no diplomatic relations */

public class NoRelationsPanel extends PlainTextBackgroundImagePanel {


	//---------------------------------------------------------------------------
	public NoRelationsPanel() {
		super(L.NO_DIPLOMATIC_RELATIONS, Color.RED, 10, true, 0.75, 0.10, 0.10, 0.80, SwingConstants.CENTER, SwingConstants.CENTER);
		this.setFixedSizeAtCenter(new Size(300, 300));
	}

	//---------------------------------------------------------------------------
 	protected String getImageName() {

		String image = null;

		// Check for an image for the alien
		try {
			image = ImageConfigFactory.getInstance().getRaceImageConfig("NoRelations").getImage();
		} catch (ApplicationError ae) {
			// The error is logged rather than rethrown, so getImage itself never throws
			// ApplicationError.
			image = null;
			Logger.logWarning("No Image for " + "NoRelations");
		}

		return image;
	}




}
