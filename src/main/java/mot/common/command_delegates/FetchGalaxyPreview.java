package mot.common.command_delegates;

/**
 * Asks for a preview of the galaxy saved in the named file.
 */
public class FetchGalaxyPreview extends CommandDeligate {

	private String fileName;

	public FetchGalaxyPreview() {
		super();
	}

	public FetchGalaxyPreview(String fileName) {
		super();
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public String toString() {
		return "FetchGalaxyPreview " + getSequence() + " " + fileName;
	}
}
