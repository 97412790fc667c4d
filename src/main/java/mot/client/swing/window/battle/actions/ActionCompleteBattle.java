/*
 * A battle-window button labelled Complete that passes control straight to listener.complete()
 * whenever it is pressed.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * User is ending the battle.
 */
public class ActionCompleteBattle extends BattleActionButton {

	public ActionCompleteBattle(BattleWindowListener listener) {
		super(listener, null);
		setText("Complete");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		// Unlike the other actions, this neither checks the selection nor sends a command through
		// ProxyStore; all the work is left to the listener.
		listener.complete();
	}

	@Override
	protected String runAction() {
		return "Close the battle window and let the computer fight the battle for you.<br/>"
				+ "Express key ESC";
	}
}
