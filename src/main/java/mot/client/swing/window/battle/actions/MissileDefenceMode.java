package mot.client.swing.window.battle.actions;

import java.awt.Color;

import mot.client.swing.window.battle.BattleActionButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * Select Auto Defence mode - When on the computer manages missile defence for
 * the selected object.
 * <p>
 * Button selects between 'Auto Defend' and 'Manual Defend' - in the latter the
 * user manages missile defence.
 */
public class MissileDefenceMode extends BattleActionButton {
	private static Color colorOn;
	private static Color colorOff;

	/**
	 * Auto defence is on by default, so missile defence runs automatically until the user switches
	 * it off.
	 */
	private boolean on = true;

	public MissileDefenceMode(BattleWindowListener listener) {
		super(listener, ' ');
		if (colorOn == null) {
			// The "on" color is the button's own default background, taken before any change, so
			// switching back restores the normal look.
			colorOn = getBackground();
			colorOff = PropertyManager
					.getMandatoryAsColorNoError("window.background.color.medium");
		}
		updateAppearance();
	}

	@Override
	protected void performBattleAction() throws ApplicationError, ValidationError {
		on = !on;
		updateAppearance();
	}

	private void updateAppearance() {
		if (on) {
			// The spaces pad the label to the width of "Manual Defend" so the button does not
			// resize when toggled.
			setText(" Auto Defend ");
			if (colorOn != null) {
				setBackground(colorOn);
			}
		} else {
			setText("Manual Defend");
			if (colorOff != null) {
				setBackground(colorOff);
			}
		}
	}

	@Override
	protected String runAction() {
		return "Select Missile Defence Mode - If 'On' the computer will automatically fire missile defence weapons"
				+ " on your behalf";
	}

	@Override
	public void setTip(Character shortcut) {
		String tip = runAction();
		if (tip != null) {
			setToolTipText("<html>" + tip + "</html>");
		}
	}

	public boolean isOn() {
		return on;
	}
}
