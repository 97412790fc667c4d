/*
 * Tutorial step that points the player at the home colony. While it is shown, single and double
 * clicks are accepted only on planets owned by the current player. Opening any internal window
 * advances to the project tip.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class A1SolarSystemTip extends TextTutorialTip {

	public A1SolarSystemTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialHomeColony;
	}

	@Override
	public void notifyWindowOpen(MotInternalWindow win) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("A1SolarSystemTip.notifyWindowOpen() win=" + win.getClass().getName());
		}
		TutorialSystem.closeTip();
		next();
	}

	@Override
	public void validateDoubleClick(ActiveRectangle rect) throws ApplicationError, ValidationError {
		// Any target that is not a planet, or a planet with another owner, is rejected by throwing
		// a ValidationError that carries the in-tutorial message.
		if (rect instanceof GalaxyMapPlanet) {
			GalaxyMapPlanet planet = (GalaxyMapPlanet) rect;
			if (planet.getPlanet().isOwnedBy(MainWindow.getOwner())) {
				return;
			}
		}
		throw new ValidationError(L.inTutorialMessage);
	}

	@Override
	public void validateClick(ActiveRectangle rect) throws ApplicationError, ValidationError {
		// Uses the same owner test as the double-click check, so both gestures follow one rule.
		if (rect instanceof GalaxyMapPlanet) {
			GalaxyMapPlanet planet = (GalaxyMapPlanet) rect;
			if (planet.getPlanet().isOwnedBy(MainWindow.getOwner())) {
				return;
			}
		}
		throw new ValidationError(L.inTutorialMessage);
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A2SetProjectTip().showMessage();
	}

}
