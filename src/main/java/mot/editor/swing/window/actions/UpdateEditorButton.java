/*
 * Button built with L.updateButton that asks its editor panel to apply its update; any
 * ApplicationError or ValidationError from the panel propagates to MotButton.
 */
package mot.editor.swing.window.actions;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.UpdatableEditorPanel;

public class UpdateEditorButton extends MotButton {

  private UpdatableEditorPanel panel;

  public UpdateEditorButton(UpdatableEditorPanel panel) {
    super(L.updateButton);
    this.panel=panel;
  }

  @Override
  protected void performAction() throws ApplicationError,ValidationError {
    panel.update();
  }
}
