/*
 * Command delegate pairing soName, the current name, with newName. The no-arg constructor leaves
 * both null.
 */
package mot.common.command_delegates;

public class RenameStellarObjectCmdDeligate extends CommandDeligate {
    private String soName;
    private String newName;

	public RenameStellarObjectCmdDeligate() {
		super();
	}

	/**
	 * soName comes first and newName second.
	 */
	public RenameStellarObjectCmdDeligate(String soName, String newName) {
		super();
		this.soName = soName;
		this.newName = newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getNewName() {
		return newName;
	}
	
	public void setSoName(String soName) {
		this.soName = soName;
	}

	public String getSoName() {
		return soName;
	}
	
	@Override 
	public String toString() {
		// Label format is [soName->newName] after the sequence.
		return "RenameStellarObjectCmdDeligate "+ getSequence()+" ["+soName+"->"+newName+"]";
	}
}
