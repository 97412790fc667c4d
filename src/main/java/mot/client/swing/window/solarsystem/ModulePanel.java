/*
 * Shows a module's description as plain text over a background image, choosing the module's own
 * image when getImage is non-null and the default module picture otherwise.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.technology.Module;

class ModulePanel extends PlainTextBackgroundImagePanel
{
	private Module module;
	
	private static final String defaultImage = "images/backgrounds/technology_module.jpg";
	
	public ModulePanel(Module module)
	{
		super(module.getDescription());
		this.module = module;
	}
	
	@Override
	protected String getImageName()
	{
		if (module != null && module.getImage() != null)
		{
			return module.getImage();				
		}
		return defaultImage;
	}
}
