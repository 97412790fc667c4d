/*
 * Tutorial step that requires opening the research window. The only image button accepted is the
 * open-research action, which advances to the technology selection tip; any other image button is
 * rejected.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotImageButton;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenResearchWin;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class A4SetResearch1Tip extends TextTutorialTip {

	public A4SetResearch1Tip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialResearch;
	}

	@Override
	public void validateCommand(MotImageButton command) throws ApplicationError, ValidationError {
		if (command instanceof ActionButtonOpenResearchWin) {
			next();
		} else {
			throw new ValidationError(L.inTutorialMessage);
		}
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A4SetResearch2Tip().showMessage();
	}

}
