package mot.client.swing.icons;

import java.util.HashMap;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;

/**
 * Race icons of the players from the race icon config, looked up by player name and cached.
 */
public class RaceIconFactory
{
	private static HashMap icons = new HashMap();

	/**
	 * Null when no race icon is configured for the player.
	 */
	public static MotImageIcon getIcon(PlayerDelegate player) throws ApplicationError
	{
		MotImageIcon icon = (MotImageIcon)icons.get(player.getName());
		if (icon == null)
		{
			ImageConfig config = ImageConfigFactory.getInstance().getRaceIconConfig(player.getName());
			if (config == null)
				return null;
			icon = new MotImageIcon(config.getImage());
			icons.put(player.getName(), icon);
		}
		return icon;
	}
}
