/*
 * Asks the ProxyStore singleton for the next object to act in the current battle. When that call
 * completes, it tells the listener to advance and repaints the map.
 */
package mot.client.swing.window.battle.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/** User is selecting the next craft to use. */
public class ActionNextCraft extends BattleActionButton implements CompletedCallback {

	public ActionNextCraft(BattleWindowListener listener) {
		super(listener, 'n');
		setText("Next");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ProxyStore.getInstance().battleGetNextObject(listener.getBattle(), this, this);
	}

	// Called when next craft button pressed
	@Override
	public void complete(Object result) throws ApplicationError, ValidationError {
		// The result is not read here. Advancing is left to listener.next(), which runs only after
		// the fetch has completed.
		listener.next();
		view.getMapWindow().repaint();
	}

	@Override
	protected String runAction() {
		return "Select the next object to move in this battle.<br/>"
				+ "Crafts move in order of their initiative (calculated using the craft's speed and manoeuvrability + bonuses).<br/>"
				+ "You can manually select the next craft and move it providing no un-moved enemy craft"
				+ " has higher initiative than your selection.";
	}
}
