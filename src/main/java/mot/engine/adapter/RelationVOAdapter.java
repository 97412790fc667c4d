/*
 * Turns a Relation between two players into a RelationVO for one viewing player. The constructor
 * copies the names and treaty flags and adds an AI event rating for each direction through
 * getStrategistEventRating. It wraps the research and trade treaties in their own adapters only
 * when they exist. It also attaches the diplomatic history, each event paired with its effect for
 * that player.
 */
package mot.engine.adapter;

import java.util.ArrayList;

import mot.common.bean.DiplomaticHistoryEvent;
import mot.common.bean.DiplomaticHistoryEventWithEffect;
import mot.common.util.ApplicationError;
import mot.common.vo.RelationVO;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.strategists.Stratagist;
import mot.engine.relations.Relation;

public class RelationVOAdapter extends RelationVO {

    public RelationVOAdapter(Relation relation, Player player ) throws ApplicationError {
        // The two ratings run in opposite directions, player1 toward player2 and then player2
        // toward player1. A missing treaty becomes null rather than an empty value object.
        super(
                relation.getPlayerName1(),
                relation.getPlayerName2(),
                relation.hasDiplomaticRelations(),
                getStrategistEventRating(relation.getPlayer1(), relation.getPlayer2() ),
                getStrategistEventRating(relation.getPlayer2(), relation.getPlayer1() ),
                relation.isAliance(),
                relation.isNonAgression(),
                relation.isPeace(),
                relation.isWar(),
                relation.getResearchAgreementTreaty() == null ? null : new RelationResearchAgreementVOAdapter(relation.getResearchAgreementTreaty(), player),
                relation.getTradeAgreementTreaty() == null ? null : new RelationTradeAgreementVOAdapter(relation.getTradeAgreementTreaty(), player),
                relation.getRelationshipValue(),
                getDiplomaticHistory(relation, player )
        );
    }

    /**
     * Pairs each history event, in its original order, with the effect text that Stratagist
     * derives for this relation, event and player. getDiplomaticHistoryNotNull is relied on for
     * the history object, while a null events array is still handled.
     */
    public static  DiplomaticHistoryEventWithEffect[] getDiplomaticHistory(Relation r, Player p) throws ApplicationError {

        DiplomaticHistoryEvent[] events = r.getDiplomaticHistoryNotNull().getEvents();

 //   	Array of DiplomaticHistoryEventWithEffect
    	ArrayList history = new ArrayList();
        if (events != null) {
            for(int i=0; i < events.length; i++) {
                DiplomaticHistoryEvent event = events[i];
                String effect = Stratagist.getRelationshipEffect(r, event, p);
                DiplomaticHistoryEventWithEffect eventWithEffect = new DiplomaticHistoryEventWithEffect(event, effect);
                history.add(eventWithEffect);
            }
        }

        // With no events the result is null, not an empty array, so callers must handle null.
        if (history.size() == 0) return null;


    	return (DiplomaticHistoryEventWithEffect[]) history.toArray(new DiplomaticHistoryEventWithEffect[history.size()] );
    }

    /**
     * Returns 0 when either player is null or fromPlayer is not a ComputerPlayer. Otherwise it
     * returns the relationship effect toward toPlayer from that player's strategist event manager,
     * so (A,B) and (B,A) can differ.
     */
    private static int getStrategistEventRating(Player fromPlayer, Player toPlayer) throws ApplicationError {

        if ( (fromPlayer == null) || (toPlayer == null) ) return 0;

        if (fromPlayer instanceof ComputerPlayer) {

            ComputerPlayer cp = (ComputerPlayer) fromPlayer;
            return cp.getStratagist().getEventManagerNotNull().getRelationshipEffect(toPlayer);

        } else {
            return 0;  // only computer players have events
        }

    }

}
