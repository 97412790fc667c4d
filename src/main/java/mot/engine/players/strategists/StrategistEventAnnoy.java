/*
 * Minor grievance against a player: it lowers relations with him by 1 for 5 days after the event,
 * and its description states the same -1.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventAnnoy extends StratagistEvent
{  
  private static final int RELATION_EFFECT = -1;
  private static final int EXPIRY_INTERVAL = 5;
  
  /**
   * Leaves the expiry at 0 and no player until the setters run, so on its own the event already
   * counts as expired.
   */
  public StrategistEventAnnoy()
  {    
  }
  
  
  public StrategistEventAnnoy (Player annoyer)
  {
    super (annoyer, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
  }
  
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }
  
  public String getDescription ()
  {
    return "Annoying behaviour (-1)";
  }
}
