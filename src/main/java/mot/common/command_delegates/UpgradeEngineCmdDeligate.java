/*
 * Command object that passes a craft name to its parent's constructor, which may throw
 * ApplicationError.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class UpgradeEngineCmdDeligate extends CraftCmdDeligate {

    public UpgradeEngineCmdDeligate () {
    }
    
    public UpgradeEngineCmdDeligate (String craftName) throws ApplicationError {
        super (craftName);
    }
}
