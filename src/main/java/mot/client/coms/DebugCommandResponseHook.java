/*
 * Catches one command result in place of GUI delivery. Setting a result marks the hook completed,
 * and reset clears both the result and the flag for the next command.
 */
package mot.client.coms;

import mot.common.command_results.CommandResult;

public class DebugCommandResponseHook {

	private boolean completed = false;
	private CommandResult commandResponse;

	public CommandResult getCommandResponse() {
		return commandResponse;
	}
	public void setCommandResponse(CommandResult commandResponse) {
		this.commandResponse = commandResponse;
		completed = true;
	}
	public boolean isCompleted() {
		return completed;
	}
	public void reset() {
		completed = false;
		commandResponse = null;
	}
	
}
