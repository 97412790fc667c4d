/*
 * Payload-free delegate relying on the implicit constructor; toString adds the inherited sequence.
 */
package mot.common.command_delegates;

public class IncreaseDevelopmentCmdDeligate extends CommandDeligate {

	@Override
	public String toString() {
		return "IncreaseDevelopmentCmdDeligate "+ getSequence();
	}

}
