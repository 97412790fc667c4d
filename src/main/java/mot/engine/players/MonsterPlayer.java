/*
 * Runs the monster side each turn: its GeneralMonster assigns tasks to idle crafts and fleets. On
 * scheduled dates it sends ancient fleets to maraud a target, gives ancient gifts to players
 * aligned with each ancient, and wakes a Kaan at a random nebula. Ancients are held in a list
 * behind a cached array that addAncient clears, and independents are upgraded using the first
 * computer player. War declarations and lost colonies of aligned players trigger extra ancient
 * fleets, whose size grows with the date and starts later on easier levels. The general, ancients,
 * independents and both next-attack dates are written in writeContent, and most diplomacy and
 * notify callbacks do nothing.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.Nebula;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.designs.Orbital;
import mot.common.gifts.AncientGift;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Module;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MessageEF;
import mot.engine.event.PrizeGiftEF;
import mot.engine.planets.Planet;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.CraftTaskPrivateer;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralMonster;
import mot.engine.transports.Transport;
import mot.test.TestComputerPlayer;

/**
 * Computer controlled monster player.  It owns the {@link AncientPlayer}s, sends ancient
 * fleets from their homes to attack players, releases Kaans from nebulae and hands out
 * ancient gifts to the players aligned with an ancient.
 */
public class MonsterPlayer extends Player implements AutomatedPlayer {
	
	/**
	 * Checked in notifyMonsterColonyLost, where the gap since the player's last defence must be
	 * strictly greater than this.
	 */
	private static final int MIN_INTERVAL_BETWEEN_DEFEND_FLEETS = 50;
	private GeneralMonster general;
    private Commander commander;
	/**
	 * Raw list of AncientPlayer; ancientsArray is a transient cache rebuilt lazily by getAncients,
	 * so it is not carried by Java serialization.
	 */
	private ArrayList ancients = new ArrayList();
	private transient AncientPlayer[] ancientsArray;
	private ArrayList<IndependentPlayer> independentPlayers = new ArrayList<IndependentPlayer>();

	/**
	 * Both dates stay 0 until first scheduled, and both are written to XML in writeContent.
	 */
	private long nextAttackDate;
	private long nextKaanAttackDate;	

	/**
	 * endTurn compares these with ==, so a gift round happens only if a turn falls exactly on its
	 * date.
	 */
	private static final int GIFT_1_DATE = 3075; // to all alignmenmt
	private static final int GIFT_2_DATE = 3250; // to all alignmenmt
	
	/**
	 * Fleet size thresholds for createAncientFleet, each moved later by the level's turnShift.
	 */
	private static final long VERY_SMALL_DATE = 3050;
	private static final long SMALL_DATE = 3100;
	private static final long MEDIUM_DATE = 3200;
	private static final long LARGE_DATE = 3300;
	
	/**
	 * Kaans are released only when the date is strictly after this, and scheduling never starts
	 * earlier than it.
	 */
	private static final int LOWEST_KAAN_ATTACK_DATE = 3125;
	private static final int KAAN_ATTACK_DATE_INTERVAL_RANGE = 50;
	private static final int KAAN_ATTACK_DATE_INTERVAL_MIN = 25;
	/**
	 * dispatchAttack returns before this date, and scheduleNextAttack counts from it.
	 */
	private static final int LOWEST_ATTACK_DATE = 3150;
	private static final long ATTACK_DATE_INTERVAL_RANGE = 25;
	private static final long ATTACK_DATE_INTERVAL_MIN = 15;

	private static final String KAAN_NAME = "kaan";
	
	
	/**
	 * Unlike the named constructor, this one adds no "ancient" weapon.
	 */
	public MonsterPlayer() {
		super();
		general = new GeneralMonster(this);
        commander = new CommanderBasic(this);
	}
	
	public MonsterPlayer(String name, PlayerCharacter character, PlayerColor color) throws ApplicationError {
		super(name, character, color, null);
		general = new GeneralMonster(this);
        commander = new CommanderBasic(this);
        addWeapon(Technologies.getWeapons().getWeapon("ancient"));
	}
	
	public General getGeneral() {
		return general;
	}

    public Commander getCommander() {
		return commander;
    }

	public void setGeneral(GeneralMonster general) {
		this.general = general;
	}

	public void setGeneralMonster(GeneralMonster general) {
		this.general = general;
	}
    public void setCommander(Commander commander) {
		this.commander = commander;
    }

	public void endTurn() throws ValidationError, ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.endTurn()");
		
		// The general's own turn runs before any new tasks are handed out below.
		general.endTurn();
		
		Craft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i=0; i<crafts.length; i++) {
				// Crafts inside a fleet are skipped here; they get orders through their fleet in
				// the next loop.
				if (crafts[i].getFleet() == null) {
					general.assignTaskToCraft(crafts[i]);
				}
			}
		}

		Fleet[] fleet = getFleet();
		if (fleet != null) {
			for (int i=0; i<fleet.length; i++) {
				general.assignTaskToFleet(fleet[i]);
			}
		}
		
		int date = MotEngine.instance.getDate();
		
		// Also true on the first turn when nextAttackDate is still 0; dispatchAttack itself
		// returns before date 3150, but a date is scheduled anyway.
		if (date >= nextAttackDate) {
			dispatchAttack();
			// The next date is scheduled even when dispatchAttack returned early, so a failed
			// attack waits for the new date instead of retrying every turn.
			scheduleNextAttack();
		}
		
		// At two specific dates, make ancient gifts to all these aligned
		if (date == GIFT_1_DATE) {
			giveAncientGifts(1);
		}
		else if (date == GIFT_2_DATE) {
			giveAncientGifts(2);
		}
		
		// nextKaanAttackDate starts at 0, so the first turn after 3125 with release enabled wakes
		// a Kaan.
		if (date > LOWEST_KAAN_ATTACK_DATE && date >= nextKaanAttackDate && MotEngine.instance.isKaanReleaseEnabled()) {
			Nebula[] nebula = MotEngine.instance.getStellarObjectsNotNull().getNebulae();
			if (nebula != null && nebula.length > 0) {
				dispatchKaan((Nebula) Utils.random(nebula), null);
			}
			// Rescheduled even when there is no nebula, so the check does not repeat every turn.
			scheduleNextKaanAttack();
		}
		
	}
	
	/**
	 * Each ancient's name is used as the alignment, a random gift for the round is chosen for it,
	 * and that same gift goes to every player with the alignment.
	 */
	private void giveAncientGifts(int round) throws ApplicationError {
		AncientPlayer[] ancients = getAncients();
		if (ancients == null) {
			Logger.logWarning("MonsterPlayer.doAncientsGifts() - NO ANCIENT GIFTS DEFINED");
		}
		else {
			for (int i=0; i<ancients.length; i++) {
				String alignment = ancients[i].getName();
				AncientGift gift = AncientGiftsFactory.selectRandomGift(round, alignment);
				if (gift == null) {
					Logger.logWarning("MonsterPlayer.doAncientsGifts() - NO ANCIENT GIFT To Give for round " + round + " name " + alignment);
				}
				else {
					Player[] players = MotEngine.instance.getPlayersNotNull().getPlayersWithAlignment(alignment);
					if (players != null) {
						for (int j=0; j<players.length; j++) {
							giveAncientGift(gift, players[j]);
						}
					}
				}
			}
		}
	}
	
	private void giveAncientGift(AncientGift gift, Player player) throws ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.doAncientGift " + player.getName() + " gift=" + gift.getName());
		String description = gift.getDescription();
		// Without a description the technology's full name is used, so a technology gift still
		// gets a readable message.
		if (description == null && gift.getTechnology() != null) description = gift.getTechnology().getFullName();
		String message = L.ancientPrefix+gift.getAncientName()+L.givenAlignedPlayers+description;
		
		String techName = gift.getTechnology() == null ? null : gift.getTechnology().getFullName();
		PrizeGiftEF prize = new PrizeGiftEF(false, gift.getAncientName(), techName, message);
		
		// An option takes precedence: a gift with both an option and a technology only applies the
		// option.
		if (gift.getOption() != null) {
			player.getPlayerCharacter().increasesBonusesFromOptions(gift.getOption());
		}
		else if (gift.getTechnology() != null) {
			player.addTechnology(gift.getTechnology());
			// The state update carries the player's technologies so the client sees the new one.
			prize.addStateUpdate(new PlayerTechnologiesVO(player.getName(), player));
		}
		else {
			Logger.logWarning("MonsterPlayer.doAncientsGift() - gift " + gift + " does not have anything to give");
		}
		// Broadcast to the player in every branch, including a gift with nothing to give.
		MotEngine.instance.broadcast(prize, player);
	}

	public void setIndependentPlayer(IndependentPlayer independentPlayer) {
		addIndependentPlayer(independentPlayer);
	}

	public void addIndependentPlayer(IndependentPlayer independentPlayer) {
		independentPlayers.add(independentPlayer);
	}

	/**
	 * Arms the independent with the best crafts and defences a computer player could build.
	 * Without a computer player it keeps what it has.
	 */
	public void updateIndependentPlayer(IndependentPlayer independentPlayer) throws ApplicationError {
		// Only the first computer player returned is used as the model; with none, the independent
		// keeps what it has.
		ComputerPlayer[] computers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
		if (computers == null || computers.length == 0) {
			Logger.logWarning("MonsterPlayer.updateIndependentPlayer() no computer player to copy " + independentPlayer);
			return;
		}
		independentPlayer.upgrade(this, computers[0]);
	}

	/**
	 * Takes the fleet over from its owner; it then raids near the orbit as a privateer for the
	 * old owner.
	 */
	public void privatiseFleet(Fleet fleet, Orbit nearThisOrbit) throws ApplicationError {
		// Read before the loop below gives the crafts to this player, because the privateer task
		// needs the previous owner.
		Player sourcePlayer = fleet.getOwner();
		Craft[] crafts = fleet.getCrafts();
		if (crafts == null) {
			return;
		}
		for (int i = 0; i < crafts.length; i++) {
			crafts[i].changeOwner(this);
		}
		// A new fleet is built from the same crafts under the monster's ownership.
		Fleet privateers = FleetFactory.create(crafts);
		general.add(new CraftTaskPrivateer(sourcePlayer, privateers, nearThisOrbit));
	}

	public void setAncientPlayer(AncientPlayer ancientPlayer) {
		addAncient(ancientPlayer);
	}
	
	public void addAncient(AncientPlayer ancientPlayer) {
		ancients.add(ancientPlayer);
		// Clears the cache so the next getAncients includes the new ancient.
		ancientsArray = null;
	}
	
	public AncientPlayer[] getAncients() {
		if (ancientsArray == null) {
			// The cast is needed because the list is raw; an empty list yields an empty array.
			ancientsArray = (AncientPlayer[]) ancients.toArray(new AncientPlayer[ancients.size()]);
		}
		return ancientsArray;
	}
	
	public AncientPlayer getAncientPlayer(String ancientName) {
		AncientPlayer[] ancients = getAncients();
		if (ancients != null) {
			for (int i=0; i<ancients.length; i++) {
				if (Comp.same(ancientName, ancients[i].getName())) return ancients[i];
			}
		}
		return null;
	}
	
	/**
	 * When a non-computer player declares war on a player of the same alignment, the ancient
	 * of that alignment sends a fleet against the declaring player.
	 */
	public void notifyWarDeclared(Player fromPlayer, Player toPlayer) throws ApplicationError {
		// Computer players are ignored, except the test computer player.
		if (fromPlayer.isComputerPlayer() && !(fromPlayer instanceof TestComputerPlayer)) {
			return;
		}

		// Only a war inside one alignment triggers, using the ancient whose name equals that
		// alignment.
		if (fromPlayer.getAlignment() != null && Comp.same(fromPlayer.getAlignment(), toPlayer.getAlignment())) {
			AncientPlayer ancientPlayer = getAncientPlayer(fromPlayer.getAlignment());
			if (ancientPlayer == null) return;
			CraftTaskMaraud maraudFleed = general.createMaraudTaskFor(
					createAncientFleet(ancientPlayer), fromPlayer, 2);
			// An incomplete task means a fleet is sent, so the declarer is told; a task already
			// complete is removed from the general.
			if (!maraudFleed.complete()) {
				MotEngine.instance.broadcast(new MessageEF(L.sameAncientWarMessage), fromPlayer);
			}
			else {
				general.remove(maraudFleed);
			}
		}
	}

	/**
	 * turnShift is 200 on easy, 100 on normal, otherwise 0: date 3180 gives two small crafts on
	 * normal (3180 < 3200) but three on the harder setting (3180 < 3200 at the MEDIUM step).
	 */
	private Fleet createAncientFleet(AncientPlayer ancientPlayer) throws ApplicationError {
		int turnShift = 0;
		int date = MotEngine.instance.getDate();
		if (MotEngine.instance.isLevelEasy()) {
			turnShift = 200;
		}
		if (MotEngine.instance.isLevelNormal()) {
			turnShift = 100;
		}
		Orbit home = new Orbit(ancientPlayer.getHome(), null);
		Craft craft1 = null;
		Craft craft2 = null;
		Craft craft3 = null;
		Craft craft4 = null;
		Craft craft5 = null;
		
		if (date < VERY_SMALL_DATE + turnShift) {
			craft1 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
		}
		else if (date < SMALL_DATE + turnShift) {
			craft1 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft2 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
		}
		else if (date < MEDIUM_DATE + turnShift) {
			craft1 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft2 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft3 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
		}
		else if (date < LARGE_DATE + turnShift) {
			craft1 = CraftFactory.create("medium_"+ancientPlayer.getName(), this, this, home, false, false);
			craft2 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft3 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft4 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
		}
		else {
			craft1 = CraftFactory.create("medium_"+ancientPlayer.getName(), this, this, home, false, false);
			craft2 = CraftFactory.create("medium_"+ancientPlayer.getName(), this, this, home, false, false);
			craft3 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft4 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
			craft5 = CraftFactory.create("small_"+ancientPlayer.getName(), this, this, home, false, false);
		}
		
		// craft1 is set in every branch, so the fleet always starts from it.
		Fleet fleet = FleetFactory.create(craft1);
		if (craft2 != null) fleet.add(craft2);
		if (craft3 != null) fleet.add(craft3);
		if (craft4 != null) fleet.add(craft4);
		if (craft5 != null) fleet.add(craft5);
		
		return fleet;
	}

	public void notifyNoResearchProject(boolean onlyTech) throws ApplicationError {
		// Cannot help with this
	}
	
	public void notifyNoProject(Planet planet, String message) throws ApplicationError {
		// Cannot help with this
	}
	
	public void notifyEcologyFinished(Planet planet) throws ValidationError {
		// Cannot help with this
	}

	public void notifyFactoriesFinished(Planet planet) throws ValidationError {
		// Cannot help with this
	}

	public void notifyColonyLost(Planet planet, Player player) {
		// Cannot help with this
	}

	public void notifySpying(Player fromPlayer, Technology tech) throws ApplicationError {
		// Cannot help with this
	}

	public void notifySabotage(Planet planet, Player fromPlayer, int qtyProductionSabotaged, int qtyFactoriesSabotaged, int qtyPopulationSabotaged) throws ApplicationError {
		// Cannot help with this
	}	
	
	public void notifyNeedTroops(Planet planet) throws ApplicationError {
		// Nothing to do
	}
	
	public void setNextCraftOrders(Craft craft) throws ApplicationError {
		general.assignTaskToCraft(craft);
	}
    
	public void setNextFleetOrders(Fleet fleet) throws ApplicationError {
		general.assignTaskToFleet(fleet);
	}
    
	/**
	 * Craft battle orders go to the commander; the planet overload below does nothing.
	 */
	public void setNextBattleOrders(BattleCraft attackCraft) throws ApplicationError {
		commander.assignTaskToCraft(attackCraft);
	}

	public void setNextBattleOrders(BattlePlanet planet) throws ApplicationError {
	}

	/**
	 * Monsters do not rate planets
	 * @param planet
	 * @return 0
	 */
	public int getQualityScore(Planet planet) throws ApplicationError {
		return 0;
	}

	/** 
     * Dialog handling
     */
   	public void requestPeace(Player fromPlayer, String message) throws ApplicationError, ValidationError {
	}

   	public void notifyPeaceRequestResponse(Player fromPlayer, boolean accepted, String message) throws ApplicationError {
	}

   	public void requestAliance(Player fromPlayer, String message) throws ApplicationError, ValidationError {
   	}

   	public void notifyAllianceRequestResponse(Player alignedPlayer, boolean accepted, String message) throws ApplicationError {
	}

   	public void requestNonAgression(Player player, String message) throws ApplicationError, ValidationError {
	}

   	public void notifyNonAggressionRequestResponse(Player fromPlayer,
			boolean accepted, String message) throws ApplicationError {
	}

   	public void requestTradeRoute(Player fromPlayer, String message) throws ApplicationError, ValidationError {
	}

   	public void notifyTradeRouteRequestResponse(Player fromPlayer, boolean accepted,
			String message) throws ApplicationError {
	}

   	public void requestResearchTreaty(Player fromPlayer, String message) throws ApplicationError, ValidationError {
	}

   	public void notifyResearchTreatyRequestResponse(Player fromPlayer,
			boolean accepted, String message) throws ApplicationError {
	}

   	public void requestSwapAssets(Player fromPlayer, PlayerAssets assets, PlayerAssets assetsToRecieve) throws ApplicationError {
	}

	/**
	 * Every demand for assets is declined.
	 */
	public boolean demandAssets(Player fromPlayer, PlayerAssets assets) throws ApplicationError {
		return false;
	}
	
	public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError {
		return general.getPlanetToAttack(planets);
	}

	public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital station) throws ApplicationError {
		// Monster does not build stations
		return null;
	}

	public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital outpost) throws ApplicationError {
		// Cannot change this strategy yet
		return null;
	}

	public Planet getStationToAddModule(Transport transport, Planet insufficientLargeStation, Module module) throws ApplicationError {
		// Cannot change this strategy yet
		return null;
	}

	public void giveFrom(Player fromPlayer, PlayerAssets gift) {
		// Something has given to our empire
	}

    public int getQtyBuiltSpies() {
    	return 0;
    }

    /**
     * Leader handling
     */
	public void offerGeneralLeaderTo(GeneralDetails general) throws ApplicationError {
	}
	
	public void offerGovenorLeaderTo(GovenorDetails governor) throws ApplicationError {
	}
	
	public void recommendMoralChoice(MoralChoice choice) throws ApplicationError {
	}

	public boolean isComputerPlayer() {
		return true;
	}

	/**
	 * The monster's own elements come first and the superclass content last.
	 */
	@Override
	protected void writeContent(XMLWriter xml)
		throws ApplicationError
	{
		if (general != null) {
			general.toXML(xml);
		}
		AncientPlayer[] ancients = getAncients();
		if (ancients != null) {
		  for (int i=0; i<ancients.length; i++) {
			ancients[i].toXML(xml);
		  }
		}
		for (int i = 0; i < independentPlayers.size(); i++) {
			independentPlayers.get(i).toXML(xml);
		}
		xml.addElement("next-attack-date", nextAttackDate);
		xml.addElement("next-kaan-attack-date", nextKaanAttackDate);
		super.writeContent(xml);
	}
	
	protected String getElementName() {
		return "monster-player";
	}

	/**
	 * Picks an ancient that can send a fleet against the player, trying a random one first.
	 * @param player
	 * @throws ApplicationError
	 */
	private AncientPlayer selectAncientFor(Player player) throws ApplicationError {
		// One random ancient is tried first; failing that, the first available one in list order
		// is taken, and a single ancient skips the random pick.
		AncientPlayer[] ancients = getAncients();
		if (ancients == null || ancients.length == 0) return null;
		int idx = ancients.length == 1 ? 0 : Utils.random(ancients.length);
		if (isAncientAvailableFor(ancients[idx], player)) return ancients[idx];

		// Otherwise take the first available ancient
		for (int i=0; i<ancients.length; i++) {
			if (isAncientAvailableFor(ancients[i], player)) return ancients[i];
		}	
		return null;
	}
	
	/**
	 * An ancient is unavailable against players of its own alignment, when its home is missing or
	 * owned, or when the monster has no crafts at that home.
	 */
	private boolean isAncientAvailableFor(AncientPlayer ancient, Player player) throws ApplicationError {
		if (Comp.same(ancient.getName(), player.getAlignment())) return false;
		StellarObject home = ancient.getHome();
		if (home == null || home.hasOwner()) return false;
		return getQtyCraftsAt(home) > 0;
	}
	
	/**
	 * Sends a fleet of small ancient crafts to maraud a selected player.
	 * @throws ApplicationError
	 */
	private void dispatchAttack() throws ApplicationError {
		// The fleet has one small craft plus one per full 100 dates after 3150: date 3370 gives
		// (3370 - 3150) / 100 = 2, so three crafts.
		int date = MotEngine.instance.getDate();
		if (date < LOWEST_ATTACK_DATE) return;
		
		Player attackTarget = selectAttackTarget();
		if (attackTarget == null) return;
		
		AncientPlayer ancient = selectAncientFor(attackTarget);
		if (ancient == null) return;
		Orbit home = new Orbit(ancient.getHome(), null);
		
		Fleet fleet = FleetFactory.create(CraftFactory.create("small_"+ancient.getName(), this, this, home, false, false));
		int idx = (date - LOWEST_ATTACK_DATE) / 100;
		while (idx > 0) {
			fleet.add(CraftFactory.create("small_"+ancient.getName(), this, this, home, false, false));
			idx--;
		}			
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.dispatchAttack() attack " + attackTarget.getName() + " fleet=" + fleet.getName());
		general.createMaraudTaskFor(fleet, attackTarget, 1);
	}
	
	/**
	 * Releases a Kaan at the nebula against the first player not in the excluded list.
	 * @param nebula
	 * @param excluded - players that must not be targeted, may be null
	 * @throws ApplicationError
	 */
	public void dispatchKaan(Nebula nebula, Player[] excluded) throws ApplicationError {
		// The target is the first listed player not in excluded; if every player is excluded or
		// the list is null, target stays null and the Kaan is still created and tasked.
		Player target = null;
		
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		if (players != null) {
			for (int i=0; i<players.length && target == null; i++) {
				if (Comp.in(players[i], excluded)) continue;
				target = players[i];
			}
		}
		// Created without an orbit and then placed at the nebula's location.
		Craft craft = CraftFactory.create(KAAN_NAME, this, this, null, false, false);
		craft.setLocationInSpace(nebula.getLocation(), null);
		general.createMaraudCraftTaskFor(craft, target).assignTaskToFleet();
		// Sent to everyone, since no player is passed.
		MotEngine.instance.broadcast(new MessageEF(L.kaanWokenMessage));
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.dispatchCaan() attack " + target + " fleet=" + craft.getNavigator());
	}
    
	private Player selectAttackTarget() throws ApplicationError {
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		if (players == null || players.length == 0) return null;
		
		// One of two outcomes picks the largest player; the other picks a random index into the
		// player list.
		int idx = Utils.random(2);
		if (idx == 0) return MotEngine.instance.getPlayers().getLargestPlayer();
		else {
			idx = Utils.random(players.length);
			return players[idx];
		}
	}
	
	/**
	 * Dates before 3150 are raised to it, so the first attack falls after 3150 + 15 plus a random
	 * part.
	 */
	private void scheduleNextAttack() {
		int date = MotEngine.instance.getDate();
		if (date < LOWEST_ATTACK_DATE) date = LOWEST_ATTACK_DATE;
		nextAttackDate = date + ATTACK_DATE_INTERVAL_MIN + Utils.random(ATTACK_DATE_INTERVAL_RANGE);
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.setNextAttackDate() date = " + nextAttackDate);
	}

	// Recomputes the next Kaan attack date
	public void __setNextKaanAttackDate() {
		scheduleNextKaanAttack();
	}

	/**
	 * Same scheme as attacks: base date raised to 3125, plus 25 and a random part of range 50.
	 */
	private void scheduleNextKaanAttack() {
		int date = MotEngine.instance.getDate();
		if (date < LOWEST_KAAN_ATTACK_DATE) date = LOWEST_KAAN_ATTACK_DATE;
		nextKaanAttackDate = date + KAAN_ATTACK_DATE_INTERVAL_MIN + Utils.random(KAAN_ATTACK_DATE_INTERVAL_RANGE);
		if (Logger.isDebug()) Logger.logDebug("MonsterPlayer.setNextKaanAttackDate() date = " + nextKaanAttackDate);
	}

	public void setNextAttackDate(long nextAttackDate) {
		this.nextAttackDate = nextAttackDate;
	}
	
	public long getNextAttackDate() {
		return nextAttackDate;
	}

	/**
	 * Sends an ancient fleet against the attacker when an aligned player loses a colony.
	 */
	public void notifyMonsterColonyLost(Player fromPlayer, Planet planet, Player attackingPlayer) throws ApplicationError {
		// Needs an aligned player, a level other than easy, and more than 50 dates since this
		// player was last defended.
		if (fromPlayer != null && fromPlayer.getAlignment() != null
				&& !MotEngine.instance.isLevelEasy()
				&& MotEngine.instance.getDate() - fromPlayer.getLastDateAncientsDefended() > MIN_INTERVAL_BETWEEN_DEFEND_FLEETS) {
			AncientPlayer ancientPlayer = getAncientPlayer(fromPlayer.getAlignment());
			if (ancientPlayer == null || ancientPlayer.getHome() == null) return;
			// No fleet is sent while the monster has no crafts at the ancient's home.
			if (getQtyCraftsAt(ancientPlayer.getHome()) == 0) return;
			// The date is recorded before the fleet is made, so further losses within the interval
			// send nothing.
			fromPlayer.setLastDateAncientsDefended(MotEngine.instance.getDate());
			// The fleet targets the attacker, who also gets the warning message.
			general.createMaraudTaskFor(createAncientFleet(ancientPlayer), attackingPlayer, 1);
			MotEngine.instance.broadcast(new MessageEF(L.violatedAncientPlanet), attackingPlayer);
		}
	}

	public long getNextKaanAttackDate() {
		return nextKaanAttackDate;
	}
	
	public void setNextKaanAttackDate(long nextKaanAttackDate) {
		this.nextKaanAttackDate = nextKaanAttackDate;
	}

	public int getQtyKaans() throws ApplicationError {
		Craft[] crafts = getCrafts();
		if (crafts == null || crafts.length == 0) return 0;
		
		int qty = 0;
		for (int i=0; i<crafts.length; i++) {
			// Kaans are counted by names starting with "kaan", the name used when one is created.
			if (crafts[i].getName().startsWith(KAAN_NAME)) qty++;
		}
		return qty;
	}

}
