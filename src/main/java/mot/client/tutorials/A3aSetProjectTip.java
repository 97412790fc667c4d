/*
 * Tutorial step asking the player to build a colonising craft. Commands are restricted only while
 * a project selection window is on top and the command is labelled Build. The tip advances when a
 * solar system window closes.
 */
package mot.client.tutorials;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class A3aSetProjectTip extends TextTutorialTip {

	public A3aSetProjectTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialColoniser;
	}

	@Override
	public void notifyWindowClose(MotInternalWindow win) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("A3aSetProjectTip.notifyWindowOpen() win=" + win.getClass().getName());
		}
		if (win instanceof SolarSystemWindow) {
			next();
		}
	}

	@Override
	public void validateCommand(MotButton command) throws ApplicationError, ValidationError {
		MotInternalWindow topWindow = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getTopWindow();
		// A command that is not Build, or one issued while another window is on top, returns
		// without error and so is allowed.
		if ((topWindow != null) && (topWindow instanceof SelectProjectWindow)
			&& (Comp.same(L.buildLabel, command.getText()))) {
			ProjectDesign design = ((SelectProjectWindow) topWindow).getProject();
			if ((design != null) && (design instanceof CraftDesign)) {
				CraftDesign craftDesign = (CraftDesign) design;
				// The design must be a craft whose name begins with Colonise. A Build with no
				// selected design, a design that is not a craft, or a craft with another name is
				// rejected.
				if (craftDesign.getName().startsWith("Colonise")) {
					return;
				}
			}
			throw new ValidationError(L.inTutorialMessage);
		}

	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A3bClearPlanetSelectionTip().showMessage();
	}

}
