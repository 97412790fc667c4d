package mot.common.designs;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Supplies a CraftDesigns collection, possibly failing with an application or validation error.
 */
public interface CraftDesignsSupplier
{
  public CraftDesigns getCraftDesigns()
    throws ApplicationError, ValidationError;

}
