/*
 * Notification request naming a battle. Unlike the battle commands, it keeps its own battle field
 * and has no no-argument constructor.
 */
package mot.common.command_delegates;

public class ClientClosesWindowCmdDeligate extends CommandDeligate implements NotificationCommandDelegate {

	private String battle;

	public ClientClosesWindowCmdDeligate(String battle) {
		this.battle = battle;
	}

	public String getBattle() {
		return battle;
	}

	public void setBattle(String battle) {
		this.battle = battle;
	}

	public String toString() {
		return "ClientClosesWindowCmdDeligate " + getSequence();
	}
}
