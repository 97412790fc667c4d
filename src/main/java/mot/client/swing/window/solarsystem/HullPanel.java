/*
 * Shows a hull's description as plain text over a background image: the hull's own image if
 * getImage returns one, otherwise the battle-station default path.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Hull;

class HullPanel extends PlainTextBackgroundImagePanel
{
	private Hull hull;
	
	private static final String defaultImage = "images/backgrounds/project_battle_station.jpg";
	
	public HullPanel(Hull hull)
	{
		super(hull.getDescription());
		this.hull = hull;
	}
	
	@Override
	protected String getImageName()
	{
		if (hull != null && hull.getImage() != null)
		{
			return hull.getImage();				
		}
		return defaultImage;
	}
}
