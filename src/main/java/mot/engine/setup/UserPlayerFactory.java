/*
 * Builds human players for PlayerFactory.createNewPlayer. The character gets the race options and
 * messages but a null difficulty, and the client id is passed to the new UserPlayer.
 */
package mot.engine.setup;

import mot.common.bean.PlayerColor;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class UserPlayerFactory extends PlayerFactory {

    @Override
    public Player create(RaceOptions options, String name, Double aiDifficulty, PlayerColor colour, String cid, String[] messages)
            throws ApplicationError {
        SetupPlayerCharacter character = new SetupPlayerCharacter(name, options, null, messages);
        return new UserPlayer(name, character, colour, cid);
    }
}
