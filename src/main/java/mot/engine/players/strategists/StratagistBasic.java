package mot.engine.players.strategists;

import java.util.HashMap;

import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.Craft;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.ResearchProject;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.PeaceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.WarTreaty;

/**
 * Basic strategist that rates the other players and makes its diplomatic
 * decisions from those ratings.
 *
 */
public class StratagistBasic extends Stratagist
{
  private static final int MIN_AGE_OF_WAR_TO_ACCEPT_PEACE = 15;
  private static final int SPYING_EFFECT = 11;
  private static final int SABOTAGE_EFFECT = 21;
  private static final int BATTLE_EFFECT = 10;
  private static final int GIFT_TECHNOLOGY_EFFECT_SMALL = 5;
  private static final int GIFT_TECHNOLOGY_EFFECT_LARGE = 10;
  private static final int GIFT_MONEY_EFFECT_PER_1000 = 3;
  private static final int GIFT_CRAFT_EFFECT_PER_1000 = 3;
  private static final int GIFT_PLANET_VSMALL_EFFECT = 1;
  private static final int GIFT_PLANET_SMALL_EFFECT = 5;
  private static final int GIFT_PLANET_MEDIUM_EFFECT = 10;
  private static final int GIFT_PLANET_LARGE_EFFECT = 15;

  private static final int DEMAND_EFFECT_ACCEPTED = 5;
  private static final int DEMAND_EFFECT_REJECTED = 0;

  private static final int MIN_MILITARY_CRAFTS_TO_FACE_ANCIENTS = 8;
  private static final int FEAR_OF_ANCIENTS_BONUS = 20;
  /**
   * When set, this player is asked for an alliance at the next priority calculation (for testing).
   */
  public static Player __TEST_REQUEST_ALLIANCE__ = null;

  public Player surrenderToAtEndTurn = null;

  private static final float BAD_SWAP       = 0.85F;
  private static final float GOOD_SWAP      = 1.20F;
  private static final float EXCELENT_SWAP  = 1.5F;
  private static final float MADLY_GOOD_SWAP = 2.00F;

  private transient HashMap ratings;

  private static final int RATING_CHANGE_ALLIANCE = 15;
  private static final int RATING_CHANGE_PEACE = 10;
  private static final int RATING_CHANGE_NON_AGRESSION = 5;
  private static final int RATING_CHANGE_WAR = 20;

  private static final int MIN_FUNDS_TO_DEMAND = 100;
/**
 *  Creates a new StratagistBasic with 'empty' values.
 */
public StratagistBasic()
{
}
/**
 * Creates a new StratagistBasic with a specified Owner.
 *
 * @param owner the owner
 * @exception ApplicationError the application error
 */
public StratagistBasic(ComputerPlayer owner) throws ApplicationError
{
  super(owner);
}
/**
 *
 * @return the most hated player that this compter players still has relationships with.
 * @throws ApplicationError
 */
@Override
public StratagistPlayerRating getMostHatedPlayer() throws ApplicationError
{
  // The first related player is always taken, whatever its rating, so the starting rating of 0
  // never filters anyone out; the result player is null when no other player has relations with
  // us.
  Player hated = null;
  int    rating = 0;
  Player[] players = MotEngine.instance.getPlayers().getPlayers();
  for (int i=0;i<players.length;i++)
  {
    Player me = getOwner();
    if (players[i] != me)
    {
      if (players[i].hasDiplomaticRelationsWith(me))
      {
        int r = computeRating(players[i]);
        // On equal ratings the player met first in the player array is kept.
        if ((hated == null) || (rating > r))
        {
          hated = players[i];
          rating = r;
        }
      }
    }
  }
  return createPlayerRating(hated,rating);
}
/**
 *
 * @return the most loved player that this computer player has diplomatic relationships with.
 * @throws ApplicationError
 */
@Override
public StratagistPlayerRating getMostLovedPlayer() throws ApplicationError
{
  // Mirrors getMostHatedPlayer, keeping the highest rating instead; the player is null when nobody
  // qualifies.
  Player loved = null;
  int    rating = 0;
  Player[] players = MotEngine.instance.getPlayers().getPlayers();
  for (int i=0;i<players.length;i++)
  {
    Player me = getOwner();
    if (players[i] != me)
    {
      if (players[i].hasDiplomaticRelationsWith(me))
      {
        int r = computeRating(players[i]);
        if ((loved == null) || (rating < r))
        {
          loved = players[i];
          rating = r;
        }
      }
    }
  }
  return createPlayerRating(loved,rating);
}
/**
 * Works out this turn's diplomatic moves.
 */
@Override
protected void calculatePriorities() throws ApplicationError, ValidationError
{
  //
  //  any cache values previously calculated could well change during this turn.
  //
  ratings = null;
  if (Logger.isDebug())Logger.logDebug("StratagistBasic.calculatePriorities() for player " + getOwner().getName());

  ComputerPlayer owner = (ComputerPlayer)getOwner();

  if (__TEST_REQUEST_ALLIANCE__ != null)
  {
    __TEST_REQUEST_ALLIANCE__.requestAliance(owner,"TEST ALLIANCE REQUEST");
    __TEST_REQUEST_ALLIANCE__ = null;
  }

  // The two picks can be the same player when only one player has relations with us, which the
  // alliance step below checks for.
  StratagistPlayerRating hated = getMostHatedPlayer();
  StratagistPlayerRating loved = getMostLovedPlayer();
  PlayerCharacter personality = owner.getPlayerCharacter();
  //
  //  Ask every player we are at war with, other than the most hated player,
  //  for peace as long as we still have relations with the most hated player.
  //
  Player[] atWar = owner.getPlayersAtWar();
  if (atWar != null)
  {
    for (int i=0;i<atWar.length;i++)
    {
      // Peace is only sought with the other enemies, so that our forces can concentrate on the
      // most hated player.
      if (hated.player != null)
      {
        if (!hated.player.equals(atWar[i]))
        {
          if (owner._hasDiplomaticRelationsWith(hated.player))
          {
            String  text = personality.getDiplomaticStatement("REQUEST_PEACE_NOT_MOST_HATED");
            atWar[i].requestPeace(owner,text);
          }
        }
      }
    }
  }
  //
  //  Isolationist flag is turned off once we have discovered a station,
  //  otherwise we stay isolationist while we are not at war.
  //
  if (owner.getPlayerCharacter().isIsolationist())
  {
    if ((owner.getHulls() != null) && (owner.getHulls().hasDiscoveredStation()))
    {
      owner.setIsolationist(false);
    }
    else
    {
      // Being at war is what ends isolationism for a player that has not yet discovered a station.
      owner.setIsolationist(atWar == null);
    }
  }
  //
  //  If we hate a player and are not at war with any others yet then if
  //  we have enough military crafts we will make a demand or declare war
  //  against this player.
  //
  if (hated.player != null)
  {
    // A new war or demand is only started while we are fighting no war at all.
    if (atWar == null)
    {
      boolean canWar = false;

      if (owner.isIsolationist())
      {
        //
        //  If we are an isolationist state currently then we only become
        //  interested in a war once we have discovered a station.
        //
        if ((owner.getHulls() != null) && (owner.getHulls().hasDiscoveredStation()))
        {
          canWar = owner.getQtyMiliratyCrafts() >= personality.getQtyCraftToDeclareWar();
        }
      }
      else
      {
        canWar = owner.getQtyMiliratyCrafts() >= personality.getQtyCraftToDeclareWar();
      }
      if (canWar)
      {
        //
        //  Now see if we might demand. If the target has a technology we can
        //  steal or more money than us (and more than 100cr) then we demand it.
        //
        if (Utils.random(personality.getDemandProbability()))
        {
          PlayerAssets   demand = createDemandAssets(hated.player);
          //
          //  If we do not have anything to demand then go to war after
          //  issuing the war message.
          //
          if (demand != null)
          {
            hated.player.demandAssets(owner,demand);
          }
          else
          {
            //
            //  Nothing to demand, so declare war.
            //
            String text = personality.getDiplomaticStatement("WAR");
            hated.player.declareWar(owner,text,false);
          }
        }
        else
        {
          //
          //  We chose to just declare war.
          //
          String text = personality.getDiplomaticStatement("WAR");
          hated.player.declareWar(owner,text,false);
        }
      }
    }
  }
  //
  //  If we like a player then consider asking to make an alliance with them
  //
  if ((hated.player != null) && (loved.player != null))
  {
    if (loved.player.equals(hated.player) == false)
    {
      Relations diplomacy = MotEngine.instance.getRelationsNotNull();
      int like = loved.rating;
      // A value of 70 is the same threshold requestAliance uses for its "like" band.
      if ((like > Relations.LIKE) && (diplomacy.isAliance(owner,loved.player) == false))
      {
        String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE");
        loved.player.requestAliance(owner,text);
      }
    }
  }
}
/**
 * The we are at war with you and you wan't me to stop.
 *
 * @return the strategist response
 * @throws ApplicationError
 */
@Override
public StrategistResponse requestPeace(Player requester) throws ApplicationError
{
  Player owner = getOwner();
  PlayerCharacter personality = owner.getPlayerCharacter();
  //
  //  Check if this player is pestering us.
  //
  StrategistEventManager events = getEventManagerNotNull();
  // An earlier peace request recorded from this requester counts as a repeat.
  if (events.getLastDiplomaticEvent(requester, StrategistEventRequestPeaceTreaty.class) != null)
  {
    getEventManager().add(new StrategistEventAnnoy(requester));
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_REJECT_REPEATED_REQUEST");
    return new StrategistResponse(false,text);
  }
  Relation  relationship = owner.getRelationshipWith(requester);
  //
  //  Without a relationship or a war there is nothing to answer.
  //
  if (relationship == null)return null;
  WarTreaty war = (WarTreaty)relationship.getTreaty(WarTreaty.class);
  if (war == null)return null;
  //
  //  Check that the war has lasted long enough.
  //
  if ((war.getDateStarted() + MIN_AGE_OF_WAR_TO_ACCEPT_PEACE) > MotEngine.instance.getDate())
  {
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_REJECT_JUST_DECLARED_WAR");
    return new StrategistResponse(false,text);
  }
  //
  //  Remember the request so that a repeated one annoys us.
  //
  events.add(new StrategistEventRequestPeaceTreaty(requester));
  double accept = personality.getAcceptPeaceProbability();

  Player[] atWar = owner.getPlayersAtWar();
  int qtyWars = atWar == null ? 0 : atWar.length;
  int rating = computeRating(requester);
  //
  //  If too many wars and we rate this player well enough then accept
  //  the other players peace offer.
  //
  if ((rating > Relations.NEUTRAL) && (qtyWars >= 2))
  {
    MotEngine.instance.getRelations().setPeace(owner,requester);
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_TOO_MANY_WARS");
    return new StrategistResponse(true,text);
  }
  //
  //  If we like this player and are fighting at least one war then
  //  accept a peace offer from this player.
  //
  if ((rating > Relations.FOND) && (qtyWars >= 1))
  {
    MotEngine.instance.getRelations().setPeace(owner,requester);
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS");
    return new StrategistResponse(true,text);
  }
  //
  //  An even tempered AI might accept a peace offer if it is doing OK
  //  with if there is a randomly chosen TRUE from the Random Number Generator.
  //
  if ((rating > Relations.DISLIKE) && (Utils.random(accept)))
  {
    MotEngine.instance.getRelations().setPeace(owner,requester);
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_NEUTRAL");
    return new StrategistResponse(true,text);
  }
  //
  //  We just accept any peace offer
  //
  if (rating > Relations.WOW)
  {
    MotEngine.instance.getRelations().setPeace(owner,requester);
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_NEUTRAL");
    return new StrategistResponse(true,text);
  }
  // Rejections are phrased by rating band: above 50 is "like", below 20 is "hate", and the range
  // in between is "dislike".
  if (rating > Relations.NEUTRAL)
  {
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_REJECT_LIKE");
    return new StrategistResponse(false,text);
  }
  if (rating < Relations.DISLIKE)
  {
    String text = personality.getDiplomaticStatement("REQUEST_PEACE_REJECT_HATE");
    return new StrategistResponse(false,text);
  }
  String text = personality.getDiplomaticStatement("REQUEST_PEACE_REJECT_DISLIKE");
  return new StrategistResponse(false,text);
}
/**
 * If I may join your global empire of things.
 *
 * @return the strategist response
 * @throws ApplicationError
 */
@Override
public StrategistResponse requestAliance(Player requester) throws ApplicationError
{
  Player owner = getOwner();
  PlayerCharacter personality = owner.getPlayerCharacter();
  //
  //  Check if this player is pestering us.
  //
  StrategistEventManager events = getEventManagerNotNull();
  // Like requestPeace, an earlier alliance request from this requester counts as a repeat.
  if (events.getLastDiplomaticEvent(requester, StrategistEventRequestAllianceTreaty.class) != null)
  {
    getEventManager().add(new StrategistEventAnnoy(requester));
    String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST");
    return new StrategistResponse(false,text);
  }
  events.add(new StrategistEventRequestAllianceTreaty(requester));

  int rating = computeRating(requester);
  if (rating > Relations.WOW)
  {
    MotEngine.instance.getRelations().setAliance(owner,requester);

    String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
    return new StrategistResponse(true,text);
  }
  // Between 60 and 70 the "fond" probability applies, and above 70 the "like" probability; a
  // failed draw falls through to rejection.
  if (rating > Relations.LIKE)
  {
    if (Utils.random(personality.getAcceptAlianceProbabilityWhenLike()))
    {
      MotEngine.instance.getRelations().setAliance(owner,requester);

      String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
      return new StrategistResponse(true,text);
    }
  }
  else
  if (rating > Relations.FOND)
  {
    if (Utils.random(personality.getAcceptAlianceProbabilityWhenFond()))
    {
      MotEngine.instance.getRelations().setAliance(owner,requester);

      String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
      return new StrategistResponse(true,text);
    }
  }
  String text = personality.getDiplomaticStatement("REQUEST_ALLIANCE_REJECT");
  return new StrategistResponse(false,text);
}
/**
 * If you keep your evil hands off my property I will do the same.
 *
 * @return the strategist response
 * @throws ApplicationError
 */
@Override
public StrategistResponse requestNonAgression(Player requester) throws ApplicationError
{
  Player owner = getOwner();
  PlayerCharacter personality = owner.getPlayerCharacter();
  //
  //  Check if this player is pestering us.
  //
  StrategistEventManager events = getEventManagerNotNull();
  if (events.getLastDiplomaticEvent(requester, StrategistEventRequestNonAgressionTreaty.class) != null)
  {
    getEventManager().add(new StrategistEventAnnoy(requester));
    String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST");
    return new StrategistResponse(false,text);
  }
  events.add(new StrategistEventRequestNonAgressionTreaty(requester));

  int rating = computeRating(requester);
  if (rating > Relations.WOW)
  {
    MotEngine.instance.getRelations().setNonAgression(owner,requester);

    String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT");
    return new StrategistResponse(true,text);
  }
  //
  //  If we have too many wars at the moment then we will start to accept non-agression pacts just
  //  to ease the military burdon a bit.
  //
  Player[] atWars = owner.getPlayersAtWar();
  if (atWars != null)
  {
    // With two or more wars we always accept, and with a rating above 60 we also always accept,
    // but only while we are fighting at least one war, because this block is skipped when atWars
    // is null.
    if ((atWars.length >= 2) || (rating > Relations.FOND))
    {
      MotEngine.instance.getRelations().setNonAgression(owner,requester);

      String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS");
      return new StrategistResponse(true,text);
    }
    // With a single war, the coin flip is the only way in.
    if (((atWars.length >= 1) || (rating > Relations.LIKE)) && Utils.random(0.5))
    {
      MotEngine.instance.getRelations().setNonAgression(owner,requester);

      String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT");
      return new StrategistResponse(true,text);
    }
  }
  //
  //  Otherwise reject, with a friendlier statement if we like them.
  //
  if (rating > Relations.NEUTRAL)
  {
    String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_LIKE");
    return new StrategistResponse(false,text);
  }
  String text = personality.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_DISLIKE");
  return new StrategistResponse(false,text);
}
/**
 *  The specified player has formally declared war on another player. If the target player
 *  is myself (the owner) then this is recorded as a direct declaration of war. Otherwise if
 *  I am at war with the target player too then it is recorded as a war declared on my enemy.
 *
 * @param aggresor the aggresor
 * @param target the target
 * @throws ApplicationError
 */
@Override
public void notificationOfWar(Player aggresor,
                              Player target) throws ApplicationError
{
  Player owner = getOwner();
  if (aggresor != owner)
  {
    if (target == owner)
    {
      getEventManagerNotNull().add(new StrategistEventDeclareWar(aggresor));
    }
    else
    {
      Relation relation = MotEngine.getInstance().getRelations().getRelationshipNotNull(owner,target);
      if (relation.isWar())
      {
        getEventManagerNotNull().add(new StrategistEventDeclareWarOnEnemy(aggresor,target));
      }
    }
  }
}
/**
 * Do you want to do some swaps?
 *
 * @param player the player
 * @param offered the offered
 * @param wanted the wanted
 * @return the strategist response
 * @throws ApplicationError
 */
@Override
public StrategistResponse requestSwapAssets(Player player,
                                            PlayerAssets offered,
                                            PlayerAssets wanted) throws ApplicationError
{
  Relation relation = MotEngine.getInstance().getRelations().getRelationshipNotNull(getOwner(),player);
  PlayerCharacter personality = getOwner().getPlayerCharacter();
  if (relation.isWar())
  {
    //
    //  Never swap with a player we are at war with.
    //
    String text = personality.getDiplomaticStatement("SWAP_RESPONSE_REJECT_WAR");
    return new StrategistResponse(false,text);
  }
  int value = computeRating(player);
  int offeredValue = getAssetScore(offered,true);
  int wantedValue = getAssetScore(wanted,false);
  //
  //  If the other player has tried to make this transfer before then we will reject
  //  it immediately and be annoyed.
  //
  StrategistEventRejectSwapAssets last =
      (StrategistEventRejectSwapAssets)getEventManagerNotNull().getLastDiplomaticEvent(player,StrategistEventRejectSwapAssets.class);
  if (last != null)
  {
    // A swap counts as repeated when both scores match the last rejection from this player, even
    // if the assets themselves differ.
    if ((last.getWantedAssetScore() == wantedValue) && (last.getOfferedAssetScore() == offeredValue))
    {
      getEventManagerNotNull().add(new StrategistEventAnnoy(player));

      String text = personality.getDiplomaticStatement("SWAP_RESPONSE_REJECT_REPEATED");
      return new StrategistResponse(false,text);
    }
  }
  // A rating of 70 or more that does not lead to acceptance here falls through to the neutral band
  // checks, because 70 also passes the 50 test.
  if (value >= Relations.LIKE)
  {
    if (offeredValue >= wantedValue)
    {
      String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP");
      return new StrategistResponse(true,text);
    }
    // For example, with wanted worth 1000, an offer of 850 or more gets a coin flip.
    if (offeredValue >= (wantedValue * BAD_SWAP))
    {
      if (Utils.random(0.5))
      {
        String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP");
        return new StrategistResponse(true,text);
      }
    }
  }
  if (value >= Relations.NEUTRAL)
  {
    if (offeredValue >= (wantedValue * GOOD_SWAP))
    {
      String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP");
      return new StrategistResponse(true,text);
    }
    if (offeredValue >= wantedValue)
    {
      if (Utils.random(personality.getSwapTechProbabilityWhenNeutral()))
      {
        String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP");
        return new StrategistResponse(true,text);
      }
    }
  }
  else
  {
    // Below 50 the offer must be worth at least twice the wanted assets to be sure of acceptance,
    // or one and a half times that for a chance.
    if (offeredValue >= (wantedValue * MADLY_GOOD_SWAP))
    {
      String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP");
      return new StrategistResponse(true,text);
    }
    if (offeredValue >= (wantedValue * EXCELENT_SWAP))
    {
      if (Utils.random(personality.getSwapTechProbabilityWhenDislike()))
      {
        String text = personality.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP");
        return new StrategistResponse(true,text);
      }
    }
  }
  // The rejection stores both scores so that an identical retry is treated as pestering.
  getEventManagerNotNull().add(new StrategistEventRejectSwapAssets(player,wantedValue,offeredValue));

  String text = getSwapRejectStatement(relation,offered,offeredValue >= (wantedValue * GOOD_SWAP));
  return new StrategistResponse(false,text);
}
/**
 *  Determine an appropriate response statement.
 *
 * @param relation the relation
 * @param offered the offered
 * @param goodSwap the good swap
 * @return the swap reject statement
 * @throws ApplicationError
 */
private String getSwapRejectStatement(Relation relation,
                                      PlayerAssets offered,
                                      boolean goodSwap) throws ApplicationError
{
  TechnologyList techList = offered.getTechnologList();
  // The first reason wins: offering technologies we already have is named before the value of the
  // swap.
  if ((techList != null) && (getOwner().hasDiscovered(techList)))
  {
    return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS");
  }
  if (goodSwap)
  {
    if (relation.getValue() <= Relations.NEUTRAL)
    {
      return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP");
    }
    return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP");
  }
  return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_BAD_SWAP");
}
/**
 * Demand assets.
 *
 * @param from the from
 * @param assets the assets
 * @return the strategist response
 * @throws ApplicationError the application error
 */
@Override
public StrategistResponse demandAssets(Player from,PlayerAssets assets) throws ApplicationError
{
  StrategistEventManager sem = getEventManagerNotNull();
  //
  //  Firstly check that this player hasn't made this request before.
  //
  if (sem.getLastDiplomaticEvent(from, StrategistEventDemandAssets.class) != null)
  {
    getEventManager().add(new StrategistEventAnnoy(from));

    String text = getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_REPEATED_DEMAND");
    return new StrategistResponse(false,text);
  }
  Player me = getOwner();
  Relation relation = MotEngine.getInstance().getRelations().getRelationshipNotNull(me,from);
  int value = getAssetScore(assets,false);
  ResearchProject rp = me.getResearchProject();
  // The technology under research sets the price scale, with 1000 used when there is no research
  // project; the thresholds below are multiples of it.
  int     researchValue = rp == null ? 1000 : rp.getTechnology().getCostToResearch();
  //
  //  If the relationship is reasonably strong and the asset value is not more than
  //  the value of the technology we are researching (1000 without a research project)
  //  then we give in.
  //
  boolean accept = false;
  if ((relation.getValue() >= Relations.LIKE) && (value <= researchValue))
  {
    accept = true;
  }
  else
  if ((relation.getValue() >= Relations.LOVE) && (value <= (researchValue * 3)))
  {
    accept = true;
  }
  //
  //  We do not want to give away planets...
  //
  if (assets.getPlanet() != null)
  {
    // Any demand that includes a planet is rejected on goodwill alone; only the weakness check
    // below can still accept it.
    accept = false;
  }
  //
  //  If we have very few military crafts (which will only reflect outselves not including
  //  defenders at any planets we own.
  //
  if (accept == false)
  {
    int enemyPower = from.getMilitaryCraftPower();
    int myPower = me.getMilitaryCraftPower();
    //  If we have too few then they will an easy victory covering their losses.
    //
    if (me.getWeapons() != null)
    {
      Weapon w = me.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
      if (w != null)
      {
        // Planet defence is estimated as the best unlimited-shot weapon's damage times two per
        // owned planet; for example 50 damage and 3 planets add 300 power.
        myPower = (int)(myPower + w.getDamage() * me.getQtyPlanets() * 2.0);
      }
    }
    // A much weaker defender gives in to larger demands; for example with a research value of
    // 1000, half the enemy's power allows up to 2000 and a quarter allows up to 4000.
    if ((myPower < (enemyPower / 2)) && (value < (researchValue * 2)))
    {
      accept = true;
    }
    else
    if ((myPower < (enemyPower / 4)) && (value < (researchValue * 4)))
    {
      accept = true;
    }
  }
  //
  //  Never give away large planets.
  //
  if (assets.getPlanet() != null)
  {
    Planet planet = MotEngine.instance.getPlanets().getPlanet(assets.getPlanet());
    if (planet != null)
    {
      // This check runs after the weakness check, so a planet larger than 40 is refused even when
      // we are outmatched.
      if (planet.getSize() > 40)
      {
        accept = false;
      }
    }
  }
  if (accept)
  {
    sem.add(new StrategistEventDemandAssets(from,value,true));
    relation.setValue(relation.getValue() - DEMAND_EFFECT_ACCEPTED);
  }
  else
  {
    sem.add(new StrategistEventDemandAssets(from,value,false));
    // DEMAND_EFFECT_REJECTED is 0, so a rejection leaves the relationship unchanged; an accepted
    // demand lowers it.
    relation.setValue(relation.getValue() - DEMAND_EFFECT_REJECTED);
  }
  return new StrategistResponse(accept,getDemandResponseStatement(relation,accept,value));
}
/**
 *  Determine an appropriate response statement to a given demand.
 *
 * @param relation the relation
 * @param accept the accept
 * @param value the value
 * @return the demand response statement
 * @throws ApplicationError
 */
private String getDemandResponseStatement(Relation relation,
                                          boolean accept,
                                          int value) throws ApplicationError
{
  if (accept)
  {
    if (relation.getValue() <= Relations.NEUTRAL)
    {
      return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_DISLIKE_ACCEPTED");
    }
    return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_LIKE_ACCEPTED");
  }
  if (relation.getValue() <= Relations.NEUTRAL)
  {
    return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_DISLIKE_REJECTED");
  }
  return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_LIKE_REJECTED");
}
/**
 * Notify demand assets rejected.
 *
 * @param from the from
 * @param to the to
 * @throws ApplicationError the application error
 */
@Override
public void notifyDemandAssetsRejected(Player from,PlayerAssets to) throws ApplicationError
{
  String text = getOwner().getPlayerCharacter().getDiplomaticStatement("WAR_DEMAND");
  // A rejected demand always ends in war, with the refusing player declaring war on this owner.
  from.declareWar(getOwner(),text,false);
}
/**
 *  Returns an estimate value (score) for the specified assets. If <code>detailed</code>
 * is <code>true</code> then the assets will be valued relative to the current technology
 * state of the Player.
 *
 * @param assets the assets
 * @param detailed
 * @return the asset score
 * @throws ApplicationError the application error
 */
public int getAssetScore(PlayerAssets assets,boolean detailed) throws ApplicationError
{
  if (assets == null)return 0;

  int score = 0;
  Player me = getOwner();
  //
  //  Technology is the first thing that we evaluate.
  //
  if (detailed)
  {
    TechnologyList list = assets.getTechnologList();
    if ((list != null) && (list.getQuantity() > 0))
    {
      TechnologyList missed = me.getPlayerCharacter().getMissedTechnologies();
      Technology[] details = list.getAllAsArray();
      for (int i=0;i<details.length;i++)
      {
        if (me.hasDiscovered(details[i]) == false)
        {
          if ((missed != null) && (missed.contains(details[i])))
          {
            // Each undiscovered technology adds its own research cost, doubled for
            // technologies this character is marked to have missed; for example two new
            // technologies costing 200 each, one of them missed, score 600.
            score += (details[i].getCostToResearch() * 2);
          }
          else
          {
            score += details[i].getCostToResearch();
          }
        }
      }
    }
  }
  else
  {
    TechnologyList list = assets.getTechnologList();
    if ((list != null) && (list.getQuantity() > 0))
    {
      // Without detail the list counts once at its research cost, whether or not we already know
      // its technologies.
      score += list.getCostToResearch();
    }
  }
  //
  //  Money scores half its amount.
  //
  if (assets.getMoney() > 0)
  {
    score += assets.getMoney() / 2;
  }
  String name = assets.getPlanet();
  if (name != null)
  {
    // The planet is assumed to exist; an unknown name would fail here.
    Planet planet = MotEngine.instance.getPlanets().getPlanet(name);
    int    value  = planet.getQualityScore();
    ResearchProject rp = me.getResearchProject();
    int     researchValue = rp == null ? 1000 : rp.getTechnology().getCostToResearch();

    if (value >= 100)
    {
      // Quality bands of 100, 80 and 50 multiply the research value by 16, 12 and 3, and anything
      // lower counts once; for example quality 85 with a research value of 500 scores 6000.
      score += (researchValue) * 16;
    }
    else
    if (value >= 80)
    {
      score += (researchValue) * 12;
    }
    else
    if (value >= 50)
    {
      score += (researchValue) * 3;
    }
    else score += researchValue;
    //
    //  If the planet has a mining station then this will greatly increase the
    //  value of the planet.
    //
    OrbitalReference miningStation = planet.getMiningStation();
    if (miningStation != null)
    {
      if (miningStation.getPlanet() != null)
      {
        if (miningStation.getPlanet().getQualityScore() >= 100)
        {
          // The mining station's quality is judged on the planet it refers to, not on the gifted
          // planet.
          score += (researchValue) * 10;
        }
        else score += (researchValue) * 5;
      }
    }
  }
  NameList list = assets.getCraftNames();
  if ((list != null) && (list.getQuantity() > 0))
  {
    int qtyMilitary = me.getQtyMiliratyCrafts();
    int qtyEnemy    = me.getQtyEnemyCraftAttacking();
    String[] names = list.getNamesAsArray();
    for (int i=0;i<names.length;i++)
    {
      Craft  craft = MotEngine.instance.getCrafts().getCraft(names[i]);
      if (craft != null)
      {
        int value = craft.getValue();

        // Crafts count half their value while we have military crafts and are not outnumbered by
        // attacking enemy crafts, and full value otherwise.
        if ((qtyMilitary != 0) && (qtyMilitary >= qtyEnemy))
        {
          score += value / 2;
        }
        else score += value;
      }
    }
  }
  return score;
}
/**
 * Caught spying.
 *
 * @param spy the spy
 * @throws ApplicationError the application error
 */
@Override
public void notifySpying(Player spy) throws ApplicationError
{
  //
  //  This may come in as an event or directly from a Diplomat action. Anyway
  //  it gets things a new twist so just to be safe I will mark the cache as null.
  //
  ratings = null;

  // Unlike the swap and demand paths, a missing relationship is logged rather than created.
  Relation relation = MotEngine.getInstance().getRelations().getRelationship(getOwner(),spy);
  if (relation != null)
  {
    relation.setValue(relation.getValue() - SPYING_EFFECT);
  }
  else Logger.logWarning("StrategistBasic.notifySpying() No relatiohship between " + getOwner().getName() + " and " + spy.getName());

  getEventManagerNotNull().add(new StrategistEventCaughtSpying(spy));
}
/**
 * Reject treaty.
 *
 * @param from the from
 * @param type the type of the rejected treaty
 */
@Override
public void notifyRejectTreaty(Player from,String type)
{
  getEventManagerNotNull().add(new StrategistEventTreatyRejected(from,type));
}
/**
 * Break non aggression.
 *
 * @param from the from
 */
@Override
public void notifyBreakNonAggression(Player from)
{
  getEventManagerNotNull().add(new StrategistEventBrokeNonAggression(from));
}
/**
 * Break alliance.
 *
 * @param from the from
 */
@Override
public void notifyBreakAlliance(Player from)
{
  getEventManagerNotNull().add(new StrategistEventBrokeNonAggression(from));
}
/**
 *  Handle the situation where an enemy player has used biological weapons
 * against these colonies. The use is recorded once per player.
 */
@Override
public void notifyUseOfBiologicalWeapons(Player from) throws ApplicationError
{
  StrategistEventManager sem = getEventManagerNotNull();
  if (sem.getLastDiplomaticEvent(from,StrategistEventUsedBiologicalWeapons.class) == null)
  {
    sem.add(new StrategistEventUsedBiologicalWeapons(from));
  }
}
/**
 * Sabotage worsens the relationship and, if we are not already at war with the
 * saboteur, makes us declare war on them.
 *
 * @param saboteur the saboteur
 * @throws ApplicationError the application error
 */
@Override
public void notifySabotage(Player saboteur) throws ApplicationError
{
  //
  //  This may come in as an event or directly from a Diplomat action. Anyway
  //  it gets things a new twist so just to be safe I will mark the cache as null.
  //
  ratings = null;

  Player  owner = getOwner();
  Relation relation = MotEngine.getInstance().getRelations().getRelationship(owner,saboteur);
  if (relation != null)
  {
    relation.setValue(relation.getValue() - SABOTAGE_EFFECT);
    // Sabotage is answered with war unless we are already at war with the saboteur.
    if (MotEngine.getInstance().getRelations().isWar(owner,saboteur) == false)
    {
      String  text = owner.getPlayerCharacter().getDiplomaticStatement("WAR_SABOTAGE");
      saboteur.declareWar(getOwner(),text,false);
    }
  }
  else Logger.logWarning("StrategistBasic.notifySpying() No relatiohship between " + getOwner().getName() + " and " + saboteur.getName());

  getEventManagerNotNull().add(new StrategistEventCaughtSabotaging(saboteur));
}
/**
 * Gifts improve the relationship between one player and another. This implementation
 * of the strategist takes a look at the assets and estimates their relative worth.
 *
 * @param from the from
 * @param gift the gift
 * @return the strategist response
 * @throws ApplicationError the application error
 */
@Override
public StrategistResponse notifyGift(Player from,PlayerAssets gift) throws ApplicationError
{
  //
  //  This may come in as an event or directly from a Diplomat action. Anyway
  //  it gets things a new twist so just to be safe I will mark the cache as null.
  //
  ratings = null;

  Player me = getOwner();
  Relation relation = MotEngine.getInstance().getRelations().getRelationshipNotNull(me,from);
  String  text = null;
  int     value = 0;

  if (Logger.isDebug())Logger.logDebug("StratagistBasic.notifyGift() player " + getOwner().getName() + " given " + gift.toString());

  //
  //  Firstly effect the relationship for money offered.
  //
  int money = gift.getMoney();
  if (money > 0)
  {
    // Integer division ignores amounts under 1000; for example 2500 money counts as 2*3 = 6.
    value += (money / 1000) * GIFT_MONEY_EFFECT_PER_1000;
  }
  //
  //  Undiscovered technologies count, more so above the highest research value below.
  //
  TechnologyList technology = gift.getTechnologList();
  if ((technology != null) && (technology.getQuantity() > 0))
  {
    Technology[] technologies = technology.getAllAsArray();
    me.getResearchProject();
    int topLevel = me.getTechnologies().getHighestResearchValueBelow();

    for (int i=0;i<technologies.length;i++)
    {
      value += getGiftTechnologyValue(from,technologies[i],topLevel,relation);
    }
  }
  //
  //  If there is a planet as a gift then the effect depends on its quality.
  //
  String  planet = gift.getPlanet();
  if (planet != null)
  {
    // The gifted planet is assumed to exist.
    int quality = MotEngine.instance.getPlanets().getPlanet(planet).getQualityScore();
    if (quality >= 100)
    {
      value += GIFT_PLANET_LARGE_EFFECT;
    }
    else
    if (quality >= 80)
    {
      value += GIFT_PLANET_MEDIUM_EFFECT;
    }
    else
    if (quality > 50)
    {
      value += GIFT_PLANET_SMALL_EFFECT;
    }
    else
    {
      value += GIFT_PLANET_VSMALL_EFFECT;
    }
  }
  //
  //  Crafts offered? Well we may like them but if we are fairly powerful military wise then the crafts
  //  mean less to us.
  //
  NameList list = gift.getCraftNames();
  if ((list != null) && (list.getQuantity() > 0))
  {
    int qtyMilitary = me.getQtyMiliratyCrafts();
    int qtyEnemy    = me.getQtyEnemyCraftAttacking();
    String[] names = list.getNamesAsArray();
    for (int i=0;i<names.length;i++)
    {
      Craft  craft = MotEngine.instance.getCrafts().getCraft(names[i]);
      if (craft != null)
      {
        int craftValue = craft.getValue();

        if ((qtyMilitary == 0) || (qtyMilitary < qtyEnemy))
        {
          value = (int)(value + ((double)craftValue / 1000.0) * (double)GIFT_CRAFT_EFFECT_PER_1000 * 2);
        }
        else value = (int)(value + ((double)craftValue / 1000.0) * (double)GIFT_CRAFT_EFFECT_PER_1000);
        //
        //  Scale the accumulated value down to a small step.
        //
        if (value > 20)value = 5;
        else
        if (value > 15)value = 4;
        else
        if (value > 10)value = 3;
        else
        if (value > 5)value = 2;
      }
    }
  }
  boolean annoy = recordGift(from,relation,value);

  text = getGiftResponseStatement(relation,value,annoy);
  return new StrategistResponse(true,text);
}
/**
 *  Return the weighted value of this piece of technology: nothing if it is already
 * discovered, more if it costs more to research than <code>highestValueBelow</code>.
 *
 * @param from the from player (not used)
 * @param technology the technology
 * @param highestValueBelow
 * @param relation the relation
 * @return the gift technology value
 * @throws ApplicationError the application error
 */
private int getGiftTechnologyValue(Player from,
                                   Technology technology,
                                   int highestValueBelow,
                                   Relation relation) throws ApplicationError
{
  if (getOwner().hasDiscovered(technology))
  {
    return 0;
  }
  //
  //  Old technology does not help you much, no matter what you say.
  //
  if (technology.getCostToResearch() > highestValueBelow)
  {
    // A technology costing more than the owner's highest research value below gets the large
    // effect, and any other undiscovered one the small effect.
    return GIFT_TECHNOLOGY_EFFECT_LARGE;
  }
  return GIFT_TECHNOLOGY_EFFECT_SMALL;
}
/**
 *
 * @param from
 * @param relation
 * @param value
 * @return true if the player is annoying you, false otherwise
 * @throws ApplicationError
 */
private boolean recordGift(Player from,Relation relation,int value) throws ApplicationError
{
  // The relationship changes before the gift event is recorded.
  relation.setValue(relation.getValue() + value);
  boolean annoy = false;
  //
  //  A gift of no value looks up the previous gift from this player.
  //
  if (value == 0)
  {
    StratagistEvent last = getEventManagerNotNull().getLastDiplomaticEvent(from,StrategistEventGiveAssets.class);
    if (last != null)
    {
      StrategistEventGiveAssets gm = (StrategistEventGiveAssets)last;
    }
  }
  getEventManagerNotNull().add(new StrategistEventGiveAssets(from,value));
  if (annoy)
  {
    getEventManagerNotNull().add(new StrategistEventAnnoy(from));
  }
  return annoy;
}
/**
 *
 * @param relation
 * @param value
 * @return response text
 * @throws ApplicationError
 */
private String getGiftResponseStatement(Relation relation,int value,boolean annoy) throws ApplicationError
{
  if (value <= 0)
  {
    if (annoy)
    {
      return getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_NO_REPEATED_VALUE");
    }
    return getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_NO_VALUE");
  }
  //
  //  Ok, its not worth much but it is still OK but don't over do it.
  //
  if (value < GIFT_TECHNOLOGY_EFFECT_LARGE)
  {
    if (relation.getValue() <= Relations.DISTRUST)
    {
      return getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_SMALL_HATE");
    }
    return getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_SMALL");
  }
  //
  //  Oh boy! This is rather good!
  //
  return getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_LARGE");
}
/**
 *  If there is a battle involving this Strategist then we have the opportunity to
 * alter the relationships with the players we are at war with. If we won then the
 * relationship is diminished if it is above 10. If we lost then the relationship
 * increases somewhat if it is below 50.
 *
 * @param battle the battle that just completed
 * @throws ApplicationError the application error
 */
@Override
public void notiftBattleEnd(Battle battle) throws ApplicationError
{
  Relations relations = MotEngine.getInstance().getRelations();
  Player[]  players   = battle.getStartingPlayers();
  // When a starting player is absent from the battle, no relationship changes are made.
  if (players == null)return;

  boolean   win       = battle.isWinner(getOwner());
  for (int i=0;i<players.length;i++)
  {
     if (players[i] != getOwner())
     {
       if (relations.isWar(getOwner(),players[i]))
       {
         Relation  relation = relations.getRelationship(getOwner(),players[i]);
         if (relation != null)
         {
           if (win)
           {
             // Winning takes away 10 only while the value is above 10, and losing adds 5 only
             // while it is below 50, so neither change pushes the value far outside those limits
             // on a single step.
             if (relation.getValue() > Relations.HATE)
             {
               relation.setValue(relation.getValue() - 10);
             }
           }
           else
           {
             if (relation.getValue() < Relations.NEUTRAL)
             {
               relation.setValue(relation.getValue() + 5);
             }
           }
         }
       }
     }
  }
}
/**
 * Handle notification of colony lost.
 *
 * @param planet the lost planet
 * @param from the player to lose the planet to
 * @throws ApplicationError
 */
@Override
public void notifyColonyLost(Planet planet,Player from) throws ApplicationError
{
  //
  //  Planets lost to monsters are ignored.
  //
  if (from instanceof MonsterPlayer)return;

  getEventManagerNotNull().add(new StrategistEventInvadePlanet(from));
  //
  //  If this player is muchly more powerful than me then I might as well surrender.
  //
  Player me = getOwner();
  long   myRating = me.getPowerRating();
  // The surrender is only planned here; updateOpinions carries it out at the end of the turn, and
  // a later loss in the same turn replaces the target.
  if (from.getPowerRating() > (2 * myRating))
  {
    // The surrender goes to the weakest player other than the invader and ourselves, never to the
    // invader itself.
    surrenderToAtEndTurn = getWeakestPlayer(from);
    if (surrenderToAtEndTurn != null)
    {
      //
      //  Don't surrender if I am much stronger than the weakest player. Why
      //  would I surrender to them if I could win?
      //
      if (myRating > (surrenderToAtEndTurn.getPowerRating() * 1.5))
      {
        surrenderToAtEndTurn = null;
      }
      else
      {
        if (Logger.isDebug())Logger.logDebug("StrategistBasic.notifyColonyLost() Player " + me.getName() + " has lost colony to " + from.getName() + " so will surrender to " + surrenderToAtEndTurn.getName());
      }
    }
  }
}
/**
 *
 * @param exclude a player to leave out besides the owner
 * @return the weakest player not including the one specified.
 */
private Player getWeakestPlayer(Player exclude) throws ApplicationError
{
  Player  weakest   = null;
  // When there is no player other than the excluded one and ourselves, the method returns null.
  long    weakValue = Long.MAX_VALUE;
  Player  me        = getOwner();
  me.getPowerRating();

  Player[] players = MotEngine.instance.getPlayers().getPlayers();
  MotEngine.instance.getRelationsNotNull();
  for (int i=0;i<players.length;i++)
  {
    Player p = players[i];
    if ((p != exclude) && (p != me))
    {
      long otherRating = p.getPowerRating();
      if (otherRating < weakValue)
      {
        weakValue = otherRating;
        weakest   = p;
      }
    }
  }
  return weakest;
}
/**
 * Called at the end of the turn; carries out a pending surrender.
 *
 * @throws ApplicationError
 * @throws ValidationError
 */
@Override
protected void updateOpinions() throws ApplicationError, ValidationError
{
  //
  //  If we were to surrender this turn then we do it here now at the end of this
  //  players turn.
  //
  if (surrenderToAtEndTurn != null)
  {
    Player me = getOwner();
    if (Logger.isDebug())Logger.logDebug("StrategistBasic._endTurn() Player " + me.getName() + " surrender to " + surrenderToAtEndTurn.getName());
    // The target is cleared after surrendering so that it happens only once.
    me.surrendetTo(surrenderToAtEndTurn);
    surrenderToAtEndTurn = null;
  }
}
/**
 * Discards the cached ratings.
 */
@Override
public void flushCache()
{
  ratings = null;
}
/**
 * Returns the rating for the player, discarding the cached ratings first if asked to.
 */
@Override
public int getRating(Player players,boolean active) throws ApplicationError
{
  if (active)
  {
    ratings = null;
  }
  return computeRating(players);
}
/**
 * Return this players rating for the specified player.
 */
private int computeRating(Player player) throws ApplicationError
{
  // Ratings are cached per player name until something clears the cache; calculatePriorities,
  // getRating(active), flushCache, spying, sabotage and gifts all reset it because each can change
  // the result.
  if (ratings == null) ratings = new HashMap();

  // When the cache already holds a value, any relationship change made since is ignored until the
  // cache is reset.
  Integer rating = (Integer)ratings.get(player.getName());
  if (rating != null)
  {
    return rating.intValue();
  }
  //
  //  Relationship values above 5000 are returned as they are.
  //
  Relations relations = MotEngine.getInstance().getRelationsNotNull();
  Relation  relation = relations.getRelationshipNotNull(getOwner(),player);
  int r = relation.getRelationshipValue();
  // A raw relationship value above 5000 bypasses every adjustment, the clamp to 0..100 and the
  // cache, so callers comparing against 5000 can treat it as an unconditional yes.
  if (r > Relations.WOW)return r;

  //
  //  Compare their power with ours.
  //
  long theirPower = player.getPowerRating();
  long ourPower = getOwner().getPowerRating();
  // Power is only compared once our own rating reaches 100, which also keeps the division below
  // away from a zero or tiny divisor.
  if (ourPower >= 100)
  {
    double compare = (double)theirPower / (double)ourPower;
    if (compare >= 1.5)
    {
      //  If they are much more powerful than us then the rating drops.
      //
      r -= (int)(((double)r * Comp.min(1.0,compare - 1.5)) / 4.0);
    }
    else
    if (compare <= 0.75)
    {
      //
      //  If they are much weaker than us then the rating drops too.
      //
      r -= (int)(((double)r * (0.75-compare)) / 4.0);
    }
  }
  //
  //  We like them less if they own the planet we want most.
  //
  Planet planet = getMostCovettedPlanet();
  if ((planet != null) && (planet.getOwner() != null))
  {
    if (planet.getOwner() == player)
    {
       // This is a flat penalty applied before the clamp, so it can push a low rating to 0.
       r -= 9;
    }
  }
  //
  //  If we are ALIGNED with another player then the relationship
  //  is strengthened so long as I do not have too many military crafts.
  //
  String myAlignment = getOwner().getAlignment();
  if (myAlignment != null)
  {
    if (Comp.same(myAlignment,player.getAlignment()))
    {
      if (getOwner().getQtyMiliratyCrafts() < MIN_MILITARY_CRAFTS_TO_FACE_ANCIENTS)
      {
        // The bonus for a shared alignment applies only while we hold fewer than
        // MIN_MILITARY_CRAFTS_TO_FACE_ANCIENTS military crafts.
        r += FEAR_OF_ANCIENTS_BONUS;
      }
    }
  }
  //
  //  What has been going on special out there between us? Use this implement the
  //  Events to effect the relationship.
  //
  StrategistEventManager sem = getEventManager();
  if (sem != null)
  {
    r += sem.getRelationshipEffect(player);
  }
  //
  //  Pretty simple stuff here between creating the rating.
  //  If we have a non-agression pact then the rating has
  //  become better (less angry).
  //  If we have made peace then same again.
  //  If we have formed an alliance then better relationship
  //  and less of a problem in general.
  //
  if (relation.containsTreaty(NonAgressionTreaty.class)) r += RATING_CHANGE_NON_AGRESSION;
  if (relation.containsTreaty(PeaceTreaty.class)) r += RATING_CHANGE_PEACE;
  if (relation.containsTreaty(AllianceTreaty.class)) r += RATING_CHANGE_ALLIANCE;
  // The rating is clamped to 0..100 only after all adjustments, so the order of the additions
  // above does not change the final value except through this clamp.
  if (r < 0) r = 0;
  if (r > 100) r = 100;

  // Keys are player names, so two players sharing a name would share one cached rating.
  ratings.put(player.getName(),new Integer(r));

  return r;
}
/**
 *
 * @return the planet that this player must want
 * @throws ApplicationError
 */
public Planet getMostCovettedPlanet() throws ApplicationError
{
  Planet most = null;
  int    value = 0;
  Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
  if (planets == null)return null;

  Player me = getOwner();
  Planet myHome = me.getHomePlanet();
  for (int i=0;i<planets.length;i++)
  {
    if (planets[i].getOwner() != null)
    {
      // Only owned planets that are reachable and belong to someone else count.
      if ((planets[i].getOwner() != me) && (me.canTravelTo(planets[i].getStellarObject())))
      {
        int estValue = planets[i].getQualityScore();
        if (myHome != null)
        {
          // Every 20 units of distance from our home planet lowers the estimate by 1; for example
          // quality 90 at a distance of 400 gives 70.
          estValue -= myHome.getStellarObject().getDistanceTo(planets[i].getStellarObject().getLocation()) / 20;
        }
        // The first candidate is always taken, even with a negative estimate.
        if ((most == null) || (estValue > value))
        {
          most = planets[i];
          value = estValue;
        }
      }
    }
  }
  return most;
}
/**
 *  Create an assets record in order to make a demand: a random technology that can
 * be stolen from the target and, if they have more money, the difference in money.
 *
 * @param target the target
 * @return assets, or null if there is nothing to demand
 * @throws ApplicationError the application error
 */
private PlayerAssets createDemandAssets(Player target) throws ApplicationError
{
  PlayerAssets   demand = null;
  Player         me = getOwner();

  TechnologyList techList = target.getStealableTechnologies(me);
  if ((techList != null) && (techList.getQuantity() > 0))
  {
    // One stealable technology is picked at random, assuming Utils.random(n) returns an index
    // below n.
    Technology t = techList.getTechnologyAtIndex(Utils.random(techList.getQuantity()));
    demand = new PlayerAssets(t);
  }
  //
  //  If the target player has more money than us then demand the difference.
  //  Don't do it for small amounts.
  //
  if (target.getFunds() > me.getFunds())
  {
    // Money is demanded only when the target holds more than 100 and more than we do, and the
    // amount is the difference; for example 900 against our 300 demands 600.
    if (target.getFunds() > MIN_FUNDS_TO_DEMAND)
    {
      if (demand == null)demand = new PlayerAssets();
      demand.setMoney(target.getFunds() - me.getFunds());
    }
  }
  return demand;
}
/**
 * Should be called only by application tests.
 */
public PlayerAssets _getAssetsToDemand(Player target) throws ApplicationError
{
  return createDemandAssets(target);
}
/**
 * Returns the ELEMENT_NAME.
 *
 * @return name of the cached element
 */
@Override
protected String getElementName()
{
  return "stratagist-basic";
}
/**
 * Subclasses should override if they have member elements to add.
 *
 * @param writer the cache writer
 * @exception ApplicationError the application error
 */
@Override
protected void writeContent(XMLWriter writer) throws ApplicationError
{
  super.writeContent(writer);
  writer.addElement("date-of-last-calculation",dateOfLastCalculation);
}
}
