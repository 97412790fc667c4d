/*
 * Registers or updates one user player's setup for a pending new game, keyed by client id in
 * PlayerRegistry. It first calls MotEngine.newInstance when an engine instance already exists,
 * then rejects incomplete data and any race name or colour already used by another registry entry.
 * When the client is not the local one, the setup is also forwarded to the local server
 * connection's client event processor. The command always returns null.
 */
package mot.engine.command;

import mot.client.coms.LocalServerConnection;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.ConnectionList;
import mot.engine.MotEngine;
import mot.engine.setup.PlayerRegistry;

public class NewGameUserPlayerCmd extends Command {

    private String clientId;
    private NewGameUserPlayerData userPlayerData;

    public NewGameUserPlayerCmd(String clientId, NewGameUserPlayerData userPlayerData) {
        super(null);
        this.clientId = clientId;
        this.userPlayerData = userPlayerData;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        if (MotEngine.getInstance() != null) {
            MotEngine.newInstance();
        }

        // Race name, user options and colour are all required, and the whole data object must be
        // present.
        if (userPlayerData == null ||
                userPlayerData.getRaceName() == null ||
                userPlayerData.getUserOptions() == null ||
                userPlayerData.getColour() == null) {
            throw new ValidationError("Player setup options not specified");
        }

        String raceName = userPlayerData.getRaceName();

        // The client's own id is passed to the lookups, so a client re-sending its own setup is
        // not reported as a duplicate of itself.
        if (PlayerRegistry.getPlayerByName(raceName, clientId) != null) {
            throw new ValidationError("Duplicate Race: " + raceName);
        }

        if (PlayerRegistry.getPlayerByColour(userPlayerData.getColour(), clientId) != null) {
            throw new ValidationError("Duplicate Colour: " + userPlayerData.getColour());
        }

        PlayerRegistry.update(clientId, userPlayerData);

        // Setups from remote clients are echoed to the local client as a NewGameUserPlayerEvent.
        // Forwarding is skipped quietly when there is no local connection or processor.
        if (!Comp.same("LocalClientId", clientId)) {
            LocalServerConnection localServerConnection = ConnectionList.getLocalServerConnection();
            if (localServerConnection != null) {
                ClientEventProcessor processor = localServerConnection.getClientEventProcessor();
                if (processor != null) {
                    processor.process(new NewGameUserPlayerEvent(clientId, userPlayerData));
                }
            }
        }

        return null;
    }

}
