/*
 * Error handler for a game load. On either kind of error it asks the proxy to update its delegates
 * and hides the loading message window. It then passes the error to the given handler or, when
 * none was given, to the main window. It also serves as the callback for the delegate update,
 * whose completion does nothing.
 */
package mot.client.swing.window.etc.actions;

import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class LoadErrorHandler implements ClientErrorHandler, CompletedCallback
{
	private ServerProxy proxy;
	private MessageWindow messageWindow;
	private ClientErrorHandler errorHandler ;
	
	LoadErrorHandler(ServerProxy proxy, MessageWindow messageWindow, ClientErrorHandler errorHandler)
	{
		this.proxy = proxy;
		this.messageWindow = messageWindow;
		this.errorHandler = errorHandler;
	}

	/**
	 * Errors from the delegate update go straight to the main window, so they do not stop the
	 * original error from being reported.
	 */
	private void refreshDelegates()
	{
		try
		{
			proxy.updateDelegates(this);
		}
		catch (ValidationError e)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		catch (ApplicationError e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}

	@Override
	public void reportValidationError(ValidationError e) throws ValidationError
	{
		refreshDelegates();
		messageWindow.hide();
		if (errorHandler==null)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		else
		{
			errorHandler.reportValidationError(e);
		}
	}

	@Override
	public void reportApplicationError(Exception e)
	{
		refreshDelegates();
		messageWindow.hide();
		if (errorHandler==null)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
		else
		{
			errorHandler.reportApplicationError(e);
		}
	}

	@Override
	public void complete(Object wrapperResponse) throws ApplicationError, ValidationError
	{
	}
	
}
