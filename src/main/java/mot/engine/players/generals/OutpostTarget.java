/*
 * Remembers an object chosen for an outpost and the engine date of that choice; it turns stale
 * once more than 25 date units pass, or the target is null or owned.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;

class OutpostTarget
{
  public StellarObject target;
  public int creationDate;

  private static final int MAX_AGE = 25;

  public OutpostTarget(StellarObject target)
  {
    this.target       = target;
    creationDate      = MotEngine.instance.getDate();
  }

  public boolean isExpired()
  {
    return (MotEngine.instance.getDate()-creationDate) > MAX_AGE;
  }

  public boolean isStale() throws ApplicationError
  {
    return (isExpired() || target == null || target.hasOwner());
  }

  public boolean hasFreeTarget() throws ApplicationError
  {
    return (target!=null && !target.hasOwner());
  }
}
