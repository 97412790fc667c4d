/*
 * Internal popup that shows a prompt, an icon, and a text field with an OK button, and blocks
 * inside its own constructor until the window is closed. After that, getText returns the field's
 * contents, which is how MotInputDialog gets its answer. The popup keeps key events to itself
 * instead of processing them globally.
 */
package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextField;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.common.actions.MotInputDialogOKButton;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class MotInputDialogPopup extends MotInternalWindow {

    /** Default input size 
     */
    private static Dimension INPUT_SIZE = new Dimension(200,20);

    // Popup size
    private static Dimension SIZE = new Dimension(600,100);
    
    private JTextField inputField;
    
    /** Creates a new input dialog and waits until it is closed.
     */
    protected MotInputDialogPopup(MotInternalWindow owner, String prompt,
                                  String title, String initialText) 
    throws ApplicationError {
        
        super(null, owner, title, SIZE);
             
        // The prompt must be non-null; newlines become <br> tags inside the HTML label.
        String text = "<HTML>" + prompt.replaceAll("\\n", "<br>");
        
        inputField = new JTextField();
        inputField.setPreferredSize(INPUT_SIZE);
                
        if (initialText != null) {
           inputField.setText(initialText);
        }
        
        ImageConfig config = ImageConfigFactory.getInstance().getImageConfig("InputImage");
        
        // Without an InputImage configuration, input.gif at 50 by 50 is used.
        String iconFile = (config==null ? "input.gif" : config.getImage());
        
        Size iconSize = (config==null ? new Size(50,50) : config.getImageSize());
    
        ImagePanel iconPanel = new ImagePanel(iconFile);
        
        PanelUtils.setTheBloodySize(iconPanel, iconSize);

        // An empty spacer panel, then the field, then the OK button.
        ComponentTable inputBox = new ComponentTable("HVP,R,-",1,3,0,10,0);
        inputBox.add(new JPanel());
        inputBox.add(inputField);
        MotInputDialogOKButton okButton = new MotInputDialogOKButton(this);
        inputBox.add(okButton);                

        ComponentTable buttons = new ComponentTable("HV",2,1,5,0,2);

        buttons.add(text,"R");
        buttons.add(inputBox);
        
        ComponentTable mainPanel = new ComponentTable("-,HVSP",1,2,0,5,0);
        
        mainPanel.add(iconPanel);
        mainPanel.add(buttons);
        
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    
        // Order matters here. The window is shown before focus is requested, and the OK button
        // becomes the default so Enter presses it; only then does waitUntilClosed block.
        this.show();
        inputField.requestFocus();
        this.getRootPane().setDefaultButton(okButton);
        this.waitUntilClosed();
    }
    
    @Override
    public boolean processKeyEventsGlobally() {
        return false;    
    }
    
    public String getText() {
        // Returns the text as it stood when the user closed the popup, including the initial text
        // if it was left unchanged.
        if (inputField!=null) {
            return inputField.getText();
        }
        return null;
    }
}
