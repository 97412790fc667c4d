/*
 * Answers a peace request. On acceptance, peace is stored in the engine's shared relations, with
 * the owner as first argument and the counterparty as second. The counterparty is always notified
 * of the decision and message. The owner then receives its player entry and player details.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

public class DiplomaticResponsePeaceCmd
	extends DiplomaticResponseCmd {

	public DiplomaticResponsePeaceCmd(
		Player player,
		Player counterparty,
		boolean accepted,
		String message) {
		super(player, counterparty,accepted,message);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (accepted) {
			MotEngine.instance.getRelations().setPeace(getOwner(),counterparty);
		}
		counterparty.notifyPeaceRequestResponse(owner,accepted,message);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
}
