/*
 * Craft design step that waits for the new-design button. Pressing it opens the naming step for
 * the same planet; any other plain button press is rejected with a validation error.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.actions.NewCraftDesignButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D2CraftDesignTipOpenCraftDesign extends TextTutorialTip {

	private PlanetDelegate planet;


	public D2CraftDesignTipOpenCraftDesign(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rQ;
	}

  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		// Only the button's type is checked, so any new-design button instance qualifies.
		if (ib instanceof NewCraftDesignButton) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D3CraftDesignTipNewCraftDesign(planet).showMessage();
	}


}
