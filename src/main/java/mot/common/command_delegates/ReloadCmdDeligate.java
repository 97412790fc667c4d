/*
 * Request pairing a player with a file name to reload for that player; both are set together by
 * the constructor and only read back through getters.
 */
package mot.common.command_delegates;

/**
 * Asks to reload the named file for the named player.
 */
public class ReloadCmdDeligate extends CommandDeligate {

	private String player;
	private String file;

	public ReloadCmdDeligate() {
		super();
	}

	public ReloadCmdDeligate(String player, String file) {
		super();
		this.player = player;
		this.file = file;
	}

	public String getPlayer() {
		return player;
	}

	public String getFile() {
		return file;
	}

	public String toString() {
		return "ReloadCmdDeligate " + getSequence() + " [" + player + " " + file + "]";
	}
}
