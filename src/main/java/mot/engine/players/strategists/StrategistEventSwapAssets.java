/*
 * A fixed +3 opinion effect for an asset swap made with us.
 */
package mot.engine.players.strategists;

/**
 * A swap of assets made with us: +3.
 */
public class StrategistEventSwapAssets extends StratagistEvent
{
  private static final int RELATION_EFFECT = 3;

  public StrategistEventSwapAssets()
  {
  }

  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }

  public String getDescription ()
  {
    // The +3 here is typed out, not taken from RELATION_EFFECT.
    return "Swapped assets (+3)";
  }
}
