/*
 * Borderless modal dialog holding a progress bar for the startup load. The constructor starts a
 * LoadProgressWorker and then shows itself, blocking the caller until update reports 23 or more
 * and hides the dialog.
 */
package mot.client.swing.window.file;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import mot.client.swing.buttons.MotProgressBarH;
import mot.client.swing.window.common.MotFrame;
import mot.client.swing.window.common.WindowLocator;

public class LoadProgressWindow extends JDialog
{
	
	public static final int QTY_STAGES = 23;
	
	private MotProgressBarH progress;
		
	public LoadProgressWindow(MotFrame parent)
	{
		super((JFrame)null,null,true);
		WindowLocator.setCenter(this);
		setSize(250,40);
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		progress = new MotProgressBarH(0, QTY_STAGES);
		progress.setValue(0);
		progress.setFocusable(false);
		progress.setEnabled(false);
		getContentPane().add(progress);
		// The worker starts before setVisible because the modal setVisible call does not return
		// until the dialog is hidden.
		new LoadProgressWorker(this).start();
		setVisible(true);
	}

	public void update(int value)
	{
		progress.setValue(value);
		if (value >= QTY_STAGES)
		{
			setVisible(false);
		}
	}
}
