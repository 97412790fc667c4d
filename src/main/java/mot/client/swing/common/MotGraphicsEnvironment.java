/*
 * Applies the configured window settings to a frame in one of two ways: as a sized or maximised
 * undecorated window, or as the default screen's full-screen window with a changed display mode.
 */
package mot.client.swing.common;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

import mot.client.swing.window.common.MotFrame;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MotGraphicsEnvironment {
	private static DisplayMode displayMode = null;

	public static int getWindowSizeX() throws ApplicationError {
		return Settings.getInstance().getWindowSizeX();
	}

	public static int getWindowSizeY() throws ApplicationError {
		return Settings.getInstance().getWindowSizeY();
	}

	/**
	 * A mode is tried only while displayMode is null. It uses the configured size, 32-bit colour
	 * and any refresh rate. An UnsupportedOperationException resets the field so a later call can
	 * retry. If a mode is already set or the device cannot change modes, only a warning is logged.
	 */
	private static void switchDisplayMode(GraphicsDevice device) throws ApplicationError {
		if ((displayMode == null) && device.isDisplayChangeSupported()) {
			displayMode = new DisplayMode(MotGraphicsEnvironment.getWindowSizeX(), MotGraphicsEnvironment.getWindowSizeY(), 32, DisplayMode.REFRESH_RATE_UNKNOWN);
			try {
				device.setDisplayMode(displayMode);
			} catch (UnsupportedOperationException ex) {
				Logger.logError("Unable to switch to graphics mode", ex);
				displayMode = null;
			}
		} else {
			Logger.logWarning("Unable to switch to graphics mode");
		}
	}

	/**
	 * A maximised setting of 1 gives a fixed maximised window; any other value uses the configured
	 * size and allows resizing. A null frame is ignored.
	 */
	public static void setMainScreen(MotFrame currentFrame) throws ApplicationError {
		if (currentFrame != null) {
			JFrame mainWindow = currentFrame.getWindow();
			if (Settings.getInstance().getMaximised() == 1) {
				mainWindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
				mainWindow.setResizable(false);
			} else {
				mainWindow.setExtendedState(JFrame.NORMAL);
				mainWindow.setSize(MotGraphicsEnvironment.getWindowSizeX(), MotGraphicsEnvironment.getWindowSizeY());
				mainWindow.setResizable(true);
			}

			mainWindow.setUndecorated(true);

			currentFrame.keepOnScreen();
		}
	}

	public static void setFullScreen(MotFrame currentFrame) throws ApplicationError {
		GraphicsDevice fullScreenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (currentFrame != null) {
			JFrame mainWindow = currentFrame.getWindow();
			mainWindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
			mainWindow.setUndecorated(true);
			mainWindow.setResizable(false);
			currentFrame.keepOnScreen();

			JFrame.setDefaultLookAndFeelDecorated(false);

			// The frame becomes the full-screen window before the mode is switched, and the
			// two-buffer strategy is created only after that.
			fullScreenDevice.setFullScreenWindow(mainWindow);
			MotGraphicsEnvironment.switchDisplayMode(fullScreenDevice);
			mainWindow.createBufferStrategy(2);
		}
	}
}
