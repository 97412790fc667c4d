/*
 * Tutorial step that shows a text tip and moves on to B9MoveTransportTip as soon as the player
 * clicks, since its click check accepts every target without looking at it.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class B9SelectTransportTip extends TextTutorialTip {


	public B9SelectTransportTip() throws ApplicationError {
		super();
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 10;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rK;
	}

	protected int getMaxWidth() {
		return 12;
	}


  @Override
  public void validateClick(ActiveRectangle ar) throws ApplicationError, ValidationError {
		if (Logger.isDebug()) Logger.logDebug("B9SelectTransportTip.validateClick() selection");
		// No condition is checked, so any click closes this tip and shows the transport move step.
		next();
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new B9MoveTransportTip().showMessage();
	}


}
