/*
 * A small plus image button tied to one Technology on a PlayerDiplomacyPanel. Clicking it calls
 * ProxyStore.removeMissingTech with the panel's current player and that technology. The completion
 * callback then calls parent.update so the panel redraws from the new state.
 */
package mot.client.swing.window.diplomacy;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchAgreementButtonPlus extends MotRolloverImageButton {
  public final static String NAME = "images/buttons/plus";
  private PlayerDiplomacyPanel parent;
  private Technology tech;

  public ResearchAgreementButtonPlus(PlayerDiplomacyPanel parent, Technology tech) {
    super(NAME, 12, NAME);

    this.parent = parent;
    this.tech = tech;
    setToolTipText("Select " + tech + " as an exchange in this treaty (will become available for research)");
  }

  @Override
  protected void performAction() throws ApplicationError, ValidationError {    
    // With no technology bound, a click does nothing.
    if(tech != null) {
      MainWindow.getOwner();

      // The player is read from the parent at click time, so the button follows whichever player
      // the panel currently shows.
      PlayerDelegate player = parent.getPlayer();

      CompletedCallback callback = new CompletedCallback() {
        @Override
        public void complete(Object result) throws ApplicationError, ValidationError {
          parent.update();
        }
      };

      // The button itself is passed as the final argument, alongside the refresh callback.
      ProxyStore.getInstance().removeMissingTech(player, tech, callback, this);
    }
  }

  @Override
  protected boolean permitFastClickIgnoreDoubleClick() {
    return true;
  }
}
