package mot.engine.players.strategists;

/**
 * The name saves of StrategistEventInvadePlanet are read back under.
 */
public class StrategistEventColonyLost extends StrategistEventInvadePlanet
{
  public StrategistEventColonyLost()
  {
  }
}
