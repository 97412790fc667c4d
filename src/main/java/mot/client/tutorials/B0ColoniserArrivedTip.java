/*
 * Tutorial step shown together with a SelectPlanetWindow once a coloniser has arrived. The
 * constructor deactivates the galaxy view's desktop pane. The step advances when the select button
 * or the background image is clicked. next reads the planet currently selected in the window and
 * hands it to B1FirstNewColonyTip, and the later B-series tips pass that same planet along.
 */
package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.common.event.EndTurnEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class B0ColoniserArrivedTip extends TextTutorialTip {
  /**
   * Kept so that next can ask, at advance time, which planet the player picked.
   */
  private SelectPlanetWindow        selectPlanetWindow;

  /**
   * Shared by every instance and returned as-is from getEventToProcess. It lists the end-turn,
   * start-turn and planet-colonised event types.
   */
  private static Class[]            eventsToProcess = {
      EndTurnEvent.class, StartTurnEvent.class, PlanetColonisedEvent.class };

  public B0ColoniserArrivedTip(SelectPlanetWindow selectPlanetWindow)
          throws ApplicationError {
    super();
    this.selectPlanetWindow = selectPlanetWindow;

    // desactivate pane
    MainWindowView mainView = MainWindow.getInstance()
            .getGalaxyMapConfiguration().getView();
    // The pane is deactivated only if it is currently active, so building the tip while it is
    // already inactive does nothing.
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
    return GameStrings.tutorialColoniserArrived;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // Compares the button label with the localised select label, ignoring case. Every other button
    // goes to the inherited check.
    if (GameStrings.selectButton.equalsIgnoreCase(button.getText()))
      next();
    else
      super.validateCommand(button);
  }

  /**
   * This is called when the background image was clicked.
   */
  @Override
  public void validateBackgroundImageClicked(BackgroundImagePanel image)
          throws ValidationError, ApplicationError {
    next();
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // Read after the tip is closed, so the planet passed on is whatever the window has selected at
    // the moment of advancing.
    PlanetDelegate planet = selectPlanetWindow.getSelectedPlanet();

    // show next
    new B1FirstNewColonyTip(planet).showMessage();
  }

  @Override
  public Class[] getEventToProcess() {
    return eventsToProcess;
  }
}
