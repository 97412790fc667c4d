/*
 * A button that hides the window passed to its constructor. It also serves as a conditional
 * action, so it can be handed to code that runs MotConditionalAction, with the same effect as a
 * click.
 */
package mot.client.swing.window.common.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button that hides its parent window.
 **/
public class CloseButton extends MotButton implements MotConditionalAction
{
	private MotInternalWindow parent;

	/**
	 * The two constructors taking a label let the caller set the text and font changes. The
	 * parent-only constructor uses L.closeButton as its text.
	 */
	public CloseButton(String closeButtonLabel, MotInternalWindow parent)
	{
		super(closeButtonLabel);

		this.parent = parent;
	}
	
	public CloseButton(String closeButtonLabel, MotInternalWindow parent, int fontSizeIncrease, boolean bold)
	{
		super(closeButtonLabel, fontSizeIncrease, bold);

		this.parent = parent;
	}
	
	public CloseButton(MotInternalWindow parent)
	{
		super(L.closeButton);
		
		this.parent = parent; 
	}

	/**
	 * Hides the parent window.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		parent.hide();
	}
	
	/**
	 * Delegates to performAction, so running it as an action and clicking it both hide the parent.
	 */
	@Override
	public void execute() throws ApplicationError, ValidationError
	{
		performAction();	
	}
}
