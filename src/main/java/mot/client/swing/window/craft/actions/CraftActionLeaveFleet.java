/*
 * Removes one craft from its fleet in the fleet details window. performAction sends the leave
 * command through ProxyStore with this button as the callback. complete then reloads the fleet
 * from the delegate cache by name and refreshes the window's craft list. When the galaxy view is
 * active, it also closes the window for a fleet that is gone or empty and calls updateMooList on
 * the map.
 */
package mot.client.swing.window.craft.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftActionLeaveFleet extends MotButton implements CompletedCallback {
	private FleetDetailsWindow	parent;
	private FleetDelegate		fleet;
	private CraftDelegate		craft;

	public CraftActionLeaveFleet(FleetDetailsWindow parent, FleetDelegate fleet, CraftDelegate craft)
			throws ApplicationError {
		super(L.leaveButton);
		this.parent = parent;
		this.fleet = fleet;
		this.craft = craft;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		ProxyStore.getInstance().craftLeaveFleetCmd(craft, this, this);
	}

	@Override
	public void complete(Object arg) throws ApplicationError, ValidationError {
		// The fleet is fetched again by name rather than read from the held delegate, so the
		// window shows the state after the leave. A null result is treated as the entry being
		// gone.
		FleetDelegate moo = (FleetDelegate)DeligateCacheManager.getMoo(fleet.getName());
		CraftDelegate[] crafts = (moo == null) ? null : moo.getCrafts();
		parent.setContent(crafts);
		MainWindowConfig mainConfig = MainWindow.getInstance().getActiveConfiguration();
		// Outside the galaxy configuration only the list is refreshed; the window stays open even
		// when empty, and the map is not touched.
		if(mainConfig instanceof GalaxyWindowConfig) {
			GalaxyWindowConfig glaxyConfig = (GalaxyWindowConfig)mainConfig;
			if((moo == null) || (crafts == null) || (crafts.length == 0)) {
				// close the window as this moo no longer exists
				parent.setVisible(false);
			}
			// update the galaxy map panel
			glaxyConfig.getGalaxyMapPanel().updateMooList(moo);
		}
	}
}
