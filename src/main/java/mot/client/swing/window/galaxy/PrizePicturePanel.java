/*
 * Chooses the image for a prize picture through a chain of fallbacks. The image config named by
 * imageConfigName comes first, then the image of the technology named by techFullName, then the
 * owner's race image. If the race lookup fails it returns null. Only getImageName does work, since
 * layoutComponents is empty.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class PrizePicturePanel extends BackgroundImagePanel
{
   private String imageConfigName;
   private String techFullName;
   private UserPlayerDelegate owner;

   /**
    * Construct the prize picture panel.
    * @param imageConfigName
    * @param techFullName
    * @param owner To display picture with.
    */
   PrizePicturePanel(String imageConfigName, String techFullName, UserPlayerDelegate owner)
   {
      this.imageConfigName = imageConfigName;
      this.techFullName = techFullName;
      this.owner = owner;
   }

   /* (non-Javadoc)
    * @see mot.client.swing.panels.BackgroundImagePanel#getImageName()
    */
   @Override
   protected String getImageName()
   {
      // The config lookup does not raise an error, so an unknown config name simply falls through
      // to the technology step.
      if (this.imageConfigName != null)
      {
         ImageConfig imageConfig = ImageConfigFactory.getImageConfigNoError(this.imageConfigName);
         if (imageConfig != null)
         {
            return imageConfig.getImage();
         }
      }

      // A missing technology only logs a warning, and a lookup error is logged; both cases fall
      // through to the race image.
      if (this.techFullName != null)
      {
         try
         {
            Technology technology = Technologies.getTechnology(this.techFullName);

            if (technology != null)
            {
               return TechnologyPicturePanel.getImage(technology);
            } else
            {
               Logger.logWarning("PrizeGraphicWindow.init() No tech for " + this.techFullName);
            }
         } catch (ApplicationError ex)
         {
            Logger.logError("PrizeGraphicWindow.init()", ex);
         }
      }

      // The owner's race image is the last resort when neither a config image nor a technology
      // image was found.
      try
      {
         return RacePicturePanel.getImageForRace(this.owner);
      } catch (ApplicationError ex)
      {
         Logger.logError("PrizeGraphicWindow.init()", ex);
         // Null is returned when even the race image lookup fails.
         return null;
      }
   }

   /* (non-Javadoc)
    * @see mot.client.swing.panels.BackgroundImagePanel#layoutComponents()
    */
   @Override
   protected void layoutComponents()
   {
      // Nothing to do here.
   }

}
