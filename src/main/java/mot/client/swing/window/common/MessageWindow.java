/*
 * Shows a small internal window with no title bar and a centred message inside a bordered panel;
 * it becomes visible as soon as it is constructed.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class MessageWindow extends MotInternalWindow {
    private String message;
    
    private static final Dimension SIZE = new Dimension(250, 50);
    
    public MessageWindow(UserPlayerDelegate player, MotInternalWindow parentWindow, 
            String message) throws ApplicationError {
        super(player, parentWindow, L.messageLabel, SIZE);
        
        // Remove the title bar
        ((BasicInternalFrameUI)this.getUI()).setNorthPane(null);
        
        // Together with dropping the north pane, this leaves only the message panel, with no title
        // bar or frame border.
        this.setBorder(null);
        
        this.message = message;
        
        // A null message still shows the window, just empty.
        if (message != null) {
            MotLabel label = new MotLabel(message, 8, null, null, 
                                          SwingConstants.CENTER, true);
            ComponentTable panel = new ComponentTable("HV",1,1,3,0,0);
            
            panel.add(label);
            this.getContentPane().add(new MotBorder(panel));
        }
        
        this.show();
    }
}
