/*
 * Shows a transport design's description over a background image. The image is always the single
 * project image supplied by TransportDesign.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.designs.TransportDesign;
import mot.common.util.ApplicationError;

////////////////////////////////////////////////////////////////////////////////
class ProjectTransportOverviewPanel extends PlainTextBackgroundImagePanel
{
	private TransportDesign project;

	/////////////////////////////////////////////////////////////////////////////
	public ProjectTransportOverviewPanel(TransportDesign project) throws ApplicationError
	{
		// The description is read from the design before it is stored.
		super(project.getDescription(), null, ProjectPanel.TECH_DESCRIPTION_SIZE, false);
		this.project = project;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	@Override
	protected String getImageName()
	{
		// Ignores the stored design and always asks TransportDesign for its static project image.
		return TransportDesign.getProjectImage();
	}
}
////////////////////////////////////////////////////////////////////////////////
