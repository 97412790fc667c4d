/*
 * Editor button that adds a randomly generated planet to one solar system. It works only through a
 * local server proxy and refuses systems already at the planet limit. It creates the planet
 * through the engine-side SolarSystem and recomputes influence. It then flushes and reloads the
 * client delegate cache, waiting for the reload before rebuilding the map.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.SolarSystem;

public class NewPlanetButton extends MotButton {

  private EditorWindowListener listener;
  private SolarSystemDelegate solarSystem;


  public NewPlanetButton(EditorWindowListener listener, SolarSystemDelegate solarSystem) {
    super("New Planet");
    this.listener=listener;
    this.solarSystem=solarSystem;
  }

  @Override
  protected void performAction() throws ApplicationError,ValidationError {

    ServerProxy proxyStore = ProxyStore.getInstance();
    LocalServerProxy proxy=proxyStore.getLocalServerProxy();

    // Editing works on engine objects directly, so a session without a local server proxy is
    // refused with a validation error.
    if (proxy==null) {
      throw new ValidationError(L.editorLocalOnly);
    }

    PlanetDelegate[] planets = solarSystem.getPlanets();
    // A null planet array counts as empty. With, say, 12 suffixes the limit is 9: a system holding
    // 10 planets is refused, while one holding 9 gets a tenth.
    if(planets != null && planets.length > PlanetFactory.planetSuffixes.length - 3) {
      throw new ValidationError("This solar system already has the maximum quantity of planets");
    }
    SolarSystem solarSystemService=proxy.getSolarSystem(solarSystem);
    PlanetFactory.createRandomPlanet(solarSystemService);

    MotEngine.instance.getInfluence().update();

    DeligateCacheManager.flush();
    // Blocks until the delegate update completes, so the map rebuild below reads the new planet.
    CompletedClientCallbackSyncroniser waitUpdateComplete=new CompletedClientCallbackSyncroniser();
    ProxyStore.getInstance().updateDelegates(waitUpdateComplete);
    waitUpdateComplete.waitTillComplete();

    listener.getView().getMapPanel().rebuildContent();
    // The cache was flushed, so the field is replaced by the freshly loaded delegate, looked up by
    // name; the next click checks the limit against the updated planet list.
    solarSystem=(SolarSystemDelegate) DeligateCacheManager.getStellarObject(solarSystemService.getName());
  }
}
