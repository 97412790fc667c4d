/*
 * Marks a game start carrying state updates and is flagged as both a galaxy and a battle event.
 */
package mot.common.event;

public class StartGameEvent extends StateUpdateContainerEvent
  {
  public String toString()
    {
    return "StartGameEvent ["+getStateString()+"]";
    }

  public boolean isGalaxyEvent()
    {
    return true;
    }

  public boolean isBattleEvent()
    {
    return true;
    }
  }
