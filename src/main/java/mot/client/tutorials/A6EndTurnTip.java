/*
 * Tutorial step asking the player to end the turn. The end-turn button is let through without
 * advancing the tip. The step moves on to the scout tip only when the end-turn notification
 * arrives, and it names end-turn and start-turn events as the ones it processes.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.common.event.EndTurnEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class A6EndTurnTip extends TextTutorialTip {

	/**
	 * getEventToProcess returns this shared array directly, so every caller sees the same
	 * instance.
	 */
	private static Class[] eventTypes = new Class[] { EndTurnEvent.class, StartTurnEvent.class };

	public A6EndTurnTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialEndTurn;
	}

	@Override
	public void notifyEndTurn() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("A6MoveScoutCraftTip.notifyEndTurn()");
		}
		next();
	}

	@Override
	public void validateCommand(MotButton command) throws ApplicationError, ValidationError {
		if (command instanceof EndTurnButton) {
			// next() handled by the Notify
		} else {
			super.validateCommand(command);
		}
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A7MoveScoutCraftTip().showMessage();
	}

	@Override
	public Class[] getEventToProcess() {
		return eventTypes;
	}

}
