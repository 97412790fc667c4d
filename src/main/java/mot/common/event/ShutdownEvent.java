/*
 * Signals shutdown with no payload and is flagged as both a galaxy and a battle event.
 */
package mot.common.event;

public class ShutdownEvent implements MotEvent
  {
  public String toString()
    {
    return "ShutdownEvent";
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
