/*
 * Shows a hull project's description over a background image. It uses the hull's own image when
 * one is set and a fixed fallback path otherwise.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Hull;

////////////////////////////////////////////////////////////////////////////////
class ProjectBattleStationOverviewPanel extends PlainTextBackgroundImagePanel
{
	private Hull project;
	/**
	 * The fallback path used when the hull or its image is null.
	 */
	private final static String IMAGE = "images/backgrounds/project_battle_station.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectBattleStationOverviewPanel(Hull project)
	{
		// The description is read before project is stored, so a getImage call made during
		// super(...) sees null and gets IMAGE.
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
