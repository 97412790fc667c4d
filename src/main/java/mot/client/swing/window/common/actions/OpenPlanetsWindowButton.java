/*
 * A button labelled by NAME that opens a planets window for the player owning the parent window.
 */
package mot.client.swing.window.common.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.solarsystem.PlanetsWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenPlanetsWindowButton 
	extends MotButton 
{

	public static final String NAME = "Planets";

	private MotInternalWindow parent = null;
	
	public OpenPlanetsWindowButton(MotInternalWindow parent) 
	{
		super(NAME);
		this.parent = parent;
	}

	
	@Override
	protected void performAction() throws ApplicationError, ValidationError 
	{
		// The owner delegate is read from the parent on each press. The window is created with the
		// parent and that delegate, and no reference to it is kept.
		UserPlayerDelegate delegate = parent.getOwner();
		new PlanetsWindow(parent, delegate);
	}

}
