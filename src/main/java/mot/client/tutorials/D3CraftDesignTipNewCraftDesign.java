/*
 * Craft design step that accepts the input dialog's OK button only when the typed name is Fighter,
 * then continues to the auto design step. Any other button, an OK button without a dialog, or any
 * other name is rejected.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialogPopup;
import mot.client.swing.window.common.actions.MotInputDialogOKButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class D3CraftDesignTipNewCraftDesign extends TextTutorialTip {

	private PlanetDelegate planet;


	public D3CraftDesignTipNewCraftDesign(PlanetDelegate planet) throws ApplicationError {
		super();
		this.planet = planet;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rR;
	}


  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		if (ib instanceof MotInputDialogOKButton) {
			MotInputDialogOKButton iok = (MotInputDialogOKButton) ib;
			MotInputDialogPopup imp = iok.getDialogBox();
			// The comparison ignores case, so fighter or FIGHTER also pass; the null check keeps
			// an OK button with no dialog from failing here.
			if (imp != null && "Fighter".equalsIgnoreCase(imp.getText())) {
				next();
				return;
			}
		}
		throw new ValidationError(L.kZ);
  }


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new D4CraftDesignTipAutoDesign(planet).showMessage();
	}


}
