/*
 * Shows a scanner's description, wrapped to fit, over the scanner's own image or a fixed fallback.
 */
package mot.client.swing.window.solarsystem;

import mot.common.technology.Scanner;

////////////////////////////////////////////////////////////////////////////////
class ProjectScannerOverviewPanel extends ProjectOverviewPanel
{
	private Scanner project;
	/**
	 * Returned when the scanner or its image is null.
	 */
	private final static String IMAGE = "images/backgrounds/project_scanner.png";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectScannerOverviewPanel(Scanner project)
	{
		// Wrapping and description come from ProjectOverviewPanel.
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
