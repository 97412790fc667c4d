/*
 * Answers a request for the espionage report on one player. The named player must exist, and the
 * requester's spy center must allow viewing them. The report then holds the target's technologies
 * and the technology it is researching. For computer players only, it also holds the rating their
 * strategist gives the requester. The requester's own details and the target's relations are added
 * as state updates.
 */
package mot.engine.command_handlers;

import mot.common.bean.StrategistRating;
import mot.common.command_delegates.FetchPlayerEspionageDetailsCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.PlayerEspionageDetailsCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.spies.SpyCenter;

public class FetchPlayerEspionageDetailsCmdHandler extends MessageHandlerBase {

	public FetchPlayerEspionageDetailsCmdHandler() {
		super();
	}

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		FetchPlayerEspionageDetailsCmdDelegate f = (FetchPlayerEspionageDetailsCmdDelegate) msg;
		String player = f.getPlayer();
		
		if (player == null) {
			throw new ValidationError("Must specify a player");
		}
		
		Player p = MotEngine.instance.getPlayersNotNull().getPlayer(player);
		
		if (p == null) {
			throw new ValidationError("Player " + player + " does not exist");
		}
		
		UserPlayer requestingPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		
		SpyCenter spyCenter = requestingPlayer.getSpyCenter();
		
		// Having no spy center counts the same as not being allowed to view the target.
		if (spyCenter == null || !spyCenter.canViewDetailsOf(p)) {
			throw new ValidationError(L.YOU_CANNOT_VIEW_THE_ESPIONAGE_REPORT_FOR_THIS_PLAYER_BECUASE_YOU_HAVE_NOT_ALLOCATED_ANY_SPIES_TO_THIS_PLAYER);
		} else {
			ResearchProject project = p.getResearchProject();
			// Stays null when the target has no research project.
			Technology tech = null;
			if (project != null) {
				tech = project.getTechnology();
			}
			
			StrategistRating strategistRating = null;
			// Only computer players get a strategist rating; for any other player it is sent as
			// null.
			if (p instanceof ComputerPlayer) {
				ComputerPlayer computerPlayer = (ComputerPlayer) p;
				strategistRating = computerPlayer.getStratagist().getStrategistRating(requestingPlayer);
			}
			
			PlayerEspionageDetailsCR result = new PlayerEspionageDetailsCR(p.getTechnologies(), tech, strategistRating);
			result.addStateUpdate(new PlayerDetailsVOAdapter(requestingPlayer));

			// These are the target's relations, built for the target, not for the requester.
			result.addStateUpdate(EngineVoFactory.getRelations(MotEngine.instance.getRelationsNotNull().getRelations(p), p));
			
			return result;
		}
	}

}
