/*
 * Shows a small info icon button for one technology. Clicking it looks up the current player and
 * asks the technology tree for that player's visible missed technologies. It then opens the
 * technology window on the given technology, inside the owning window.
 */
package mot.client.swing.icons;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotImageButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.TechnologyWindow;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TechInfoButton extends MotImageButton
{
  private static final String IMAGE = "images/icons/info.png";
  private Technology tech = null;
  private MotInternalWindow parent;
  
  public TechInfoButton( MotInternalWindow parent, Technology tech ) throws ApplicationError
  {
    super( IMAGE, 12, null );
    this.parent = parent;
    this.tech = tech;
  }


  protected void performAction() throws ApplicationError, ValidationError
  {
    UserPlayerDelegate player = MainWindow.getOwner();
    // Computed again on every click, so the list reflects the player's state at that moment.
    Technology[] tl = TechnologyTree.getInstance().getMissedTechnology( player );
    TechnologyWindow.showTechnology( this.parent, player, tl, tech );
  }
}
