package mot.client.swing.window.battle;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.actions.ShortcutListener;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Base for battle map buttons: wires the shortcut key, builds the tooltip and blocks actions while
 * animations play before delegating to performBattleAction.
 */
public abstract class BattleActionButton extends MotButton implements MotBattleMapActions, ShortcutListener {

	protected BattleWindowListener listener;

	protected BattleWindowState state;

	protected BattleWindowView view;

	private Character shortcut;

	protected BattleActionButton(BattleWindowListener pListener, Character pShortcutKey) {
		this.listener = pListener;
		// State and view are read once here, so the listener must already hold them when a button
		// is built.
		this.state = this.listener.getState();
		this.view = this.listener.getView();
		this.shortcut = pShortcutKey;

		if (pShortcutKey != null) {
			this.listener.addShortcutLisneter(this);
		}

		// setTip calls the abstract runAction from the constructor, so a subclass's runAction runs
		// before its own fields are initialised.
		this.setTip(pShortcutKey);
	}

	public void setTip(Character pShortcutKey) {
		String vTip = this.runAction();
		if (vTip != null) {
			if (pShortcutKey != null) {
				this.setToolTipText("<html>" + vTip + "<br/>" + L.expressKeyPrefix + pShortcutKey + "</html>");
			} else {
				this.setToolTipText("<html>" + vTip + "</html>");
			}
		}
	}

	protected abstract String runAction();

	/* (non-Javadoc)
	 * @see mot.client.swing.window.galaxy.actions.ShortcutListener#keyPressed(char, int)
	 */
	@Override
	public boolean keyPressed(char pKey, int pModifier) {
		// Only an exact match of the key character triggers; the modifier is not checked.
		if (this.shortcut != null && this.shortcut.charValue() == pKey) {
			this.actionPerformed(null);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Actions are refused while animations are showing, so the user gets a validation message
		// instead of changing state mid-animation.
		if (this.listener.isShowingAnimations()) {
			throw new ValidationError(L.taskInProgress);
		}

		// Unpause and clear the user selection before the subclass action, so performBattleAction sees
		// the reset state.
		this.listener.paused = false;

		this.state.setUserSelected(false);

		this.performBattleAction();
	}

	protected abstract void performBattleAction() throws ApplicationError, ValidationError;

	public Character getShortcut() {
		return this.shortcut;
	}

}
