/*
 * Research window button that closes the window without touching the research project, then
 * refreshes the galaxy view status for the current owner so the display matches the unchanged
 * state.
 */
package mot.client.swing.window.tech.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchWindowCancelButton extends MotButton {

	private ResearchWindow parent;

	public ResearchWindowCancelButton(final ResearchWindow parent) {
		super(L.cancelButton);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		this.parent.hide();
		MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView()
			.updateStatus(MainWindow.getOwner());
	}

}
