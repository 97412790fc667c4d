/*
 * Registers a client proxy that links a user player to a client event processor in the engine's
 * proxy manager. A player that already has a proxy is rejected.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.lang.GameStrings;
import mot.common.proxy.UserPlayerProxy;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.ClientProxyManager;
import mot.engine.MotEngine;
import mot.engine.players.UserPlayer;

public class RegisterProxyCmd extends Command {

    private UserPlayer player;
    private boolean notify;
    private ClientEventProcessor processor;

    public RegisterProxyCmd(UserPlayer player, boolean notify, ClientEventProcessor processor) {
        super(player);
        this.player = player;
        this.notify = notify;
        this.processor = processor;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        ClientProxyManager proxyManager = MotEngine.instance.getProxyManager();

        // Only one proxy per player is allowed. A second registration fails with the "name in use"
        // message.
        if (proxyManager.getProxy(player) != null) {
            throw new ValidationError(GameStrings.nameInUse);
        }

        UserPlayerProxy proxy = new UserPlayerProxy(processor, player);
        proxyManager.add(proxy);
        StateUpdateCommandResult ret = new StateUpdateCommandResult();

        // Without notify, the returned result is empty. With notify, MotEngine.addStateUpdate
        // fills it for this player with every flag set to true.
        if (notify) {
            MotEngine.instance.addStateUpdate(ret, player, true, true, true, true, true, true, true, true, true, true, true);
        }

        return ret;

    }

}
