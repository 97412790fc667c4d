package mot.common.command_delegates;

/**
 * Spy role command that adds the target player.
 */
public class SpyRoleAddPlayerCmdDeligate extends SpyRoleCmdDeligate {

	public SpyRoleAddPlayerCmdDeligate() {
		super();
	}

	public SpyRoleAddPlayerCmdDeligate(String target) {
		super(target);
	}

	public String toString() {
		return "SpyRoleAddPlayerCmdDeligate " + getSequence() + " [" + target + "]";
	}
}
