/*
 * Payload-free delegate using the implicit constructor; its label is the name plus the sequence.
 */
package mot.common.command_delegates;

public class IncreaseEcologyCmdDeligate extends CommandDeligate {

	@Override
	public String toString() {
		return "IncreaseEcologyCmdDeligate " + getSequence();
	}
}
