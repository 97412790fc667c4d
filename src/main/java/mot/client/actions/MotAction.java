/*
 * Click handlers. ActiveRectangleList calls click on the item hit by a single click and
 * doubleClick on the item hit by a double click.
 */
package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotAction {
    public void click() throws ApplicationError, ValidationError;
    public void doubleClick() throws ApplicationError, ValidationError;
}
