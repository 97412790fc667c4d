/*
 * Shows a player's flag picture, taking the image config from ImageConfigFactory by colour name,
 * read either from a player delegate or directly from a PlayerColor.
 */
package mot.client.swing.window.empire;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PicturePanel;
import mot.common.bean.PlayerColor;
import mot.common.util.ApplicationError;

public class FlagPicturePanel extends PicturePanel
{
  public FlagPicturePanel(PlayerDelegate player) throws ApplicationError
  {
    super(ImageConfigFactory.getInstance().getFlagConfig(player.getColorName()));
  }
  
  public FlagPicturePanel(PlayerColor colour) throws ApplicationError
  {
    super(ImageConfigFactory.getInstance().getFlagConfig(colour.getName()));
  }
  
}
