/*
 * Starts a new game from the requesting client's player setup and the shared game settings, then
 * notifies every connected player. It refuses to start while an engine holds more than one user
 * player. It registers the local user player through NewGameUserPlayerCmd and checks computer race
 * names for duplicates. It then builds the game with MotFactory from the registered user players
 * and clears the registry. Finally it sends start updates to the local owner and to each remote
 * server connection. The owner is unknown when the command is built, so it is set here from the
 * newly created engine.
 */
package mot.engine.command;

import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.StartGameEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.FlushDelegateCacheVO;
import mot.engine.ConnectionList;
import mot.engine.MotEngine;
import mot.engine.SocketHandlerThreadEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.setup.MotFactory;
import mot.engine.setup.PlayerRegistry;

public class NewGameCmd extends Command {

    private String clientId;
    private NewGameUserPlayerData userPlayerData;
    private NewGameData gameData;
    private String key;

    public NewGameCmd(String clientId, String key, NewGameUserPlayerData userPlayerData, NewGameData playerSelectData) {
        super(null);
        this.clientId = clientId;
        this.key = key;
        this.userPlayerData = userPlayerData;
        this.gameData = playerSelectData;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // An existing engine with two or more user players blocks a new game, while a
        // single-player game may be replaced.
        if (MotEngine.instance != null) {
            UserPlayer[] userPlayers = (MotEngine.instance.getPlayersNotNull().getUserPlayers());
            if (userPlayers != null && userPlayers.length > 1) {
                // don't allow a new game if there is a multi-user game in progress
                throw new ValidationError("Invalid Command - Multi player game in progress");
            }
        }

        // The local player is registered first, so its race and colour go through the same
        // duplicate checks as other user players and end up in the registry read below.
        NewGameUserPlayerCmd userPlayercmd = new NewGameUserPlayerCmd(clientId, userPlayerData);
        userPlayercmd.run();

        String localUserPlayerName = userPlayerData.getRaceName();
        userPlayerData.getColour();

        NewGameUserPlayerData[] userPlayerDetails = PlayerRegistry.getUserPlayerDetails();
        NewGameDataComputerPlayerDetails[] compPlayerDetails = gameData.getComputerPlayers();

        // Each named computer race must not match any registered player and must not appear twice
        // in the list. For example, with the names A, B, A, the pair i=0 and j=2 matches and
        // throws "Duplicate Race: A". Entries with a null race name are skipped as i but are still
        // compared as j.
        if (compPlayerDetails != null) {
            for (int i = 0; i < compPlayerDetails.length; i++) {
                if (compPlayerDetails[i].getRaceName() != null) {
                    if (PlayerRegistry.getPlayerByName(compPlayerDetails[i].getRaceName(), null) != null) {
                        throw new ValidationError("Duplicate Race: " + compPlayerDetails[i].getRaceName());
                    }
                    for (int j = 0; j < compPlayerDetails.length; j++) {
                        if (i != j) {
                            if (Comp.same(compPlayerDetails[i].getRaceName(), compPlayerDetails[j].getRaceName())) {
                                throw new ValidationError("Duplicate Race: " + compPlayerDetails[i].getRaceName());
                            }
                        }
                    }
                }
            }
        }

        if (userPlayerDetails == null) {
            throw new ValidationError("No User Players");
        }

        // A tutorial is only allowed when exactly one user player is registered.
        if (gameData.isHasTutorial() && userPlayerDetails.length > 1) {
            throw new ValidationError("Multi player game cannot have a tutorial");
        }

        // Proxies from any earlier game are removed before the new game is built.
        if (MotEngine.instance != null && MotEngine.instance.getProxyManager() != null) {
            MotEngine.instance.getProxyManager().removeAll();
        }

        MotFactory.create(gameData, userPlayerDetails);

        // The registry is cleared only after MotFactory has consumed its details, so the next game
        // setup starts empty.
        PlayerRegistry.clear();

        // The owner was null in the constructor. It is looked up by the local race name in the
        // freshly created engine, so the state update below goes to the right player.
        owner = (MotEngine.instance.getPlayersNotNull().getUserPlayer(localUserPlayerName));

        StateUpdateCommandResult notificationCR = new StateUpdateCommandResult();
        notificationCR.addStateUpdate(new FlushDelegateCacheVO());

        // The local owner gets a delegate cache flush plus the state that MotEngine.addStateUpdate
        // adds under the given flags.
        MotEngine.instance.addStateUpdate(notificationCR, owner, true, true, true, true, true,
                true, true, true, true, true, true);

        SocketHandlerThreadEngine[] connections = ConnectionList.getRemoteServerConnections();

        // Each remote connection's player is found by the connection's owner name. That player
        // gets a StartGameEvent filled with its state, which the connection then processes.
        for (int i = 0; i < connections.length; i++) {
            Player player = MotEngine.instance.getPlayersNotNull().getPlayer(connections[i].getOwnerName());
            StartGameEvent event = new StartGameEvent();
            MotEngine.instance.addStateUpdate(event, player, true, true, true, true, true,
                    true, true, true, true, true, true);
            connections[i].process(event);
        }

        return notificationCR;
    }

    /**
     * Counts the computer entries whose race name matches the given name under Comp.same, giving 0
     * for a null array. With the names A, B, A and the name A, it returns 2.
     */
    private int countRaceName(NewGameDataComputerPlayerDetails[] compPlayerDetails, String name) {
        if (compPlayerDetails == null) return 0;
        int ret = 0;
        for (int i = 0; i < compPlayerDetails.length; i++) {
            if (Comp.same(name, compPlayerDetails[i].getRaceName())) {
                ret++;
            }
        }
        return ret;
    }

}
