package mot.client.tutorials;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.ProjectDesign;
import mot.common.designs.TransportDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Tutorial step in which the player must choose a transport project. The step does not advance on
 * the build click. It advances when a SelectProjectWindow closes, reported through
 * notifyWindowClose, and then opens B4PurchaseProjectTip with the same planet. validateCommand
 * lets the build button through only while that window is frontmost and holds a TransportDesign.
 */
public class B3SetTransportProjectTip extends TextTutorialTip {
  private PlanetDelegate planet;

  public B3SetTransportProjectTip(PlanetDelegate planet)
          throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialTransportProject;
  }

  @Override
  public void notifyWindowClose(MotInternalWindow win) throws ApplicationError {
    if (Logger.isDebug())
      Logger.logDebug("B3SetTransportProjectTip.notifyWindowOpen() win="
              + win.getClass().getName());
    // Closing any other kind of window is logged but leaves the tip open.
    if (win instanceof SelectProjectWindow)
      next();
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    // The top window of the galaxy view decides whether the build button may be used; it may be
    // null when no window is open.
    MotInternalWindow frontChild = MainWindow.getInstance()
            .getGalaxyMapConfiguration().getGalaxyView().getTopWindow();
    if (frontChild != null && frontChild instanceof SelectProjectWindow
            && Comp.same(GameStrings.buildLabel, button.getText())) {
      SelectProjectWindow win = (SelectProjectWindow) frontChild;
      ProjectDesign project = win.getProject();
      // Returning without throwing accepts the build click. A missing project, or one of any other
      // design type, falls through to the inherited check.
      if (project != null && project instanceof TransportDesign)
        return;
    }
    super.validateCommand(button);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B4PurchaseProjectTip(planet).showMessage();
  }

}
