/*
 * Delays the selected craft's move by sending a wait command through the ProxyStore singleton.
 * Once the command completes, it advances to the next object and repaints the map.
 */
package mot.client.swing.window.battle.actions;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * User is waiting on the selected craft.
 */
public class ActionWait extends BattleActionButton implements CompletedCallback {
	public ActionWait(BattleWindowListener listener) {
		super(listener, 'w');
		setText("Wait");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = state.getSelected();
		// The check is for BattleCraftDelegate rather than the BattleObjectDelegate the other
		// actions accept, so only that type of selection can wait. Any other selection makes the
		// button do nothing.
		if (selected != null && selected instanceof BattleCraftDelegate) {
			BattleDelegate battle = listener.getBattle();
			ProxyStore.getInstance().battleCraftWaitCmd(battle, (BattleCraftDelegate) selected, this,
					this);
		}
	}

	// Called when waiting for a craft to move
	@Override
	public void complete(Object result) throws ApplicationError, ValidationError {
		listener.next();
		view.getMapWindow().repaint();
	}

	@Override
	protected String runAction() {
		return "Make the selected object wait before moving.<br/>"
				+ "If you want to move this object later in the turn use the wait button to delay moving your selection.";
	}
}
