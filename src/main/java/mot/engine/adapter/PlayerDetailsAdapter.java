/*
 * Builds a PlayerDetailsVO snapshot of one engine Player. The superclass constructor gets the
 * values the player supplies directly, with nulls or zeros for the rest. Those are then filled in
 * through setters from the engine's Spies and Relations objects, from diplomatic events gathered
 * from computer-controlled partners, and from the home planet.
 */
package mot.engine.adapter;

import java.util.ArrayList;

import mot.common.event.DiplomaticEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.PlayerDetailsVO;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.Relations;
import mot.engine.spies.Spies;

public class PlayerDetailsAdapter extends PlayerDetailsVO
{
    public PlayerDetailsAdapter(Player player) throws ApplicationError {
        super(
                player.getName(),
                player.getFunds(),
                player.getTransportManagerNotNull().getQtyFreeTransport(),
                player.getNetIncome(),
                null,
                player.getPlayerCharacterBasic(),
                player.getResourceCache(),
                0, null, null, 0, player.getQtyCrafts(),
                player.getSpyRecruitCost(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                player.getPlayerNamesWithDiplomaticRelations());
        
        // Each spy count is asked of the engine-wide Spies object, with this player as the key.
        Spies spies = MotEngine.instance.getSpiesNotNull();
        setQtySpiesDefending(spies.getQtyDefendingSpies(player));
        setQtySpiesEspionage(spies.getQtySpiesEspionage(player));
        setQtySpiesSabotage(spies.getQtySpiesSabotage(player));
        setQtySpies(spies.getQtySpies(player));

        Relations relations = MotEngine.instance.getRelationsNotNull();
        setAlliances(relations.getPlayersNamesHaveAllianceTreatyWith(player));
        setWars(relations.getPlayersNamesAtWarWith(player));
        setPeace(relations.getPlayersNamesHavePeaceTreatyWith(player));
        setNonAgression(relations.getPlayersNamesHaveNonAgressionTreatyWith(player));
        setTraders(relations.getTradeIncomeDetails(player));
        setResearch(relations.getPlayersNamesHaveResearchTreatyWith(player));
        setRelationshipValues(relations.getRelationshipValues(player));
        
        // Stays null, rather than becoming an empty array, when there are no partners or no
        // partner reports an event, because the list is only created when the first event arrives.
        DiplomaticEvent[] diplomaticEvents = null;
        Player[] players = player.getPlayerWithDiplomaticRelations();
        if (players != null)
        {
            ArrayList list = null;
            for (int x=0;x<players.length;x++)
            {
                // Only computer players contribute: each one's strategist is asked for its events
                // concerning this player, and each event string is paired with that partner's
                // name. For example, partners A (computer, 2 events), B (human) and C (computer, 1
                // event) give three events, A's two first and then C's.
                if (players[x] instanceof ComputerPlayer)
                {
                    String[] events = ((ComputerPlayer)players[x]).getStratagist().getDiplomaticEvents(player);
                    if (events != null)
                    {
                        for (int j=0;j<events.length;j++)
                        {
                            if (list == null) {
                                list = new ArrayList();
                            }
                            DiplomaticEvent diplomaticEvent = new DiplomaticEvent(players[x].getName(), events[j]);
                            list.add(diplomaticEvent);
                        }
                    }
                }
            }
            if (list != null)
            {
                // The sized array lets toArray fill and return an array of the DiplomaticEvent
                // element type that the cast requires.
                diplomaticEvents = new DiplomaticEvent[list.size()];
                diplomaticEvents = (DiplomaticEvent[])list.toArray(diplomaticEvents);
            }
        }
        setDiplomaticEvents(diplomaticEvents);
        
        Planet planet = player.getHomePlanet();
        // Without a home planet, setHomePlanet is not called, so the field keeps whatever the
        // superclass constructor set.
        if (planet != null)
        {
            setHomePlanet(planet.getName());
        }
    }
}
