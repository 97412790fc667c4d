/*
 * Counts turns down and, when the countdown runs out, recommends to the player a random moral
 * choice he has not yet made. It then restarts the countdown with a new random delay. The name of
 * the latest recommendation is kept so it can be read back.
 */
package mot.engine.players.morals;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.players.Player;

/**
 * Recommends policies that the player does not currently have.
 */
public class MoralPolicyAdvisorBasic implements MoralPolicyAdvisor
{
  private static final int MIN_ADVICE_INTERVAL = 10;
  private static final int ADVICE_INTERVAL_RANGE = 40;
  
  private int   turnToAdvisePolicy = MIN_ADVICE_INTERVAL + Utils.random (MIN_ADVICE_INTERVAL); // Wait a while to start with
  private String lastPolicyRecommended;
  
  public void endTurn (Player player)
    throws ApplicationError
  {
    // Called once per turn, so the field counts turns left until the next piece of advice.
    turnToAdvisePolicy--;
    
    // Uses <= rather than == so a value of zero or below set through setTurnToAdvisePolicy still
    // fires on the next turn.
    if (turnToAdvisePolicy <= 0)
    {
      createNewAdvice (player);
      
      // Later gaps add a random part drawn from the wider ADVICE_INTERVAL_RANGE, where the first
      // gap used MIN_ADVICE_INTERVAL for it.
      turnToAdvisePolicy = MIN_ADVICE_INTERVAL + Utils.random (ADVICE_INTERVAL_RANGE);      
    }
  }
  
  
  public void createNewAdvice (Player player)
    throws ApplicationError
  {    
    MoralChoice [] choices = MoralChoices.getMoralChoices ().getAllAsArray ();

    // Starts from every known choice and removes those the player already holds, so a player with
    // no choice list yet is offered all of them.
    MoralChoiceList list = new MoralChoiceList (choices);
    
    if (player.getMoralChoices () != null)
    {
      list.remove (player.getMoralChoices ().getList ());
    }
    
    // When the player already holds every choice, nothing is recommended and lastPolicyRecommended
    // keeps its earlier value.
    if (list.getQuantity () > 0)
    {
      MoralChoice recommended = (MoralChoice) Utils.random (list.getAllAsArray ());
      
      lastPolicyRecommended = recommended.getName ();
      
      player.recommendMoralChoice (recommended);
    }
  }
  
  
  public String getLastPolicyRecommnded ()
  {
    return lastPolicyRecommended;
  }
  
  
  public int getTurnToAdvisePolicy ()
  {
    return turnToAdvisePolicy;
  }
  public void setTurnToAdvisePolicy (int turnToAdvisePolicy)
  {
    this.turnToAdvisePolicy = turnToAdvisePolicy;
  }
  public void setLastPolicyRecomended (String lastPolicyRecomended)
  {
    this.lastPolicyRecommended = lastPolicyRecomended;
  }  
}
