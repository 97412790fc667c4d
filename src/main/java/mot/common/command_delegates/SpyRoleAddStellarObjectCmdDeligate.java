package mot.common.command_delegates;

/**
 * Spy role command that adds the target stellar object.
 */
public class SpyRoleAddStellarObjectCmdDeligate extends SpyRoleCmdDeligate {

	public SpyRoleAddStellarObjectCmdDeligate() {
		super();
	}

	public SpyRoleAddStellarObjectCmdDeligate(String target) {
		super(target);
	}

	public String toString() {
		return "SpyRoleAddStellarObjectCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
