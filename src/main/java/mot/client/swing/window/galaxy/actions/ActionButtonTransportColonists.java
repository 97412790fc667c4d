/*
 * Galaxy-map button, built for one planet, that asks ProxyStore to load a colonist transport
 * there. It passes this button as both trailing callback arguments. When the command completes,
 * the map is redrawn, and if the result is a NameCR, the named movable object is fetched from the
 * delegate cache and made the galaxy map's selection.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameCR;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonTransportColonists extends GalaxyWindowMenuButton implements CompletedCallback,
        MotGalaxyMapActions {

	/**
	 * The planet is fixed at construction; every press sends the command for this same planet.
	 */
	private PlanetDelegate planet;
	
    public ActionButtonTransportColonists(PlanetDelegate planet, GalaxyWindowListener listener) throws ApplicationError {
        super(listener, "Transport Colonists", null);
        this.planet = planet;
        setTip(GameStrings.loadColonistsTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        // The false flag is the only argument that differs from ActionButtonTransportTroops, which
        // passes true.
        ProxyStore.getInstance().loadTransportCmd(planet, null, 5, false, this, this);
    }

	@Override
	public void complete(Object object) throws ApplicationError, ValidationError {
		this.view.getMapPanel().rebuildContent();
		// Only a NameCR result changes the selection; any other result just redraws the map.
		if (object instanceof NameCR){	        
	        // The returned name is used as the cache key to find the new transport's delegate.
	        MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(((NameCR) object).getName());
	        MainWindow.getExestingInstance().getGalaxyMapListener().setSelection(moo);			
		}
	}

}
