/*
 * Builds a full state snapshot for one player. It hands an empty state update result to the shared
 * engine with all eleven boolean flags set to true, and the engine fills the result for the owner
 * before it is returned.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Fetch the state of all player data,
 * as applicable for the specified player
 */
public class FetchDelegateStateCmd
	extends Command {

	public FetchDelegateStateCmd(Player player)
		throws ApplicationError {
		super(player);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		StateUpdateCommandResult scr = new StateUpdateCommandResult();
		MotEngine.instance.addStateUpdate(scr, owner, true, true, true, true, true, true, true, true, true, true, true);
		return scr;
	}
}
