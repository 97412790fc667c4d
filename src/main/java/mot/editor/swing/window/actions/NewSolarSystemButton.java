/*
 * Adds a new solar system to the running engine, using the name and coordinates typed into the
 * editor panel, and then pushes the change to every client. performAction first checks its inputs: a
 * local server proxy must exist, the name must be unused, and the nearest stellar object must be
 * at least 25 units away. Only then does it create the system with a random star type, register it
 * and recalculate influence. Last, it flushes the delegate cache, waits for all client delegates
 * to refresh and rebuilds the map panel, in that order.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorDefaultPanel;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;

public class  NewSolarSystemButton extends MotButton {

    /**
     * Supplies the view whose map panel is rebuilt once the new system has reached the clients.
     */
    private EditorWindowListener listener = null;
    /**
     * Source of the name and the x and y values, read once at the start of each action.
     */
    private EditorDefaultPanel editorDefaultPanel = null;

    public NewSolarSystemButton(EditorWindowListener listener, EditorDefaultPanel editorDefaultPanel) {
        super("New Solar System");
        this.listener = listener;
        this.editorDefaultPanel = editorDefaultPanel;
    }

    protected void performAction() throws ApplicationError, ValidationError {

    	// The action changes the engine held by MotEngine directly, so it stops with a
    	// ValidationError before reading any input when there is no local server proxy.
    	if ( ProxyStore.getInstance().getLocalServerProxy() == null ) {
    		throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT );
    	}

        String newName = editorDefaultPanel.getSSName();
        int x = editorDefaultPanel.getXValue();
        int y = editorDefaultPanel.getYValue();

        StellarObjects stellarObjects = MotEngine.getInstance().getStellarObjects();
        // Names must be unique among all stellar objects; a duplicate stops the action before
        // anything is created.
        if ( stellarObjects.getStellarObject(newName) != null) {
            throw new ValidationError("This solar system already exists");
        }

        StellarObject closest = stellarObjects.getClosestStellarObject(new Location(x,y));
        // Defaults to 1000 so an empty galaxy, where there is no closest object, always passes the
        // distance check below.
        int distanceTo = 1000;
        if (closest != null) {
            distanceTo = closest.getDistanceTo(new Location(x, y));
        }


        // The test is strictly less than 25: a nearest object at distance 24 rejects the location,
        // while one at distance 25 accepts it.
        if (distanceTo < 25) {
            throw new ValidationError("Too close to another object");
        }

        SolarSystem solarSystem = new SolarSystem(newName, x, y);
        solarSystem.setStarType( StellarObjectGraphics.getRandomStarType() );

        if (Logger.isDebug()) Logger.logDebug("MotFactory.create() create solar system " + solarSystem.getName() + " at " + solarSystem.getLocation().getX() + "," + solarSystem.getLocation().getY());
        // The system is added before the influence update, so the recalculation already includes
        // it.
        stellarObjects.add(solarSystem);

        // update influences
        MotEngine.getInstance().getInfluence().update();

        // clear the delegate cache

    	DeligateCacheManager.flush();

    	// This syncroniser is handed to updateDelegates, and waitTillComplete holds the action
    	// until the refresh reports completion, so the map rebuild below only starts after every
    	// client has refreshed.
    	CompletedClientCallbackSyncroniser cccs = new CompletedClientCallbackSyncroniser();

    	// force all clients to refresh
    	ProxyStore.getInstance().updateDelegates(cccs);
        cccs.waitTillComplete();

        // refresh the map
        listener.getView().getMapPanel().rebuildContent();

    }



}
