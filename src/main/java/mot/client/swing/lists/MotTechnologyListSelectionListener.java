/*
 * Callback told which technology was clicked; it may raise application or validation errors.
 */
package mot.client.swing.lists;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface MotTechnologyListSelectionListener
{
  public void selectTechnology( Technology tech ) throws ApplicationError, ValidationError;
}
