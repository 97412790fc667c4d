/*
 * Answers a trade route request. On acceptance, the trade relation is stored in the engine's
 * shared relations, with the counterparty first and the owner second. The counterparty is then
 * always notified of the decision and message. The owner receives its player entry and player
 * details.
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

public class DiplomaticResponseTradeCmd
	extends DiplomaticResponseCmd {

	public DiplomaticResponseTradeCmd(
		Player player,
		Player counterparty,
		boolean accepted,
		String message) {
		super(player, counterparty,accepted,message);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (accepted) {
			MotEngine.instance.getRelations().setTrade(counterparty,getOwner());
		}
		counterparty.notifyTradeRouteRequestResponse(owner,accepted,message);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
}
