/*
 * Builds a test computer player: it makes a setup character from the race options, fame and the
 * full list of player names, and clears that character's diplomatic statements. It then wraps the
 * character in a TestComputerPlayer and registers a ComputerPlayerProxy for the new player with
 * the engine's proxy manager before returning it.
 */
package mot.test;

import mot.common.bean.PlayerColor;
import mot.common.proxy.ComputerPlayerProxy;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.setup.PlayerFactory;
import mot.engine.setup.SetupPlayerCharacter;

public class TestComputerPlayerFactory
    extends PlayerFactory
{

    public Player create(    RaceOptions options,
        String playerName, Double fame, PlayerColor playerColor, String titles, String[] playerNames)
        throws ApplicationError
    {
        SetupPlayerCharacter playerCharacter = new SetupPlayerCharacter(playerName, options, fame, playerNames);
        playerCharacter.setDiplomaticStatementsToNull();
        TestComputerPlayer player = new TestComputerPlayer(playerName, playerCharacter, playerColor, titles);
        MotEngine.instance.getProxyManager().add(new ComputerPlayerProxy(player));
        return player;
    }
}
