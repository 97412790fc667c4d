/*
 * Sends a launch-fighters command for the selected battle object through the ProxyStore singleton.
 * When the command completes, the listener picks the next object and the map is repainted. Presses
 * with no selection, or with a selection that is not a BattleObjectDelegate, send nothing.
 */
package mot.client.swing.window.battle.actions;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/** User is launching fighter crafts. */
public class ActionLaunchFighters extends BattleActionButton implements CompletedCallback {

	public ActionLaunchFighters(BattleWindowListener listener) {
		super(listener, null);
		setText("Fighters");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = state.getSelected();
		if (selected != null && selected instanceof BattleObjectDelegate) {
			BattleDelegate battle = listener.getBattle();
			ProxyStore.getInstance().battleCraftLaunchFightersCmd(battle,
					(BattleObjectDelegate) selected, this, this);
		}
	}

	// Called when launched fighters from mothership
	@Override
	public void complete(Object o) throws ApplicationError, ValidationError {
		// The result object is ignored. Selection moves on through autoSelectNext, the same call
		// ActionRetreat uses, before the map is repainted.
		listener.autoSelectNext();
		view.getMapWindow().repaint();
	}

	@Override
	protected String runAction() {
		return "Launch fighter crafts from selected object.<br/>"
				+ "Fighters are small craft than are contained on a mother craft.<br/>"
				+ "If this craft design contains fighters and they have not been launched this button will launch them.";
	}
}
