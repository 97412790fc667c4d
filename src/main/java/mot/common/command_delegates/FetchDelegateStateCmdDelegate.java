/*
 * Request with no state beyond the inherited sequence, which toString prints.
 */
package mot.common.command_delegates;

public class FetchDelegateStateCmdDelegate extends CommandDeligate {

	public String toString() {
		return "FetchDelegateStateCmdDelegate " + getSequence();
	}
}
