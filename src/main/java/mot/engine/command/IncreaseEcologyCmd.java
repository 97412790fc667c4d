/*
 * Raises the owner's ecology and returns all of the owner's planets as state updates, so the
 * client sees the changed values. The owner must be a UserPlayer: for any other Player subtype,
 * the cast in execute throws ClassCastException.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * The player increases ecology and gets the updated planets.
 */
public class IncreaseEcologyCmd
	extends Command {


	public IncreaseEcologyCmd(Player player){
		super(player);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		UserPlayer player = (UserPlayer) getOwner();
		player.increaseEcology();
		StateUpdateCommandResult scr =
			new StateUpdateCommandResult(
			EngineVoFactory.getPlanets(player.getPlanets(),player)
		    );
		return scr;
	}
}
