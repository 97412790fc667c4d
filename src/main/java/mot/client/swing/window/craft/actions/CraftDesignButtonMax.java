/*
 * Small rollover image button in a technology row; per its tooltip, it asks the listener to fit as
 * many of its technology as space allows.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonMax extends MotRolloverImageButton {
	public static final String					NAME	= "images/buttons/max";
	private ListItemControlPanelListener	parent;
	private Technology						tech;

	public CraftDesignButtonMax(ListItemControlPanelListener parent, Technology tech) throws ApplicationError {
		super(NAME, 12, NAME);
		this.parent = parent;
		this.tech = tech;
		// String concatenation renders a null technology as "null" in the tooltip.
		setToolTipText("Add as many " + tech + " as space allows to the craft design");
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if(tech != null) {
			// This button sends 2, where the plus, minus and zero buttons send 1, -1 and -2; the
			// listener decides what each value does. A null technology makes the click do nothing.
			parent.changeListItem(tech, 2);
		}
	}
}
