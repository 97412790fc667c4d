/*
 * A "Deploy" menu button, with no shortcut, that deploys the selected object in orbit. The stellar
 * object and the planet are both resolved from the same orbit and sent with the command. On
 * completion the object list is refreshed with no fleet.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ActionButtonCraftDeploy extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions {
    public ActionButtonCraftDeploy(GalaxyWindowListener listener) throws ApplicationError {
        // A null character means this button has no keyboard shortcut.
        super(listener, "Deploy", null);
        setTip(GameStrings.deployTooltip);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        this.getOwner();
        // A null selection here is reported as a ValidationError.
        MoveableOwnedObjectDelegate moo = listener.getSelectedMooInOrbit();
        if (moo == null) {
            throw new ValidationError(GameStrings.selectCraftFirst);
        }
        OrbitVO orbit = moo.getOrbit();
        // Both lookups use the same orbit, and whatever the cache returns for each is passed on
        // unchanged.
        StellarObjectDelegate stellar = DeligateCacheManager.getStellarObject(orbit);
        PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);
        ProxyStore.getInstance().mooDeploy(moo, stellar, planet, this, this);
    }

    @Override
    public void complete(Object result) throws ApplicationError, ValidationError {
        // A null fleet clears any fleet focus in the refreshed list.
        view.getMapPanel().updateMooList(null);
    }
}
