package mot.client.swing.window.common;

import mot.client.swing.window.main.MotConditionalAction;
import mot.common.util.ApplicationError;

/**
 * Asks the user a yes/no question in a popup
 */
public class MotConfirmationDialog {
    private Boolean answer;
    private MotConfirmationDialogPopup popup;
    
    /**
     * Each call makes its own dialog object, so answers from separate questions never share state.
     */
    public static boolean showInPopup(MotInternalWindow parent, String message,
                                      String title) throws ApplicationError {
        MotConfirmationDialog confirmationDialog = new MotConfirmationDialog();
    
        return confirmationDialog.askUser(parent, message, title);  
    }
    
    /**
     * Ask the user the question in a popup
     * @param parent parent window
     * @param text question the user has choose yes/no to
     * @param title popup title
     * @return answer has the user answered yes
     */
    private boolean askUser(MotInternalWindow parent, String text, String title) throws ApplicationError {
        // Both actions write to answer and hide the popup. The popup field is set before show, so
        // it is not null when a button fires.
        MotConditionalAction yesAction = new MotConditionalAction() {
            @Override
            public void execute() {
                answer = Boolean.TRUE;
                popup.hide();
            }};
        
        MotConditionalAction noAction = new MotConditionalAction() {
            @Override
            public void execute() {
                answer = Boolean.FALSE;
                popup.hide();   
            }};
            
        popup = new MotConfirmationDialogPopup(parent, text, title, yesAction, noAction);
            
        // Wait for the user to respond
        popup.show();
        // Blocks until the popup closes. The answer is read only after this returns.
        popup.waitUntilClosed();   

        // If the popup closes without either button, for example through the frame, the result is
        // false.
        return (answer!=null ? answer.booleanValue() : false);
    }    
}
