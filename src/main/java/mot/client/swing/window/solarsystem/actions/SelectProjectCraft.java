/*
 * A project selection button for a craft design. It shows the hull technology's icon with the
 * design name and no description. A press hands the design to the ProjectChangeListener, and same
 * matches only a CraftDesign that Comp.same judges equal to this one.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.common.bean.MotComparable;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectCraft extends SelectProjectBase implements
		MotComparable {

	private CraftDesign cd;

	private ProjectChangeListener model;

	public SelectProjectCraft(ProjectChangeListener model, CraftDesign cd)
			throws ApplicationError {
		super(cd.getHullTech(), cd.getName(), null);
		this.model = model;
		this.cd = cd;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select Build Craft "
					+ cd.getName());
		}
		// The listener decides what selecting the design does. This button only reports it.
		model.changeDesignsSelection(cd);
	}

	@Override
	public boolean same(MotComparable comparable) {
		// Null and anything that is not a CraftDesign, including another selection button, return
		// false.
		if (comparable != null && comparable instanceof CraftDesign) {
			return Comp.same((CraftDesign) comparable, cd);
		} else {
			return false;
		}
	}
}
