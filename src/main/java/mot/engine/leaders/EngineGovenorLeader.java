/*
 * Engine-side governor that gains experience each turn, per trade route and per colonised planet.
 * It broadcasts a LeaderGainLevelEF whenever an award raises its level.
 */
package mot.engine.leaders;

import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorLeader;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.LeaderGainLevelEF;
import mot.engine.players.Player;

public class EngineGovenorLeader extends GovenorLeader
{
    private static final int EXPERIENCE_WHEN_END_TURN = 1;
    private static final int EXPERIENCE_PER_TRADE_ROUTE = 3;
    private static final int EXPERIENCE_WHEN_COLONISE_PLANET = 50;

    public EngineGovenorLeader()
    {
    }

    public EngineGovenorLeader( GovenorDetails details )
    {
        super( details );
    }

    public void notifyEndTurn( Player player ) throws ApplicationError
    {
        addExperience( EXPERIENCE_WHEN_END_TURN, player );
        // Trade experience is a separate award: with 4 traders the leader gets 1 and then 12
        // experience, and each award can trigger its own level broadcast.
        int qtyTraders = MotEngine.instance.getRelationsNotNull().getQtyTradersWith( player );
        if ( qtyTraders > 0 )
            addExperience( (qtyTraders * EXPERIENCE_PER_TRADE_ROUTE), player );
    }

    public void notifyColonisePlanet( Player player ) throws ApplicationError
    {
        addExperience( EXPERIENCE_WHEN_COLONISE_PLANET, player );
    }

    public void addExperience( int xp, Player player ) throws ApplicationError
    {
        // Compares the level before and after the inherited award, so at most one broadcast
        // follows each call.
        int level = getLevel();
        addExperience( xp );
        if ( getLevel() > level )
            MotEngine.instance.broadcast( new LeaderGainLevelEF( this ), player );
    }
}
