/*
 * Tutorial step on the planet list: only the change-project action is allowed, and using it
 * advances to the colonising project tip. Every other plain button command is rejected with the
 * in-tutorial message.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionChangeProject;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class A2SetProjectTip extends TextTutorialTip {

	public A2SetProjectTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialPlanetsList;
	}

	@Override
	public void validateCommand(MotButton command) throws ApplicationError, ValidationError {
		// The check is on the button's class, not its label, so the button qualifies whatever text
		// it shows.
		if (command instanceof SolarSystemActionChangeProject) {
			if (Logger.isDebug()) {
				Logger.logDebug("A2SetProjectTip.validateCommand()command = SolarSystemActionChangeProject");
			}
			next();
		} else {
			throw new ValidationError(L.inTutorialMessage);
		}

	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A3aSetProjectTip().showMessage();
	}

}
