/*
 * Craft design step that advances when the craft design close button is pressed, showing the step
 * that asks for a second auto design. Every other plain button press is rejected with a validation
 * error.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.actions.CraftDesignButtonClose;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D6CraftDesignTipAddMissile extends TextTutorialTip {

	private PlanetDelegate planet;


	public D6CraftDesignTipAddMissile(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rU;
	}


  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		// Only the close button's type is tested; no other design state is inspected before
		// advancing.
		if (ib instanceof CraftDesignButtonClose) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D7CraftDesignTipAutoDesignAgain(planet).showMessage();
	}


}
