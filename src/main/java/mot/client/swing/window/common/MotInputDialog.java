/*
 * Static entry point that asks for a line of text in a popup and returns what the field holds once
 * the user closes it.
 */
package mot.client.swing.window.common;

import mot.common.util.ApplicationError;

/** A dialog that will ask the user for some textual input
 */
public class MotInputDialog {
    public static String showInPopup(MotInternalWindow owner, String prompt, 
                                     String title) 
    throws ApplicationError {
        return showInPopup(owner, prompt, title, null);    
    }
    
    public static String showInPopup(MotInternalWindow owner, String prompt, 
                                     String title, String initialText) 
    throws ApplicationError {
    
        // The popup constructor blocks until the popup is closed, so getText reads the final
        // input.
        return new MotInputDialogPopup(owner, prompt, title, initialText).getText();
        
    }
}
