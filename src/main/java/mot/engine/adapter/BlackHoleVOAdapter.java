/*
 * Converts an engine black hole into a BlackHoleVO for one player. The player decides the
 * visibility flag and the last-visited date, while the owners and the orbital are converted
 * through Comp and EngineVoFactory.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.BlackHole;
import mot.engine.players.Player;

public class BlackHoleVOAdapter extends BlackHoleVO
{
	public BlackHoleVOAdapter( BlackHole hole, Player player ) throws ApplicationError
	{
		super( 
			hole.getName(), 
			hole.getLocation(), 
			hole.getResearchBonus(),
			hole.isSpaceJumpAbility(),
			hole.getStellarObjectGraphics().getName(), 
			Comp.getNames( hole.getOwners() ), 
			hole.getTextColor(), 
			hole.isVisible( player ), 
			hole.getLastVisitedDate( player ), 
			EngineVoFactory.getOrbitalVO( hole.getOrbital() ) );
	}
}
