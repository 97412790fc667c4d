/*
 * Shows a weapon's description, wrapped to fit, over the weapon's image or a fixed fallback.
 */
package mot.client.swing.window.solarsystem;

import mot.common.technology.Weapon;

////////////////////////////////////////////////////////////////////////////////
class ProjectWeaponOverviewPanel extends ProjectOverviewPanel
{
	private Weapon project;
	/**
	 * Returned by getImage when the weapon or its image is null.
	 */
	private final static String IMAGE = "images/backgrounds/project_weapon.jpg";

	/////////////////////////////////////////////////////////////////////////////
	public ProjectWeaponOverviewPanel(Weapon project)
	{
		// The description and wrapping are handled by ProjectOverviewPanel.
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
