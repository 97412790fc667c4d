/*
 * Small rollover image button in a technology row; per its tooltip, it adds one of its technology
 * to the craft design.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonPlus extends MotRolloverImageButton {
	public static final String					NAME	= "images/buttons/plus";
	private ListItemControlPanelListener	parent;
	private Technology						tech;

	public CraftDesignButtonPlus(ListItemControlPanelListener parent, Technology tech) {
		super(NAME, 12, NAME);
		this.parent = parent;
		this.tech = tech;
		setToolTipText("Add one " + tech + " to the craft design");
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if(tech != null) {
			// This button sends 1, the opposite of the minus button's -1, and max and zero send 2
			// and -2. A null technology turns the click into a no-op.
			parent.changeListItem(tech, 1);
		}
	}
}
