package mot.common.vo;

/**
 * One rename: the name an object had and the name it has now.
 */
public class RenameVO implements ValueObject {
	private String oldName;
	private String newName;

	public RenameVO() {
	}

	public RenameVO(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	public String getOldName() {
		return oldName;
	}

	public String getNewName() {
		return newName;
	}
}
