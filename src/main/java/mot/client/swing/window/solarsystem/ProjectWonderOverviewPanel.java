/*
 * Shows a wonder's description, wrapped to fit, over the wonder's image or a fixed fallback.
 */
package mot.client.swing.window.solarsystem;

import mot.common.technology.Wonder;

////////////////////////////////////////////////////////////////////////////////
class ProjectWonderOverviewPanel extends ProjectOverviewPanel
{
	private Wonder project;
	/**
	 * The fallback image for a missing wonder or wonder image.
	 */
	private final static String IMAGE = "images/backgrounds/capital.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectWonderOverviewPanel(Wonder project)
	{
		// Wrapping comes from ProjectOverviewPanel.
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
