/*
 * Shows a planet construction project's description over a background image. It uses the project's
 * image if set and a fixed fallback otherwise.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.PlanetConstruction;

////////////////////////////////////////////////////////////////////////////////
class ProjectConstructPlanetOverviewPanel extends PlainTextBackgroundImagePanel
{
	private PlanetConstruction project;
	/**
	 * Used by getImage when the project is null or reports no image.
	 */
	private final static String IMAGE = "images/backgrounds/project_construct_planet.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectConstructPlanetOverviewPanel(PlanetConstruction project)
	{
		// The description comes from the project before the field is set, so an early getImage
		// call returns IMAGE.
		super(project.getDescription(), null, ProjectPanel.TECH_DESCRIPTION_SIZE, false);
		this.project = project;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	@Override
	protected String getImageName()
	{
		if (this.project == null || this.project.getImage() == null)
		{
			return IMAGE;
		}
		else
		{
			return this.project.getImage();
		}
	}
}
////////////////////////////////////////////////////////////////////////////////
