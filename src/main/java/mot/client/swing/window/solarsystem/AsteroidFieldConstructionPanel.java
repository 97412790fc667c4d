/*
 * Shows an asteroid field construction's description as plain text over a background image: the
 * construction's own image when it has one, otherwise a fixed asteroid-belt picture.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.AsteroidFieldConstruction;

class AsteroidFieldConstructionPanel extends PlainTextBackgroundImagePanel
{
	private AsteroidFieldConstruction asteroidFieldConstruction;
	
	private static final String defaultImage = "images/backgrounds/technology_misc_asteroidbelt.jpg";
	
	public AsteroidFieldConstructionPanel(AsteroidFieldConstruction asteroidFieldConstruction)
	{
		// The description is read at once, so a null construction fails here rather than in
		// getImageName.
		super(asteroidFieldConstruction.getDescription());
		this.asteroidFieldConstruction = asteroidFieldConstruction;
	}
	
	@Override
	protected String getImageName()
	{
		if (asteroidFieldConstruction != null && asteroidFieldConstruction.getImage() != null)
		{
			return asteroidFieldConstruction.getImage();				
		}
		return defaultImage;
	}
}
