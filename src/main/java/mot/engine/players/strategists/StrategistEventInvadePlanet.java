/*
 * Remembers that a player invaded one of this strategist's planets, which costs 10 relation points
 * with him for 100 days.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventInvadePlanet extends  StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 100;
  private static final int RELATION_EFFECT = -10;
  
  public StrategistEventInvadePlanet ()
  {
    
  }
  
  /**
   * Expiry is fixed from the current date, for example day 5 gives expiry 105.
   */
  public StrategistEventInvadePlanet (Player colonyInvader)
  {
    super (colonyInvader, MotEngine.instance.getDate () + EXPIRY_INTERVAL);    
  }
  
  public String getDescription ()
  {
    return "Invasion of my planet (-10)";
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }
}
