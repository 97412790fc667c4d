/*
 * Represents the human-controlled player. Where a computer player would decide, most methods here
 * broadcast an engine event addressed to this player through MotEngine.instance and leave the
 * decision to the user interface. Diplomatic requests and responses, discoveries, spying and
 * sabotage all become events, and several carry state updates so the receiver can refresh its
 * view: the player's details, or the technologies open for research. The class also keeps
 * user-only state and writes it after the inherited content in writeContent: craft designs, a
 * lazily created spy center, the recruit effort per turn, a fleet way point, score data and build
 * lists. Battle orders go to a commander created on first use, while transport deployment choices
 * return null and tell the user once that the cargo awaits orders.
 */
package mot.engine.players;

import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.stats.GameScoreData;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.Orbital;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.WeaponDesign;
import mot.common.bean.stats.ProjectBuildList;
import mot.common.bean.stats.ProjectBuildListItem;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Weapon;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectWeapon;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Module;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.PlayerTechnologyVO;
import mot.common.vo.ResearchProjectUpdateVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.ColonisePlanetEF;
import mot.engine.event.DiplomaticEventAllianceRequestEF;
import mot.engine.event.DiplomaticEventAllianceResponseEF;
import mot.engine.event.DiplomaticEventDemandAssetsEF;
import mot.engine.event.DiplomaticEventGiftEF;
import mot.engine.event.DiplomaticEventGiftResponseEF;
import mot.engine.event.DiplomaticEventNonAgressionRequestEF;
import mot.engine.event.DiplomaticEventNonAgressionResponseEF;
import mot.engine.event.DiplomaticEventPeaceRequestEF;
import mot.engine.event.DiplomaticEventPeaceResponseEF;
import mot.engine.event.DiplomaticEventResearchTreatyRequestEF;
import mot.engine.event.DiplomaticEventResearchTreatyResponseEF;
import mot.engine.event.DiplomaticEventSwapAssetsRequestEF;
import mot.engine.event.DiplomaticEventTradeRouteRequestEF;
import mot.engine.event.DiplomaticEventTradeRouteResponseEF;
import mot.engine.event.MessageEF;
import mot.engine.event.NoProjectEF;
import mot.engine.event.NoResearchProjectEF;
import mot.engine.event.OfferLeaderEF;
import mot.engine.event.OfferMoralChoiceEF;
import mot.engine.event.PlanetColonisedEF;
import mot.engine.event.SabotageEF;
import mot.engine.event.TechnologyDiscoveredEF;
import mot.engine.event.TechnologyStolenEF;
import mot.engine.planets.Planet;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.spies.SpyCenter;
import mot.engine.transports.Transport;

public class UserPlayer extends Player
{
	/**
	 * The user's own designs; may be null, in which case getCraftDesignsAsArray and
	 * getLastCraftDesigned both return null.
	 */
	private CraftDesigns craftDesignes;
	/**
	 * Created on demand by getSpyCenter. endTurn and writeContent test this field directly, so a
	 * center nobody has asked for is neither run nor saved.
	 */
	private SpyCenter spyCenter;
	/**
	 * Effort handed to the spy center at each endTurn when above zero; getSpyRecruitCost reports
	 * this same value.
	 */
	private int spyRecruitEffortPerTurn;
	private Orbit fleetWayPoint;
	/**
	 * Cleared at the start of every endTurn and set by notifyNoResearchProject, so at most one
	 * no-research notice is sent between two turn ends.
	 */
	private boolean noResearchProjectNotified = false;
	/**
	 * Name of the most recent general or governor offered; each new offer overwrites it.
	 */
	private String offeredLeader;
	private GameScoreData gameScoreData;
	/**
	 * Named lists read by assignProjectFromBuildListIfPossible; null means no lists, which is also
	 * the state removeBuildLists returns to.
	 */
	private ProjectBuildLists projectBuildLists;
	/** The design name the build lists use for their fighters; null for none. */
	private String latestFighterName;

	/**
	 * Built by the first setNextBattleOrders call of either kind and reused for every later craft
	 * and planet.
	 */
	private Commander commander;

	/**
	 * @return Returns the craftDesignes.
	 */
	public CraftDesigns getCraftDesigns()
	{
		return craftDesignes;
	}

	/**
	 * The designs as an array; null when there are none.
	 */
	public CraftDesign[] getCraftDesignsAsArray()
	{
		return craftDesignes == null ? null : craftDesignes.getCraftDesigns();
	}

	/**
	 * @param craftDesignes The craftDesignes to set.
	 */
	public void setCraftDesigns(CraftDesigns craftDesignes)
	{
		this.craftDesignes = craftDesignes;
	}

	/**
	 * Always returns a SpyCenter
	 * 
	 * @return Returns the spyCenter.
	 */
	public SpyCenter getSpyCenter()
	{
		// Lazy creation means callers never get null, but any call here also brings the center
		// into being. From then on endTurn runs it and writeContent saves it.
		if (spyCenter == null)
			spyCenter = new SpyCenter();
		
		return spyCenter;
	}

	public int getQtyBuiltSpies() 
	{
		// Goes through getSpyCenter, so merely asking for the count creates an empty center if
		// there was none.
		return getSpyCenter().getQtyBuiltSpies();
	}
	
	/**
	 * Leaves every field at its default, so the spy center, build lists, score data and commander
	 * stay null until created on demand or set.
	 */
	public UserPlayer()
	{
	}

	public UserPlayer(String name, PlayerCharacter character, PlayerColor color, String alignment)
	{
		super(name, character, color, alignment);
	}

	public void endTurn() throws ValidationError, ApplicationError
	{
		if (Logger.isDebug())
		{
			Logger.logDebug("UserPlayer.endTurn()");
		}
		
		// Clearing the flag before the inherited turn processing lets notifyNoResearchProject send
		// one fresh notice from this point on.
		noResearchProjectNotified = false;
		
		super.endTurn();

		// Only positive effort is added. Because this goes through getSpyCenter it creates the
		// center when needed, and the null test just below then runs that new center in the same
		// turn.
		if (spyRecruitEffortPerTurn > 0)
			getSpyCenter().addEffort(spyRecruitEffortPerTurn);

		// With zero effort and no center yet, no spy processing happens this turn.
		if (spyCenter != null)
			spyCenter.endTurn(this);

		checkOutdatedTechnologyDiscovery();
	}
	
	public void checkOutdatedTechnologyDiscovery() throws ApplicationError
	{
		// A discovery is attempted only when Utils.random(0.1) returns true. The research helper
		// is built once and then reused, and a null selection adds nothing and sends no message.
		if (Utils.random(0.1))
		{
			if (outdatedTechnologiesAvailableForResearch == null)
				outdatedTechnologiesAvailableForResearch = new ResearchOutdatedTechnologies(this);
			
			Technology technology = outdatedTechnologiesAvailableForResearch.selectRandomTechnology();
			
			if (technology != null)
			{
				addTechnology(technology);
				
				MessageEF event = new MessageEF("Outdated Technology " + technology.getName() + " has been discovered");

				MotEngine.instance.broadcast(event, this);
			}
		}
	}
	
	public void notifyNoProject(Planet planet, String reason) throws ApplicationError
	{
		// The planet's ownerWantsNoProject flag silences the notice for that planet.
		if (!planet.ownerWantsNoProject)
			MotEngine.instance.broadcast(new NoProjectEF(planet, reason), this);
	}

	/**
	 * No notice is sent to the user when ecology work finishes; the same holds for factories
	 * below.
	 */
	public void notifyEcologyFinished(Planet planet) throws ApplicationError
	{
	}

	public void notifyFactoriesFinished(Planet planet) throws ApplicationError
	{
	}

	public void notifyTechnologyDiscovered(Technology technology, boolean fundamental) throws ApplicationError
	{
		// The inherited handling runs first, so the research project and the available-technology
		// list attached below are read after whatever that handling changed.
		super.notifyTechnologyDiscovered(technology, fundamental);

		TechnologyDiscoveredEF event = new TechnologyDiscoveredEF(technology, fundamental);
		event.addStateUpdate(new ResearchProjectUpdateVO(getName(), EngineVoFactory.getResearchProject(getResearchProject()))); 
		event.addStateUpdate(new PlayerTechnologyVO(technology.getFullName(), getName()));
		event.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(getTechnologyAvailableForResearch())));

		MotEngine.instance.broadcast(event, this);
	}

	/**
	 * When this method is invoked we will send an event that 
	 * tells us of the new research options, but only for the
	 * first time, after this we will not fire an event
	 */
	public void notifyNoResearchProject(boolean fromUI) throws ApplicationError
	{
		if (!noResearchProjectNotified)
		{
			// This is so we don't get lots and lots of events
			noResearchProjectNotified = true;
			NoResearchProjectEF event = new NoResearchProjectEF(this);
	
			// Only a request from the UI attaches the list of technologies available for research;
			// engine-side calls send the bare event.
			if (fromUI)
				event.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(getTechnologyAvailableForResearch())));
			
			MotEngine.instance.broadcast(event, this);
		}
	}

	public void notifyPlanetColonised(Planet planet) throws ApplicationError
	{
		// Broadcast with no target player, unlike most events here, and sent before the inherited
		// handling runs.
		MotEngine.instance.broadcast(new PlanetColonisedEF(planet));
		super.notifyPlanetColonised(planet);
	}

	public void notifyColonyLost(Planet planet, Player attacker) throws ApplicationError
	{
		super.notifyColonyLost(planet, attacker);
	}
	
	public void notifySpying(Player thief, Technology technology) throws ApplicationError
	{
		// Here this player is the victim, so the event names the thief first and this player
		// second; notifySpySuccess below swaps the two.
		TechnologyStolenEF event = new TechnologyStolenEF(technology, thief, this);
		MotEngine.instance.broadcast(event, this);
	}	

	public void notifySpySuccess(Player victim, Technology technology) throws ApplicationError
	{
		TechnologyStolenEF event = new TechnologyStolenEF(technology, this, victim);
		
		// This player gained the technology, so the updated research options and the new player
		// technology travel with the event.
		event.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(getTechnologyAvailableForResearch())));
		event.addStateUpdate(new PlayerTechnologyVO(technology.getFullName(), getName()));

		MotEngine.instance.broadcast(event, this);
	}

	public void notifySabotage(Planet planet, Player saboteur, int qtyProductionSabotaged, int qtyFactoriesSabotaged, int qtyPopulationSabotaged) throws ApplicationError {
		SabotageEF event = new SabotageEF(planet, saboteur);
		
		// Only positive quantities are set, so a sabotage that cost nothing of a kind leaves that
		// count unset on the event.
		if (qtyProductionSabotaged > 0)
			event.setQtyProductionSabotaged(qtyProductionSabotaged);
		
		if (qtyPopulationSabotaged > 0)
			event.setQtyPopulationSabotaged(qtyPopulationSabotaged);

		if (qtyFactoriesSabotaged > 0)
			event.setQtyFactoriesSabotaged(qtyFactoriesSabotaged);
			
		MotEngine.instance.broadcast(event, this);
	}	
	
	public void requestPeace(Player requestor, String message) throws ApplicationError
	{
		// A peace request is forwarded only from a non-null requestor currently at war with this
		// player. Alliance and non-aggression requests below instead require peace, while trade
		// route and research treaty requests are forwarded with no check.
		if (requestor != null)
		if (MotEngine.getInstance().getRelations().isWar(this, requestor))
			MotEngine.instance.broadcast(new DiplomaticEventPeaceRequestEF(requestor, message), this);
	}

	public void notifyPeaceRequestResponse(Player requestor, boolean accept, String message) throws ApplicationError
	{
		DiplomaticEventPeaceResponseEF event = new DiplomaticEventPeaceResponseEF(requestor, accept, message);
	    
		// Each response event carries the player VO and a details adapter, so the receiver can
		// refresh the changed relations.
		event.addStateUpdate(EngineVoFactory.getPlayer(this)); 
		event.addStateUpdate(new PlayerDetailsVOAdapter(this));
	    
	    MotEngine.instance.broadcast(event, this);
	}

	public void requestAliance(Player requestor, String message) throws ApplicationError
	{
		if (requestor != null)
		if (MotEngine.getInstance().getRelations().isPeace(this, requestor))
			MotEngine.instance.broadcast(new DiplomaticEventAllianceRequestEF(requestor, message), this);
	}

	public void notifyAllianceRequestResponse(Player requestor, boolean accept, String message) throws ApplicationError
	{
		DiplomaticEventAllianceResponseEF event = new DiplomaticEventAllianceResponseEF(requestor, accept, message);
	    
		event.addStateUpdate(EngineVoFactory.getPlayer(this)); 
		event.addStateUpdate(new PlayerDetailsVOAdapter(this));
	    
	    MotEngine.instance.broadcast(event, this);
	}

	public void requestNonAgression(Player requestor, String message) throws ApplicationError
	{
		if (requestor != null)
		if (MotEngine.getInstance().getRelations().isPeace(this, requestor))
			MotEngine.instance.broadcast(new DiplomaticEventNonAgressionRequestEF(requestor, message), this);
	}

	public void notifyNonAggressionRequestResponse(Player requestor, boolean accept, String message) throws ApplicationError
	{
		DiplomaticEventNonAgressionResponseEF event = new DiplomaticEventNonAgressionResponseEF(requestor, accept, message);
		
		event.addStateUpdate(EngineVoFactory.getPlayer(this)); 
		event.addStateUpdate(new PlayerDetailsVOAdapter(this));
				
		MotEngine.instance.broadcast(event, this);
	}

	public void requestTradeRoute(Player requestor, String message) throws ApplicationError
	{
		MotEngine.instance.broadcast(new DiplomaticEventTradeRouteRequestEF(requestor, message), this);
	}

	public void notifyTradeRouteRequestResponse(Player requestor, boolean accept, String message) throws ApplicationError
	{
	    DiplomaticEventTradeRouteResponseEF event = new DiplomaticEventTradeRouteResponseEF(requestor, accept, message);
	    
		event.addStateUpdate(EngineVoFactory.getPlayer(this)); 
		event.addStateUpdate(new PlayerDetailsVOAdapter(this));
	    
	    MotEngine.instance.broadcast(event, this);
	}

	public void requestResearchTreaty(Player requestor, String message) throws ApplicationError
	{
		MotEngine.instance.broadcast(new DiplomaticEventResearchTreatyRequestEF(requestor, message), this);
	}

	public void notifyResearchTreatyRequestResponse(Player requestor, boolean accept, String message) throws ApplicationError
	{
	    DiplomaticEventResearchTreatyResponseEF event = new DiplomaticEventResearchTreatyResponseEF(requestor, accept, message);
	    
		event.addStateUpdate(EngineVoFactory.getPlayer(this)); 
		event.addStateUpdate(new PlayerDetailsVOAdapter(this));
	    
	    MotEngine.instance.broadcast(event, this);
	}

	public void notifyOfGift(Player requestor, PlayerAssets gift) throws ApplicationError
	{
		DiplomaticEventGiftEF event = new DiplomaticEventGiftEF(requestor, gift);
		// The asset update is built from the gift and this player, so the receiver's view of its
		// assets changes together with the notice.
		event.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(gift, this));

		MotEngine.instance.broadcast(event, this);
	}

	public void notifyOfGiftResponse(Player requestor, PlayerAssets offeredAssets, String message) throws ApplicationError
	{
		DiplomaticEventGiftResponseEF event = new DiplomaticEventGiftResponseEF(requestor, offeredAssets, message);
		MotEngine.instance.broadcast(event, this);
	}

	/**
	 * Returns true if accepted
	 */
	public boolean demandAssets(Player requestor, PlayerAssets demandedAssets) throws ApplicationError
	{
		// The demand is shown as an event and false is returned at once, without waiting for the
		// user to answer.
		MotEngine.instance.broadcast(new DiplomaticEventDemandAssetsEF(requestor, demandedAssets), this);
		
		return false;
	}

	public void requestSwapAssets(Player requestor, PlayerAssets offeredAssets, PlayerAssets demandedAssets) throws ApplicationError
	{
		MotEngine.instance.broadcast(new DiplomaticEventSwapAssetsRequestEF(requestor, offeredAssets, demandedAssets), this);
	}

	public void offerGeneralLeaderTo(GeneralDetails details) throws ApplicationError
	{
		// Kept so getOfferedLeader can report which leader is pending; governor offers below share
		// the same field.
		offeredLeader = details.getName();
		MotEngine.instance.broadcast(new OfferLeaderEF(details), this);
	}

	public void offerGovenorLeaderTo(GovenorDetails details) throws ApplicationError
	{
		offeredLeader = details.getName();
		MotEngine.instance.broadcast(new OfferLeaderEF(details), this);
	}

	public void recommendMoralChoice(MoralChoice moralChoice) throws ApplicationError
	{
		MotEngine.instance.broadcast(new OfferMoralChoiceEF(moralChoice.getName()), this);
	}

	/**
	 * Returns the first planet, in array order, whose owner is at war with this player. For owners
	 * [ally, enemy, second enemy] that is the second planet; null when none qualify or the array
	 * is empty.
	 */
	public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError
	{
		for (int i = 0; i < planets.length; i++)
		{
			if (MotEngine.getInstance().getRelations().isWar(planets[i].getOwner(), this))
				return planets[i];
		}
		
		return null;
	}
	
	/* 
	 * No planet is chosen for the user; the user is told once that the
	 * space station is waiting for orders
	 */
	public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital orbital) throws ApplicationError {
		// The task's informed flag makes the message one-time per task, and a transport without a
		// task gets no message. Returning null means the engine deploys nothing for the user.
		if (transport.getTask() != null && !transport.getTask().isUserInformedOfExistence()) {

			MessageEF message = new MessageEF("Your space station is loaded into transport " + transport.getName() + " and awaiting orders");
			MotEngine.instance.broadcast(message, this);
			
			transport.getTask().setUserInformedOfExistence(true);
		}
		
		return null;
	}

	/* 
	 * No stellar object is chosen for the user; the user is told once that the
	 * outpost is waiting for orders
	 */
	public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital orbital) throws ApplicationError {
		if (transport.getTask() != null && !transport.getTask().isUserInformedOfExistence()) {
			MessageEF message = new MessageEF("Your outpost is loaded into transport " + transport.getName() + " and awaiting orders");
			MotEngine.instance.broadcast(message, this);
			
			transport.getTask().setUserInformedOfExistence(true);
		}
		
		return null;
	}

	public Planet getStationToAddModule(Transport transport, Planet planet, Module module) throws ApplicationError
	{
		// Same pattern as the deployment methods above: announce once per task, then return null
		// so the user picks the station.
		if (transport.getTask() != null) {
			if (!transport.getTask().isUserInformedOfExistence()) {
				MessageEF message = new MessageEF("Your module is loaded into transport " + transport.getName() + " and awaiting orders");
				MotEngine.instance.broadcast(message, this);
				
				transport.getTask().setUserInformedOfExistence(true);
			}
		}
		
		return null;
	}

	public boolean isComputerPlayer()
	{
		return false;
	}

	public void setNextCraftOrders(Craft craft) throws ApplicationError
	{
		// The user is only prompted to colonise, by an event sent to the craft's owner. This
		// happens when the craft can colonise, a best planet exists and no enemy craft are at that
		// planet's stellar object; otherwise nothing is sent.
		if (craft.canColonise())
		{
			Planet planetToColonise = craft.getBestPlanetCanColonise();
			
			if (planetToColonise != null)
			{
				if (getQtyEnemyCraftAt(planetToColonise.getStellarObject()) == 0)
				{
					MotEngine.instance.broadcast(new ColonisePlanetEF(craft), craft.getOwner());
				}
			}
		}
	}

	/**
	 * Fleets get no automatic orders for the user player.
	 */
	public void setNextFleetOrders(Fleet fleet) throws ApplicationError
	{
	}

	public void setNextBattleOrders(BattleCraft craft) throws ApplicationError
	{
		if (commander == null)
		{
			commander = new CommanderBasic(this);
		}

		// The same commander instance handles crafts and planets, so any state it keeps is shared
		// across the battle.
		commander.assignTaskToCraft(craft);
	}
	
	public void setNextBattleOrders(BattlePlanet planet) throws ApplicationError
	{
		if (commander == null)
		{
			commander = new CommanderBasic(this);
		}

		commander.assignTaskToPlanet(planet);
	}

	public CraftDesign getLastCraftDesigned()
	{
		if (craftDesignes == null)
		{
			return null;
		}
		
		// The answer is the final entry of the designs array; null comes back when there is no
		// designs object or it has no array.
		CraftDesign[] designs = craftDesignes.getCraftDesigns();
		
		if (designs != null)
		{
			return designs[designs.length - 1];
		}
		
		return null;
	}
	
	public String getLastCraftDesignedName()
	{
		CraftDesign lastCraftDesigned = getLastCraftDesigned();
		if (lastCraftDesigned != null)
		{
			return lastCraftDesigned.getName();
		}
		
		return null;
	}
	
	public boolean isViewableBy(Player otherPlayer) throws ApplicationError
	{
		// getSpyCenter creates a center if needed. The result is true only when otherPlayer's name
		// is among that center's player spies.
		SpyCenter center = getSpyCenter();
		
		if (center != null)
		{
			String[] players = center.getPlayerSpiesAsArray();
			
			return Comp.in(otherPlayer.getName(), players);
		}
		
		return false;
	}
	
	public void increaseDevelopment() throws ApplicationError, ValidationError {
		Planet[] planets = getPlanets();
			
		// A player without planets has nothing to change.
		if (planets == null) return;

		for (int i = 0; i < planets.length; i++) {
			// Each planet's percentages are switched to automatic with all three flags false;
			// increaseEcology below makes the same call.
			planets[i].setPercentsAuto(false, false, false);
		}		
	}

	public void increaseEcology() throws ApplicationError, ValidationError {
		Planet[] planets = getPlanets();
			
		if (planets == null) return;

		for (int i = 0; i < planets.length; i++) {
			planets[i].setPercentsAuto(false, false, false);
		}		
	}

	/**
	 * Returns the weapons to exclude when firing all, as set in the settings
	 */
	public String[] getWeaponsToExcludeFromFireAll() throws ApplicationError {
		return Settings.getInstance().getWeaponsToExcludeFromFireAll();
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		// Order of output: inherited content, designs, spy center, recruit effort, way point,
		// score data, build lists, fighter name. Optional parts are skipped when null, but the
		// effort and fighter name elements are always written.
		super.writeContent(out);
		
		if (craftDesignes != null)
		{
			craftDesignes.toXML(out);
		}
		
		if (spyCenter != null)
		{
			spyCenter.toXML(out);
		}
		
		out.addElement("spy-recruit-effort-per-turn", spyRecruitEffortPerTurn);
		
		if (fleetWayPoint != null)
		{
			fleetWayPoint.toXML(out, "fleet-way-point");
		}
		
		if (gameScoreData != null) {
			gameScoreData.toXML(out);
		}
		
		if (projectBuildLists != null) {
			projectBuildLists.toXML(out);
		}
		
		out.addElement("latest-fighter-name", latestFighterName);
	}
	
	public String getLatestFighterName()
	{
		return latestFighterName;
	}
	
	public void setLatestFighterName(String latestFighterName)
	{
		this.latestFighterName = latestFighterName;
	}
	
	public ProjectBuildLists getProjectBuildListsNotNull()
	{
		// The created empty set is kept, so later changes to it are stored and writeContent saves
		// it.
		if (projectBuildLists == null)
			projectBuildLists = new ProjectBuildLists();
		return projectBuildLists;
	}
	
	public void setProjectBuildLists(ProjectBuildLists projectBuildLists)
	{
		this.projectBuildLists = projectBuildLists;
	}
	
	public ProjectBuildList getProjectBuildList(String name)
	{
		// A null name or no lists returns null without any lookup.
		if (projectBuildLists == null || name == null)
			return null;
		return projectBuildLists.getBuildList(name);
	}
	
	public void removeBuildLists()
	{
		projectBuildLists = null;
	}
	
	/**
	 * Gives the planet the first weapon, shield or scanner of its build list that the player has
	 * and the planet lacks. Leaves the planet alone when there is none.
	 */
	public void assignProjectFromBuildListIfPossible(Planet planet) throws ApplicationError
	{
		// A planet with no list name or an unknown list gets null here, and the loop then does
		// nothing.
		ProjectBuildList list = getProjectBuildList(planet.getProjectBuildListName());
		ProjectBuildListItem[] items = list == null ? null : list.getContent();
		// Items are scanned in list order and the first match wins. For [shield the planet has,
		// undiscovered weapon, discovered scanner it lacks] the shield passes all three tests, the
		// weapon is skipped, and a ProjectScanner is set for the scanner.
		for (int i = 0; items != null && i < items.length; i++)
		{
			Technology tech = items[i].getTechnology(this);
			// Items that resolve to no technology, or to one this player has not discovered, are
			// passed over.
			if (tech == null || !hasDiscovered(tech))
				continue;
			// A null weapon collection counts as lacking the weapon; the shield and scanner tests
			// treat their collections the same way.
			if (tech instanceof Weapon && (planet.getWeapons() == null || !planet.getWeapons().contains(tech)))
			{
				planet.setProject(new ProjectWeapon(new WeaponDesign((Weapon) tech)));
				return;
			}
			if (tech instanceof Shield && (planet.getShields() == null || !planet.getShields().contains(tech)))
			{
				planet.setProject(new ProjectShield(new ShieldDesign((Shield) tech)));
				return;
			}
			if (tech instanceof Scanner && (planet.getScanners() == null || !planet.getScanners().contains(tech)))
			{
				planet.setProject(new ProjectScanner(new ScannerDesign((Scanner) tech)));
				return;
			}
		}
	}

	protected String getElementName()
	{
		return "user-player";
	}
	
	public void setSpyRecruitEffortPerTurn(int spyRecruitEffortPerTurn)
	{
		this.spyRecruitEffortPerTurn = spyRecruitEffortPerTurn;
	}
	
	public int getSpyRecruitEffortPerTurn()
	{
		return spyRecruitEffortPerTurn;
	}
	
	public int getSpyRecruitCost() 
	{
		// Reports the per-turn recruit effort itself; no separate cost is stored.
		return spyRecruitEffortPerTurn;
	}
	
	public void setSpyCenter(SpyCenter center) 
	{
		this.spyCenter = center;
	}

	public String getTransportName() {
		// Every transport gets this fixed name.
		return "Transport";
	}

	public void setOfferedLeader(String offeredLeader) {
		this.offeredLeader = offeredLeader;
	}

	public String getOfferedLeader() {
		return offeredLeader;
	}

	public Orbit getFleetWayPoint() {
		return fleetWayPoint;
	}

	public void setFleetWayPoint(Orbit fleetWayPoint) {
		this.fleetWayPoint = fleetWayPoint;
	}

	public GameScoreData getGameScoreData() {
		return gameScoreData;
	}
	
	/**
	 * Not null version allows you to set the game score data
	 */
	public GameScoreData getGameScoreDataNotNull() {
		// Created once and kept, so values set on the returned object persist and are saved by
		// writeContent.
		if (gameScoreData == null)
			gameScoreData = new GameScoreData();
		
		return gameScoreData;
	}

	public void setGameScoreData(GameScoreData gameScoreData) {
		this.gameScoreData = gameScoreData;
	}

}
