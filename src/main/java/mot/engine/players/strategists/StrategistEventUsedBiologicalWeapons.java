/*
 * A permanent -10 opinion effect against the player who used biological weapons.
 */
package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Biological weapons used on our colonies are never forgotten: -10.
 */
public class StrategistEventUsedBiologicalWeapons extends StratagistEvent
{
  private static final int RELATION_EFFECT = -10;

  public StrategistEventUsedBiologicalWeapons()
  {
  }


  public StrategistEventUsedBiologicalWeapons (Player user)
  {
    // NEVER_EXPIRE keeps this event for good, unlike the dated events.
    super (user, NEVER_EXPIRE);
  }

  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }

  public String getDescription ()
  {
    // The -10 in the text is typed out and must follow RELATION_EFFECT.
    return "Used biological weapons on my colonies (-10)";
  }
}
