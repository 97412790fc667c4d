package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.common.event.EndTurnEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step telling the player that the project has finished. Pressing the close button
 * advances to B6OpenSSTip with the same planet. It reports the same event types as B5EndTurnTip.
 */
public class B5NoProject extends TextTutorialTip {

  private PlanetDelegate planet;

  private static Class[] eventsToProcess = {
      EndTurnEvent.class, StartTurnEvent.class, NoProjectEvent.class };

  public B5NoProject(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialProjectFinished;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // The null test guards getText. A null button, or any label other than the localised close
    // text, is handed to the inherited validation.
    if (button != null
            && button.getText().equalsIgnoreCase(GameStrings.closeButton)) {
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
    new B6OpenSSTip(planet).showMessage();
  }

  @Override
  public Class[] getEventToProcess() {
    return eventsToProcess;
  }
}
