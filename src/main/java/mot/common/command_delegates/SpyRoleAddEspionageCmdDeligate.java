/*
 * SpyRoleCmdDeligate subclass that adds only a label. target and qty are fields of the parent,
 * read directly.
 */
package mot.common.command_delegates;

public class SpyRoleAddEspionageCmdDeligate extends SpyRoleCmdDeligate {

	public SpyRoleAddEspionageCmdDeligate() {
		super();
	}

	public SpyRoleAddEspionageCmdDeligate(String target, int qty) {
		super(target, qty);
	}
	@Override
	public String toString() {
		return "SpyRoleAddEspionageCmdDeligate "+ getSequence()+" ["+target+" "+qty+"]";
	}

}
