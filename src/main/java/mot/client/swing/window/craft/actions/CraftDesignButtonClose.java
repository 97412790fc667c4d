/*
 * Close button of the craft design window; it hides the window only when the current design does
 * not exceed its space.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonClose extends MotButton {
	private CraftDesignWindow	parent;

	public CraftDesignButtonClose(CraftDesignWindow parent) {
		super(L.closeButton);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// cannot close if the remaining space is less than 0
		CraftDesign design = parent.getDesign();
		int remainingSpace = design.getRemainingSpace();
		// Zero is allowed. For example, a remaining space of -3 throws a ValidationError and the
		// window stays open, while 0 lets it hide.
		if(remainingSpace < 0) {
			throw new ValidationError(L.invalidDesignNoSpace);
		}

		parent.hide();
	}
}
