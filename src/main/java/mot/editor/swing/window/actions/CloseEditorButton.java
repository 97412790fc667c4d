/*
 * Leaves the editor for the galaxy view: it clears the map selection, rebuilds the galaxy map and
 * repaints its radar, clears the galaxy animation register, switches to the galaxy window, then
 * refreshes the status panel for the owning player.
 */
package mot.editor.swing.window.actions;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CloseEditorButton extends MotButton {

  public CloseEditorButton() {
    super(L.closeEditorButton);
  }

  @Override
  protected void performAction() throws ApplicationError,ValidationError {

    MainWindow mainWindow = MainWindow.getInstance();
    mainWindow.getGalaxyMapListener().clearSelection();

    // rebuild the galaxy window's map panel and radar
    GalaxyWindowView gameWindow = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
    GalaxyWindowView previousWindow = gameWindow;
    previousWindow.getMapPanel().rebuildContent();
    previousWindow.getRadarPanel().repaint();

    GalaxyAnimationRegister.clean();

    mainWindow.toGalaxyWindow();

    UserPlayerDelegate player= MainWindow.getOwner();
    gameWindow.getStatusPanel().updateStatus(player);
    // The map is rebuilt again after the window switch and status update, so the panel shown
    // reflects the state after the switch.
    previousWindow.getMapPanel().rebuildContent();
  }
}
