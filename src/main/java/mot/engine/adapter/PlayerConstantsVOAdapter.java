/*
 * Builds a PlayerConstantsVO from a player's name, colour, alignment and basic character data.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.PlayerConstantsVO;
import mot.engine.players.Player;

public class PlayerConstantsVOAdapter extends PlayerConstantsVO
{
	public PlayerConstantsVOAdapter( Player player ) throws ApplicationError
	{
		super( player.getName(), player.getColor(), player.getAlignment(), player.getPlayerCharacterBasic() );
	}
}
