package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Remembers a request for a trade treaty for 25 days, so a repeat in that time annoys. No effect of
 * its own.
 */
public class StrategistEventRequestTradeTreaty extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 25;

  public StrategistEventRequestTradeTreaty()
  {
  }


  public StrategistEventRequestTradeTreaty (Player requester)
  {
    super (requester, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
  }
}
