/*
 * A button labelled by NAME that opens a balance sheet window for the player owning the parent
 * window.
 */
package mot.client.swing.window.common.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.empire.BalanceSheetWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenBalanceSheetWindowButton extends MotButton {

	public static final String NAME = "Balance Sheet";
	
	private MotInternalWindow parent = null;

	public OpenBalanceSheetWindowButton(MotInternalWindow parent) 
	{
		super(NAME);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {

		// The owner is looked up on each press, not at construction. The new window gets the
		// parent and that delegate and is not kept by this button.
		UserPlayerDelegate delegate = parent.getOwner();
		new BalanceSheetWindow(parent, delegate);

	}
}
