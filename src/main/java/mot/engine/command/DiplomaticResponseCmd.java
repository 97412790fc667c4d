/*
 * Holds the state shared by the diplomatic answers: the counterparty who asked, whether the owner
 * accepted, and an optional message passed on in the notification.
 */
package mot.engine.command;

import mot.engine.players.Player;

public abstract class DiplomaticResponseCmd
	extends Command {

	protected Player counterparty;
	protected boolean accepted;
	protected String message;

	public DiplomaticResponseCmd(Player player, Player counterparty, boolean accepted, String message) {
		super(player);
		this.counterparty=counterparty;
		this.accepted=accepted;
		this.message=message;
	}
}
