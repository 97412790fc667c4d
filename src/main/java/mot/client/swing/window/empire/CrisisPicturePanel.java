/*
 * Shows a planet crisis as a captioned picture on a PicturePanel. It can be built from a crisis,
 * or built empty and filled in later through update.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PicturePanel;
import mot.common.util.ApplicationError;
import mot.common.vo.PlanetCrisisVO;

public class CrisisPicturePanel extends PicturePanel
{
	public CrisisPicturePanel(PlanetCrisisVO planetCrisis) throws ApplicationError
	{
		// The image name comes from the crisis definition and the caption from the crisis name,
		// as in update.
		super(ImageConfigFactory.getImageForConfig(planetCrisis.getCrisisDefinition().getImageName()), planetCrisis.getName(), Color.WHITE, 1, true);
	}

	public CrisisPicturePanel() throws ApplicationError
	{
		super(null, null, Color.WHITE, 5, true);
	}

	public void update(PlanetCrisisVO planetCrisis) throws ApplicationError
	{
		// A null crisis clears both the image and the caption, and leaves the font as it was.
		if (planetCrisis != null)
		{
			setImage(ImageConfigFactory.getImageForConfig(planetCrisis.getCrisisDefinition().getImageName()));
			setText(planetCrisis.getName());
			changeFont(5, true);
		}
		else
		{
			setImage(null);
			setText(null);
		}
	}
}
