/*
 * Remembers a player caught sabotaging, which costs 5 relation points with him for 100 days.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventCaughtSabotaging extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 100;
  private static final int RELATION_EFFECT = -5;
  
  public StrategistEventCaughtSabotaging()
  {
    
  }
  
  
  /**
   * Expiry is fixed from the current date, for example day 30 gives expiry 130.
   */
  public StrategistEventCaughtSabotaging (Player saboteur)
  {
    super (saboteur, MotEngine.instance.getDate () + EXPIRY_INTERVAL);    
  }
  
  public String getDescription ()
  {
    return "Acts of sabotage (-5)";
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }
}
