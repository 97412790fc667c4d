/*
 * CommandResult carrying only the sequence passed to its super constructor. Its label prints
 * RequestResponseOK plus the sequence.
 */
package mot.common.command_delegates;

import mot.common.command_results.CommandResult;

public class RequestResponseCR extends CommandResult  {

	public RequestResponseCR() {
		super();
	}

	public RequestResponseCR(int sequence) {
		super(sequence);
	}

	@Override
	public String toString() {
		return "RequestResponseOK "+ getSequence();
	}
	
}
