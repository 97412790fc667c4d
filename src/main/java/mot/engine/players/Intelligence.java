/*
 * Abstract owned advisor that assigns a player's spies. It also stores the date of its last
 * calculation, with CALCULATE_INTERVAL set to 9, for subclasses to use.
 */
package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.OwnedObject;

/**
 * Intelligence.
 */
public abstract class Intelligence extends OwnedObject
{
  protected static final int CALCULATE_INTERVAL = 9;
  protected int dateOfLastCalculation;

  public int getDateOfLastCalculation()
  {
      return dateOfLastCalculation;
  }
  public void setDateOfLastCalculation(int value)
  {
      dateOfLastCalculation = value;
  }

  /**
   * Leaves the owner unset, and dateOfLastCalculation keeps its default of 0.
   */
  public Intelligence()
  {
  }

  public Intelligence(Player player) throws ApplicationError
  {
   super(player);
   dateOfLastCalculation = 0;
  }

  public abstract void assignSpies()  throws ApplicationError, ValidationError;
}
