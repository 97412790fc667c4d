/*
 * Ends the owner's turn through the shared engine, and refuses if the owner's turn-ended flag is
 * already set. It returns null, so callers get no state update from this command.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * End the turn for the current player
 */
public class EndTurnCmd extends Command {

	public EndTurnCmd(Player player) {
		super(player);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (owner.getTurnEnded()){
			throw new ValidationError(
				"Previous turn has not ended for all players");
		}
		MotEngine.instance.endTurn(owner);
		return null;
	}
}
