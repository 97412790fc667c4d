/*
 * A button labelled OK whose only effect is to hide the message dialog it was built with.
 */
package mot.client.swing.window.common;

import mot.client.swing.buttons.MotButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class MessageDialogOKButton extends MotButton {

	private MotShowMessageDialogPopup dialog;

	/**
	 * The dialog is stored without a null check and is dereferenced on every press.
	 */
	public MessageDialogOKButton(MotShowMessageDialogPopup dialog)
	{
		this.dialog=dialog;
		setText("OK");
 	}

	
	/**
	 * Closes the message dialog.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {

		dialog.hide();
	}

}
