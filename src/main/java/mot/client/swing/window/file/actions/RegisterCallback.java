/*
 * Completion handler run after a saved game has been registered. It casts the result to the user
 * player and makes that player the main window's owner. It then tries to restore the zoom and view
 * position stored in the GUI settings for the saved game file, and centres on the home solar
 * system when there are no settings or they fail to load. Finally it refreshes the status, clears
 * the messages, rebuilds the map content, resets animations, marks the turn as started, closes
 * open windows and focuses on the capital planet.
 */
package mot.client.swing.window.file.actions;

import java.awt.Point;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.SettingsGui;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

class RegisterCallback implements CompletedCallback {
    /**
     * Path of the saved game file, used only to look up the GUI settings stored for it.
     */
    private String savedGameFile;

    public RegisterCallback(String savedGameFile) {
        this.savedGameFile = savedGameFile;
    }

    @Override
	public void complete(Object    obj) throws ApplicationError, ValidationError {        
            // The callback result must be a UserPlayerDelegate; any other type fails with a
            // ClassCastException before the window is changed.
            UserPlayerDelegate owner = (UserPlayerDelegate)obj;
            MainWindow.getInstance().setWindowOwner(owner.getName());
           
            try {
                GalaxyWindowView view;
                GalaxyWindowListener listener = MainWindow.getInstance().getGalaxyMapListener();
                listener.clearSelection();
                listener.setMapWindowSize();
                            
                MainWindow instance = MainWindow.getInstance();
                
                try {      
                    SettingsGui guiSettings = SettingsGui.getInstanceFromFileFor(this.savedGameFile);

                    // A null result means no view was stored for this file, so the map is centred
                    // on the home solar system instead.
                    if (guiSettings != null) {
                        Point position = guiSettings.getGalaxyMapViewPos().getPoint();
                        float zoom = guiSettings.getZoomScale();

                        GalaxyMapPanel mapPanel = instance.getGalaxyMapConfiguration().getGalaxyMapPanel();
                        GalaxyWindowView galaxyView = instance.getGalaxyMapConfiguration().getGalaxyView();
                        // Zoom is set before the viewport position, and the window size is
                        // recalculated afterwards with the new scale.
                        galaxyView.getZoomSlider().setValue(zoom);
                        
                        mapPanel.getScrollPane().getViewport().setViewPosition(position);
                        
                        instance.getGalaxyMapConfiguration().getListener().setMapWindowSize();
                    } else {
                        listener.focusOnHomeSolarSystem();
                    }
                } catch (ApplicationError err) {
                    Logger.logError("Unable to load gui view", err);
                    listener.focusOnHomeSolarSystem();
                }
                
                view = instance.getGalaxyMapConfiguration().getGalaxyView();
                view.updateStatus(owner);
                view.getMessageList().removeAllMessages();
                view = instance.getGalaxyMapConfiguration().getGalaxyView();
                view.getMapPanel().rebuildContent();
                GalaxyAnimationRegister.clean();
                view.getRadarPanel().repaint();
                view.getStatusPanel().getEndTurnButton().notifyTurnStarted();
                view.closeAllWindows();
                                    
                // This focus runs last, after the restored or home-system position; it is skipped
                // when the player has no capital or the capital has no entry on the rebuilt map.
                PlanetDelegate planet = owner.getCapitalPlanet();
                if (planet != null) {
                    GalaxyMapPlanet mapPlanet = view.getMapPanel().getObjects().getPlanet(planet);
                    if (mapPlanet != null) {
                        Location loc = mapPlanet.getCenterLocation();
                        view.focus(loc.getX(), loc.getY());                
                    }
                }
            } catch (ApplicationError err) {
                Logger.logError("", err);
            }
    }
}
