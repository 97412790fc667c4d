/*
 * Builds a MissilesVO from the missiles' name, battle name and player-specific craft state. A null
 * origin or target becomes a null name instead of being dereferenced.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.MissilesVO;
import mot.engine.battles.Missiles;
import mot.engine.players.Player;

public class MissilesVOAdapter extends MissilesVO
{
	public MissilesVOAdapter( Missiles missiles, Player player ) throws ApplicationError
	{
		super( missiles.getName(), 
			   missiles.getBattle().getName(), 
			   missiles.getCraftState( player ), 
			   missiles.getOrigin() == null ? null : missiles.getOrigin().getName(), 
			   missiles.getTarget() == null ? null : missiles.getTarget().getName() );
	}
}
