/*
 * Loads a saved game from a validated file into the shared engine, then returns the chosen
 * player's name together with that player's full state. Loading is refused while the current game
 * has more than one user player. The current engine instance is kept as a backup and restored if
 * the load fails, or if the loaded game has no players, names an unknown player, or has several
 * user players when no name was given. On success the loaded engine stays as the shared instance
 * and adds all state for the player to the result.
 */
package mot.engine.command;

import java.io.File;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StringCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.validators.SavedGameFileNameValidator;

/**
 * Load a saved game from the specified file
 */
public class LoadCmd extends Command {

	private String fileName;
	private String savedName;
	private String playerName;

	public LoadCmd(String savedName, String fileName, String playerName){
		// The command has no owner; the player is resolved from the loaded game instead.
		super(null);
		this.savedName = savedName;
		this.fileName=fileName;
		this.playerName=playerName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {

		File file = SavedGameFileNameValidator.validate(fileName, false);

		// Before any game exists the instance is null, so the multiplayer check is skipped.
		if (MotEngine.instance != null){
			UserPlayer[] userPlayers = MotEngine.instance.getPlayersNotNull().getUserPlayers();
			if (userPlayers != null && userPlayers.length > 1){
				throw new ValidationError("Invalid Command - Multi player game in progress");
			}
		}

		// Kept so that every failure path below can put the previous game back.
		MotEngine backup = MotEngine.instance;
		Players players = null;
		try{
			MotEngine.load(file);
			// Players are read from MotEngine.instance after load, which is the loaded game on
			// this path.
			players = MotEngine.instance.getPlayers();
			if (players == null || players.getQuantity() ==0){
				throw new ValidationError(L.noPlayersInGame);
			}
			if (playerName != null) {
				if(players.getPlayer(playerName) == null) {
					throw new ValidationError(L.playerNotFound + playerName);
				}
			} else {
				UserPlayer[] userPlayers = players.getUserPlayers();
				if (Logger.isDebug()) {
					Logger.logDebug("LoadCmd.execute() User players=" + Comp.toString(userPlayers));
				}
				// With no name given, exactly one user player is expected, and its name becomes
				// playerName.
				if (userPlayers == null || userPlayers.length > 1) {
					throw new ValidationError(L.multipleUserPlayers);
				}
				playerName = userPlayers[0].getName();
			}
		}
		catch(ValidationError ve){
			MotEngine.restoreInstance(backup);
			throw ve;
		}
		catch(Exception e){
			// Any other exception also restores the backup, but it is reported as a generic
			// invalid-game error that drops the original cause.
			MotEngine.restoreInstance(backup);
			throw new ValidationError("File " + fileName + " is not a valid game");
		}


		// Both branches above made sure the name exists in the loaded game.
		Player player = players.getPlayer(playerName);
		StringCR scr = new StringCR(playerName);
		MotEngine.instance.addStateUpdate(
			scr,
			player,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true
		);
		return scr;

	}

}
