/*
 * Tutorial step that ends its branch once the player closes a craft details window; closing any
 * other window is ignored. Its check for plain buttons is left empty, so every such press is
 * allowed while this tip is shown. Its next step only closes the tip and shows no successor.
 */
package mot.client.tutorials;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class C2MonstersCraftDesignTip extends TextTutorialTip {

	private StellarObjectDelegate stellarObject;


	public C2MonstersCraftDesignTip(StellarObjectDelegate stellarObject) throws ApplicationError {
		super();
		this.stellarObject = stellarObject;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rO;
	}

  @Override
  public void notifyWindowClose(MotInternalWindow miw) throws ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("C2MonstersCraftDesignTip.notifyWindowClose() win=" + miw.getClass().getName() );
		if (miw instanceof CraftDetailsWindow) {
			next();
		}
  }


  /**
   * Overriding with an empty body replaces the inherited rejection, so plain buttons pass.
   */
  @Override
  public void validateCommand(MotButton ib) throws ApplicationError, ValidationError {
		// don't apply
	}


	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
	}


}
