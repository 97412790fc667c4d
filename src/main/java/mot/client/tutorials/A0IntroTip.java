/*
 * First step of the tutorial chain: it shows the galaxy introduction message. It moves on to the
 * solar system tip when the player presses the OK button or clicks a background image.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class A0IntroTip extends TextTutorialTip {

	public A0IntroTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.introGalaxyMessage;
	}

	@Override
	public void validateCommand(MotButton command) throws ApplicationError, ValidationError {
		// The button text is matched against the localized OK label, ignoring case. Any other
		// command is passed to the base validation.
		if (L.okButton.equalsIgnoreCase(command.getText())) {
			next();
		} else {
			super.validateCommand(command);
		}
	}

	@Override
	public void validateBackgroundImageClicked(BackgroundImagePanel panel) throws ValidationError, ApplicationError {
		next();
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A1SolarSystemTip().showMessage();
	}

}
