/*
 * Static helpers that send messages and errors straight to the main window instead of opening a
 * window of their own.
 */
package mot.client.swing.window.common;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotMessageDialog {
	
	public static void show(String message, String playerId) throws ApplicationError {
		MainWindow mainWindow = MainWindow.getInstance();
		mainWindow.showMessageActive(message, true);
	}

	/**
	 * @param window -- This is not used.
	 */
	public static void showError(MotInternalWindow window, ValidationError error) {
		// Validation errors go to their own report path on the main window.
		MainWindow mainWindow = MainWindow.getExestingInstance();
		mainWindow.reportValidationError(error);
	}

	/**
	 * @param window -- This is not used.
	 */
	public static void showError(MotInternalWindow window, Exception error) {
		// Overloads are chosen by static type, so a ValidationError held in an Exception variable
		// is reported here as an application error.
		MainWindow mainWindow = MainWindow.getExestingInstance();
		mainWindow.reportApplicationError(error);
	}

	public static void showMessage(MotInternalWindow window, String message, boolean isSelectable) throws ApplicationError {

		MainWindow mainWindow = MainWindow.getExestingInstance();
		mainWindow.showMessageGalaxy(message, isSelectable);
	}
}
