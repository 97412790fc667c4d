/*
 * Ends the selected battle object's turn, fully or in part depending on the listener's current
 * mode, by sending one end-turn command through the ProxyStore singleton. The button passes itself
 * as the callback, so complete runs once the command finishes. It then decides whether to move on
 * to the next object or keep the current one active. Nothing is sent when the selection is not a
 * BattleObjectDelegate.
 */
package mot.client.swing.window.battle.actions;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.panels.SelectWeaponPanel;
import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * User is ending the turn of currently selected craft.
 * <p>
 * After execution either end this craft's turn, select the next craft, or
 * perform further actions on this craft.
 */
public class ActionEndTurn extends BattleActionButton implements CompletedCallback {

	public ActionEndTurn(BattleWindowListener listener) {
		super(listener, 't');
		setText("End");
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = state.getSelected();
		if (selected != null && selected instanceof BattleObjectDelegate) {
			BattleDelegate battle = listener.getBattle();
			BattleObjectDelegate delegate = (BattleObjectDelegate) selected;
			// The two flags and the weapon arguments depend on the mode. Move mode sends (true,
			// false) with no weapon and quantity -1. Attack mode sends (false, true) with the
			// weapon and quantity chosen in the weapon-select panel. Any other mode sends (true,
			// true) with no weapon and -1.
			if (listener.isMove()) {
				ProxyStore.getInstance().battleEndTurnCmd(battle, delegate, true, false, null, -1, this,
						this);
			} else if (listener.isAttack()) {
				SelectWeaponPanel selectWeaponPanel = listener.getView().getControlPanel()
						.getSelectWeaponPanel();
				Weapon weapon = selectWeaponPanel.getWeapon();
				int qty = selectWeaponPanel.getQty();
				ProxyStore.getInstance().battleEndTurnCmd(battle, delegate, false, true, weapon, qty,
						this, this);
			} else {
				ProxyStore.getInstance().battleEndTurnCmd(battle, delegate, true, true, null, -1,
						this, this);
			}
		}
	}

	@Override
	protected String runAction() {
		return "End the turn of selected object.<br/>If on express mode all movement and "
				+ "weapons are ended and this turn is over for this object.<br/>"
				+ "If mode is move then all movement is complete but weapons are not discharged.<br/>"
				+ "If mode is attack then all weapons are discharged but remaining movement is not effected.<br/>"
				+ "If all movement is finished and all weapons discharged then control moves to the next object in this battle.";
	}

	// Called when ending the turn
	@Override
	public void complete(Object o) throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = state.getSelected();
		if (selected != null && selected instanceof BattleObjectDelegate) {
			// With no movement left and no weapons left to fire, the object is finished and
			// selection advances. Otherwise the weapon list and mode are refreshed for the same
			// object so the user can keep acting with it.
			if (!listener.isCraftWithMoveRemaining(selected)
					&& !listener.hasWeaponsToFire((BattleObjectDelegate) selected)) {
				listener.next();
			} else {
				view.updateWeaponSelect(selected);
				listener.selectModeFor(selected);
			}
			view.getMapWindow().repaint();
		}
	}
}
