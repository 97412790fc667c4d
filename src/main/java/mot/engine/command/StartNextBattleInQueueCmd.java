/*
 * Asks the engine to start the next battle waiting in its queue. The command has no owning player
 * and returns null, so it gives no state update.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;

/**
 * This command Starts the next battle ready in the queue.
 */
public class StartNextBattleInQueueCmd extends Command {
    
    public StartNextBattleInQueueCmd() {
        super(null);
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        MotEngine.instance.startNextBattleInQueue();
        return null;
    }

}
