package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.EndTurnEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step that asks the player to end the turn. The End Turn button is refused while the
 * galaxy view's desktop pane is active. Otherwise it advances to B5NoProject during validation
 * itself, before the turn is processed. The tip also reports NoProjectEvent among its event types,
 * alongside the end-turn and start-turn events.
 */
public class B5EndTurnTip extends TextTutorialTip {
  private PlanetDelegate planet;

  private static Class[] eventsToProcess = {
      EndTurnEvent.class, StartTurnEvent.class, NoProjectEvent.class };

  public B5EndTurnTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialPlanetsWork;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    if (button instanceof EndTurnButton) {
      // A window left open blocks the end of turn, and the player sees the fixed message until
      // they close it.
      if (MainWindow.getInstance().getGalaxyMapConfiguration()
              .getGalaxyView().isDesktopPaneActive())
        throw new ValidationError("Close the window before pressing End Turn");
      next();
    } else if (button == null || !button.getText().equalsIgnoreCase(
            GameStrings.closeButton)) {
      super.validateCommand(button);
    }
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B5NoProject(planet).showMessage();
  }

  @Override
  public Class[] getEventToProcess() {
    return eventsToProcess;
  }
}
