package mot.common.command_delegates;

/**
 * Accepts the leader offered to the player, named by leader.
 */
public class AcceptLeaderCmdDeligate extends CommandDeligate {

	private String leader;

	public AcceptLeaderCmdDeligate() {
		super();
	}

	public AcceptLeaderCmdDeligate(String leader) {
		super();
		this.leader = leader;
	}

	public String getLeader() {
		return leader;
	}

	public String toString() {
		return "AcceptLeaderCmdDeligate " + getSequence() + " " + leader;
	}
}
