/*
 * Menu button for the galaxy map that, when triggered, asks the shared proxy store to load a
 * transport command for an orbit of the given solar system, passing itself as both completion
 * callback and map-actions handler. On completion it rebuilds the map panel, and if the result
 * names an object, fetches that moveable object from the delegate cache and selects it in the main
 * window's galaxy map listener.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ActionButtonCreateTradeRoute extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {

	private StellarObjectDelegate solarSystem;
	/**
	 * @param solarSystem
	 * @param mgml
	 */
	public ActionButtonCreateTradeRoute(StellarObjectDelegate solarSystem, GalaxyWindowListener mgml) throws ApplicationError {
		super(mgml, "Create Trade Route", null);
		this.solarSystem = solarSystem;
		setTip(L.fc);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// The orbit is identified by the solar system's name alone, with null for its second part.
		ProxyStore.getInstance().loadTransportCmd(new OrbitVO(solarSystem.getName(), null), null, 0, 2, this, this);
	}

	/**
	 * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
	 */
	@Override
	public void complete(Object parameter) throws ApplicationError, ValidationError {
		// The map is rebuilt on every completion, even for a null or non-NameCR result, before any
		// selection is made.
		view.getMapPanel().rebuildContent();
		if (parameter != null && parameter instanceof NameCR) {
			// The returned name is the cache key for the moveable object to select.
			MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(((NameCR)parameter).getName());
			MainWindow mw = MainWindow.getExestingInstance();
			mw.getGalaxyMapListener().setSelection(moo);
		}
	}

}
