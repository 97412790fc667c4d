/*
 * Signals too many spies with no payload and is flagged as a galaxy event only.
 */
package mot.common.event;

public class TooManySpiesEvent implements MotEvent
  {
  public String toString()
    {
    return "TooManySpiesEvent";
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
