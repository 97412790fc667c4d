/*
 * Shows a module project's description over a background image. The module's own image wins when
 * it is non-null, and a fixed path is used otherwise.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Module;

////////////////////////////////////////////////////////////////////////////////
class ProjectModuleOverviewPanel extends PlainTextBackgroundImagePanel
{
	private Module project;
	/**
	 * The fallback returned when there is no module or no module image.
	 */
	private final static String IMAGE = "images/backgrounds/technology_module.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectModuleOverviewPanel(Module project)
	{
		// project stays null while super(...) runs, so getImage returns IMAGE during that time.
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
