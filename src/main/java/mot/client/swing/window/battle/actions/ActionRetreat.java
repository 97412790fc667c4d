/*
 * Withdraws the selected battle object from the fight by sending a retreat command through the
 * ProxyStore singleton. On completion another object is selected through the listener and the map
 * is repainted. A selection that is null or not a BattleObjectDelegate sends nothing.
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

/**
 * User is retreating the selected craft.
 * <p>
 * After execution either select another craft or end the battle.
 */
public class ActionRetreat extends BattleActionButton implements CompletedCallback {
	public ActionRetreat(BattleWindowListener listener) {
		super(listener, 'r');
		setText("Retreat");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = state.getSelected();
		if (selected != null && selected instanceof BattleObjectDelegate) {
			BattleDelegate battle = listener.getBattle();
			ProxyStore.getInstance().battleRetreatCmd(battle, (BattleObjectDelegate) selected, this,
					this);
		}
	}

	// Called when retreating a craft
	@Override
	public void complete(Object o) throws ApplicationError, ValidationError {
		// autoSelectNext is used instead of next, since the retreated object no longer takes part.
		// The repaint follows so that the map reflects the new selection.
		listener.autoSelectNext();
		view.getMapWindow().repaint();
	}

	@Override
	protected String runAction() {
		return "Retreat the selected object from this battle (craft will no longer take part in the battle).<br/>"
				+ "Craft that retreat in the last turn of a battle that you have lost are routed"
				+ " (they do not have time to get away).";
	}
}
