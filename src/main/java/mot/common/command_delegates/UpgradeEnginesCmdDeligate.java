/*
 * Command object with no fields and no behaviour beyond its parent class.
 */
package mot.common.command_delegates;

public class UpgradeEnginesCmdDeligate extends CommandDeligate {

    public UpgradeEnginesCmdDeligate () {
    }

    
}
