/*
 * Abstract base for a computer player's diplomatic strategist. Subclasses decide how to answer
 * requests for peace, alliances, non-aggression, swaps, gifts and demands, react to hostile acts,
 * and rate other players. The base class owns a manager of remembered events, which is created on
 * first need, and folds their summed effect into a StrategistRating. At the end of each turn it
 * drops expired events and recalculates priorities at most once per interval, then updates
 * opinions. Its XML output is the inherited owned-object content followed by the event manager.
 */
package mot.engine.players.strategists;

import mot.common.bean.DiplomaticHistoryEvent;
import mot.common.bean.PlayerAssets;
import mot.common.bean.StrategistRating;
import mot.common.event.DiplomaticEvent;
import mot.common.morals.MoralChoice;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.OwnedObject;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.Relation;

public abstract class Stratagist extends OwnedObject
{ 
  /**
   * Null until getEventManagerNotNull first creates it or a setter supplies it; while it is null,
   * endTurn skips pruning and writeContent writes no event-manager element.
   */
  private StrategistEventManager eventManager;
  
  private static final int CALCULATE_PRIORITIES_INTERVAL = 10;
  /**
   * Game date of the last calculatePriorities run, compared in endTurn against
   * CALCULATE_PRIORITIES_INTERVAL.
   */
  protected int dateOfLastCalculation;
  
  
  public StrategistEventManager getEventManager()
  {
    return eventManager;
  }
  /**
   * Creates the manager on demand, so code that adds or reads events never sees null.
   */
  public StrategistEventManager getEventManagerNotNull()
  {
    if (eventManager == null)
      eventManager = new StrategistEventManager ();
    
    return eventManager;
  }
  public void setEventManager(StrategistEventManager events)
  {
    this.eventManager = events;
  }
  
  protected StratagistPlayerRating createPlayerRating (Player player, int rating)
  {
    return new StratagistPlayerRating (player, rating);
  }
  
  
  public int getDateOfLastCalculation()
  {
    return dateOfLastCalculation;
  }
  public void setDateOfLastCalculation(int dateOfLastCalculation)
  {
    this.dateOfLastCalculation = dateOfLastCalculation;
  }
  
  
  public Stratagist ()
  {
  }
  
  
  public Stratagist (ComputerPlayer player)
   throws ApplicationError
  {
    super (player);
    
    // Starting at 0 makes the first endTurn after day 10 recalculate: on day 11, 11 - 0 = 11
    // exceeds the interval.
    dateOfLastCalculation = 0;
  }
  
  
  public abstract void flushCache ();
    
  
  /**
   * True when the planet is one of this player's own, which his plans are built on.
   */
  public boolean referencesPlanet (Planet planet)
    throws ApplicationError
  {
    return planet.getOwner () == getOwner ();
  }
    
  
  public void endTurn ()
    throws ApplicationError, ValidationError
  {
    // Expired events are pruned before opinions are updated, so they are gone by the time
    // updateOpinions runs.
    if (eventManager != null)
    {
      eventManager.removeExpiredEvents ();
    }
    
    int date = MotEngine.getInstance ().getDate ();
    
    // Within 10 days of the last calculation only opinions are refreshed. For example, after a
    // calculation on day 100, days 101 to 110 skip it and day 111 recalculates.
    if (date - dateOfLastCalculation <= CALCULATE_PRIORITIES_INTERVAL)
    {
      updateOpinions ();
    }
    else
    {
      // Don't plan too far if the level is not high enough
      
      if ((MotEngine.instance.getLevel () < 1) 
        && (date < 3008))
      {
        // Below level 1 and before date 3008 the date stamp is not moved and priorities are not
        // recalculated, so this branch is taken again each turn until one of the two conditions
        // stops holding.
        updateOpinions ();
        
        return;
      }
      
      // The stamp is set before calculating, which starts the next ten-day window of opinion-only
      // turns.
      dateOfLastCalculation = date;
    
      calculatePriorities ();
      updateOpinions ();
    }    
  }
  

  protected abstract void updateOpinions ()
    throws ApplicationError, ValidationError;
  
  
  protected abstract void calculatePriorities ()
    throws ApplicationError, ValidationError;
  
  
  /**
   * The request, gift, swap and demand methods return a StrategistResponse to the requester; the
   * void notify methods let the strategist update its own state.
   */
  public abstract StrategistResponse requestPeace (Player requester)
    throws ApplicationError;
  
  public abstract StrategistResponse requestAliance (Player requester)
    throws ApplicationError;

  public abstract StrategistResponse requestNonAgression (Player requester)
    throws ApplicationError;

  public abstract StrategistResponse notifyGift (Player requester, PlayerAssets assets)
    throws ApplicationError;
    
  public abstract StrategistResponse requestSwapAssets (Player requester, PlayerAssets offered, PlayerAssets requested)
    throws ApplicationError;
  
  public abstract StrategistResponse demandAssets (Player requester, PlayerAssets demand)
    throws ApplicationError;
  
  public abstract void notifyDemandAssetsRejected (Player player, PlayerAssets assets)
    throws ApplicationError;
  
  public abstract void notificationOfWar (Player requester, Player target)
    throws ApplicationError;
  
  public abstract void notifySpying (Player target)
    throws ApplicationError;

  public abstract void notifySabotage (Player target)
    throws ApplicationError;
  
  public abstract void notiftBattleEnd (Battle battle)
    throws ApplicationError;
  
  
  /**
   * player is the chooser, as passed by MoralChoiceListenerList.add. Only choices that carry a
   * relations bonus are remembered as events; all others are ignored.
   */
  public void notifyOfMoralChoice (Player player, MoralChoice choice)
    throws ApplicationError
  {
    if (choice.getRelationsBonus () != null)
    {
      getEventManagerNotNull ().add (new StrategistEventMoralDecision (player, choice));
    }
  }
  
  
  public abstract void notifyColonyLost (Planet planet, Player conqueror)
    throws ApplicationError;
  
  
  public abstract StratagistPlayerRating getMostHatedPlayer()
    throws ApplicationError;
  
  
  public abstract StratagistPlayerRating getMostLovedPlayer()
    throws ApplicationError;
  
  
  public abstract int getRating(Player player, boolean doBonusCalc)
    throws ApplicationError;
  
  /**
   * Passes on the manager's result, which is null rather than an empty array when no described
   * event concerns the player.
   */
  public String [] getDiplomaticEvents (Player player)
    throws ApplicationError 
  {
    return getEventManagerNotNull ().getDiplomaticEvents (player);
  }
  
  public DiplomaticEvent [] getDiplomaticEvents ()
    throws ApplicationError 
  {
    return getEventManagerNotNull ().getDiplomaticEvents ();
  }
  
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);
    
    if (eventManager != null)
    {
      eventManager.toXML (writer, "event-manager");
    }
  }
  
  /**
   * This strategist's rating of the player, with the relationship value and the part its
   * remembered events play.
   */
  public StrategistRating getStrategistRating (Player player)
    throws ApplicationError
  {
    // The relation supplies the raw relationship value that is reported next to this strategist's
    // own rating.
    Relation relation = MotEngine.instance.getRelationsNotNull ().getRelationshipNotNull (getOwner (), player);
    
    // Asks for the rating with doBonusCalc set to true and fills the event-effect slot from the
    // manager's sum for the player; the other numeric slots are zero.
    return new StrategistRating (getRating (player, true), relation.getRelationshipValue (), 0, 0, 0, 0,
      getEventManagerNotNull ().getRelationshipEffect (player), 0);
  }
  
  
  /**
   * How the computer player on the other side of the relation takes the event: "+" or "-", or
   * null when there is no such player or the event leaves its opinion alone.
   */
  public static String getRelationshipEffect (Relation relation, DiplomaticHistoryEvent event, Player player)
    throws ApplicationError
  {
    // Takes whichever side of the relation is not player. If player is on neither side, player1 is
    // taken.
    Player other = (relation.getPlayer1 () == player) ? relation.getPlayer2 () : relation.getPlayer1 ();
    
    // A human player, or a null side, gives no opinion to report.
    if (!(other instanceof ComputerPlayer))
      return null;
    
    // Hostile kinds are tested first, so an event flagged both hostile and friendly reads as "-".
    if (event.isWar () || event.isCancelAlliance () || event.isCancelNonAggression ())
      return "-";
    
    if (event.isPeace () || event.isAlliance () || event.isNonAggression () || event.isTrade () || event.isResearch ())
      return "+";
    
    return null;
  }
  
  public abstract void notifyRejectTreaty (Player treatyRequester, String treatyName);
  
  public abstract void notifyBreakNonAggression (Player treatyRequester);
  public abstract void notifyBreakAlliance (Player treatyRequester);
  
  public abstract void notifyUseOfBiologicalWeapons (Player user)
    throws ApplicationError;
  
}
