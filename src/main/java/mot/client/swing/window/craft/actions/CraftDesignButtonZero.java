/*
 * Small rollover image button in a technology row; per its tooltip, it removes all of its
 * technology from the craft design.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonZero extends MotRolloverImageButton {
	public static final String					NAME	= "images/buttons/zero";
	private ListItemControlPanelListener	parent;
	private Technology						tech;

	public CraftDesignButtonZero(ListItemControlPanelListener parent, Technology tech) throws ApplicationError {
		super(NAME, 12, NAME);
		this.parent = parent;
		this.tech = tech;
		setToolTipText("Remove all " + tech + " from the craft design");
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if(tech != null) {
			// This button sends -2, the counterpart of max's 2, and plus and minus send 1 and -1.
			// The listener decides the effect, and a null technology makes the click do nothing.
			parent.changeListItem(tech, -2);
		}
	}
}
