/*
 * A button that opens the game's Reddit forum page in the system's default browser through
 * java.awt.Desktop. Any failure is logged and not thrown, so performAction never passes it on to its
 * caller.
 */
package mot.client.swing.window.common.actions;

import java.awt.Desktop;
import java.net.URI;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class OpenForumWindowButton extends MotButton implements MotGalaxyMapActions {

  static private final String TEXT = "Open Reddit";

  private MotInternalWindow parent;
  
  public OpenForumWindowButton(MotInternalWindow parent) {
    super(TEXT);
    this.parent = parent;
  }
  
  protected void performAction() throws ApplicationError, ValidationError {     
    try {
      Desktop.getDesktop().browse(new URI("https://www.reddit.com/r/masteroftactics"));
    } catch (Exception ex) {
      Logger.logError("Unable to load Web Page for Reddit", ex);
    }
  }  
  
}
