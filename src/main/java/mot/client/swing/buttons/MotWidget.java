package mot.client.swing.buttons;

import java.awt.FontMetrics;

import javax.swing.JPanel;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Base of the custom painted widgets: a click plays the action sound and runs _doAction, and
 * failures go to the main window.
 */
public abstract class MotWidget extends JPanel
{
	// --------------------------------------------------------------------------------------------
	public void doActionWithSound()
	{
		try
		{
			Sound sound = Sounds.getActionSound();
			if (sound != null)
			{
				sound.play();
			}
		}
		catch (ApplicationError ae)
		{
			Logger.logError("No Sound", ae); //$NON-NLS-1$
		}

		try
		{
			_doAction();
		}
		catch (ValidationError ve)
		{
			MainWindow.getExestingInstance().reportValidationError(ve);
		}
		catch (Exception ae)
		{
			MainWindow.getExestingInstance().reportApplicationError(ae);
		}
	}
	// --------------------------------------------------------------------------------------------
	protected abstract void _doAction() throws ApplicationError, ValidationError;
	// --------------------------------------------------------------------------------------------
	/**
	 * Width and height of the text in the widget's font; null for null text.
	 */
	protected Size getTextSize(String text)
	{
		if (text == null)
			return null;

		FontMetrics fm = getFontMetrics(getFont());
		return new Size(fm.stringWidth(text), fm.getHeight());
	}
	// --------------------------------------------------------------------------------------------
}
