/*
 * First step of the craft design walkthrough. It accepts only the image button that opens the
 * craft design window, then hands the same planet to the step that asks for a new design. Every
 * other image button is rejected.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotImageButton;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenCraftDesignWin;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D1CraftDesignTip extends TextTutorialTip {

	/**
	 * Carried unchanged through each later design step.
	 */
	private PlanetDelegate planet;


	public D1CraftDesignTip(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rP;
	}


  @Override
  public void validateCommand(MotImageButton ib) throws ApplicationError, ValidationError {
		if (ib instanceof ActionButtonOpenCraftDesignWin) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D2CraftDesignTipOpenCraftDesign(planet).showMessage();
	}


}
