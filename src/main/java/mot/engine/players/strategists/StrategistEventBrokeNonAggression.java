/*
 * Remembers that a player broke a non-aggression pact or an alliance, which costs 3 relation
 * points with him for 150 days.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventBrokeNonAggression extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 150;
  private static final int RELATION_EFFECT = -3;
  
  public StrategistEventBrokeNonAggression()
  {
    
  }
  
  
  /**
   * Expiry is 150 days after the breach, for example day 50 gives expiry 200.
   */
  public StrategistEventBrokeNonAggression (Player diplomat)
  {
    super (diplomat, MotEngine.instance.getDate () + EXPIRY_INTERVAL);    
  }
  
  public String getDescription ()
  {
    return "Non aggression / alliance broken (-3)";
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }
}
