/*
 * Tutorial step about the selection: it waits for a clear-selection notification and then advances
 * to the first research tip. It adds no validation of its own.
 */
package mot.client.tutorials;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class A3bClearPlanetSelectionTip extends TextTutorialTip {

	public A3bClearPlanetSelectionTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialSelection;
	}

	@Override
	public void notifyClearSelection() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("A3bClearPlanetSelectionTip.notifyClearSelection()");
		}
		next();
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A4SetResearch1Tip().showMessage();
	}

}
