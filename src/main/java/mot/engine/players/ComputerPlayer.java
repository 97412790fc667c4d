/*
 * A player driven by code that hands each decision to advisor objects: general, commander, mayor,
 * scientist, strategist, intelligence and banker. Every constructor gives each advisor a reference
 * back to this player. At end of turn it runs strategy, spies, trade routes and research treaties,
 * orders idle crafts and fleets, and rebalances planet percents before the base class finishes the
 * turn. Engine callbacks go to the matching advisor. Diplomatic requests are answered at once by
 * calling back the requesting player with the advisor's StrategistResponse.
 */
package mot.engine.players;

import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.designs.Orbital;
import mot.common.lang.GameStrings;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Biotechnology;
import mot.common.technology.Module;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.CraftOrbitFactoryBasic;
import mot.engine.crafts.Fleet;
import mot.engine.event.MessageEF;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.players.mayor.Mayor;
import mot.engine.players.mayor.MayorBasic;
import mot.engine.players.strategists.Stratagist;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relation;
import mot.engine.transports.Transport;

/**
 * Computer player.
 */
public class ComputerPlayer extends Player implements AutomatedPlayer
{
  private General general;
  private Commander commander;
  private Mayor mayor;
  private Scientist scientist;
  private Stratagist stratagist;
  private IntelligenceBasic intelligence;
  private BankerBasic banker;
  /**
   * Saved as the isolationist element in writeContent; this class only stores and exposes it.
   */
  private boolean isolationist = false;
  /**
   * Stays null until getCraftOrbitFactory first asks for it or setCraftOrbitFactory supplies one.
   */
  private CraftOrbitFactory craftOrbitFactory = null;

  /**
   * Builds the same advisor set as the other constructors, but leaves name, character, colour and
   * alignment to the Player no-argument constructor.
   */
  public ComputerPlayer() throws ApplicationError
  {
    general     = new GeneralBasic(this);
    commander   = new CommanderBasic(this);
    mayor       = new MayorBasic(this);
    scientist   = new ScientistBasic(this);
    stratagist   = new StratagistBasic(this);
    intelligence= new IntelligenceBasic(this);
    banker      = new BankerBasic(this);
  }

  public ComputerPlayer(String name, PlayerCharacter playerCharacter, PlayerColor color, String alignment) throws ApplicationError
  {
    // The advisors are created after super so that the player they point to already has its
    // identity set.
    super(name, playerCharacter, color, alignment);

    general = new GeneralBasic(this);
    commander = new CommanderBasic(this);
    mayor = new MayorBasic(this);
    scientist = new ScientistBasic(this);
    stratagist = new StratagistBasic(this);
    intelligence = new IntelligenceBasic(this);
    banker = new BankerBasic(this);
  }

  public ComputerPlayer(String name, PlayerCharacter playerCharacter, String playerDescription, PlayerColor color, String alignment) throws ValidationError, ApplicationError
  {
    // Advisor setup is the same as in the four-argument constructor.
    super(name, playerCharacter, color, alignment);

    general = new GeneralBasic(this);
    commander = new CommanderBasic(this);
    mayor = new MayorBasic(this);
    scientist = new ScientistBasic(this);
    stratagist = new StratagistBasic(this);
    intelligence = new IntelligenceBasic(this);
    banker = new BankerBasic(this);
  }

  public General getGeneral()
  {
    return general;
  }

  public Mayor getMayor()
  {
    return mayor;
  }

  public Commander getCommander()
  {
    return commander;
  }

  public Stratagist getStratagist()
  {
    return stratagist;
  }

  public Scientist getScientist()
  {
    return scientist;
  }

  public Intelligence getIntelligence()
  {
    return intelligence;
  }

  public Banker getBanker()
  {
    return banker;
  }

  public void setStratagist(Stratagist value)
  {
    stratagist = value;
  }

  /**
   * The *Basic setters accept only the basic implementations, while setStratagist accepts any
   * Stratagist; setStratagist and setStratagistBasic write the same field.
   */
  public void setGeneralBasic(GeneralBasic value)
  {
    general = value;
  }

  public void setCommanderBasic(CommanderBasic value)
  {
    commander = value;
  }

  public void setMayorBasic(MayorBasic value)
  {
    mayor = value;
  }

  public void setScientistBasic(ScientistBasic value)
  {
    scientist = value;
  }

  public void setStratagistBasic(StratagistBasic value)
  {
    stratagist = value;
  }

  public void setIntelligenceBasic(IntelligenceBasic value)
  {
    intelligence = value;
  }

  public void setBankerBasic(BankerBasic value)
  {
    banker = value;
  }

  public void endTurn() throws ValidationError, ApplicationError
  {
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.endTurn() player=" + getName());

    // The strategist runs first, then spies, trade routes, research treaties and the general; unit
    // orders and planet percents follow.
    stratagist.endTurn();
    intelligence.assignSpies();
    banker.assignTradeRoutes();
    scientist.assignResearchTreaty();
    general.endTurn();

    Craft[] allCraft = getCrafts();
    if (allCraft != null)
    {
      for (int i = 0; i < allCraft.length; i++)
      {
        Craft craft = allCraft[i];
        // A craft inside a fleet is ordered through its fleet, and a craft with a navigator
        // already has a route, so only free crafts with neither are ordered here.
        if (craft.getNavigator()==null && craft.getFleet()==null)
          setNextCraftOrders(craft);
      }
    }
    Fleet[] allFleet = getFleet();
    if (allFleet != null)
    {
      for (int i = 0; i < allFleet.length; i++)
      {
        Fleet fleet = allFleet[i];
        // Fleets that still have a navigator keep their current route.
        if (fleet.getNavigator() == null)
          setNextFleetOrders(fleet);
      }
    }
    Planet[] allPlanets = getPlanets();
    if (allPlanets != null)
    {
      for (int i = 0; i < allPlanets.length; i++)
      {
        Planet planet = allPlanets[i];
        // Every owned planet has its percents recomputed each turn, not only when a notification
        // arrives.
        mayor.setPercents(planet);
      }
    }

    // The base-class turn processing runs after all orders are set.
    super.endTurn();
    // Spies are assigned a second time after the base turn, so any change made during that step is
    // covered before the next turn.
    intelligence.assignSpies();
  }

  public void notifyNoResearchProject(boolean isGoodOnly)
   throws ApplicationError
  {
    // The scientist picks the next project from the last discovery, and it becomes the current
    // research project at once.
    setResearchProject(scientist.getNextResearchProject(getLastDiscovery(), this));
  }

  public void notifyNoProject(Planet planet, String projectName)
   throws ApplicationError, ValidationError
  {
      mayor.notifyNoProject(planet);
  }

  public void notifyEcologyFinished(Planet planet)
  throws ApplicationError, ValidationError
  {
    // When ecology work finishes, the mayor rebalances this planet's percents.
    mayor.setPercents(planet);
  }

  public void notifyFactoriesFinished(Planet planet)
  throws ApplicationError, ValidationError
  {
    // When factories finish, the planet's percents are rebalanced in the same way as for ecology.
    mayor.setPercents(planet);
  }

  public void notifyTechnologyDiscovered(Technology technology, boolean stolen)
  throws ApplicationError
  {
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.notifyTechnologyDiscovered() " + "discovered tech = " + technology.getName());

    // The base class records the discovery first, then this class reacts to its kind.
    super.notifyTechnologyDiscovered(technology, stolen);

    if (technology instanceof Biotechnology)
    {
      // Only a biotechnology with a terraform rating resets the planets; other biotechnologies
      // change nothing here.
      if ((((Biotechnology) technology).getTerraformRating()) != null)
      {
        if (Logger.isDebug())
          Logger.logDebug("ComputerPlayer.notifyTechnologyDiscovered() " + "set all planet percents to perform terraforming");

        PlayerCharacter character = getPlayerCharacter();

        // The character's default percents are applied to every planet so that the planets can
        // take up terraforming.
        double ecoPct = character.getPlayerEcologyPercent();
        double devPct = character.getPlayerDevelopmentPercent();
        double resPct = character.getPlayerResearchPercent();
        double prodPct = character.getPlayerProductionPercent();

        Planet[] allPlanets = getPlanets();
        if (allPlanets != null)
        {
          for (int i = 0; i < allPlanets.length; i++)
          {
            Planet planet = allPlanets[i];
            planet.setPercents(ecoPct, devPct, resPct, prodPct);
          }
        }

      }
    } else
    if (technology instanceof Scanner)
    {
      Planet[] allPlanets = getPlanets();
      if (allPlanets != null)
      {
        for (int i = 0; i < allPlanets.length; i++)
        {
          Planet planet = allPlanets[i];
          // Each planet's scanners are cleared and then replaced with a set built from the newly
          // discovered scanner.
          planet.setScanners(null);	//reset scanners
          planet.setScanners(new Scanners((Scanner) technology));
        }
      }
    }
  }

  public void notifyPlanetColonised(Planet planet)
  throws ApplicationError
  {
    PlayerCharacter character = getPlayerCharacter();

    double ecoPct = character.getPlayerEcologyPercent();
    double devPct = character.getPlayerDevelopmentPercent();
    double resPct = character.getPlayerResearchPercent();
    double prodPct = character.getPlayerProductionPercent();

    // A new colony starts with the character's default percents before the base class processes
    // the colonisation.
    planet.setPercents(ecoPct, devPct, resPct, prodPct);

    super.notifyPlanetColonised(planet);
  }

  public void notifyColonyLost(Planet planet, Player newOwner) throws ApplicationError
  {
    // The base class updates ownership before the strategist and the mayor react to the loss.
    super.notifyColonyLost(planet, newOwner);
    stratagist.notifyColonyLost(planet, newOwner);
    mayor.notifyColonyLost(planet, newOwner);
  }

  public int getQtyBuiltSpies() throws ApplicationError
  {
    // One spy per 51 population, by integer division: 100 population gives 1 spy, 50 gives 0 and
    // 102 gives 2.
    return getTotalPopulation() / 51;
  }

  public void notifySpying(Player player, Technology tech)
  throws ApplicationError
  {
    // Spying or sabotage by this player itself is ignored; the test compares references.
    if (player != this)
      stratagist.notifySpying(player);
  }

  public void notifySabotage(Planet planet, Player player, int qtyProductionSabotaged, int qtyFactoriesSabotaged, int qtyPopulationSabotaged)
  throws ApplicationError
  {
    if (player != this)
      stratagist.notifySabotage(player);
  }

  public void notifyNeedTroops(Planet planet)
  throws ApplicationError
  {
    mayor.notifyNeedTroops(planet);
  }

  public void notificationOfWar(Player attacker, Player defender)
  throws ApplicationError
  {
    stratagist.notificationOfWar(attacker, defender);
  }

  public void setNextCraftOrders(Craft craft)
  throws ApplicationError
  {
    // Crafts in a fleet are skipped, and so is a craft with neither a navigator nor an orbit. When
    // called from endTurn the navigator is already null, so only crafts in orbit reach the
    // general.
    if (craft.getFleet()==null)
    {
      if (craft.getNavigator()==null && craft.getOrbit()==null)
        return;

      general.assignTaskToCraft(craft);
    }
  }

  public void setNextFleetOrders(Fleet fleet)
  throws ApplicationError
  {
    general.assignTaskToFleet(fleet);
  }

  public void setNextBattleOrders(BattleCraft battleCraft) throws ApplicationError
  {
    // Battle decisions go to the commander, while the general handles orders on the galaxy map.
    commander.assignTaskToCraft(battleCraft);
  }
  public void setNextBattleOrders(BattlePlanet battlePlanet) throws ApplicationError
  {
    commander.assignTaskToPlanet(battlePlanet);
  }

  public double getLevelBonus()
  {
    // The engine's difficulty level with a floor of 1: a level of 0.5 gives 1.0, and 3 gives 3.0.
    double level = MotEngine.instance.getLevel();
    if (level < 1)
      level = 1;
    return level;
  }

  public void requestPeace(Player player, String message)
  throws ApplicationError
  {
    // A null requester gets no answer.
    if (player != null)
    {
      StrategistResponse response = stratagist.requestPeace(player);
      if (Logger.isDebug())
        Logger.logDebug("ComputerPlayer.requestPeace() " + "player " + player.getName() +
                    " requests peace from " + getName() + " response=" + response);

      // The answer is given by a callback on the requester, carrying the strategist's accepted
      // flag and response text.
      player.notifyPeaceRequestResponse(this, response.isAccepted(), response.getResponse());
    }
  }

  /**
   * This player does not act on responses to peace requests.
   */
  public void notifyPeaceRequestResponse(Player player, boolean accepted, String message)
  throws ApplicationError
  {
  }

  public void requestAliance(Player player, String message)
  throws ApplicationError
  {
    if (player != null)
    {
      StrategistResponse response = stratagist.requestAliance(player);
      if (Logger.isDebug())
        Logger.logDebug("ComputerPlayer.requestAliance() " + "player " + player.getName() +
                    " requests alliance from " + getName() + " response=" + response);

      player.notifyAllianceRequestResponse(this, response.isAccepted(), response.getResponse());
    }
  }

  /**
   * Responses to alliance requests are not acted on.
   */
  public void notifyAllianceRequestResponse(Player player, boolean accepted, String message)
  throws ApplicationError
  {
  }

  public void requestNonAgression(Player player, String message)
  throws ApplicationError
  {
    if (player != null)
    {
      StrategistResponse response = stratagist.requestNonAgression(player);
      if (Logger.isDebug())
        Logger.logDebug("ComputerPlayer.requestNonAgression() " + "player " + player.getName() + " requests non agression pact from " + getName() + " response=" + response);

      player.notifyNonAggressionRequestResponse(this, response.isAccepted(), response.getResponse());
    }
  }

  /**
   * Responses to non-aggression requests are not acted on.
   */
  public void notifyNonAggressionRequestResponse(Player player, boolean accepted, String message) throws ApplicationError
  {
  }

  public void requestResearchTreaty(Player player, String message) throws ApplicationError
  {
    // Research treaties are decided by the scientist rather than the strategist, and there is no
    // null check on the player.
    StrategistResponse response = scientist.requestResearchTreaty(player);
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.requestResearchTreaty() " + "player " + player.getName() + " requests research treaty from " + getName());

    player.notifyResearchTreatyRequestResponse(this, response.isAccepted(), response.getResponse());
  }

  /**
   * Responses to research treaty requests are not acted on.
   */
  public void notifyResearchTreatyRequestResponse(Player player, boolean accepted, String message) throws ApplicationError
  {
  }

  public void requestTradeRoute(Player player, String message) throws ApplicationError
  {
    // Trade routes are decided by the banker.
    StrategistResponse response = banker.requestTradeRoute(player);
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.requestTradeRoute() " + "player " + player.getName() +
                  " requests trade route from " + getName() + " response=" + response);

    player.notifyTradeRouteRequestResponse(this, response.isAccepted(), response.getResponse());
  }

  /**
   * Responses to trade route requests are not acted on.
   */
  public void notifyTradeRouteRequestResponse(Player player, boolean accepted, String message) throws ApplicationError
  {
  }

  public void notifyOfGift(Player player, PlayerAssets assets) throws ApplicationError
  {
    // The strategist judges the gift, and only its response text is sent back to the giver.
    StrategistResponse response = stratagist.notifyGift(player, assets);

    player.notifyOfGiftResponse(this, assets, response.getResponse());
  }

  public boolean demandAssets(Player player, PlayerAssets assets) throws ApplicationError
  {
    // The strategist decides. The demanding player is told through a callback, and the same
    // accepted flag is returned to the caller.
    StrategistResponse response = stratagist.demandAssets(player, assets);
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.demandAssets() " + "player " + player.getName() + " demands assets " + assets + " response=" + response);

    player.notifyDemandAssetsResponse(this, assets, response.isAccepted(), response.getResponse());

    return response.isAccepted();
  }

  /**
   * The player broke an alliance; the strategist remembers it whatever its size.
   */
  public void notifyBreakAlliance(Player player, int size)
  {
    // The strategist is told about the broken alliance whatever its size.
    stratagist.notifyBreakAlliance(player);
  }

  public void notifyDemandAssetsResponse(Player player, PlayerAssets assets, boolean accepted, String message)
  throws ApplicationError
  {
    // When the other player accepts, the assets move through that player's swapAssets. When it
    // refuses, the strategist records the refusal.
    if (accepted)
      player.swapAssets(this, null, assets);
    else
      stratagist.notifyDemandAssetsRejected(player, assets);
  }

  public void requestSwapAssets(Player player, PlayerAssets offered, PlayerAssets wanted)
  throws ApplicationError
  {
    // The strategist judges the offered assets against the wanted assets and answers through a
    // callback.
    StrategistResponse response = stratagist.requestSwapAssets(player, offered, wanted);
    if (Logger.isDebug())
      Logger.logDebug("ComputerPlayer.requestSwapAssets() " + "player " + player.getName() + " requests swap assets offered " + offered + " wanted " + wanted + " response=" + response);

    player.notifyRequestSwapAssetsResponse(this, offered, wanted, response.isAccepted(), response.getResponse());
  }

  public void offerGeneralLeaderTo(GeneralDetails details) throws ApplicationError
  {
    // Offered generals are always taken; LeaderFactory adds them to this player.
    LeaderFactory.addGeneralLeaderTo(this, details);
  }

  public void offerGovenorLeaderTo(GovenorDetails details) throws ApplicationError
  {
    // Offered governors are always taken in the same way.
    LeaderFactory.addGovenorLeaderTo(this, details);
  }

  public void recommendMoralChoice(MoralChoice choice) throws ApplicationError
  {
    String[] allAvailableChoices = getPlayerCharacter().getAcceptableMoralChoices();
    // A moral choice is adopted only if its name is in the character's list of acceptable choices.
    // The adoption is then broadcast to all players through the proxy manager.
    if (Comp.in(choice.getName(), allAvailableChoices))
    {
      add(choice);
      MotEngine.instance.getProxyManager().broadcast(new MessageEF(GameStrings.playerPrefix + getName() + GameStrings.adoptedMoralPolicy + choice.getName()));
    }
  }

  public Planet getPlanetToAttack(Planet[] targetPlanets) throws ApplicationError
  {
    return general.getPlanetToAttack(targetPlanets);
  }

  public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital station) throws ApplicationError
  {
    // The general's best mining-station planet for this transport is used.
    return general.getBestPlanetCanDeployMiningStation(transport);
  }

  public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital outpost) throws ApplicationError
  {
    // The general's best stellar object for an outpost is used.
    return general.getBestStellarObjectToDeployOutpost();
  }

  public Planet getStationToAddModule(Transport transport, Planet currentPlanet, Module module) throws ApplicationError
  {
    // If the current planet already has a mining station, the module goes to that station's
    // planet. Otherwise the engine looks for the closest planet with a mining station for the
    // transport's owner and module.
    if (currentPlanet != null && currentPlanet.getMiningStation() != null)
      return currentPlanet.getMiningStation().getPlanet();

    return MotEngine.instance.getPlanets().getClosestPlanetWithMiningStation(transport.getLocation(), transport.getOwner(), module);
  }

  public CraftOrbitFactory getCraftOrbitFactory()
  {
    // The basic factory is created on first use unless one was set earlier.
    if (craftOrbitFactory == null)
      craftOrbitFactory = new CraftOrbitFactoryBasic();

    return craftOrbitFactory;
  }

  public void setCraftOrbitFactory(CraftOrbitFactory value)
  {
    craftOrbitFactory = value;
  }

  public Relation getRelationshipWith(Player player) throws ApplicationError
  {
    // Returns null when the base class has no relation with that player.
    Relation relation = super.getRelationshipWith(player);
    if (relation == null)
      return null;

    // The relation is copied, so the base class's stored value is not changed when the
    // strategist's rating is put in.
    Relation clonedRelation = new Relation(relation);
    //replace the value with the strategist's rating of the player
    clonedRelation.setValue(stratagist.getRating(player, true));

    return clonedRelation;
  }

  public boolean isComputerPlayer()
  {
    return true;
  }

  public void surrendetTo(Player player) throws ApplicationError
  {
    // The general's tasks are removed before the base class hands things over, so no orders carry
    // on after the surrender.
    if (general != null)
      general.removeAllTasks();

    super.surrendetTo(player);
  }

  @Override
  protected void writeContent(XMLWriter out) throws ApplicationError
  {
    // Only the general, strategist and intelligence are saved. The other advisors are rebuilt by
    // the constructors, and the null checks allow for setters that were given null.
    super.writeContent(out);

    if (general != null)
      general.toXML(out);

    if (stratagist != null)
      stratagist.toXML(out);

    if (intelligence != null)
      intelligence.toXML(out);

    out.addElement("isolationist", isolationist);
  }

  protected String getElementName()
  {
    return "computer-player";
  }

  public boolean isIsolationist()
  {
    return isolationist;
  }

  public void setIsolationist(boolean newValue)
  {
    isolationist = newValue;
  }

}
