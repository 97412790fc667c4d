/*
 * Builds an ImageObjectVO carrying only the server image object's name.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.ImageObjectVO;
import mot.engine.common.ServerImageObject;
import mot.engine.players.Player;

public class ImageObjectVOAdapter extends ImageObjectVO 
{
	public ImageObjectVOAdapter(ServerImageObject obj, Player player) throws ApplicationError
	{
		super(obj.getName());
	}
}
