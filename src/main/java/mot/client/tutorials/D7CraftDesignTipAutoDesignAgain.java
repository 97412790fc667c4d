/*
 * Last craft design step. The auto design button may be pressed any number of times without
 * leaving the tip. The close button ends the walkthrough by closing the tip with no successor, and
 * any other plain button press is rejected.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.actions.CraftDesignButtonAuto;
import mot.client.swing.window.craft.actions.CraftDesignButtonClose;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D7CraftDesignTipAutoDesignAgain extends TextTutorialTip {

	private PlanetDelegate planet;


	public D7CraftDesignTipAutoDesignAgain(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rV;
	}


  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {

		// Returning without calling next accepts the press and keeps this tip on screen.
		if (ib instanceof CraftDesignButtonAuto) {
			// nothing
			return;
		}
		if (ib instanceof CraftDesignButtonClose) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
	}


}
