package mot.client.swing.common;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A button that runs a MotAction that can be replaced. With no action, clicking does nothing.
 */
public class MotButtonGeneric extends MotButton {
    private MotAction m_action;

    public MotButtonGeneric(String label, MotAction a) {
        super(label);
        m_action = a;
    }

    @Override
    protected void performAction()
        throws ApplicationError, ValidationError
    {
        if (m_action != null) {
            m_action.runAction();
        }
    }

    public void setAction(MotAction a) {
        m_action = a;
    }

    public boolean hasAction() {
        return m_action != null;
    }
}
