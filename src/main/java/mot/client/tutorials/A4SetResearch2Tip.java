/*
 * Tutorial step inside the research window: pressing a button whose text is Select, compared
 * ignoring case, advances to the colony craft movement tip. Other commands go to the base
 * validation.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class A4SetResearch2Tip extends TextTutorialTip {

	public A4SetResearch2Tip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialTechnologies;
	}

	@Override
	public void validateCommand(MotButton command) throws ApplicationError, ValidationError {
		// The text is compared with a literal string here, not a localized label.
		if ("Select".equalsIgnoreCase(command.getText())) {
			next();
		} else {
			super.validateCommand(command);
		}
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A5MoveColonyCraftTip().showMessage();
	}

}
