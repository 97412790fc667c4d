package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Weapon;

/**
 * Description panel for a weapon, with a stock background when the weapon has no image.
 */
class WeaponPanel extends PlainTextBackgroundImagePanel
{
	private Weapon weapon;
	
	private static final String defaultImage = "images/backgrounds/project_weapon.jpg";
	
	public WeaponPanel(Weapon weapon)
	{
		// Throws on a null weapon, before getImageName's check.
		super(weapon.getDescription());
		this.weapon = weapon;
	}
	
	@Override
	protected String getImageName()
	{
		if (weapon != null && weapon.getImage() != null)
		{
			return weapon.getImage();				
		}
		return defaultImage;
	}
}
