package mot.client.swing.icons;

import java.awt.Image;

import javax.swing.ImageIcon;

import mot.client.swing.common.ImageCache;

/**
 * Icon of an image resource, loaded through the image cache; a missing resource gives an empty
 * icon.
 */
public class MotImageIcon extends ImageIcon
{
	public MotImageIcon(String imgLocation)
	{
		Image image = ImageCache.getImage(null, imgLocation);
		if (image != null)
			setImage(image);
	}
}
