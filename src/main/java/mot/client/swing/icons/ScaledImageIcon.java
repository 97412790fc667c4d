package mot.client.swing.icons;

import java.awt.Image;

import javax.swing.ImageIcon;

import mot.common.bean.Size;

/**
 * Icon of an image scaled to the given size.
 */
public class ScaledImageIcon extends ImageIcon
{
	public ScaledImageIcon(Image image, Size size)
	{
		super(image.getScaledInstance(size.getX(), size.getY(), Image.SCALE_SMOOTH));
	}
}
