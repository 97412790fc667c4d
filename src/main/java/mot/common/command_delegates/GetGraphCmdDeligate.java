/*
 * Payload-free command delegate; toString gives its name and the inherited sequence.
 */
package mot.common.command_delegates;

public class GetGraphCmdDeligate extends CommandDeligate {
	public GetGraphCmdDeligate() {
		super();
	}
	
	public String toString() {
		return "GetGraphCmdDeligate "+ getSequence();
	}

}
