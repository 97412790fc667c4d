/*
 * Request naming one player whose espionage details are wanted; the name is set once by the
 * constructor and the no-argument form leaves it null.
 */
package mot.common.command_delegates;

/**
 * Asks for the espionage report on the named player.
 */
public class FetchPlayerEspionageDetailsCmdDelegate extends CommandDeligate {

	private String player;

	public FetchPlayerEspionageDetailsCmdDelegate() {
		super();
	}

	public FetchPlayerEspionageDetailsCmdDelegate(String player) {
		super();
		this.player = player;
	}

	public String getPlayer() {
		return player;
	}

	public String toString() {
		return "FetchPlayerEspionageDetailsCmdDelegate " + getSequence() + " " + player;
	}
}
