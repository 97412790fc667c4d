/*
 * Galaxy-map menu button that sends a move order for the current fleet toward the object selected
 * on the map. performAction reads the listener's selection, takes the orbit of a stellar object or
 * planet, and hands it to ProxyStore with this button as both callback arguments. Any other
 * selection, or none, raises a ValidationError. When the request completes, complete redraws the
 * map and then refreshes the holding panel's selection.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowStateHoldingPanel;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * When a spacecraft/fleet is selected on the galaxy map, allows to give
 * instructions to move to a new destination, when that destination is a
 * stellar object or a planet
 */
public class ActionButtonSetWaypoint extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {

    /**
     * Used by complete to refresh the selection display once the waypoint is accepted.
     */
    private GalaxyWindowStateHoldingPanel holdingPanel;

    public ActionButtonSetWaypoint(GalaxyWindowListener listener, GalaxyWindowStateHoldingPanel holdingPanel)
            throws ApplicationError {
        super(listener, "Set Waypoint", null);
        this.holdingPanel = holdingPanel;
        setTip(GameStrings.setWayPointTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {

        // get the object currently selected and check it is the correct
        // semantics
        MainWindow.getInstance();
        // The selection is the waypoint target, not the fleet; the fleet itself is resolved inside
        // ProxyStore.
        NamedObjectDelegate thing = listener.getSelection();
        if (thing == null) {
            // An empty selection is refused before any request is sent.
            throw new ValidationError(GameStrings.selectObjectFirst);
        }
        // Stellar objects are tested before planets; both branches take the target's orbit and
        // send the same request.
        if (thing instanceof StellarObjectDelegate) {
            StellarObjectDelegate planet = (StellarObjectDelegate) thing;
            OrbitVO orbitVO = planet.getOrbit();
            ProxyStore.getInstance().setFleetWayPoint(orbitVO, this, this);
        } else if (thing instanceof PlanetDelegate) {
            PlanetDelegate planet = (PlanetDelegate) thing;
            OrbitVO orbitVO = planet.getOrbit();
            ProxyStore.getInstance().setFleetWayPoint(orbitVO, this, this);
        }
        else {
            // Any other kind of selection gets the same message as an empty selection, so the user
            // is told to pick a valid target.
            throw new ValidationError(GameStrings.selectObjectFirst);
        }

    }

    @Override
    public void complete(Object object) throws ApplicationError, ValidationError {
        // Redraw first so that updateSelection sees the new route.
        this.view.getMapPanel().rebuildContent();
        holdingPanel.updateSelection();
    }
}
