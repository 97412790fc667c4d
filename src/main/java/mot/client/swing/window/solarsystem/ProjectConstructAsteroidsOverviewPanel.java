/*
 * Shows an asteroid field construction project's description over a background image. The
 * project's own image is preferred, and a fixed asteroid-belt path is the fallback.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.AsteroidFieldConstruction;

////////////////////////////////////////////////////////////////////////////////
class ProjectConstructAsteroidsOverviewPanel extends PlainTextBackgroundImagePanel
{
	private AsteroidFieldConstruction project;
	/**
	 * Returned by getImage whenever the project or its image is null.
	 */
	private final static String IMAGE = "images/backgrounds/technology_misc_asteroidbelt.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectConstructAsteroidsOverviewPanel(AsteroidFieldConstruction project)
	{
		// project is assigned only after super(...) returns, so any getImage call before then
		// falls back to IMAGE.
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
