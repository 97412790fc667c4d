/*
 * Shows a modal progress bar with QTY_STAGES steps while a LoadingThread runs, and hides itself
 * once update reports the final stage.
 */
package mot.client.swing.window.etc;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import mot.client.swing.window.common.MotFrame;
import mot.client.swing.window.common.WindowLocator;
import mot.common.lang.GameStrings;

public class LoadProgressWindow extends JDialog {

    public static final int QTY_STAGES = 22;

    private JProgressBar progress;

    public LoadProgressWindow(MotFrame frame) {

        super((JFrame)null, GameStrings.loadingText, true);

        WindowLocator.setCenter(this);

        this.setSize(250, 50);

        progress = new JProgressBar(0, QTY_STAGES);
        progress.setValue(0);
        progress.setFocusable(false);
        progress.setEnabled(false);

        this.getContentPane().add(progress);

        // The thread must start before setVisible, because showing a modal dialog blocks this
        // constructor until the dialog is hidden.
        new LoadingThread(this).start();

        setVisible(true);

    }

    public void update(int stage) {
        progress.setValue(stage);

        // Any stage at or above 22 hides the dialog, which lets the blocked constructor return.
        if (stage >= QTY_STAGES) {
            setVisible(false);
        }
    }
}
