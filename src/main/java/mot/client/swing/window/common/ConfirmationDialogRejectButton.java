/*
 * A button for the confirmation dialog that runs its optional action and then hides the dialog. It
 * mirrors the accept button with its own label.
 */
package mot.client.swing.window.common;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class ConfirmationDialogRejectButton extends MotButton {

	private MotConfirmationDialogPopup dialog;
	private MotConditionalAction action;

	public ConfirmationDialogRejectButton(MotConfirmationDialogPopup dialog, MotConditionalAction action)
	{
		this.dialog=dialog;
		this.action=action;
		setText(L.yesLabel);
 	}

	
	/**
	 * Runs the optional action and closes the dialog.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {

		// With no action, pressing the button only closes the dialog. If the action throws, the
		// exception leaves performAction before hide, so the dialog remains visible.
		if (action != null)
		{
			action.execute();
		}
		dialog.hide();
	}

}
