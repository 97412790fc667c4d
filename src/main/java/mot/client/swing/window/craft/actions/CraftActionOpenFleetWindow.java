/*
 * Applies the same ownership check to a fleet: the owner of the fleet, or of the stellar object it
 * orbits, gets a FleetDetailsWindow, and anyone else gets a ValidationError with the not-yours
 * message.
 */
package mot.client.swing.window.craft.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.craft.CraftListWindow;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftActionOpenFleetWindow extends MotButton {
	private CraftListWindow	parent;
	/**
	 * Holds a fleet despite its name; it is the subject of both the ownership check and the new
	 * window.
	 */
	private FleetDelegate	craft;

	public CraftActionOpenFleetWindow(CraftListWindow parent, FleetDelegate craft) {
		super(L.detailsButton);
		this.parent = parent;
		this.craft = craft;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = parent.getOwner();
		if(craft.isOwnedBy(user) || ((craft.getOrbit() != null) && DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject()).isOwnedBy(user))) {
			new FleetDetailsWindow(parent, user, craft);
		} else {
			throw new ValidationError(L.notYoursMessage);
		}
	}
}
