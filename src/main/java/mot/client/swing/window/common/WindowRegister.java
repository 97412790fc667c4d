package mot.client.swing.window.common;

import java.awt.Window;

public class WindowRegister
{
	/**
	 * Always returns null; the top window is not tracked.
	 */
	public static Window getTopWindow()
	{
		// Callers must handle a null result.
		return null;
	}

}
