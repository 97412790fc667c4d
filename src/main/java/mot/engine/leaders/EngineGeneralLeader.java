/*
 * Engine-side general that earns experience from battles and announces level gains.
 * notifyBattleEnded picks an amount, and addExperience applies it and broadcasts a
 * LeaderGainLevelEF when the level rose.
 */
package mot.engine.leaders;

import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralLeader;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.LeaderGainLevelEF;
import mot.engine.players.Player;

public class EngineGeneralLeader extends GeneralLeader
{
    private static final int EXPERIENCE_WHEN_WIN_BATTLE = 50;
    /**
     * A lost battle gives twice the experience of a win.
     */
    private static final int EXPERIENCE_WHEN_LOSE_BATTLE = 100;

    public EngineGeneralLeader()
    {
    }

    public EngineGeneralLeader( GeneralDetails details )
    {
        super( details );
    }

    public void notifyBattleEnded( boolean won, Player player )
            throws ApplicationError
    {
        if ( won )
            addExperience( EXPERIENCE_WHEN_WIN_BATTLE, player );
        else
            addExperience( EXPERIENCE_WHEN_LOSE_BATTLE, player );
    }

    public void addExperience( int xp, Player player ) throws ApplicationError
    {
        // The level is read before and after the inherited award, so one broadcast follows however
        // many levels a single award crosses.
        int level = getLevel();
        addExperience( xp );
        if ( getLevel() > level )
            MotEngine.instance.broadcast( new LeaderGainLevelEF( this ), player );
    }
}
