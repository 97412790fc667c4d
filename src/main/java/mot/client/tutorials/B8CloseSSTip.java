package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Tutorial step that waits for the player to close the solar system window. While it is shown,
 * every button command is accepted. A closing SolarSystemWindow advances to B9SelectTransportTip;
 * the stored planet is not passed on.
 */
public class B8CloseSSTip extends TextTutorialTip {
  private PlanetDelegate planet;

  public B8CloseSSTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialTransportVisible;
  }

  @Override
  public void notifyWindowClose(MotInternalWindow win) throws ApplicationError {
    if (Logger.isDebug())
      Logger.logDebug("B8CloseSSTip.notifyWindowClose() win="
              + win.getClass().getName());
    // Closing other window types is logged only and does not advance.
    if (win instanceof SolarSystemWindow)
      next();
  }

  /**
   * An empty override, so no button press is refused during this step.
   */
  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B9SelectTransportTip().showMessage();
  }

}
