/*
 * Shows a shield's description as plain text over a background image: the shield's own image if
 * getImage returns one, otherwise the default shield picture.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Shield;

class ShieldPanel extends PlainTextBackgroundImagePanel
{
	private Shield shield;
	
	private static final String defaultImage = "images/backgrounds/project_shield.jpg";
	
	public ShieldPanel(Shield shield)
	{
		super(shield.getDescription());
		this.shield = shield;
	}
	
	@Override
	protected String getImageName()
	{
		if (shield != null && shield.getImage() != null)
		{
			return shield.getImage();				
		}
		return defaultImage;
	}
}
