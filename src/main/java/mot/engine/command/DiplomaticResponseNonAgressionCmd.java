/*
 * Answers a non-aggression request. On acceptance, the pact is stored in the engine's shared
 * relations, with the owner passed first and the counterparty second. Whatever the decision, the
 * counterparty is then notified of it and the message. Afterwards the owner receives its player
 * entry and player details.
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

public class DiplomaticResponseNonAgressionCmd
	extends DiplomaticResponseCmd {

	public DiplomaticResponseNonAgressionCmd(
		Player player,
		Player counterparty,
		boolean accepted,
		String message) {
		super(player, counterparty, accepted, message);
	}

	@Override
	protected CommandResult execute()
		throws ApplicationError, ValidationError {
		if (accepted) {
			MotEngine.instance.getRelations().setNonAgression(getOwner(),counterparty);
		}
		counterparty.notifyNonAggressionRequestResponse(owner,accepted,message);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
}
