/*
 * Tutorial step that limits galaxy-map clicks to a scout craft or the planet named "Home-B", and
 * moves on once the player issues a move instruction. validateClick lets an allowed click through
 * and refuses any other with a ValidationError. notifyInstructMoo then calls next, which closes
 * this tip and opens A8CraftRangeTip.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class A7MoveScoutCraftTip extends TextTutorialTip {
  public A7MoveScoutCraftTip() throws ApplicationError {
    super();
  }

  @Override
  protected int getPosition() throws ApplicationError {
    // Position 10 and maximum width 12 match the other galaxy-map steps in this package, such as
    // A8CraftRangeTip and B9MoveTransportTip.
    return 10;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialMoveHomeB;
  }

  protected int getMaxWidth() {
    return 12;
  }

  @Override
  public void notifyInstructMoo(MoveableOwnedObjectDelegate selection,
          StellarObjectDelegate so, PlanetDelegate planet)
          throws ApplicationError {
    if (Logger.isDebug())
      Logger
              .logDebug("A7MoveScoutCraftTip.notifyInstructMoo() selection="
                      + selection + " so=" + so + " planet=" + planet);
    // The step advances on any instruction; the selection, target and planet arguments are only
    // written to the debug log.
    next();
  }

  @Override
  public void validateClick(ActiveRectangle selection)
          throws ApplicationError, ValidationError {
    // A click passes if either test holds. startsWith is case-sensitive, so a craft named "Scout
    // 2" is accepted and one named "scout" is not. Other moving objects, and planets other than
    // "Home-B", fall through to the refusal.
    if ((selection instanceof GalaxyMapMoo
            && ((GalaxyMapMoo) selection).getMostVisibleMoo() instanceof CraftDelegate && ((CraftDelegate) ((GalaxyMapMoo) selection)
            .getMostVisibleMoo()).getName().startsWith("Scout"))
            || (selection instanceof GalaxyMapPlanet && Comp.same(
                    ((GalaxyMapPlanet) selection).getPlanet().getName(),
                    "Home-B"))) {
      return;
    }
    // Reached for every click not accepted above, including clicks on map elements of any other
    // type.
    throw new ValidationError(GameStrings.inTutorialMessage);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new A8CraftRangeTip().showMessage();
  }

}
