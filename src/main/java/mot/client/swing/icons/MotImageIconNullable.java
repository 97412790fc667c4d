/*
 * Exposes the background-image panel as an icon type, passing image location and size straight
 * through.
 */
package mot.client.swing.icons;

import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.common.bean.Size;

public class MotImageIconNullable extends BackgroundImagePanelFinal
{
	public MotImageIconNullable(String imgLocation, Size size)
	{
		super(imgLocation, size);
	}
}
