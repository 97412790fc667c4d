/*
 * Fills a grid of three columns with the action buttons that apply to the current selection. One
 * setContent takes a moving owned object and shows only the actions its own flags allow, plus drop
 * buttons for a transport orbiting a suitable planet. The other takes a planet and shows a
 * waypoint toggle and drop buttons. Both clear the grid first and end with validate and repaint,
 * so Swing lays out and redraws the new buttons.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftAttack;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftBombard;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftColonise;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftDelete;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftDeploy;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftInvade;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftJoinFleet;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftUpgrade;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftViewAFleetDetails;
import mot.client.swing.window.galaxy.actions.ActionButtonRemoveWaypoint;
import mot.client.swing.window.galaxy.actions.ActionButtonSetWaypoint;
import mot.client.swing.window.galaxy.actions.ActionButtonTransportColonists;
import mot.client.swing.window.galaxy.actions.ActionButtonTransportTroops;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class GalaxyWindowContextButtonPanel extends ComponentTable
{
    private GalaxyWindowListener listener;

    public GalaxyWindowContextButtonPanel(GalaxyWindowListener listener) throws ApplicationError
    {
        // Starts with one row of three columns; each setContent resets the row count to fit its
        // buttons.
        super("-,-,-", 1, 3, 4, 4, 4);
        this.listener = listener;
    }

    public void setContent(MoveableOwnedObjectDelegate moved) throws ApplicationError
    {
        // Old buttons are always removed, so a null object or one the player does not own leaves
        // the panel empty.
        removeAll();
        if (moved != null && moved.isOwnedBy(listener.getOwner()))
        {
            // Each flag is read once and used both for counting and for adding, so the row count
            // matches the buttons actually added.
            boolean galaxyMenuCanAttackActive = moved.galaxyMenuCanAttackActive();
            boolean galaxyMenuCanBombardActive = moved.galaxyMenuCanBombardActive();
            boolean galaxyMenuCanInvadeActive = moved.galaxyMenuCanInvadeActive();
            boolean galaxyMenuCanColoniseActive = moved.galaxyMenuCanColoniseActive();
            boolean galaxyMenuCanDeployActive = moved.galaxyMenuCanDeployActive();
            boolean galaxyMenuCanJoinFleetActive = moved.galaxyMenuCanJoinFleetActive();
            boolean galaxyCanUpgradekActive = moved.galaxyMenuCanUpgradeActive();
            boolean GalaxyCanDeleteActive = moved.galaxyMenuCanDeleteActive();
            // Fleets get an extra details button, counted in qty.
            boolean atAFleet = moved instanceof FleetDelegate;
            UserPlayerDelegate player = MainWindow.getOwner();
            player.getQtyFreeTransport();
            ActionButtonTransportColonists dropColonists = null;
            ActionButtonTransportTroops dropTroops = null;

            // Drop buttons need a transport whose orbit has a planet; that planet is fetched
            // through the delegate cache.
            if (moved instanceof TransportDelegate && moved.getOrbit() != null && moved.getOrbit().getPlanet() != null)
            {
                TransportDelegate transport = (TransportDelegate) moved;
                PlanetDelegate planet = DeligateCacheManager.getPlanet(moved.getOrbit().getPlanet());
                // Troops can be dropped only on the player's own planet that is not a mining
                // colony and has more than 6 ground defense, so exactly 6 is not enough.
                if (transport.containsTroops() && planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getQtyGroundDefense() > 6)
                {
                    dropTroops = new ActionButtonTransportTroops(planet, listener);
                }
                // Colonists need the same ownership and non-mining conditions, and a population
                // above 6.
                if (transport.containsColonists() && planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getPopulation() > 6)
                {
                    dropColonists = new ActionButtonTransportColonists(planet, listener);
                }
            }

            int qty = 0;
            if (galaxyMenuCanAttackActive) qty++;
            if (galaxyMenuCanBombardActive) qty++;
            if (galaxyMenuCanInvadeActive) qty++;
            if (galaxyMenuCanColoniseActive) qty++;
            if (galaxyMenuCanDeployActive) qty++;
            if (galaxyMenuCanJoinFleetActive) qty++;
            if (galaxyCanUpgradekActive) qty++;
            if (GalaxyCanDeleteActive) qty++;
            if (atAFleet) qty++;
            if (dropTroops != null) qty++;
            if (dropColonists != null) qty++;

            // Three buttons fit in each row, so the row count is the button count divided by 3,
            // rounded up: 7 buttons give 2.33, so 3 rows, and 3 buttons give exactly 1 row.
            setQtyRows(Comp.ceil(qty / 3f));
            if (galaxyMenuCanAttackActive) add(new ActionButtonCraftAttack(listener));
            if (galaxyMenuCanBombardActive) add(new ActionButtonCraftBombard(listener));
            if (galaxyMenuCanInvadeActive) add(new ActionButtonCraftInvade(listener));
            if (galaxyMenuCanColoniseActive) add(new ActionButtonCraftColonise(listener));
            if (galaxyMenuCanDeployActive) add(new ActionButtonCraftDeploy(listener));
            if (galaxyMenuCanJoinFleetActive) add(new ActionButtonCraftJoinFleet(listener));
            if (galaxyCanUpgradekActive) add(new ActionButtonCraftUpgrade(listener));
            if (GalaxyCanDeleteActive) add(new ActionButtonCraftDelete(listener));
            if (atAFleet) add(new ActionButtonCraftViewAFleetDetails(listener));
            if (dropTroops != null) add(dropTroops);
            if (dropColonists != null) add(dropColonists);
        }
        validate();
        repaint();
    }

    public void setContent(PlanetDelegate planet, GalaxyWindowStateHoldingPanel statePanel) throws ApplicationError
    {
        removeAll();
        if (planet != null)
        {
            UserPlayerDelegate player = MainWindow.getOwner();
            player.getQtyFreeTransport();

            // These drop conditions are the same as on the transport path, but no transport has to
            // be in orbit here.
            boolean canDropTroops = planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getQtyGroundDefense() > 6;
            boolean canDropColonists = planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getPopulation() > 6;
            // A planet shows at most three buttons, the waypoint toggle and the two drop buttons,
            // so one row of three always fits.
            setQtyRows(1);
            // Exactly one of set or remove waypoint is shown, depending on the planet's current
            // waypoint state.
            if (!planet.isWayPoint())
            {
                add(new ActionButtonSetWaypoint(listener, statePanel));
            }
            else
            {
                add(new ActionButtonRemoveWaypoint(listener, statePanel));
            }
            if (canDropTroops) add(new ActionButtonTransportTroops(planet, listener));
            if (canDropColonists) add(new ActionButtonTransportColonists(planet, listener));
        }
        validate();
        repaint();
    }
}
