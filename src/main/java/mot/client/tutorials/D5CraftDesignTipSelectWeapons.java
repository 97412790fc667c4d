/*
 * Craft design step that waits for the toggle button whose label equals the add-weapon text from
 * CraftDesignButtonSelectTech, then continues to the step about adding a missile. Toggle buttons
 * with any other label are rejected.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotToggleButton;
import mot.client.swing.window.craft.actions.CraftDesignButtonSelectTech;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D5CraftDesignTipSelectWeapons extends TextTutorialTip {

	private PlanetDelegate planet;


	public D5CraftDesignTipSelectWeapons(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rT;
	}


  @Override
  public void validateCommand(MotToggleButton ib) throws ApplicationError, ValidationError {
		// Matching is by the visible label, so a change to that constant or to the button's text
		// changes which toggle passes.
		if (ib instanceof MotToggleButton
			&& CraftDesignButtonSelectTech.ADD_WEAPON.equals(ib.getText())) {
			next();
			return;
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D6CraftDesignTipAddMissile(planet).showMessage();
	}


}
