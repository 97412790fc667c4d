package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Tutorial step in which the player picks the destination for the colonists. Clicks are accepted
 * only on the planet named "First-A", looked up through DeligateCacheManager. The accepting click
 * itself advances to B10FinalTip.
 */
public class B9MoveTransportTip extends TextTutorialTip {
  public B9MoveTransportTip() throws ApplicationError {
    super();
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 10;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialMoveColonists;
  }

  protected int getMaxWidth() {
    return 12;
  }

  @Override
  public void validateClick(ActiveRectangle selection)
          throws ApplicationError, ValidationError {
    if (Logger.isDebug())
      Logger.logDebug("B9MoveTransportTip.validateClick() selection");
    if (selection instanceof GalaxyMapPlanet) {
      // The target is resolved from the cache on each click rather than stored.
      PlanetDelegate planet = DeligateCacheManager
              .getPlanet("First-A");
      // When the cache returns null for that name, the test is skipped and every click is refused.
      if (planet != null)
        if (Comp.same(planet, ((GalaxyMapPlanet) selection).getPlanet())) {
          // The return after next skips the refusal below, so the matching click is both accepted
          // and used to advance.
          next();
          return;
        }
    }
    throw new ValidationError(GameStrings.inTutorialMessage);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B10FinalTip().showMessage();
  }

}
