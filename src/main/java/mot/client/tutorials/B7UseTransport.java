package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionButtonTransfer;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step asking the player to load colonists onto the transport. The constructor
 * deactivates the desktop pane if it is active. A transfer button not in troop mode advances to
 * B8CloseSSTip, passing on the stored planet.
 */
public class B7UseTransport extends TextTutorialTip {
  private PlanetDelegate planet;

  public B7UseTransport(PlanetDelegate planet) throws ApplicationError {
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
    return GameStrings.tutorialLoadColonists;
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // isTroops separates the two transfer modes. A troop transfer, like any other button, goes to
    // the inherited check instead of advancing.
    if (button instanceof SolarSystemActionButtonTransfer
            && !((SolarSystemActionButtonTransfer) button).isTroops())
      next();
    else
      super.validateCommand(button);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B8CloseSSTip(planet).showMessage();
  }

}
