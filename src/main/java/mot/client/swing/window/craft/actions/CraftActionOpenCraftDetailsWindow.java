/*
 * A details button that opens a CraftDetailsWindow for one craft. It does so only for a user who
 * owns the craft or owns the stellar object the craft orbits; anyone else gets a ValidationError
 * with the not-yours message.
 */
package mot.client.swing.window.craft.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftActionOpenCraftDetailsWindow extends MotButton {
	private MotInternalWindow	parent;
	private CraftDelegate		craft;

	public CraftActionOpenCraftDetailsWindow(MotInternalWindow parent, CraftDelegate craft) {
		super(L.detailsButton);
		this.parent = parent;
		this.craft = craft;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = parent.getOwner();
		// The && short-circuits, so a craft with no orbit never reaches the cache lookup and is
		// let through only by direct ownership.
		if(craft.isOwnedBy(user) || ((craft.getOrbit() != null) && DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject()).isOwnedBy(user))) {
			new CraftDetailsWindow(parent, user, craft);
		} else {
			throw new ValidationError(L.notYoursMessage);
		}
	}
}
