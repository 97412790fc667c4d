/*
 * Command delegate pairing a moo's current name with its new name. Both start null under the
 * no-arg constructor.
 */
package mot.common.command_delegates;

public class MooRenameCmdDeligate extends CommandDeligate {
    private String mooName;
    private String newName;

	public MooRenameCmdDeligate() {
		super();
	}

	public MooRenameCmdDeligate(String mooName, String newName) {
		super();
		this.mooName = mooName;
		this.newName = newName;
	}

	public void setMooName(String mooName) {
		this.mooName = mooName;
	}

	public String getMooName() {
		return mooName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getNewName() {
		return newName;
	}
	
	@Override 
	public String toString() {
		// The label reads current->new, e.g. [Old->New], after the sequence.
		return "RenameMooCmdDeligate "+ getSequence()+" ["+mooName+"->"+newName+"]";
	}
}
