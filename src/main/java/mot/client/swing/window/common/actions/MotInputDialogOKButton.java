/*
 * An OK button for an input dialog. It hides the dialog when pressed and gives other code access
 * to it through getDialogBox.
 */
package mot.client.swing.window.common.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialogPopup;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotInputDialogOKButton extends MotButton {

	private MotInputDialogPopup dialogBox;

	public MotInputDialogOKButton(MotInputDialogPopup dialogBox)
	{
		super(L.okButton);
		this.dialogBox=dialogBox;
	}
	
	/**
	 * Closes the input dialog.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		dialogBox.hide();
	}

	/**
	 * Returns the dialog passed to the constructor.
	 */
	public MotInputDialogPopup getDialogBox()
	{
		return dialogBox;	
	}
}
