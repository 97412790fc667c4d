/*
 * Opens a solar system window for the given planet and the current owner, waits for that window to
 * close, and then asks the supplied view to update everything it shows.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.bean.Updatable;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonViewPlanet extends MotButton {

	private PlanetDelegate planet;
	private MotInternalWindow parent;
	private Updatable view;

	public ActionButtonViewPlanet(final PlanetDelegate planet, final MotInternalWindow parent, 
			final Updatable view)  {
		super(L.viewLabel);
		this.planet = planet;
		this.parent = parent;
		this.view = view;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate owner= MainWindow.getOwner();
		// The refresh comes after waitUntilClosed so that updateAll runs only once the window is
		// done with. Calling it earlier would redraw the view before any change made in the
		// window.
		new SolarSystemWindow(parent, planet, owner).waitUntilClosed();
		view.updateAll();		
	}
}
