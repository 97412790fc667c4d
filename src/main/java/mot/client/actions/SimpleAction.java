package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A SimpleAction is a MotAction that has only one action to take whether a single click or double
 * click is performed.  To use a SimpleAction, only the select() method must be implemented.
 */
public abstract class SimpleAction implements MotAction {
    /**
     * Both click and doubleClick delegate here, so the two gestures behave the same.
     */
    public abstract void select() throws ApplicationError, ValidationError;

    /* (non-Javadoc)
     * @see mot.client.actions.MotAction#click()
     */
    public void click() throws ApplicationError, ValidationError {
        select();
    }

    /* (non-Javadoc)
     * @see mot.client.actions.MotAction#doubleClick()
     */
    public void doubleClick() throws ApplicationError, ValidationError {
        select();
    }
}
