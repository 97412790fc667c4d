/*
 * Tutorial step in which the player buys the transport project chosen in B3SetTransportProjectTip.
 * Confirming the purchase advances to B5EndTurnTip with the same planet.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionBuyProject;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class B4PurchaseProjectTip extends TextTutorialTip {
  private PlanetDelegate planet;

  public B4PurchaseProjectTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialBuyTransport;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // The buy-project button passes silently without advancing. Only the confirmation that follows
    // ends the step.
    if (!(button instanceof SolarSystemActionBuyProject)) {
      // A literal, case-insensitive "yes" rather than a localised label, so for example "Yes"
      // matches. Other buttons go to the inherited check.
      if (button.getText().equalsIgnoreCase("yes")) {
        next();
      } else {
        super.validateCommand(button);
      }
    }
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B5EndTurnTip(planet).showMessage();
  }

}
