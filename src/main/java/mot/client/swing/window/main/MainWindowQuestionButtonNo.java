/*
 * Button labelled No for a question in the message list. Pressing it only removes the temporary
 * message and runs no action.
 */
package mot.client.swing.window.main;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MainWindowQuestionButtonNo extends MotButton {
    private MainWindowMessageList messageList;

    public MainWindowQuestionButtonNo(MainWindowMessageList messageList) {
        super();
        this.messageList = messageList;
        setText(L.noLabel);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        messageList.removeTemporaryMessage();
    }
}
