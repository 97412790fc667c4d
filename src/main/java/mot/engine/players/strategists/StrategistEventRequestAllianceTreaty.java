package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Remembers a request for a alliance treaty for 25 days, so a repeat in that time annoys. No effect of
 * its own.
 */
public class StrategistEventRequestAllianceTreaty extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 25;

  public StrategistEventRequestAllianceTreaty()
  {
  }


  public StrategistEventRequestAllianceTreaty (Player requester)
  {
    super (requester, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
  }
}
