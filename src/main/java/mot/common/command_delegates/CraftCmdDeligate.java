/*
 * Base for commands that name one craft, storing that name alongside the inherited sequence.
 */
package mot.common.command_delegates;

public abstract class CraftCmdDeligate extends CommandDeligate {

	private String craft;

	protected CraftCmdDeligate() {
	}

	protected CraftCmdDeligate(String craft) {
		this.craft = craft;
	}

	public void setCraft(String craft) {
		this.craft = craft;
	}

	public String getCraft() {
		return craft;
	}

}
