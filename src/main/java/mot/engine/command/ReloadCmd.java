/*
 * Loads a saved game from a file and checks that it is a single-user game whose user player can
 * still be found. If either check fails, the loaded engine instance is discarded before the error
 * is thrown. On success, it returns a ReloadCR naming the user player and filled with that
 * player's full state.
 */
package mot.engine.command;

import java.io.File;

import mot.common.command_results.CommandResult;
import mot.common.command_results.ReloadCR;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class ReloadCmd extends Command {

    private File file;
    /**
     * Set only after a successful load, from the player in the loaded game.
     */
    private UserPlayer player;

    public ReloadCmd(Player owner, File file) {
        super(owner);
        this.file = file;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        if (file == null) {
            throw new ValidationError(GameStrings.mustSelectFile);
        }

        // MotEngine.load runs before the checks, so each failure path below must reset
        // MotEngine.instance itself.
        MotEngine.load(file);

        String userPlayerName = MotEngine.instance.getUserPlayerName();

        // A null user player name is treated as "not a single-user game", and the engine is
        // cleared.
        if (userPlayerName == null) {
            MotEngine.instance = null;
            throw new ValidationError(GameStrings.notSingleUserGame);
        }

        Player p = MotEngine.instance.getPlayers().getPlayer(userPlayerName);

        // The named player must exist and be a UserPlayer. Otherwise the engine is cleared and the
        // error names the missing player.
        if (p == null || !(p instanceof UserPlayer)) {
            MotEngine.instance = null;
            throw new ValidationError(GameStrings.lostUserGame + userPlayerName);
        }

        this.player = (UserPlayer) p;

        ReloadCR reloadCR = new ReloadCR(player.getName());
        // The reload result is filled with the player's state through MotEngine.addStateUpdate,
        // with every flag set to true.
        MotEngine.instance.addStateUpdate(reloadCR, player, true, true, true, true, true, true, true, true, true, true, true);

        return reloadCR;

    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setPlayer(UserPlayer player) {
        this.player = player;
    }

    public UserPlayer getPlayer() {
        return player;
    }

}
