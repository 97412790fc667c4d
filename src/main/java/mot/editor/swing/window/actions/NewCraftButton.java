/*
 * Creates one craft of the chosen design for the chosen owner in the orbit of the chosen planet or
 * stellar object. The owner comes either from a fixed delegate given at construction or from a
 * player combo, and each missing choice raises a validation error before anything is created.
 * After creation the delegate cache is flushed and refreshed and the map rebuilt so the new craft
 * appears.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.OrbitCombo;
import mot.client.swing.combos.PlayerCombo;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.CraftDesignCombo;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.common.Orbit;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;

public class NewCraftButton extends MotButton {
	private EditorWindowListener listener;

	/**
	 * Only one of newCraftOwnerSelect and craftOwner is set, depending on which constructor was
	 * used.
	 */
	private PlayerCombo newCraftOwnerSelect;
	private PlayerDelegate craftOwner;
	
	private CraftDesignCombo newCraftDesignSelectCombo;

	private OrbitCombo newCraftOrbitSelectCombo;

	public NewCraftButton(EditorWindowListener listener, PlayerCombo newCraftOwnerSelect, CraftDesignCombo newCraftDesignSelectCombo, OrbitCombo newCraftOrbitSelectCombo) {
		super("Create Craft");

		this.listener = listener;
		this.newCraftOwnerSelect = newCraftOwnerSelect;
		this.newCraftDesignSelectCombo = newCraftDesignSelectCombo;
		this.newCraftOrbitSelectCombo = newCraftOrbitSelectCombo;
	}
	
	public NewCraftButton(EditorWindowListener listener, PlayerDelegate craftOwner, CraftDesignCombo newCraftDesignSelectCombo, OrbitCombo newCraftOrbitSelectCombo) {
		super("Create Craft");

		this.listener = listener;
		this.craftOwner = craftOwner;
		this.newCraftDesignSelectCombo = newCraftDesignSelectCombo;
		this.newCraftOrbitSelectCombo = newCraftOrbitSelectCombo;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (localServerProxy == null) { throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT); }

		// A fixed owner wins; the combo is read only when no owner was given.
		PlayerDelegate owner = this.craftOwner == null ? this.newCraftOwnerSelect.getSelectedPlayer() : this.craftOwner;

		if (owner == null) { throw new ValidationError("Must Select an Owner"); }

		Player player = localServerProxy.getPlayer(owner);

		CraftDesign craftDesign = this.newCraftDesignSelectCombo.getCraftDesign();

		if (craftDesign == null) { throw new ValidationError("Must Select a Craft Design"); }
		
		NamedObjectDelegate namedObjectDelegate = this.newCraftOrbitSelectCombo.getNamedObject();
		
		if(namedObjectDelegate == null) { throw new ValidationError("Must Select an Orbit"); }
		
		Orbit orbit = null;
		
		// The two checks are independent, so a delegate of both kinds ends up with the stellar
		// object's orbit from the second check.
		if(namedObjectDelegate instanceof PlanetDelegate) {
			orbit = localServerProxy.getPlanet((PlanetDelegate)namedObjectDelegate).getOrbit();
		}
		
		if(namedObjectDelegate instanceof StellarObjectDelegate) {
			orbit = localServerProxy.getStellarObject((StellarObjectDelegate)namedObjectDelegate).getOrbit();
		}
		
		// Reached when the selection is neither a planet nor a stellar object, or when its orbit
		// is null.
		if(orbit == null) { throw new ValidationError("Must Select a Valid Orbit"); }
		
		// The same player is passed in both player positions, and the returned craft is not used
		// here.
		CraftFactory.getCraftInstance(craftDesign, player, player, orbit, false,false);
		
		// The cache is flushed before the delegate refresh so the rebuilt map reads delegates that
		// include the new craft.
		DeligateCacheManager.flush();
		
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();
		
		this.listener.getView().getMapPanel().rebuildContent();
	}
}
