/*
 * Base of these request types, holding the sequence number that most subclasses print in toString.
 */
package mot.common.command_delegates;

public abstract class CommandDeligate implements Request {

	private int sequence;

	protected CommandDeligate() {
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
