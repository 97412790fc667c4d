/*
 * Answers an alliance request. On acceptance, the alliance between the counterparty and the owner
 * is recorded in the engine's shared relations. In every case the counterparty is notified of the
 * decision and message. The owner then receives its player entry and player details, so its view
 * reflects any new relation.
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

public class DiplomaticResponseAllianceCmd
	extends DiplomaticResponseCmd {

	public DiplomaticResponseAllianceCmd(
		Player player,
		Player counterparty,
		boolean accepted,
		String message) {
		super(player, counterparty,accepted,message);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (accepted) {
			MotEngine.instance.getRelations().setAliance(counterparty,owner);
		}
		counterparty.notifyAllianceRequestResponse(owner,accepted,message);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
}
