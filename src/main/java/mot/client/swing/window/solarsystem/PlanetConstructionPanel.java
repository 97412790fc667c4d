/*
 * Shows a planet construction's description as plain text over a background image, taken from the
 * construction when it names one.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.PlanetConstruction;

class PlanetConstructionPanel extends PlainTextBackgroundImagePanel
{
	private PlanetConstruction planetConstruction;
	
	private static final String defaultImage = "images/backgrounds/project_construct_planet.jpg";
	
	public PlanetConstructionPanel(PlanetConstruction planetConstruction)
	{
		super(planetConstruction.getDescription());
		this.planetConstruction = planetConstruction;
	}
	
	@Override
	protected String getImageName()
	{
		// A construction whose getImage returns null falls back to defaultImage, the
		// planet-construction picture.
		if (planetConstruction != null && planetConstruction.getImage() != null)
		{
			return planetConstruction.getImage();				
		}
		return defaultImage;
	}
}
