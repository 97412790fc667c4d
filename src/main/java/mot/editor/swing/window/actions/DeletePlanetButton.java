/*
 * Deletes a planet from the engine after checking that nothing depends on it: objects in orbit or
 * travelling there, a trade route, or a computer player's strategy. The planet is resolved from
 * its delegate through the local server proxy, its colony removed, influence recomputed, delegates
 * refreshed and the map rebuilt. The target may be given at construction or set later, and is
 * cleared once deletion succeeds.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class DeletePlanetButton extends MotButton {
	private EditorWindowListener listener;

	private PlanetDelegate planetDelegate;

	public DeletePlanetButton(EditorWindowListener listener, PlanetDelegate planetDelegate) {
		super("Delete Planet");

		this.listener = listener;

		this.planetDelegate = planetDelegate;
	}

	public DeletePlanetButton(EditorWindowListener listener) {
		super("Delete Planet");
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		if(localServerProxy == null) { throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT); }
		
		if(planetDelegate == null) {
			return;
		}
		
		Planet planet = localServerProxy.getPlanet(this.planetDelegate);
		
		Player player = planet.getOwner();
		// Moves the owner's transports out of the planet's solar system to the owner's closest
		// stellar object. This runs before the checks below, so it has already happened if one of
		// them throws.
		if(player != null) {
			StellarObject closestStellarObject = player.getClosestStellarObject(planet.getSolarSystem());
			player.getTransportManagerNotNull().transferAllTransports(planet.getSolarSystem(), closestStellarObject);
		}
		
		// Both lookups treat any non-null result as something present, so orbiting and inbound
		// objects each block deletion.
		if(MotEngine.instance.getMoveableOwnedObjects().getMOOsAt(planet) != null) {
			throw new ValidationError("Can only delete planets with nothing in orbit");
		}
		
		if(MotEngine.instance.getMoveableOwnedObjects().getMOOsWithDestination(planet) != null) {
			throw new ValidationError("Can only delete planets with nothing traveling to it");
		}
		
		SolarSystem solarSystem = planet.getSolarSystem();
		// A trade route in the system blocks deletion only when the owner has fewer than two
		// colonies there; with two or more the deletion goes ahead.
		if(MotEngine.instance.getTradeRoutes().getTradeRoutes(solarSystem) != null && solarSystem.getQtyColonies(player,false) < 2) {
			throw new ValidationError("Can only delete planets that do not have a trade route");
		}
		
		ComputerPlayer[] computerPlayers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
		
		
		if(computerPlayers != null) {
			for(int i = 0; i < computerPlayers.length; i++) {
				// Any computer player whose strategist refers to the planet blocks deletion.
				if(computerPlayers[i].getStratagist().referencesPlanet(planet)) {
					throw new ValidationError("Can only delete planets with no owner");
				}
			}
		}
		

		
		
		// The colony is removed before the planet leaves the planet list, and influence is
		// recalculated after both.
		planet.removeColony();
		MotEngine.instance.getPlanets().removePlanet(planet);
		MotEngine.instance.getInfluence().update();
		
		DeligateCacheManager.flush();
		
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();
		
		this.listener.getView().getMapPanel().rebuildContent();
		this.planetDelegate = null;
	}

	public PlanetDelegate getPlanetDelegate() {
		return planetDelegate;
	}

	public void setPlanetDelegate(PlanetDelegate planetDelegate) {
		this.planetDelegate = planetDelegate;
	}
}
