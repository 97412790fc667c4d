/*
 * Text tip with no validation overrides, so each click or button check it inherits throws a
 * validation error; its next step only closes it and shows no successor.
 */
package mot.client.tutorials;

import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class E1PlanetDefenceTip extends TextTutorialTip {

	private SolarSystemWindow solarSystemWindow;


	public E1PlanetDefenceTip(SolarSystemWindow solarSystemWindow) throws ApplicationError {
		super();
		this.solarSystemWindow = solarSystemWindow;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rB;
	}


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
	}


}
