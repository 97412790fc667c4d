package mot.common.bean;

import java.io.Serializable;

/**
 * A saved game as listed to the client: its file name and the date it was last written.
 */
public class SavedGameFile implements Serializable {

	private String fileName;

	private String date;

	public SavedGameFile(String fileName, String date) {
		this.fileName = fileName;
		this.date = date;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDate() {
		return date;
	}

	public String toString() {
		return fileName + " (" + date + ")";
	}
}
