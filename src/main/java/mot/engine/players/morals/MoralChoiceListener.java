/*
 * Callback for being told that a new moral choice has been made.
 */
package mot.engine.players.morals;

import mot.common.morals.MoralChoice;

public interface MoralChoiceListener
{
  public void newMoralDecision  (MoralChoice choice);
}
