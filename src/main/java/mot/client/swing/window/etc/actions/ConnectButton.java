/*
 * Abstract base for connect-window buttons, which must react whenever the entered connection
 * details change.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;

public abstract class ConnectButton extends MotButton
{
	public ConnectButton(String text)
	{
		super(text);
	}
	public abstract void notifyDetailsChanged();
}
