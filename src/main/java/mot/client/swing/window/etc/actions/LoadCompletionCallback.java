/*
 * Wraps a load callback: when the load completes, it hides the loading message window and the
 * optional calling window before the wrapped callback gets the response.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class LoadCompletionCallback implements CompletedCallback
{
	private MessageWindow messageWindow;
	private CompletedCallback callback;
	private MotInternalWindow window;

	LoadCompletionCallback(MessageWindow messageWindow, MotInternalWindow window, CompletedCallback callback)
	{
		this.messageWindow = messageWindow;
		this.window = window;
		this.callback = callback;
	}

	@Override
	public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
	{
		messageWindow.hide();

		// A null window is allowed and simply skipped.
		if (window != null)
		{
			window.setVisible(false);
		}

		callback.complete(wrapperResponse);
	}

}
