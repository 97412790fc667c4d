/*
 * Button whose action asks the tutorial system to skip the current tip; its label comes from L.cO.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TutorialButtonSkip extends MotButton  {

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		TutorialSystem.skipTip();
	}


	public TutorialButtonSkip() {
		super(L.cO);
	}


}
