/*
 * Builds computer-controlled players for PlayerFactory.createNewPlayer. The race options,
 * difficulty and messages go into a SetupPlayerCharacter. Each new ComputerPlayer is also wrapped
 * in a ComputerPlayerProxy and added to the engine's proxy manager before being returned.
 */
package mot.engine.setup;

import mot.common.bean.PlayerColor;
import mot.common.proxy.ComputerPlayerProxy;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class ComputerPlayerFactory extends PlayerFactory {

    @Override
    public Player create(RaceOptions options, String name, Double difficulty, PlayerColor colour, String colourName, String[] messages)
            throws ApplicationError {
        SetupPlayerCharacter character = new SetupPlayerCharacter(name, options, difficulty, messages);
        ComputerPlayer player = new ComputerPlayer(name, character, colour, colourName);
        MotEngine.instance.getProxyManager().add(new ComputerPlayerProxy(player));
        return player;
    }
}
