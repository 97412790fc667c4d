/*
 * Shows the no-diplomatic-relations notice as red text over a background image, held at a fixed
 * 300 by 300 size in the centre.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

@SuppressWarnings("serial")
public class NoRelationsPanel extends PlainTextBackgroundImagePanel
{
  public NoRelationsPanel()
  {
    super(L.noDiplomaticRelations, Color.RED, 10, true, 0.75, 0.1, 0.1, 0.8, SwingConstants.CENTER, SwingConstants.CENTER);
    setFixedSizeAtCenter(new Size(300, 300));
  }

  @Override
  protected String getImageName()
  {
    try
    {
      // The image comes from the race image config named "NoRelations"; if that lookup fails, a
      // warning is logged and null is returned instead of the error.
      return ImageConfigFactory.getInstance().getRaceImageConfig("NoRelations").getImage();
    }
    catch(ApplicationError e)
    {
      Logger.logWarning("No Image for NoRelations");
      return null;
    }
  }
}
