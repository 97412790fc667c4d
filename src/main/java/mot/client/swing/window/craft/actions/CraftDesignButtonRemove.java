package mot.client.swing.window.craft.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Remove a tech from the selected design, or more precisely, pass the removal request on to the
 * parent window
 */
public class CraftDesignButtonRemove extends MotButton {

	private CraftDesignWindow parent;

	public CraftDesignButtonRemove(CraftDesignWindow parent) {
		super(L.CRAFT_DESIGN_REMOVE);
		this.parent = parent;
	}

	/**
	 * Nothing happens unless a design is loaded and a technology is selected; the -1 code asks
	 * the parent to remove rather than add.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		Technology tech = parent.getSelection();

		// ask the parent window to make the change and update itself
		if ((parent.getDesign() != null) && (tech != null)) {
			parent.changeListItem(tech, -1);
		}
	}

}
