/*
 * Button whose action closes the current tip through the tutorial system, the same call each
 * step's next makes first; its label comes from L.cN.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TutorialButtonStop extends MotButton {


	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		TutorialSystem.closeTip();
	}


  public TutorialButtonStop() {
		super(L.cN);
  }


}
