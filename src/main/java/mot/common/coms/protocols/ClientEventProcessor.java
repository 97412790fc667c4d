/*
 * Handles events passed to it, and holds an owner name set and read through its accessors.
 */
package mot.common.coms.protocols;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

public interface ClientEventProcessor
{
  public void process(MotEvent event)
    throws ApplicationError;

  public String getOwnerName();

  public void setOwnerName(String ownerName);
}
