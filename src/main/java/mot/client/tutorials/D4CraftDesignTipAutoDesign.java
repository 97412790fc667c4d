/*
 * Craft design step that waits for the auto design button and then moves to the weapon selection
 * step for the same planet. Every other plain button press is rejected.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.actions.CraftDesignButtonAuto;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D4CraftDesignTipAutoDesign extends TextTutorialTip {

	private PlanetDelegate planet;


	public D4CraftDesignTipAutoDesign(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rS;
	}


  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		// Any instance of the auto design button type counts; nothing about the current design is
		// inspected.
		if (ib instanceof CraftDesignButtonAuto) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D5CraftDesignTipSelectWeapons(planet).showMessage();
	}


}
