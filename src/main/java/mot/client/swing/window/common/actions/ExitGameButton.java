/*
 * An exit button that hides its parent window and then ends the JVM with status zero.
 */
package mot.client.swing.window.common.actions;

import java.awt.event.ActionListener;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ExitGameButton
	extends MotButton
	implements ActionListener, MotGalaxyMapActions
{

	private static final String TEXT = "Exit";
	private MotInternalWindow parent;

	public ExitGameButton(MotInternalWindow parent)
	{
		setText(TEXT);
		this.parent=parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		parent.hide();
		// System.exit ends the process here, so the hide before it is the last window change made.
		System.exit(0);
	}

}
