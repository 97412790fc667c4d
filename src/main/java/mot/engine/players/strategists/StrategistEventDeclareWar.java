/*
 * Remembers a declaration of war, which costs 5 relation points with the declarer for 25 days.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventDeclareWar extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 25;
  private static final int RELATION_EFFECT = -5;
  
  public StrategistEventDeclareWar()
  {      
  }
  
  
  /**
   * Expiry is fixed from the current date, for example day 40 gives expiry 65.
   */
  public StrategistEventDeclareWar (Player warDeclarer)
  {
    super (warDeclarer, MotEngine.instance.getDate () + EXPIRY_INTERVAL);    
  }
  
  public String getDescription ()
  {
    return "Declaration of war (-5)";
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }
}
