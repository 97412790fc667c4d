/*
 * Command object that carries a target and a quantity through its parent's constructor and adds
 * only its own log text.
 */
package mot.common.command_delegates;

public class SpyRoleAddSabotageCmdDeligate extends SpyRoleCmdDeligate {

    public SpyRoleAddSabotageCmdDeligate() {
        super();
    }

    public SpyRoleAddSabotageCmdDeligate(String target, int qty) {
        super(target, qty);
    }

    public String toString() {
        return "SpyRoleAddSabotageCmdDeligate " + getSequence() + " [" + target + " " + qty + "]";
    }
}
