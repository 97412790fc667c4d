/*
 * Decides when players are offered new leaders and which leader they get. At each turn end,
 * endTurn either serves a single pending offer or, on every eleventh date, rolls for each eligible
 * player based on battle count. offerLeaderTo then picks the missing kind, and the offer methods
 * draw a random leader that no player holds. Availability is worked out fresh on each call from
 * the global detail lists minus the leaders held by players, and the add methods wrap chosen
 * details in engine leader objects.
 */
package mot.engine.leaders;

import java.util.ArrayList;
import java.util.Arrays;

import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.leaders.GovenorLeader;
import mot.common.leaders.LeaderDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class LeaderFactory
{
    private static final int MIN_BATTLES_FOR_OFFER = 1;
    private static final int BATTLES_FOR_LIKELY_OFFER = 5;
    /**
     * When not null, the next endTurn offers this player a leader, clears it and skips the
     * periodic roll for that turn.
     */
    public static Player pendingPlayer = null;

    public static void endTurn() throws ApplicationError
    {

        if ( Logger.isDebug() )
            Logger.logDebug( "LeaderFactory.endTurn()" );

        if ( pendingPlayer != null )
        {
            offerLeaderTo( pendingPlayer );
            pendingPlayer = null;
        }
        else if ( (MotEngine.instance.getDate() % 11) == 0 )
        {
            // Reached only when no offer was pending and the game date is a multiple of 11, for
            // example 0, 11, 22 or 33.
            Player[] players = MotEngine.instance.getPlayers().getPlayers();
            if ( players == null )
                return;

            for ( int i = 0; i < players.length; i++ )
            {
                // Players that cannot take a new leader are skipped before any random roll.
                if ( players[i].canHaveNewLeader() )
                {
                    int qtyBattles = players[i].getQtyBattles();

                    // With five or more battles the chance is 1 in 3; with one to four battles it
                    // is 1 in 5.
                    if ( qtyBattles >= BATTLES_FOR_LIKELY_OFFER )
                    {
                        if ( Utils.random(3) == 0 )
                            offerLeaderTo( players[i] );
                    }
                    else
                    {
                        // Players with zero battles fall through both branches and get no periodic
                        // offer.
                        if ( qtyBattles >= MIN_BATTLES_FOR_OFFER )
                        {
                            if ( Utils.random(5) == 0 )
                                offerLeaderTo( players[i] );
                        }
                    }
                }
            }
        }
    }

    public static void offerLeaderTo( Player player ) throws ApplicationError
    {
        // With neither kind held, the kind is chosen by a coin flip. With one kind held, the other
        // is offered. With both held, nothing happens.
        if ( player.getGeneralLeader() == null && player.getGovenorLeader() == null )
        {
            if ( Utils.random(2) == 0 )
                offerGeneralLeaderTo( player );
            else
                offerGovenorLeaderTo( player );
        }
        else
        {
            if ( player.getGeneralLeader() == null )
                offerGeneralLeaderTo( player );
            else
            {
                if ( player.getGovenorLeader() == null )
                    offerGovenorLeaderTo( player );
            }
        }
    }

    public static void offerGeneralLeaderTo( Player player )
            throws ApplicationError
    {
        // Only leaders held by no player are candidates; when none remain, the offer is silently
        // dropped.
        GeneralDetails[] generals = getAvailableGenerals();
        if ( generals == null || generals.length == 0 )
            return;
        GeneralDetails leader = generals[Utils.random( generals.length )];

        if ( Logger.isDebug() )
        {
            Logger.logDebug( "LeaderFactory.offerGeneralLeaderTo() Player "
                    + player.getName() + " offered leader "
                    + leader.getName() );
        }

        // Offering does not attach the leader here; addGeneralLeaderTo is the method that sets one
        // on the player.
        player.offerGeneralLeaderTo( leader );
    }

    public static void addGeneralLeaderTo( Player player, GeneralDetails leader )
    {
        if ( Logger.isDebug() )
        {
            Logger.logDebug( "LeaderFactory.addGeneralLeaderTo() Player "
                    + player.getName() + " getting leader "
                    + leader.getName() );
        }
        // Wraps the plain details in an EngineGeneralLeader so the player's general gains battle
        // experience and level broadcasts.
        player.setGeneralLeader( new EngineGeneralLeader( leader ) );
    }

    public static void offerGovenorLeaderTo( Player player )
            throws ApplicationError
    {
        GovenorDetails[] govenors = getAvailablGovenors();
        if ( govenors == null || govenors.length == 0 )
            return;
        GovenorDetails leader = govenors[Utils.random( govenors.length )];
        player.offerGovenorLeaderTo( leader );

        if ( Logger.isDebug() )
        {
            Logger.logDebug( "LeaderFactory.offerGovenorLeaderTo() Player "
                    + player.getName() + " offered leader "
                    + leader.getName() );
        }
    }

    public static void addGovenorLeaderTo( Player player, GovenorDetails leader )
    {
        if ( Logger.isDebug() )
        {
            Logger.logDebug( "LeaderFactory.addGovenorLeaderTo() Player "
                    + player.getName() + " getting leader "
                    + leader.getName() );
        }
        // Wrapped as an EngineGovenorLeader so turn, trade and colonisation experience apply.
        player.setGovenorLeader( new EngineGovenorLeader( leader ) );
    }

    public static LeaderDetails getLeader( String name ) throws ApplicationError
    {
        if ( name == null ) return null;
        // Generals are searched first, so a name present in both lists resolves to the general.
        LeaderDetails leader = GeneralDetailsList.getInstance().getGeneralDetails( name );
        if ( leader == null )
            leader = GovenorDetailsList.getInstance().getGovenorDetails( name );
        return leader;
    }

    /**
     * A random general or governor that no player holds, or null when all are taken.
     */
    public static LeaderDetails getRandomAvailableLeader() throws ApplicationError
    {
        ArrayList<LeaderDetails> available = new ArrayList<LeaderDetails>();
        GeneralDetails[] generals = getAvailableGenerals();
        if ( generals != null )
            available.addAll( Arrays.asList( generals ) );
        GovenorDetails[] govenors = getAvailablGovenors();
        if ( govenors != null )
            available.addAll( Arrays.asList( govenors ) );
        // Both kinds are pooled, so the draw is over all free leaders together rather than picking
        // a kind first.
        return (LeaderDetails) Utils.random( available );
    }

    public static String getRandomAvailableLeaderName() throws ApplicationError
    {
        LeaderDetails leader = getRandomAvailableLeader();
        return leader == null ? null : leader.getName();
    }

    public static GeneralDetails[] getAvailableGenerals() throws ApplicationError
    {
        // Held names are removed from a new GeneralDetailsList built from the catalogue array, not
        // from the singleton itself.
        GeneralDetails dets[] = GeneralDetailsList.getInstance().getGenerals();
        if ( dets == null )
            return null;
        GeneralDetailsList available = new GeneralDetailsList( dets );
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        // Without a player list, the whole catalogue array is returned unfiltered.
        if ( players == null )
            return dets;
        for ( int i = 0; i < players.length; i++ )
        {
            GeneralLeader leader = players[i].getGeneralLeader();
            // Removal is by name: with catalogue A, B and C and one player holding B, the result
            // is A and C.
            if ( leader != null )
                available.remove( leader.getName() );
        }
        return available.getGenerals();
    }

    public static GovenorDetails[] getAvailablGovenors() throws ApplicationError
    {
        // Mirrors getAvailableGenerals for governors: the catalogue minus every governor a player
        // holds, or the full catalogue when there is no player list.
        GovenorDetails dets[] = GovenorDetailsList.getInstance().getGovenors();
        if ( dets == null )
            return null;
        GovenorDetailsList available = new GovenorDetailsList( dets );
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if ( players == null )
            return dets;
        for ( int i = 0; i < players.length; i++ )
        {
            GovenorLeader leader = players[i].getGovenorLeader();
            if ( leader != null )
                available.remove( leader.getName() );
        }
        return available.getGovenors();
    }
}
