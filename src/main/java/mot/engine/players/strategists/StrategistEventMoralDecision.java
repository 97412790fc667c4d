/*
 * Ties a player to a moral choice that never expires; the opinion effect and the description both
 * come from that choice, and only its name is saved.
 */
package mot.engine.players.strategists;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * A player's moral choice moves this strategist's opinion by the choice's relations bonus, for
 * good.
 */
public class StrategistEventMoralDecision extends StratagistEvent
{
  private MoralChoice moralChoice;

  public StrategistEventMoralDecision()
  {
  }


  public StrategistEventMoralDecision (Player player, MoralChoice moralChoice)
  {
    super (player, NEVER_EXPIRE);

    this.moralChoice = moralChoice;
  }

  @Override
  protected int getBaseRelationEffect ()
  {
    // No choice, or a choice without a relations bonus, counts as 0.
    if (moralChoice == null || moralChoice.getRelationsBonus () == null)
      return 0;

    return moralChoice.getRelationsBonus ().intValue ();
  }

  public String getDescription ()
  {
    if (moralChoice == null)
      return null;

    // For a choice named X with a bonus of 5 this gives "X (5)".
    return moralChoice.getName () + " (" + getBaseRelationEffect () + ")";
  }

  public MoralChoice getMoralChoice()
  {
    return moralChoice;
  }

  public void setMoralChoiceName(String name) throws ApplicationError
  {
    // Resolves a stored name back to the choice object, the counterpart of the moral-choice-name
    // element written below.
    this.moralChoice = MoralChoices.getMoralChoice (name);
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    // Without a choice nothing is written here, so the effect stays 0.
    if (moralChoice != null)
      writer.addElement ("moral-choice-name", moralChoice.getName ());
  }
}
