/*
 * Tutorial step that follows A7MoveScoutCraftTip. It lets the player click a scout craft or the
 * stellar object named "ExploreMe", and advances on the next move instruction. The click check has
 * the same shape as A7's, except that the second allowed target is any GalaxyMapStellarObject
 * matched by name rather than a specific planet. next closes the tip and opens A9FinalTip.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class A8CraftRangeTip extends TextTutorialTip {
  public A8CraftRangeTip() throws ApplicationError {
    super();
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 10;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialExplore;
  }

  protected int getMaxWidth() {
    return 12;
  }

  @Override
  public void notifyInstructMoo(MoveableOwnedObjectDelegate selection,
          StellarObjectDelegate so, PlanetDelegate planet)
          throws ApplicationError {
    // Any move instruction ends the step; the arguments are not examined, so the check rests
    // entirely on which clicks validateClick lets through.
    next();
  }

  @Override
  public void validateClick(ActiveRectangle selection)
          throws ApplicationError, ValidationError {
    MainWindow.getOwner();
    // The first branch requires the object at that spot to be a CraftDelegate whose name begins
    // with "Scout". The second branch matches a stellar object by its exact name compared with
    // Comp.same.
    if ((selection instanceof GalaxyMapMoo
            && ((GalaxyMapMoo) selection).getMostVisibleMoo() instanceof CraftDelegate && ((CraftDelegate) ((GalaxyMapMoo) selection)
            .getMostVisibleMoo()).getName().startsWith("Scout"))
            || (selection instanceof GalaxyMapStellarObject && Comp.same(
                    ((GalaxyMapStellarObject) selection).getStellarObject()
                    .getName(), "ExploreMe"))) {
      return;
    }
    // Any other click, on any other element type or name, is refused with the shared tutorial
    // message.
    throw new ValidationError(GameStrings.inTutorialMessage);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new A9FinalTip().showMessage();
  }

}
