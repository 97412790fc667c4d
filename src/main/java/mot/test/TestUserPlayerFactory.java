/*
 * Extends UserPlayerFactory with a create method that passes every argument unchanged to the
 * inherited create and returns the player it builds.
 */
package mot.test;

import mot.common.bean.PlayerColor;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;
import mot.engine.setup.UserPlayerFactory;

public class TestUserPlayerFactory
    extends UserPlayerFactory
{

    /**
     * This override makes no change of its own; any test-specific behaviour would be added around
     * the super call.
     */
    public Player create( RaceOptions options,
        String playerName, Double fame, PlayerColor playerColor, String titles, String[] playerNames)
        throws ApplicationError
    {
        return super.create(options, playerName, fame, playerColor, titles, playerNames);
    }
}
