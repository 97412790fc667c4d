/*
 * End-of-game window: it wraps an EndGamePanel, holding the message and score, above a Close
 * button, then shows itself and blocks the constructor until it is closed. Pressing Close reports
 * to this window as its ActionListener, which hides it and opens a fresh StartupWindow.
 */
package mot.client.swing.window.file;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.stats.GameScore;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class EndGameWindow extends MotInternalWindow implements ActionListener
{
    private EndGamePanel panel;
    private String image;
    
    public EndGameWindow(MotInternalWindow parent, UserPlayerDelegate player, String message,GameScore gameScore) throws ApplicationError, ValidationError
    {
       super(player, parent, L.END_GAME, null);
       
       
       panel = new EndGamePanel(message,gameScore);
       getContentPane().add(panel,BorderLayout.CENTER);
       
       MotButtonPanel buttons = new MotButtonPanel(new CloseButton(L.CLOSE, this));
       
       getContentPane().add(buttons,BorderLayout.SOUTH);
       
       show();
       waitUntilClosed();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The window is hidden first so that the startup window replaces it. A failure building
        // the startup window is logged and not rethrown, because actionPerformed cannot throw
        // ApplicationError.
        hide();
        
        try
        {
            new StartupWindow().show();
        }
        catch (ApplicationError ae)
        {
            Logger.logError("EndGameWindow.actionPerformed()",ae);
        }
    }
}
