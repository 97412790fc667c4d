package mot.client.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Represents an action that can be carried out on a {@link MoveableOwnedObjectDelegate}
 */
public interface MooAction {
    /**
     * Performs the action on the given {@link MoveableOwnedObjectDelegate}.
     * 
     * @param delegate
     *            the object to perform the action on
     * @throws ApplicationError thrown when unexpected errors arise
     * @throws ValidationError thrown when invalid format data is encountered
     */
    void click(MoveableOwnedObjectDelegate delegate) throws ApplicationError, ValidationError;
}
