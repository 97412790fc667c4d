/*
 * Button labelled Yes for a question. Pressing it runs the given conditional action and then
 * removes the temporary message.
 */
package mot.client.swing.window.main;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MainWindowQuestionButtonYes extends MotButton {
    private MainWindowMessageList messageList;

    private MotConditionalAction action;

    public MainWindowQuestionButtonYes(MainWindowMessageList messageList, MotConditionalAction action) {
        super();
        this.messageList = messageList;
        this.action = action;
        setText(L.yesLabel);
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        // If execute throws, the exception propagates and the message is not removed. With the
        // shutdown action the process ends before removal.
        action.execute();
        messageList.removeTemporaryMessage();
    }
}
