/*
 * Turns a transport-load request into a TransportLoadCmd for the named player, runs it at once and
 * returns its result. The source and destination names are resolved to planets through the
 * inherited getPlanet, and the quantity and troops flag are passed through unchanged.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.TransportLoadCmd;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class TransportLoadCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request rqt, String playerName, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError {

		TransportLoadCmdDeligate deligate = (TransportLoadCmdDeligate) rqt;

		// A request without a source or destination name gives a null planet here, so getPlanet is
		// only called with a non-null name.
		Planet Source = deligate.getSource() == null ? null : this.getPlanet(deligate.getSource());
		Planet Destination = deligate.getDestination() == null ? null : this.getPlanet(deligate.getDestination());

		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		return (new TransportLoadCmd(Source, Destination, deligate.getQty(), player, deligate.isTroops())).run();

	}

}
