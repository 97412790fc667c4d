/*
 * Small rollover image button in a technology row; per its tooltip, it removes one of its
 * technology from the craft design.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonMinus extends MotRolloverImageButton {
	public static final String					NAME	= "images/buttons/minus";
	private ListItemControlPanelListener	parent;
	private Technology						tech;

	public CraftDesignButtonMinus(ListItemControlPanelListener parent, Technology tech) {
		super(NAME, 12, NAME);
		this.parent = parent;
		this.tech = tech;
		setToolTipText("Remove one " + tech + " from the craft design");
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if(tech != null) {
			// This button sends -1, the plus button sends 1, and max and zero send 2 and -2. A
			// null technology leaves the click with no effect.
			parent.changeListItem(tech, -1);
		}
	}
}
