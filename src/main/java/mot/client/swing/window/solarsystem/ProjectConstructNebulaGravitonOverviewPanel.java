/*
 * Shows a nebula graviton project's description over a background image. It picks the project's
 * own image when present, otherwise a fixed path.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.NebulaGraviton;

////////////////////////////////////////////////////////////////////////////////
class ProjectConstructNebulaGravitonOverviewPanel extends PlainTextBackgroundImagePanel
{
	private NebulaGraviton project;
	/**
	 * The fallback image path for a missing project or a missing project image.
	 */
	private final static String IMAGE = "images/backgrounds/tech_misc_nebula_graviton.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectConstructNebulaGravitonOverviewPanel(NebulaGraviton project)
	{
		// Until this.project is set after super(...), getImage can only return IMAGE.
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
