package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.common.event.EndTurnEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step that announces the first new colony for the planet chosen in
 * B0ColoniserArrivedTip. Like B0, the constructor deactivates the desktop pane if it is active,
 * and the tip reports the same three event types. Pressing the OK button advances to
 * B2ViewNewColonyTip, carrying the same planet forward.
 */
public class B1FirstNewColonyTip extends TextTutorialTip {
  /**
   * Only stored so it can be passed on to the next tip.
   */
  private PlanetDelegate planet;

  private static Class[] eventsToProcess = {
      EndTurnEvent.class, StartTurnEvent.class, PlanetColonisedEvent.class };

  public B1FirstNewColonyTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
    // desactivate pane
    MainWindowView mainView = MainWindow.getInstance()
            .getGalaxyMapConfiguration().getView();
    if (mainView.isDesktopPaneActive()) {
      mainView.deactivateDesktopPane();
    }
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialFirstColony;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // Matches the localised OK label, ignoring case. Any other button is handed to the inherited
    // validation.
    if (GameStrings.okButton.equalsIgnoreCase(button.getText()))
      next();
    else
      super.validateCommand(button);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B2ViewNewColonyTip(planet).showMessage();
  }

  @Override
  public Class[] getEventToProcess() {
    return eventsToProcess;
  }
}
