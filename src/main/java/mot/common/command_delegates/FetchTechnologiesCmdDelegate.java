/*
 * Request naming one player whose technologies are wanted; the name is set once and the
 * no-argument constructor leaves it null.
 */
package mot.common.command_delegates;

/**
 * Asks for the technologies of the named player.
 */
public class FetchTechnologiesCmdDelegate extends CommandDeligate {

	private String player;

	public FetchTechnologiesCmdDelegate() {
		super();
	}

	public FetchTechnologiesCmdDelegate(String player) {
		super();
		this.player = player;
	}

	public String getPlayer() {
		return player;
	}

	public String toString() {
		return "FetchTechnologiesCmdDelegate " + getSequence() + " " + player;
	}
}
