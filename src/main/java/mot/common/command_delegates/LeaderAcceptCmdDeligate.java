package mot.common.command_delegates;

/**
 * Accepts the offered leader, named by leader, into the player's leader pool.
 */
public class LeaderAcceptCmdDeligate extends CommandDeligate {

	private String leader;

	public LeaderAcceptCmdDeligate() {
		super();
	}

	public LeaderAcceptCmdDeligate(String leader) {
		super();
		this.leader = leader;
	}

	public String getLeader() {
		return leader;
	}

	public String toString() {
		return "LeaderAcceptCmdDeligate " + getSequence() + " " + leader;
	}
}
