/*
 * Shows a shield's description, wrapped to fit, over the shield's image or a fixed fallback path.
 */
package mot.client.swing.window.solarsystem;

import mot.common.technology.Shield;

////////////////////////////////////////////////////////////////////////////////
class ProjectShieldOverviewPanel extends ProjectOverviewPanel
{
	private Shield project;
	/**
	 * The fallback returned when the shield or its image is null.
	 */
	private final static String IMAGE = "images/backgrounds/project_shield.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectShieldOverviewPanel(Shield project)
	{
		// ProjectOverviewPanel supplies the description and the HTML wrapping.
		super(project);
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
