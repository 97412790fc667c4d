/*
 * Click listener for technology labels in the craft design window. A left click passes 1 to add
 * one of the clicked technology, and a right click passes -1 to remove one, both through the
 * window's changeListItem.
 */
package mot.client.swing.window.craft.actions;

import mot.client.swing.labels.AbstractTechnologyLabelClickListener;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignSelectTechnology extends AbstractTechnologyLabelClickListener {
	private CraftDesignWindow	parent;

	public CraftDesignSelectTechnology(CraftDesignWindow parent) {
		this.parent = parent;
	}

	@Override
	public void handleRightClick(Technology tech) throws ValidationError, ApplicationError {
		parent.changeListItem(tech, -1);
	}

	@Override
	public void handleLeftClick(Technology tech) throws ValidationError, ApplicationError {
		parent.changeListItem(tech, 1);
	}
}
