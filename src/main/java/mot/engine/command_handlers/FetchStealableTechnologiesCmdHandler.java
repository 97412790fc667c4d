/*
 * Answers a request for the technologies that a giver player could have stolen from them by a
 * taker player. It resolves both names to engine players and returns the giver's stealable list
 * for that taker, wrapped in a TechnologyListCR.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class FetchStealableTechnologiesCmdHandler extends MessageHandlerBase
{
    @Override
    public CommandResult process(Request decodedRequest,
                                 String sQueueName,
                                 ClientEventProcessor clientEventProcessor)
            throws ApplicationError, ValidationError
    {
        // The cast relies on only FetchStealableTechnologiesCmdDelegate requests reaching this
        // handler; any other request type throws ClassCastException.
        FetchStealableTechnologiesCmdDelegate delegate = (FetchStealableTechnologiesCmdDelegate)decodedRequest;
        String takerName = delegate.getTakerPlayer();
        // A null name and a name that matches no player give the same ValidationError message. The
        // taker is checked first, so when both names are bad only the taker error is reported.
        if (takerName == null) {
            throw new ValidationError("Must specify source player");
        }
        Player taker = MotEngine.instance.getPlayersNotNull().getPlayer(takerName);
        if (taker == null) {
            throw new ValidationError("Must specify source player");
        }
        String giverName = delegate.getGiverPlayer();
        if (giverName == null) {
            throw new ValidationError("Must specify target player");
        }
        Player giver = MotEngine.instance.getPlayersNotNull().getPlayer(giverName);
        if (giver == null) {
            throw new ValidationError("Must specify target player");
        }
        TechnologyList stealable = giver.getStealableTechnologies(taker);
        return new TechnologyListCR(stealable);
    }
}
