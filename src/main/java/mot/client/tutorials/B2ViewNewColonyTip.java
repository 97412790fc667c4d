package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionChangeProject;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step that waits for the player to press the change-project button. It then passes the
 * stored planet on to B3SetTransportProjectTip.
 */
public class B2ViewNewColonyTip extends TextTutorialTip {
  private PlanetDelegate planet;

  public B2ViewNewColonyTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialTinyPopulation;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // Matching is by button class, not label, so any SolarSystemActionChangeProject instance
    // advances the step. All other buttons go to the inherited check.
    if (button instanceof SolarSystemActionChangeProject) {
      next();
    } else {
      super.validateCommand(button);
    }
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B3SetTransportProjectTip(planet).showMessage();
  }
}
