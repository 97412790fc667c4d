package mot.common.command_delegates;

/**
 * Asks to save the game to the named file.
 */
public class SaveCmdDeligate extends CommandDeligate {

	private String file;

	public SaveCmdDeligate() {
		super();
	}

	public SaveCmdDeligate(String file) {
		super();
		this.file = file;
	}

	public String getFile() {
		return file;
	}

	public String toString() {
		return "SaveCmdDeligate " + getSequence() + " " + file;
	}
}
