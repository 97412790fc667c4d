/*
 * Plain carrier of state updates, flagged as both a galaxy and a battle event.
 */
package mot.common.event;

public class StateUpdateEvent extends StateUpdateContainerEvent
  {
  public StateUpdateEvent()
    {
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
