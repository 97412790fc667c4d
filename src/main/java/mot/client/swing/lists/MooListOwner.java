package mot.client.swing.lists;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Owns a moo list and hence can receive call backs for seleciting, removing or executing a moo. 
 *
 */
public interface MooListOwner
{
  /**
   * Call back method for when a moo is selected.
   * 
   * @param moo
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void selectMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError;
  
  
  
  
  /**
   * Call back method for when a moo is removed.
   * 
   * @param moo
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void removeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError;
  
  /**
   * Executes the moo.
   * 
   * @param moo
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void executeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError;
}
