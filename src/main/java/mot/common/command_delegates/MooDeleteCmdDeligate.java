/*
 * MooCmdDeligate subclass with no extra state. Its label prints a fixed prefix, the sequence and
 * the moo.
 */
package mot.common.command_delegates;

public class MooDeleteCmdDeligate extends MooCmdDeligate {
	
	public MooDeleteCmdDeligate() {
		super();
	}

	public MooDeleteCmdDeligate(String moo) {
		super(moo);
	}

	@Override 
	public String toString() {
		return "CraftDeleteCmdDeligate "+ getSequence()+" "+getMoo();
	}

}
