/*
 * A close button for the craft design window that checks the current design, saves it through
 * ProxyStore and then makes it the latest fighter. The two requests are chained:
 * setFighterCallback runs when the save completes and passes baseCallback on, which then updates
 * matching planets or hides the window.
 */
package mot.client.swing.window.craft.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonCloseAndSetLatestFighter extends CraftDesignButtonCloseBase {

  private CraftDesignWindow parent;
  private CompletedCallback setFighterCallback;

  public CraftDesignButtonCloseAndSetLatestFighter(CraftDesignWindow designWindow) throws ApplicationError {
    super(designWindow,L.CLOSE_AND_SET_LATEST_FIGHTER);
    parent = designWindow;
  }
  
  protected void performAction() throws ApplicationError, ValidationError {     
    // Negative remaining space means the equipment needs more room than the design has. Both
    // checks fail before any request is sent.
    if (parent.getDesign().getRemainingSpace() < 0) {
      throw new ValidationError(L.INVALID_DESIGN_NO_ENOUGH_SPACE_FOR_ALL_THIS_EQUIPMENT);
    }
    
    if (!parent.getDesign().isMilitary()) {
      throw new ValidationError("Only military craft can be assigned as latest fighter");
    }
    
    CraftDesign design = parent.getCraftDesign();    
    if (design != null) {
      setFighterCallback = new CompletedCallback() {
        public void complete(Object data) throws ApplicationError, ValidationError {
          // This reads the design again when the save completes instead of reusing the design
          // captured above.
          CraftDesign design = parent.getCraftDesign();
          ProxyStore.getInstance().setLatestFighter( design.getName(), baseCallback, MainWindow.getInstance());
        }
      };      
      ProxyStore.getInstance().addCraftDesign(design, setFighterCallback, MainWindow.getInstance());
    }
  }

}
