/*
 * Cancel button of the craft design window; it drops the design being edited and hides the window.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonCancel extends MotButton {
	private CraftDesignWindow	parent;

	public CraftDesignButtonCancel(CraftDesignWindow parent) {
		super(L.cancelButton);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Clearing the design before hiding is what sets this apart from the close button, which
		// hides the window and keeps the design.
		parent.setDesign(null);
		parent.hide();
	}
}
