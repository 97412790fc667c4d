/*
 * Request with no state of its own; toString shows its sequence.
 */
package mot.common.command_delegates;

public class DesignColonyCraftCmdDeligate extends CommandDeligate {

	public String toString() {
		return "DesignColonyCraftCmdDeligate " + getSequence();
	}
}
