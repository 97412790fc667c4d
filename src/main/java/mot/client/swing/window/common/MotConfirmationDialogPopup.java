/*
 * Builds the internal popup for a yes/no question: an icon, the question text (optionally with
 * extra option controls beneath it), and two buttons wired to the caller's actions. The
 * constructors only lay the window out; the caller shows it and waits for it to close, and the
 * actions decide what happens on each choice. The shorter constructors pass null for the image and
 * the options, which selects the configured question icon and a plain message.
 */
package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class MotConfirmationDialogPopup extends MotInternalWindow {
    
    // Popup size
    private static Dimension SIZE = new Dimension(600,105);
    
    private MotConditionalAction yesAction;
    
    private MotConditionalAction noAction;
    
    public MotConfirmationDialogPopup(MotInternalWindow parent, String text, String title, 
            MotConditionalAction yesAction, MotConditionalAction noAction) 
            throws ApplicationError {
        this(parent, null, text, title, yesAction, noAction, null);
    }

    public MotConfirmationDialogPopup(MotInternalWindow parent, String imageFile, String text, String title, 
            MotConditionalAction yesAction, MotConditionalAction noAction) 
            throws ApplicationError {
        this(parent, imageFile, text, title, yesAction, noAction, null);
    }

    public MotConfirmationDialogPopup(MotInternalWindow parent, String imageFile, String text, String title, 
            MotConditionalAction yesAction, MotConditionalAction noAction, JPanel options) 
            throws ApplicationError {
        super(null, parent, title, SIZE);
        this.yesAction = yesAction;
        this.noAction = noAction;
    
        // text must be non-null; each newline becomes <br> so a multi-line question wraps inside
        // the HTML label.
        JLabel writing = PanelUtils.createLabel("<HTML>" + text.replaceAll("\n", "<br>") + "</HTML>");
        
        ImagePanel iconPanel; 
        Size iconSize;
        
        if (imageFile == null) {
            // Use the question icon defined in the config
            ImageConfig config = ImageConfigFactory.getInstance().getImageConfig("QuestionImage");
            
            // When no QuestionImage entry is configured, question.png at 50 by 50 is used. An
            // image given by the caller is always sized 50 by 50.
            imageFile = (config==null ? "question.png" : config.getImage());
        
            iconSize = (config==null ? new Size(50,50) : config.getImageSize());
        } else {
            iconSize = new Size(50,50);
        }

        iconPanel = new ImagePanel(imageFile);
                
        PanelUtils.setTheBloodySize(iconPanel, iconSize);

        ComponentTable buttons = new ComponentTable("-", 2, 1, 5, 0, 0);
        buttons.add(new ConfirmationDialogRejectButton(this, yesAction));
        buttons.add(new ConfirmationDialogAcceptButton(this, noAction));
        
        // Three cells in order: the padded icon, the message, then the buttons.
        ComponentTable mainPanel = new ComponentTable("-,HVSP,HV", 1, 3, 0, 10, 1);

        mainPanel.add(new PadPanel(iconPanel, 10));

        if (options == null) {
            mainPanel.add(writing);        
        } else {
            // Extra options are stacked with the message so they share the middle cell.
            ComponentTable messageAndOptionsPanel = new ComponentTable("HV", 2, 1, 0,0,4);
            messageAndOptionsPanel.add(writing);        
            messageAndOptionsPanel.add(options);        
            
            mainPanel.add(messageAndOptionsPanel);        
        }
        
        mainPanel.add(buttons);
        this.getContentPane().add(new PadPanel(mainPanel,4), BorderLayout.CENTER);        
    }
    
    /**
     * Returns false so this popup opts out of global key processing.
     */
    @Override
    public boolean processKeyEventsGlobally() {
        return false;    
    }
}
