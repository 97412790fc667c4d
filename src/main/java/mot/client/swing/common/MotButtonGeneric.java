/*
 * A MotButton whose press runs a replaceable MotAction. With no action set the press does nothing,
 * and hasAction lets callers check for that.
 */
package mot.client.swing.common;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotButtonGeneric extends MotButton {
    private MotAction m_action;

    public MotButtonGeneric(String label, MotAction action) {
        super(label);
        m_action = action;
    }

    @Override
    protected void performAction()
        throws ApplicationError, ValidationError
    {
        // Errors from the action reach MotButton's caller unchanged.
        if (m_action != null) {
            m_action.runAction();
        }
    }

    public void setAction(MotAction action) {
        m_action = action;
    }

    public boolean hasAction() {
        return m_action != null;
    }
}
