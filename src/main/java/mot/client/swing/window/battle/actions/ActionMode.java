/*
 * A button that cycles the battle command mode between express, move and attack, showing the mode
 * as its label and a configured background color. performBattleAction advances the cycle, the
 * setMode methods jump straight to a mode, and the is methods let callers read it. Every change
 * goes through updateAppearance, so the label and color match the mode field.
 */
package mot.client.swing.window.battle.actions;

import java.awt.Color;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * Select the type of moves.
 * <p>
 * Click to cycle between move only, attack only, and move and attack for this
 * object.
 */
public class ActionMode extends BattleActionButton {
	/**
	 * Shared by all instances and read from properties once, by the first constructor call that
	 * finds colorExpress still null.
	 */
	private static Color colorExpress;
	private static Color colorMove;
	private static Color colorAttack;

	private ActionModeStates mode = ActionModeStates.express;

	public ActionMode(BattleWindowListener listener) {
		super(listener, ' ');
		if (colorExpress == null) {
			colorExpress = PropertyManager
					.getMandatoryAsColorNoError("window.battle.mode.express");
			colorMove = PropertyManager.getMandatoryAsColorNoError("window.battle.mode.move");
			colorAttack = PropertyManager.getMandatoryAsColorNoError("window.battle.mode.attack");
		}
		updateAppearance();
	}

	private void updateAppearance() {
		if (mode == ActionModeStates.express) {
			setText("Express");
			// A missing color leaves the button's current background unchanged.
			if (colorExpress != null) {
				setBackground(colorExpress);
			}
		} else if (mode == ActionModeStates.move) {
			setText("Move");
			if (colorMove != null) {
				setBackground(colorMove);
			}
		} else if (mode == ActionModeStates.attack) {
			setText("Attack");
			if (colorAttack != null) {
				setBackground(colorAttack);
			}
		} else {
			setText("ERR");
		}
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		ImageObjectDelegate selected = listener.getState().getSelected();
		// Express skips move when the selected craft has no movement left. For such a craft,
		// repeated clicks go express, attack, express; for other craft they go express, move,
		// attack, express.
		if (mode == ActionModeStates.express) {
			if (listener.isCraftWithMoveRemaining(selected)) {
				mode = ActionModeStates.move;
			} else {
				mode = ActionModeStates.attack;
			}
		} else if (mode == ActionModeStates.move) {
			mode = ActionModeStates.attack;
		} else if (mode == ActionModeStates.attack) {
			mode = ActionModeStates.express;
		}
		updateAppearance();
	}

	@Override
	public boolean keyPressed(char key, int keyCode) {
		Character shortcut = getShortcut();
		if (shortcut != null && shortcut.charValue() == key) {
			// A focused Swing button already fires on space, so triggering here too would advance
			// the mode twice. The key is reported as handled either way.
			if (!hasFocus()) { // only trigger when the button does not have focus
				actionPerformed(null);
			}
			return true;
		}
		return false;
	}

	@Override
	protected String runAction() {
		return "Select command mode - One of Move, Attack or Express (move and attack).<br/>"
				+ "This button is intended for expert players (beginners should use the default express mode).<br/>"
				+ "Express finishes a craft's move using a single click (click enemy craft to attack or a space to move towards)<br/>"
				+ "Express keys: SPACE = Scroll to next mode, e = Express mode, m = Move mode, a = Attack mode";
	}

	@Override
	public void setTip(Character shortcut) {
		// The shortcut argument is ignored. The text is wrapped in html tags so that the line
		// breaks in runAction render in the tooltip.
		String tip = runAction();
		if (tip != null) {
			setToolTipText("<html>" + tip + "</html>");
		}
	}

	public boolean isExpress() {
		return mode == ActionModeStates.express;
	}

	public boolean isMove() {
		return mode == ActionModeStates.move;
	}

	public boolean isAttack() {
		return mode == ActionModeStates.attack;
	}

	/**
	 * Sets the mode directly, without the move-remaining check that performBattleAction applies
	 * when leaving express.
	 */
	public void setModeExpress() {
		mode = ActionModeStates.express;
		updateAppearance();
	}

	public void setModeMove() {
		mode = ActionModeStates.move;
		updateAppearance();
	}

	public void setModeAttack() {
		mode = ActionModeStates.attack;
		updateAppearance();
	}
}
