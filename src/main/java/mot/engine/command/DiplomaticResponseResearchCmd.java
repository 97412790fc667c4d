/*
 * Answers a research treaty request. On acceptance, the treaty is stored in the engine's shared
 * relations, with the counterparty passed first and the owner second. The counterparty is then
 * notified of the decision and message in every case. The owner receives its player entry and
 * player details.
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

public class DiplomaticResponseResearchCmd
	extends DiplomaticResponseCmd {

	public DiplomaticResponseResearchCmd(
		Player player,
		Player counterparty,
		boolean accepted,
		String message) {
		super(player, counterparty,accepted,message);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (accepted) {
			MotEngine.instance.getRelations().setResearch(counterparty,getOwner());
		}
		counterparty.notifyResearchTreatyRequestResponse(owner,accepted,message);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
}
