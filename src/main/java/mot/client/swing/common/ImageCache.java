/*
 * Keeps static caches of images loaded from the system class path, keyed by resource name, plus
 * half-transparent copies built on first request. getTranslucentImage draws the plain cached image
 * into a translucent image compatible with the main window's graphics configuration. Both caches
 * fill lazily and keep their entries for the life of the program.
 */
package mot.client.swing.common;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class ImageCache
{
   private static HashMap imageCache = new HashMap();
   private static HashMap translucentImageCache = new HashMap();

   public static Image getImage(Toolkit toolkitNotUsed, String imageName)
   {
      Image image = (Image) imageCache.get(imageName);
      // Only images whose resource is found are cached; a missing name is looked up again on every
      // call and returns null. The Toolkit argument is ignored.
      if (image == null)
      {
         URL url = ClassLoader.getSystemResource(imageName);
         if (url != null)
         {
            image = new ImageIcon(url).getImage();
            imageCache.put(imageName, image);
         }
         if (Logger.isDebug() && (image == null || image.getWidth(null) < 1))
            Logger.logWarning("*********** WARNING *************Image " + imageName + " does not exist!");
      }
      return image;
   }

   public static void purge(String imageName)
   {
      // Removes only the plain entry; a translucent copy that was already built stays in its own
      // cache.
      imageCache.remove(imageName);
   }

   public static Image getTranslucentImage(Toolkit toolkitNotUsed, String imageName) throws ApplicationError
   {
      Image image = (Image) translucentImageCache.get(imageName);
      if (image == null)
      {
         MainWindow mainWindow = MainWindow.getInstance();
         Image baseImage = ImageCache.getImage(toolkitNotUsed, imageName);
         // The base image must exist, since its size is read directly.
         int width = baseImage.getWidth(null);
         int height = baseImage.getHeight(null);
         GraphicsConfiguration gc = mainWindow.getWindow().getGraphicsConfiguration();
         image = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
         Graphics2D g2 = (Graphics2D) image.getGraphics();
         g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
         g2.drawImage(baseImage, 0, 0, null);
         g2.dispose();
         translucentImageCache.put(imageName, image);
      }
      return image;
   }
}
