/*
 * A button that hides an error window and then, unless the error window's internal parent window
 * is still showing, deactivates the galaxy map's desktop pane through the main window. execute
 * runs the same step as a click.
 */
package mot.client.swing.window.common.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.ErrorWindow;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CloseErrorWindowButton extends MotButton implements MotConditionalAction {

  private ErrorWindow window;

  public CloseErrorWindowButton(String buttonText, ErrorWindow errorWindow) {
    super(buttonText);
    window = errorWindow;
  }
  
  public CloseErrorWindowButton(ErrorWindow errorWindow) {
    super(L.CLOSE);
    window = errorWindow;
  }

  protected void performAction() throws ApplicationError, ValidationError {
    window.hide();
    MotInternalWindow parent = window.getInternalWindowParent();
    // A null parent counts the same as a hidden one, so the desktop pane is deactivated whenever
    // no parent window is left visible.
    if (parent == null || !parent.isShowing()) {
      MainWindow.getInstance().getGalaxyMapConfiguration().getView().deactivateDesktopPane();
    }
  }
  
  public void execute() throws ApplicationError, ValidationError {
    performAction();
  }
}
