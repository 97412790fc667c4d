/*
 * Provides the galaxy-map Invade button. It checks that the selected moveable object in orbit is a
 * transport sitting at a solar system owned by an enemy of the current player, asks the listener
 * which colony to attack, and sends an invade command through the ProxyStore. The button passes
 * itself as both callback arguments, so when the command finishes, complete() refreshes the map
 * panel.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapButtonCraftInvade extends GalaxyMapButton implements
    MotGalaxyMapActions, CompletedCallback {

  public GalaxyMapButtonCraftInvade(GalaxyWindowListener listener, int width, int height) throws ApplicationError {
    super(listener, "Invade", 'i', width, height);
    setTip(L.INVADE_AN_ENEMY_PLANET);
  }

  @Override
  protected void _doAction() throws ApplicationError, ValidationError {
    UserPlayerDelegate owner = MainWindow.getOwner();
    MoveableOwnedObjectDelegate selectedMooInOrbit = listener
        .getSelectedMooInOrbit();
    if (selectedMooInOrbit == null) {
      throw new ValidationError(L.INVALID_COMMAND_PLEASE_SELECT_A_CRAFT_FIRST);
    }
    StellarObjectDelegate stellarObject = DeligateCacheManager
        .getStellarObject(selectedMooInOrbit.getOrbit().getStellarObject());
    // The hasOwner test runs first, so isEnemy is only asked about objects that have owners.
    // Either failure gives the same no-enemy message.
    if (!stellarObject.hasOwner() || !owner.isEnemy(stellarObject.getOwners())) {
      throw new ValidationError(
          L.INVALID_COMMAND_YOU_DO_NOT_HAVE_AN_ENEMY_AT_THIS_LOCATION);
    }
    // The checks run in a fixed order: enemy presence, then stellar object type, then craft type.
    // The user sees only the first failing reason.
    if (!(stellarObject instanceof SolarSystemDelegate)) {
      throw new ValidationError(
          L.INVALID_COMMAND_CANNOT_ATTACK_THIS_TYPE_OF_STELLAR_OBJECT);
    }
    if (!(selectedMooInOrbit instanceof TransportDelegate)) {
      throw new ValidationError(
          L.INVALID_COMMAND_ONLY_TRANSPORTS_WITH_TROOPS_CAN_INVADE);
    }
    TransportDelegate transport = (TransportDelegate) selectedMooInOrbit;

    PlanetDelegate colonyToAttack = listener.getColonyToAttack(selectedMooInOrbit
        .getOrbit(), false, false);
    // A null colony means no target was chosen, so no command is sent and no error is raised.
    if (colonyToAttack != null) {
      ProxyStore.getInstance().invadePlanet(transport,
          colonyToAttack, this, this);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
   */
  @Override
  public void complete(Object results) throws ApplicationError, ValidationError {
    // Redrawing the map shows the outcome once the proxy reports the command as completed.
    listener.getView().getMapPanel().refresh();
  }

}
