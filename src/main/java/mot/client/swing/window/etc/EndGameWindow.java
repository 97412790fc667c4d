/*
 * Shows the end-of-game results in an internal window. The constructor places an EndGamePanel for
 * the given message and score above a close button, shows the window and then calls
 * waitUntilClosed. The window also registers itself as a listener on the close button, so pressing
 * it runs actionPerformed, which hides this window and opens a new StartupWindow.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.stats.GameScore;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class EndGameWindow extends MotInternalWindow implements ActionListener {

    private EndGamePanel panel;

    private String image;

    public EndGameWindow(MotInternalWindow container,UserPlayerDelegate parentObserver, String message, GameScore gameScore) throws ApplicationError, ValidationError {
        super(parentObserver, container, GameStrings.endGameButton, null);

            panel = new EndGamePanel(message, gameScore);
            getContentPane().add(panel, BorderLayout.CENTER);

            // Besides hiding this window, the close button brings back the startup window.
            CloseButton closeButton = new CloseButton(GameStrings.closeButton, this);
            closeButton.addActionListener(this);
            MotButtonPanel buttonPanel = new MotButtonPanel(closeButton);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);

       show();
	   waitUntilClosed();
}

    @Override
    public void actionPerformed(ActionEvent event) {
        // The window is hidden before the startup window is built. A failure while building that
        // window is logged rather than thrown, so the listener returns normally and the end screen
        // stays hidden.
        hide();
        try {
			new StartupWindow().show();
		}
		catch (ApplicationError exception) {
			Logger.logError("EndGameWindow.actionPerformed()", exception);
		}
    }
}
