/*
 * Marks a turn start carrying state updates and is flagged as a galaxy event, not a battle event.
 */
package mot.common.event;

public class StartTurnEvent extends StateUpdateContainerEvent
  {
  public String toString()
    {
    return "StartTurnEvent ["+getStateString()+"]";
    }

  public boolean isGalaxyEvent()
    {
    return true;
    }

  public boolean isBattleEvent()
    {
    return false;
    }

  }
