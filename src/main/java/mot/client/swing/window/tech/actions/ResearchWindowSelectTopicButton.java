/*
 * Research window button that commits the player's chosen technology as the research project and
 * turns off automatic research. It asks for confirmation before replacing a different project in
 * progress. It sends no command when the chosen technology is already the player's project.
 */
package mot.client.swing.window.tech.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchWindowSelectTopicButton extends MotButton {

	private ResearchWindow parent;

	public ResearchWindowSelectTopicButton(final ResearchWindow parent) {
		super(L.selectButton);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Auto mode is switched off even if the user then declines the confirmation.
		ProxyStore.getInstance().setResearchProjectAuto(false);
		boolean hide = true;
		final Technology selectedTech = this.parent.researchPanel.getProjectSelection();
		if (selectedTech != null) {
			if (this.parent.project != null) {
				// This is a reference comparison: the prompt appears only when the selection is a
				// different object from the technology of the project the window holds.
				if (selectedTech != this.parent.project.getTechnology()) {
					String message = "You were researching " + this.parent.project.getTechnology().getName()
						+ ", Cancel this research project and start a new one?";
					// A declined prompt leaves the window open and sends nothing.
					hide = MotConfirmationDialog.showInPopup(this.parent, message, "Warning");
				}
			}
		}
		if (hide) {
			this.parent.hide();
			if (selectedTech != null) {
				UserPlayerDelegate player = this.parent.getOwner();
				// This checks the player's own project rather than the window's copy, so
				// reselecting the current technology closes the window without sending a new
				// command.
				if ((player.getResearchProject() == null) || (player.getResearchProject().getTechnology() != selectedTech)) {
					CompletedCallback completedCallback = new CompletedCallback() {
						public void complete(Object result) throws ApplicationError, ValidationError {
							MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView()
								.updateStatus(MainWindow.getOwner());
						}
					};
					ProxyStore.getInstance().setResearchProjectCmd(selectedTech, completedCallback, null);
				}
			}
		}
	}

}
