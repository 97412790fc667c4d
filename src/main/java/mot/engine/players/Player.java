package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.Owner;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.bean.stats.Graph;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.GameStrings;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.LeaderDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyOwner;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.bean.DiplomaticProposal;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.Battles;
import mot.engine.battles.MovingAutamaton;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.event.TradeRouteInvalidEF;
import mot.engine.event.DiplomaticEventDeclareWarEF;
import mot.engine.event.DiplomaticEventDemandAssetsResponseEF;
import mot.engine.event.DiplomaticEventSwapAssetsResponseEF;
import mot.engine.event.FundsGoneEF;
import mot.engine.event.FundsLowEF;
import mot.engine.event.MessageEF;
import mot.engine.event.PlayerLoseEF;
import mot.engine.event.PlayerSurrenderEF;
import mot.engine.event.StartTurnEF;
import mot.engine.event.TooManySpiesEF;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.leaders.EngineGovernorLeader;
import mot.engine.leaders.EngineGovenorLeader;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.players.mayor.CraftDesignerFighter;
import mot.engine.players.morals.MoralChoiceListenerList;
import mot.engine.players.morals.MoralPolicyAdvisor;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.relations.Relation;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.ResearchTreaty;
import mot.engine.relations.Relations;
import mot.engine.relations.TradeTreaty;
import mot.engine.relations.Trader;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportManager;

/**
 * Representative of a player in MOT.
 * It is expected that either a user player or computer player class extends this class.
 */
public abstract class Player extends NamedObject implements Owner, TechnologyContainer, TechnologyOwner, Trader {
	/**
	 * Transient caches are rebuilt from engine state after loading and cleared by add, _remove and
	 * flushCache.
	 */
	private transient Craft[] crafts; // cache
	private transient SolarSystem[] solarSystems; // cache
	private transient StellarObject[] stellarObjects; // cache
	private transient Planet[] planets; // cache
	private Factories factories;
	private Laboratories laboratories;
	private Biotechnologies biotechnologies;
	private Hulls hulls;
	private Computers computers;
	private Weapons weapons;
	private Shields shields;
	private Scanners scanners;
	private Specials specials;
	private Engines engines;
	private Modules modules;
	private Theories theories;
	private MiscTechnologies miscTechnologies;
	private PlayerCharacter character;
	private ResearchProject researchProject;
	private ResearchScriptOption lastDiscovery;
	private Technology[] technologiesAvailableForResearch; // cache
	protected ResearchOutdatedTechnologies outdatedTechnologiesAvailableForResearch; // cache
	private boolean turnEnded;
	private int funds;
	private int boralium;
	private String alignment;
	private int lastDateAncientsDefended;
	private transient Fleet[] fleetArray; // cache
	/**
	 * The persisted fleet list, and fleetArray mirrors it as a cache.
	 */
	private ArrayList fleets = new ArrayList();
	private PlayerColor color;
	private TransportManager transportManager;
	private Graph graph;
	private static CraftDesignerFighter fighterDesigner = null;
	private EngineGovenorLeader govenorLeader;
	private EngineGeneralLeader generalLeader;
	private int qtyBattles;
	private int qtyBattlesWon;
	private float chanceHoloCraftWork;
	private transient PlayerResourceCache resourceCache;
	private CraftBuildExperience craftBuildExperience;
	private MoralChoiceListenerList moralChoices;
	private MoralPolicyAdvisor moralPolicyAdvisor;
	/**
	 * Per-spy maintenance charged each turn for built spies.
	 */
	private static final int MAINTENAINCE_COST_PER_SPY = 2;
	private SalvageList salvage;
	private LeaderPoolGeneral leaderPoolGeneral;
	private LeaderPoolGovernor leaderPoolGovernor;
	private PlayerWonders playerWonders;
	private int achievementCredit;
	/**
	 * Multiplier applied to chanceHoloCraftWork after each success.
	 */
	private static final float CHANGE_CHANGE_HOLO_CRAFT_WORKED = 0.75f;

	/**
	 * These weapon names are skipped when firing all weapons at a craft.
	 */
	private static final String[] excludeWeaponsFromFireAllAtCraft = new String[] {
		"SpacialDistortion", "DroidMine", "Detonator",
		"SalvageBeam", "Retarget" };

	/**
	 * This list matches the craft list except that Retarget is not excluded against moving
	 * automatons.
	 */
	private static final String[] excludeWeaponsFromFireAllMovingAutomaton = new String[] {
		"SpacialDistortion", "DroidMine", "Detonator",
		"SalvageBeam" };

	/** Default constructor for XML processing */
	public Player() {
	} // Player()

	/**
	 * Player constructor.
	 * @param name
	 * @param character
	 * @param color
	 * @param alignment
	 */
	public Player(String name, PlayerCharacter character, PlayerColor color,
			String alignment) {
		super(name);
		this.character = character;
		this.color = color;
		this.alignment = alignment;
		this.turnEnded = false;
		// Only this constructor installs an advisor. Players built for XML loading start without
		// one.
		moralPolicyAdvisor=new MoralPolicyAdvisorBasic();
	} // Player()

	/**
	 * Gets the player's crafts.
	 * Result is cached after the first execution.
	 * @return Craft[]
	 * @throws ApplicationError
	 */
	public Craft[] getCrafts() throws ApplicationError {
		// The cache holds crafts whose owner is this player by identity, and it stays until add or
		// _remove of a craft clears it. A missing craft registry returns null without caching, so
		// the next call tries again.
		if (crafts == null) {
			ArrayList al = new ArrayList();
			Crafts cs = MotEngine.instance.getCrafts();
			if (cs == null)
				return null;
			Craft[] allCrafts = cs.getCrafts();
			if (allCrafts == null)
				return null;
			for (int i = 0; i < allCrafts.length; i++) {
				if (allCrafts[i].getOwner() == this)
					al.add(allCrafts[i]);
			}
			// An empty result is cached as a zero-length array, not null, so later calls don't
			// rescan.
			crafts = (Craft[]) al.toArray(new Craft[al.size()]);
		}
		return crafts;
	} // getCrafts()

	/**
	 * @return all the player's crafts EXCEPT those scheduled to go into battle
	 */
	public Craft[] getCraftsNotInScheduledBattle() throws ApplicationError {
		// This is not cached, because battle scheduling can change between calls.
		ArrayList al = new ArrayList();
		Crafts cs = MotEngine.instance.getCrafts();
		if (cs == null)
			return null;
		Craft[] allCrafts = cs.getCrafts();
		if (allCrafts == null)
			return null;
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].getOwner() == this) {
				if (!Battles.contains(allCrafts[i]))
					al.add(allCrafts[i]);
			}
		} // for
		return (Craft[]) al.toArray(new Craft[al.size()]);
	} // getCraftsNotInScheduledBattle()

	/**
	 * Gets all the player's crafts and the fleets they belong to.
	 * @return MoveableOwnedObject[]
	 * @throws ApplicationError
	 */
	public MoveableOwnedObject[] getCraftAndFleetObjects()
			throws ApplicationError {
		ArrayList al = new ArrayList();
		Crafts cs = MotEngine.instance.getCrafts();
		if (cs == null)
			return null;
		Craft[] allCrafts = cs.getCrafts();
		if (allCrafts == null)
			return null;
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].getOwner() == this) {
				al.add(allCrafts[i]);
				Fleet fleet = allCrafts[i].getFleet();
				// A fleet is listed once, after its first craft, even when it holds several of
				// this player's crafts.
				if (fleet != null && al.contains(fleet) == false)
					al.add(fleet);
			}
		}
		return (MoveableOwnedObject[]) al
				.toArray(new MoveableOwnedObject[al.size()]);
	} // getCraftAndFleetObjects()

	/**
	 * Determines the crafts owned by this player that are at or navigating to
	 * a particular stellar object.
	 * @param so
	 * @return the crafts found.
	 * @throws ApplicationError
	 */
	public Craft[] getCraftsWithDestination(StellarObject so)
			throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < allCrafts.length; i++) {
			Navigator nav = allCrafts[i].getNavigator();
			// A craft at the object's location counts even without a navigator. Otherwise the
			// navigator's destination must be the same stellar object.
			if (allCrafts[i].getLocation().equals(so.getLocation())) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allCrafts[i]);
			} else if (nav != null && nav.getDestination().atSameSO(so)) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allCrafts[i]);
			}
		}
		// No match yields null rather than an empty array. Callers must null-check.
		if (al == null || al.size() == 0) {
			return null;
		}
		return (Craft[]) al.toArray(new Craft[al.size()]);
	} // getCraftsWithDestination()

	/**
	 * Returns all crafts that are in the given stellar object, in orbit around
	 * it.
	 * Does not return crafts that are travelling through the stellar object.
	 * @param so
	 * @param includeInFleet
	 *            true if ships that are in a fleet should be returned
	 * @param includeNavigating
	 *            true if navigating ships should be returned
	 * @return the craft we found
	 * @throws ApplicationError
	 */
	public Craft[] getCraftsAt(StellarObject so, boolean includeInFleet,
			boolean includeNavigating) throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < allCrafts.length; i++) {
			Orbit orbit = allCrafts[i].getOrbit();
			// Crafts out of orbit, such as in transit, are never returned, whatever the flags say.
			if (orbit == null)
				continue;
			// Each flag widens the result. With both false, only loose crafts at rest are
			// returned.
			if (orbit.atSameSO(so)
					&& (allCrafts[i].getFleet() == null || includeInFleet)
					&& (allCrafts[i].getNavigator() == null || includeNavigating)) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allCrafts[i]);
			}
		}
		if (al == null || al.size() == 0) {
			return null;
		}
		return (Craft[]) al.toArray(new Craft[al.size()]);
	} // getCraftsAt()

	/**
	 * Returns all crafts that are in the given orbit.
	 * @param orbit
	 * @param includeInFleet
	 *            true if ships that are in a fleet should be returned
	 * @param includeNavigating
	 *            true if navigating ships should be returned
	 * @return the craft we found
	 * @throws ApplicationError
	 */
	public Craft[] getCraftsAt(Orbit orbit, boolean includeInFleet,
			boolean includeNavigating) throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < allCrafts.length; i++) {
			Orbit craftOrbit = allCrafts[i].getOrbit();
			if (craftOrbit == null)
				continue;
			// Orbits are matched with equals, not by stellar object, so crafts in a different
			// orbit around the same object are excluded.
			if (craftOrbit.equals(orbit)
					&& (allCrafts[i].getFleet() == null || includeInFleet)
					&& (allCrafts[i].getNavigator() == null || includeNavigating)) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allCrafts[i]);
			}
		}
		if (al == null || al.size() == 0) {
			return null;
		}
		return (Craft[]) al.toArray(new Craft[al.size()]);
	} // getCraftsAt()

	/**
	 * Returns the number of crafts and transports at the given stellar object.
	 * @param so
	 * @return the quantity of craft/transports we found
	 * @throws ApplicationError
	 */
	public int getQtyMoosAt(StellarObject so) throws ApplicationError {
		return getQtyCraftsAt(so) + getQtyTransportsAt(so);
	} // getQtyMoosAt()

	/**
	 * Returns the number of crafts at the location of the given stellar object.
	 * @param so
	 * @return the craft quantity
	 * @throws ApplicationError
	 */
	public int getQtyCraftsAt(StellarObject so) throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		int i = 0, count = 0;
		for (i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].getLocation().equals(so.getLocation())) {
				count++;
			}
		}
		return count;
	} // getQtyCraftsAt()

	/**
	 * Returns the number of transports in use that are in orbit at the given stellar object.
	 * @param so
	 * @return the transport quantity
	 * @throws ApplicationError
	 */
	public int getQtyTransportsAt(StellarObject so) throws ApplicationError {
		// The manager is created if missing, so this never returns null on that account.
		Transport[] allTransports = getTransportManagerNotNull().getTransportsInUse();
		if (allTransports == null) {
			return 0;
		}
		int i = 0, count = 0;
		for (i = 0; i < allTransports.length; i++) {
			Orbit orbit = allTransports[i].getOrbit();
			if (orbit == null) continue;
			// Transports are matched by identity with the orbit's stellar object, while crafts
			// above are matched by location equality.
			if (orbit.getStellarObject() == so) {
				count++;
			}
		}
		return count;
	} // getQtyTransportsAt()

	/**
	 * Determines how many of a player's military crafts are at the given
	 * stellar object.
	 * @param so
	 * @return int - Qty of military crafts at so
	 * @throws ApplicationError
	 */
	public int getQtyMilitaryCraftsAt(StellarObject so) throws ApplicationError {
		Craft[] allCrafts = getCrafts();

		if (allCrafts == null) {
			return 0;
		}
		int i = 0, count = 0;

		for (i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].getLocation().equals(so.getLocation())
					&& allCrafts[i].isMilitary()) {
				count++;
			}
		}
		return count;
	} // getQtyMilitaryCraftsAt()

	/**
	 * Gets the {@link Craft} capable of colonising a planet.
	 * @return a Craft
	 * @throws ApplicationError
	 */
	public Craft getColonyCraft() throws ApplicationError {
		Crafts cs = MotEngine.instance.getCrafts();
		if (cs == null)
			return null;
		Craft[] allCrafts = cs.getCrafts();
		if (allCrafts == null)
			return null;
		for (int i = 0; i < allCrafts.length; i++) {
			// This scans the engine's list directly rather than the cache and returns the first
			// colonising craft found.
			if (allCrafts[i].getOwner() == this && allCrafts[i].canColonise())
				return allCrafts[i];
		}
		return null;
	} // getColonyCraft()

	/**
	 * @return the int total of all crafts capable colonising
	 * @throws ApplicationError
	 */
	public int getQtyColonyCrafts() throws ApplicationError {
		int qty = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].canColonise()) {
				qty++;
			}
		}
		return qty++;
	} // getQtyColonyCrafts()

	/**
	 * Determines how many of a player's crafts carry the given weapon.
	 * @param weapon
	 * @return int - Qty of crafts of this weapon type
	 * @throws ApplicationError
	 */
	public int getQtyCraftsContaining(Weapon weapon) throws ApplicationError {
		int qty = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].containsWeapon(weapon)) {
				qty++;
			}
		}
		return qty++;
	} // getQtyCraftsContaining()

	public int getQtyCraftsContainingWeaponGroup(String groupName)
			throws ApplicationError {
		int qty = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].containsWeaponGroup(groupName)) {
				qty++;
			}
		}
		return qty++;
	} // getQtyCraftsContainingWeaponGroup()

/**
 * Determines how many of a player's crafts have invasion capability.
 * @return qty
 * @throws ApplicationError
 */
	public int getQtyDamageBotCrafts() throws ApplicationError {
		int qty = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			if (allCrafts[i].canInvade()) {
				qty++;
			}
		}
		return qty++;
	} // getQtyDamageBotCrafts()

	/**
	 * Determines how many of a player's crafts are NOT equipped with colonist
	 * capability.
	 * @return qty
	 * @throws ApplicationError
	 */
	public int getQtyMiliratyCrafts() throws ApplicationError {
		int qty = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			// Any craft that cannot colonise counts as military here, even one without weapons.
			if (allCrafts[i].canColonise() == false)
				qty++;
		}
		return qty;
	} // getQtyMiliratyCrafts()

	/**
	 * Aggregates the damage ratings of all of a player's military crafts.
	 * @return power
	 * @throws ApplicationError
	 */
	public int getMilitaryCraftPower() throws ApplicationError {
		int power = 0;
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		for (int i = 0; i < allCrafts.length; i++) {
			// Only non-colonising crafts with weapon bays add to the power sum.
			if (allCrafts[i].canColonise() == false
					&& allCrafts[i].getWeaponBays() != null) {
				power += allCrafts[i].getWeaponBays().getDamageSum(true);
			}
		}
		return power;
	} // getMilitaryCraftPower()

	/**
	 * @return qty of crafts
	 * @throws ApplicationError
	 */
	public int getQtyCrafts() throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		return allCrafts.length;
	} // getQtyCrafts()

/**
 * Determines how many of a player's crafts are at or navigating to a
 * particular stellar object.
 */
	public int getQtyCraftsWithDestination(StellarObject so)
			throws ApplicationError {
		Craft[] allCrafts = getCrafts();
		if (allCrafts == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < allCrafts.length; i++) {
			Navigator nav = allCrafts[i].getNavigator();
			if (allCrafts[i].getLocation().equals(so.getLocation())) {
				count++;
			} else if (nav != null && nav.getDestination().atSameSO(so)) {
				count++;
			}
		}
		return count;
	} // getQtyCraftsWithDestination()

	/**
	 * Determines how many of the player's troops are heading for a stellar object.
	 * @param destination
	 * @return qty
	 * @throws ApplicationError
	 */
	public int getQtyTroopsWithDestination(StellarObject destination) throws ApplicationError {
		// This uses the field directly, so it requires a transport manager to exist, unlike
		// getQtyTransportsAt.
		return transportManager.getQtyTroopsWithDestination(destination);
	
	} // getQtyTroopsWithDestination()

/**
 * Kills a player. Destroys all his crafts and colonised planets and sends a
 * message to the players.
 */
	public void destroy() throws ApplicationError {
		destroy(true); // send message
	} // destroy()

	/**
	 * Removes a player from the game.
	 * The player no longer has spies at other colonies, no colonies of his own and no crafts.
	 * @param sendMessage
	 *            sends a message if this is set to true
	 * @throws ApplicationError
	 */
	public void destroy(boolean sendMessage) throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.destroy() player=" + this.getName());
		// Crafts are destroyed and colonies removed before the registries are cleared, while the
		// caches still list what this player owns.
		Craft[] allCrafts = getCrafts();
		if (allCrafts != null) {
			for (int i = 0; i < allCrafts.length; i++) {
				allCrafts[i].destroy();
			}
		}
		Planet[] allPlanets = getPlanets();
		if (allPlanets != null) {
			for (int i = 0; i < allPlanets.length; i++) {
				allPlanets[i].removeColony();
			}
		}
		// Spies are removed twice: once as owner and once wherever they refer to this player.
		MotEngine.instance.getSpiesNotNull().removeSpies(this);
		MotEngine.instance.getRelationsNotNull().remove(this);
		// After this the player is out of the players list, so the relationship loop below does
		// not visit this player.
		MotEngine.instance.getPlayersNotNull().remove(this);
		MotEngine.instance.getStellarObjectsNotNull().removeVisitors(this);
		MotEngine.instance.getStellarObjectsNotNull()
				.removeStellarObjectOrbitals(this);
		MotEngine.instance.getSpiesNotNull().removeAllContaining(this);
		Player[] allPlayers = MotEngine.instance.getPlayers().getPlayers();
		if (allPlayers != null) {
			for (int i = 0; i < allPlayers.length; i++) {
				allPlayers[i].getPlayerCharacter().removeRelationshipsTo(this);
			} // for
		} // if
		// The player is recorded as dead before the broadcast. endTurn relies on this list to
		// avoid a second destroy.
		MotEngine.instance.getDeadPlayersNotNull().add(this);
		if (sendMessage) {
			PlayerLoseEF pl = new PlayerLoseEF(this);
			MotEngine.instance.broadcast(pl);
		}
	} // destroy()

	/**
	 * Implements the Owner interface by removing an object.
	 * @param o
	 * @throws ApplicationError
	 */
	public void _remove(OwnedObject o) throws ApplicationError {
		// Only crafts and planets may be owned. Any other OwnedObject is rejected, so a new owned
		// type needs a branch here and in add().
		if (o instanceof Craft)
			_remove((Craft) o);
		else if (o instanceof Planet)
			_remove((Planet) o);
		else
			throw new ApplicationError("Player.remove() Invalid object type");
	} // _remove()

	/**
	 * Removes a craft.
	 * @param c
	 */
	public void _remove(Craft c) {
		// Removing only clears the cache. The next getCrafts() rebuilds it from the engine's craft
		// list by owner.
		crafts = null;
	} // _remove()

	/**
	 * Removes a planet.
	 * @param p
	 */
	public void _remove(Planet p) {
		planets = null;
	} // _remove()

	/**
	 * Implements the Owner interface by adding an object.
	 * @param o
	 * @throws ApplicationError
	 */
	public void add(OwnedObject o) throws ApplicationError {
		if (o instanceof Craft)
			add((Craft) o);
		else if (o instanceof Planet)
			add((Planet) o);
		else
			throw new ApplicationError("Player.add() Invalid object type");
	} // add()

	/**
	 * Adds a craft. Flushes the craft cache.
	 * @param c
	 */
	public void add(Craft c) {
		// Adding likewise only invalidates the cache. Ownership is read from the craft itself at
		// rebuild time.
		crafts = null;
	} // add()

	/**
	 * Adds a planet.
	 * @param p
	 */
	public void add(Planet p) {
		planets = null;
	} // add()

	/**
	 * Sets the list of fleets.
	 * @param fleetsIn
	 */
	public void setFleets(ArrayList fleetsIn) {
		fleets = fleetsIn;
	}

	/**
	 * Gets the list of fleets.
	 * @return java.util.ArrayList - a list of fleets
	 */
	public java.util.ArrayList getFleets() {
		return fleets;
	}

	/**
	 * Gets the player's {@link Fleet}s.
	 * Rebuilds the internal cache, if necessary.
	 * @return Fleet[] fleetArray
	 */
	public Fleet[] getFleet() {
		// An empty fleet list leaves the cache null, so this returns null, not an empty array, and
		// rechecks on each call.
		if (fleetArray == null) {
			if (fleets != null) {
				if (fleets.size() > 0) {
					fleetArray = (Fleet[]) fleets.toArray(new Fleet[fleets
							.size()]);
				}
			}
		}
		return fleetArray;
	} // getFleet()

	/**
	 * @param name
	 * @return the Fleet with the specified name, or null if not found
	 */
	public Fleet getFleet(String name) {
		Fleet[] fleet = getFleet();
		if (fleet == null)
			return null;

		for (int i = 0; i < fleet.length; i++) {
			Fleet currentFleet = fleet[i];
			if (currentFleet.sameName(name))
				return currentFleet;
		} // for
		return null;
	} // getFleet()

	/**
	 * Gets any fleets owned by the player currently in the specified orbit.
	 * @param orbit
	 *            the orbit to search
	 * @param withNav
	 *            true if fleets with navigators are to be returned
	 * @return Fleet[] fleetArray Array of matching fleets. Null if none.
	 * @throws ApplicationError
	 */
	public Fleet[] getFleetAt(Orbit orbit, boolean withNav)
			throws ApplicationError {
		if (orbit == null)
			return null;

		Fleet[] fleet = getFleet();
		if (fleet == null)
			return null;

		ArrayList fleetArray = null;
		for (int i = 0; i < fleet.length; i++) {
			Fleet currentFleet = fleet[i];
			Orbit fleetOrbit = currentFleet.getOrbit();
			if (orbit.equals(fleetOrbit)
					&& (currentFleet.getNavigator() == null || withNav)) {
				if (fleetArray == null) {
					fleetArray = new ArrayList();
				}
				fleetArray.add(currentFleet);
			}
		} // for
		if (fleetArray == null)
			return null;

		return (Fleet[]) fleetArray.toArray(new Fleet[fleetArray.size()]);
	} // getFleetAt()

	/**
	 * Gets any of the player's fleets orbiting the specified object and
	 * navigating to a different specified object.
	 * Excludes fleets not navigating to the specified object.
	 * @param orbit
	 *            the stellar object the fleets orbit
	 * @param so
	 *            the destination object
	 * @return Fleet[] fleetArray Array of matching fleets. Null if none.
	 * @throws ApplicationError
	 */
	public Fleet[] getFleetAtWithDest(StellarObject orbit, StellarObject so)
			throws ApplicationError {
		Fleet[] fleet = getFleet();
		if (fleet == null)
			return null;

		ArrayList fleetArray = null;
		for (int i = 0; i < fleet.length; i++) {
			Fleet currentFleet = fleet[i];
			Navigator nav = currentFleet.getNavigator();
			if (currentFleet.getOrbitStellarObject() == orbit && nav != null
					&& nav.getDestination().atSameSO(so)) {
				if (fleetArray == null) {
					fleetArray = new ArrayList();
				}
				fleetArray.add(currentFleet);
			}
		} // for
		if (fleetArray == null)
			return null;

		return (Fleet[]) fleetArray.toArray(new Fleet[fleetArray.size()]);
	} // getFleetAtWithDest()

	/**
	 * Sets a single fleet.
	 * Flushes the internal cache.
	 * @param f
	 */
	public void setFleet(Fleet f) {
		// The cache is cleared before the list changes, so the next getFleet() sees the new fleet.
		fleetArray = null;
		fleets.add(f);
	} // setFleet()

	/**
	 * Removes a fleet.
	 * Flushes the internal cache.
	 * @param f
	 */
	public void removeFleet(Fleet f) {
		fleetArray = null;
		fleets.remove(f);
	} // removeFleet()

	/**
	 * Gets the player's planets.
	 * Rebuilds the cache, if necessary.
	 * @return array of planets owned, or null
	 * @throws ApplicationError
	 */
	public Planet[] getPlanets() throws ApplicationError {
		// The planet cache is built only when an engine and planet registry exist. Until then this
		// returns null and retries later.
		if (planets == null && MotEngine.instance != null
				&& MotEngine.instance.getPlanets() != null) {
			ArrayList al = new ArrayList();
			Planet[] p = MotEngine.instance.getPlanets().getPlanets();
			for (int i = 0; i < p.length; i++) {
				if (p[i].getOwner() == this) {
					al.add(p[i]);
				}
			}
			// An empty result is cached as a zero-length array. hasLostGame treats both null and
			// empty as lost.
			planets = (Planet[]) al.toArray(new Planet[al.size()]);
		}
		return planets;
	} // getPlanets()

	/**
	 * Gets the planets that a player can see (i.e in a visible solar system)
	 * @return array of planets
	 * @throws ApplicationError
	 */
	public Planet[] getVisiblePlanets() throws ApplicationError {
		if (MotEngine.instance.getPlanets() != null) {
			ArrayList planets = new ArrayList();
			Planet[] p = MotEngine.instance.getPlanets().getPlanets();
			for (int i = 0; i < p.length; i++) {
				if (p[i].getSolarSystem().isVisible(this)) {
					planets.add(p[i]);
				}
			}
			Planet[] allPlanets = (Planet[]) planets.toArray(new Planet[planets
					.size()]);
			return allPlanets;
		}
		return null;
	} // getVisiblePlanets()

/**
 * Gets all enemy planets in a SolarSystem belonging to an enemy of the player
 * @param ss
 * @return array of Planet
 * @throws ApplicationError
 */
	public Planet[] getEnemyPlanetsAt(SolarSystem ss) throws ApplicationError {
		Planet[] p = ss.getPlanets();
		if (p == null) {
			return null;
		}
		ArrayList al = null;
		Relations rsNotNull = MotEngine.instance.getRelations();
		for (int i = 0; i < p.length; i++) {
			if (p[i].getOwner() != null) {
				if (rsNotNull.isWar(this, p[i].getOwner())) {
					if (al == null) {
						al = new ArrayList();
					}
					al.add(p[i]);
				}
			}
		}
		if (al == null) {
			return null;
		}
		return (Planet[]) al.toArray(new Planet[al.size()]);
	} // getEnemyPlanetsAt()

	/**
	 * @return <code>ArrayList</code> of <code>Planet</code> objects
	 * @throws ApplicationError
	 */
	public ArrayList getPlanetsAsList() throws ApplicationError {
		ArrayList planets = new ArrayList();
		Planet[] p = MotEngine.instance.getPlanets().getPlanets();
		for (int i = 0; i < p.length; i++) {
			if (p[i].getOwner() == this) {
				planets.add(p[i]);
			}
		} // for
		return planets;
	} // getPlanetsAsList()

	/**
	 * @return number of planets owned by this player
	 * @throws ApplicationError
	 */
	public int getQtyPlanets() throws ApplicationError {
		Planet[] p = getPlanets();
		if (p == null) {
			return 0;
		}
		return p.length;
	} // getQtyPlanets()

	/**
	 * Gets the player's homeworld, ie first planet colonised.
	 * @return Planet
	 * @throws ApplicationError
	 */
	public Planet getHomePlanet() throws ApplicationError {
		Planet[] planets = getPlanets();
		if (planets == null)
			return null;
		Planet hp = null;
		for (int i = 0; i < planets.length; i++) {
			// Mining colonies never count as home. Among the rest, the earliest colonisation date
			// wins and the first seen wins a tie.
			if (planets[i].isMiningColony())
				continue;
			if (hp == null)
				hp = planets[i];
			else if (hp.getDateColonised() > planets[i].getDateColonised())
				hp = planets[i];
		}
		return hp;
	} // getHomePlanet()

	/**
	 * @param projectClass
	 *            the project class used in a search.
	 * @return the number of planets owned by the player, and having the project
	 *         type given.
	 * @throws ApplicationError
	 */
	public int getQtyPlanetsWithProject(Class projectClass)
			throws ApplicationError {
		Planet[] planets = getPlanets();
		if (planets == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < planets.length; i++) {
			Project pr = planets[i].getProject();
			// The match is on the exact class, so subclasses of projectClass are not counted.
			if (pr != null && pr.getClass() == projectClass) {
				count++;
			}
		}
		return count;
	} // getQtyPlanetsWithProject()

	/**
	 * @return set of stellar objects owned by this player
	 * @throws ApplicationError
	 */
	public StellarObject[] getStellarObjects() throws ApplicationError {
		if (stellarObjects == null) {
			// The result is cached until flushCache. Ownership is tested with isOwnedBy, so shared
			// objects count.
			StellarObject[] sos = MotEngine.getInstance().getStellarObjectsNotNull()
					.getStellarObjects();
			if (sos == null)
				return null;
			ArrayList al = new ArrayList();
			for (int i = 0; i < sos.length; i++) {
				if (sos[i].isOwnedBy(this))
					al.add(sos[i]);
			} // for
			stellarObjects = (StellarObject[]) al.toArray(new StellarObject[al
					.size()]);
		} // if
		return stellarObjects;
	} // getStellarObjects()

	/**
	 * @return the player's wormhole, if he has one
	 * @throws ApplicationError
	 */
	public BlackHole getWormHole() throws ApplicationError {
		StellarObject[] sos = getStellarObjects();
		if (sos != null) {
			for (int i = 0; i < sos.length; i++) {
				if (sos[i] instanceof BlackHole) {
					BlackHole bh = (BlackHole) sos[i];
					// Only a black hole with space-jump ability counts as the player's wormhole.
					if (bh.isSpaceJumpAbility()) {
						return bh;
					}
				}
			}
		}
		return null;
	} // getWormHole()

	/**
	 * Flushes the solar system, planet, stellar object and resource cache.
	 */
	public void flushCache() {
		// The craft, fleet and research caches are not cleared here. They have their own
		// invalidation points.
		planets = null;
		solarSystems = null;
		stellarObjects = null;
		resourceCache = null;
	} // flushCache()

	/**
	 * @param l
	 *            a location in space
	 * @return the player's stellar object closest to the location given
	 * @throws ApplicationError
	 */
	public StellarObject getClosestStellarObject(Location l)
			throws ApplicationError {
		StellarObject[] allSO = getStellarObjects();
		if (allSO == null)
			return null;

		StellarObject closestSO = null;
		for (int i = 0; i < allSO.length; i++) {
			// Ties keep the earlier object, since the comparison is strict.
			if (closestSO == null
					|| allSO[i].getDistanceTo(l) < closestSO.getDistanceTo(l)) {
				closestSO = allSO[i];
			}
		} // for
		return closestSO;
	} // getClosestStellarObject()

	/**
	 * @param so
	 *            a stellar object
	 * @return the player's stellar object closest to the one given, other than
	 *         that one; null when he has no other
	 * @throws ApplicationError
	 */
	public StellarObject getClosestStellarObject(StellarObject so)
			throws ApplicationError {
		StellarObject[] allSO = getStellarObjects();
		StellarObject closestSO = null;
		for (int i = 0; allSO != null && i < allSO.length; i++) {
			if (allSO[i] != so && (closestSO == null
					|| allSO[i].getDistanceTo(so.getLocation()) < closestSO.getDistanceTo(so.getLocation()))) {
				closestSO = allSO[i];
			}
		} // for
		return closestSO;
	} // getClosestStellarObject()

	/**
	 * @param l
	 *            a location in space
	 * @return the player's craft closest to the location given
	 * @throws ApplicationError
	 */
	public Craft getClosestCraft(Location l) throws ApplicationError {
		Craft[] allOC = getCrafts();
		if (allOC == null)
			return null;

		Craft closestOC = null;
		for (int i = 0; i < allOC.length; i++) {
			if (closestOC == null
					|| closestOC.getDistanceTo(l) > allOC[i].getDistanceTo(l)) {
				closestOC = allOC[i];
			}
		} // for
		return closestOC;
	} // getClosestCraft()

	/**
	 * @return true if the player can reach the location, using his own craft.
	 * @param so
	 * @throws ApplicationError
	 */
	public boolean canTravelTo(StellarObject so) throws ApplicationError {
		// see if we are closer than engine fuel range to something owned by this
		// player.
		Engines engines = getEngines();
		if (engines == null)
			return false;
		int maxDistance = engines.getMaxTravelDistance();
		StellarObject closestSO = getClosestStellarObject(so.getLocation());
		if (closestSO == null)
			return false;
		// Reach is measured from the nearest owned stellar object only, not from crafts. The limit
		// is inclusive, so a distance equal to the max is reachable.
		int distance = so.getLocation().getDistanceTo(closestSO.getLocation());
		if (distance > maxDistance)
			return false;
		return true;
	} // canTravelTo()

	/**
	 * @return true if the player can do a successful colonisation at the given
	 *         planet, with the technology he has discovered.
	 * @throws ApplicationError
	 */
	public boolean canColonise(Planet planet) throws ApplicationError {
		// An owned planet can never be colonised, whatever the technology.
		if (planet.getOwner() != null) {
			return false;
		}
		// can't colonise systems owned by someone else
		SolarSystem ss = planet.getSolarSystem();
		// A system with owners must include this player. An unowned system places no limit.
		if (ss.getOwners() != null) {
			if (!ss.isOwnedBy(this)) {
				return false;
			}
		} // if
		double t = planet.getTeraforming();
		// Terraforming of 0.8 or more is enough without any special. Below that, the specials'
		// rating is the threshold, and it is inclusive.
		if (t >= 0.8) {
			return true;
		}

		Specials specials = getSpecials();
		if (specials == null) {
			return false;
		}
		Double canCol = specials.getCanColoniseRating();
		if (canCol == null) {
			return false;
		}
		double canColonise = canCol.doubleValue();
		if (t >= canColonise) {
			return true;
		}
		return false;
	} // canColonise()

	/**
	 * @param p
	 *            a player object
	 * @return true if this player is currently at war with the player given
	 * @throws ApplicationError
	 */
	public boolean isEnemy(Player p) throws ApplicationError {
		if (p != null) {
			if (MotEngine.instance.getRelationsNotNull().isWar(this, p)) {
				return true;
			}
		}
		return false;
	} // isEnemy()

	/**
	 * @return the planet closest to one of the player's StellarObjects that the
	 *         player can colonise.
	 * @throws ApplicationError
	 */
	public Planet getClosestPlanetCanColonise() throws ApplicationError {
		Planet[] planets = MotEngine.getInstance().getPlanets().getPlanets();
		Planet target = null;
		int targetDistance = 0;
		for (int i = 0; i < planets.length; i++) {
			if (canColonise(planets[i])) {
				Location l = planets[i].getStellarObject().getLocation();
				StellarObject closest = getClosestStellarObject(l);
				if (closest != null) {
					int distance = closest.getDistanceTo(l);
					// Only candidate planets reachable from some owned object are considered, and
					// the first minimum found wins ties.
					if (target == null || targetDistance > distance) {
						targetDistance = distance;
						target = planets[i];
					}
				}
			}
		}
		return target;
	} // getClosestPlanetCanColonise()

	/**
	 * @return the defended planet, owned by this player and closest to the
	 *         stellar object, with the highest population.
	 * @param so
	 * @throws ApplicationError
	 */
	public Planet getClosestDefendedPlanetWithBiggestPopulation(StellarObject so)
			throws ApplicationError {
		if (so == null)
			return null;
		Planet[] planets = getPlanets();
		Planet target = null;
		int targetDistance = 0;
		for (int i = 0; i < planets.length; i++) {
			// The object itself is excluded, so a planet at so is never picked.
			if (planets[i].getStellarObject() != so && planets[i].isDefended()) {
				int distance = so.getDistanceTo(planets[i].getStellarObject());
				if (target == null) {
					target = planets[i];
					targetDistance = distance;
				} else if (targetDistance > distance) {
					target = planets[i];
					targetDistance = distance;
				} else if (target.getStellarObject() == planets[i]
						.getStellarObject()) {
					// at same distance
					if (target.getPopulation() < planets[i].getPopulation()) {
						target = planets[i];
						targetDistance = distance;
					}
				}
			}
		}
		return target;
	} // getClosestDefendedPlanetWithBiggestPopulation()

	/**
	 * @return the planet, owned by this player and closest to the stellar
	 *         object, with the highest population.
	 * @param so
	 * @throws ApplicationError
	 */
	public Planet getClosestPlanetWithBiggestPopulation(StellarObject so)
			throws ApplicationError {
		if (so == null)
			return null;
		Planet[] planets = getPlanets();
		Planet target = null;
		int targetDistance = 0;
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].getStellarObject() != so) {
				int distance = so.getDistanceTo(planets[i].getStellarObject());
				if (target == null) {
					target = planets[i];
					targetDistance = distance;
				} else if (targetDistance > distance) {
					target = planets[i];
					targetDistance = distance;
				} else if (target.getStellarObject() == planets[i]
						.getStellarObject()) {
					// at same distance
					if (target.getPopulation() < planets[i].getPopulation()) {
						target = planets[i];
						targetDistance = distance;
					}
				}
			}
		}
		return target;
	} // getClosestPlanetWithBiggestPopulation()

	/**
	 * Gets the player's enemies.
	 * @return array of enemies.
	 * @throws ApplicationError
	 */
	public Player[] getEnemyPlayers() throws ApplicationError {
		return MotEngine.instance.getRelationsNotNull()
				.getPlayersAtWarWith(this);
	} // getEnemyPlayers()

	/**
	 * Determines the player's who are at war with this player, and who have
	 * crafts and/or planets at the given stellar object.
	 * @param so
	 *            the stellar object to check at
	 * @return array of <code>Player</code> objects
	 * @throws ApplicationError
	 */
	public Player[] getEnemyPlayersAt(StellarObject so) throws ApplicationError {
		// A player is listed once, whether found through planet ownership, crafts or both.
		ArrayList al = null;

		// see if any planets are at this location
		Player[] players = so.getOwners();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (this.isEnemy(players[i])) {
					if (al == null) {
						al = new ArrayList();
						al.add(players[i]);
					} else {
						if (al.contains(players[i]) == false)
							al.add(players[i]);
					}
				}
			}
		}
		// see if any crafts are at this location
		if (MotEngine.instance.getCrafts() != null) {
			Craft[] allOC = MotEngine.instance.getCrafts().getCrafts();
			for (int i = 0; allOC != null && i < allOC.length; i++) {
				// Only crafts in orbit at so count. Crafts on route are left to
				// getEnemyCraftMovingTo.
				if (allOC[i].getOrbitStellarObject() == so
						&& this.isEnemy(allOC[i].getOwner())) {
					Player op = allOC[i].getOwner();
					if (al == null) {
						al = new ArrayList();
						al.add(op);
					} else {
						if (al.contains(op) == false) {
							al.add(op);
						}
					}
				}
			}
		}

		if (al == null)
			return null;
		return (Player[]) al.toArray(new Player[al.size()]);
	} // getEnemyPlayersAt()

	/**
	 * Determines the enemy craft at the given stellar object.
	 * @param so
	 *            the stellar object to check at
	 * @param withNav
	 *            true if craft with navigators should be included
	 * @return the craft we found
	 * @throws ApplicationError
	 */
	public Craft[] getEnemyCraftAt(StellarObject so, boolean withNav)
			throws ApplicationError {
		if (MotEngine.instance.getCrafts() != null && so != null) {
			Craft[] allOC = MotEngine.instance.getCrafts().getCrafts();
			if (allOC == null)
				return null;

			ArrayList al = null;
			for (int i = 0; i < allOC.length; i++) {
				if (allOC[i].getOrbitStellarObject() == so
						&& this.isEnemy(allOC[i].getOwner())
						&& (allOC[i].getNavigator() == null || withNav)) {
					if (al == null) {
						al = new ArrayList();
					}
					al.add(allOC[i]);
				}
			}
			if (al == null)
				return null;
			return (Craft[]) al.toArray(new Craft[al.size()]);
		}
		return null;
	} // getEnemyCraftAt()

	/**
	 * Gets all enemy craft currently navigating to the stellar object. Includes
	 * craft that have already arrived at the stellar object.
	 * @param so
	 *            the object to check at
	 * @return Craft[]
	 * @throws ApplicationError
	 */
	public Craft[] getEnemyCraftMovingTo(StellarObject so)
			throws ApplicationError {
		// This dereferences the craft registry without a null check, unlike the counting variant
		// below.
		Craft[] allOC = MotEngine.instance.getCrafts().getCrafts();
		ArrayList al = null;
		for (int i = 0; i < allOC.length; i++) {
			if ((allOC[i].isOnrouteTo(so) || allOC[i].getOrbitStellarObject() == so)
					&& this.isEnemy(allOC[i].getOwner())) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allOC[i]);
			}
		}
		if (al == null) {
			return null;
		}
		return (Craft[]) al.toArray(new Craft[al.size()]);
	} // getEnemyCraftMovingTo()

	/**
	 * Gets the quantity of enemy craft at the stellar object given.
	 * @param so
	 *            the stellar object
	 * @return number of crafts
	 * @throws ApplicationError
	 */
	public int getQtyEnemyCraftAt(StellarObject so) throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		if (crafts == null)
			return 0;

		Craft[] oc = crafts.getCrafts();
		if (oc == null)
			return 0;

		int qty = 0;
		for (int i = 0; i < oc.length; i++) {
			if (oc[i].getOrbitStellarObject() == so
					&& this.isEnemy(oc[i].getOwner())) {
				qty++;
			}
		}
		return qty;
	} // getQtyEnemyCraftAt()

	/**
	 * Gets the quantity of enemy craft arriving at the stellar object given.
	 * Includes craft that have already arrived at the stellar object.
	 * @param so
	 * @return number of crafts
	 * @throws ApplicationError
	 */
	public int getQtyEnemyCraftMovingTo(StellarObject so)
			throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		if (crafts == null)
			return 0;

		Craft[] oc = crafts.getCrafts();
		if (oc == null)
			return 0;

		int qty = 0;
		for (int i = 0; i < oc.length; i++) {
			if ((oc[i].isOnrouteTo(so) || oc[i].getOrbitStellarObject() == so)
					&& this.isEnemy(oc[i].getOwner())) {
				qty++;
			}
		}
		return qty;
	} // getQtyEnemyCraftMovingTo()

	/**
	 * Gets qty of enemy craft planning to attack this player.
	 * @return number of enemy craft.
	 * @throws ApplicationError
	 */
	public int getQtyEnemyCraftAttacking() throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		if (crafts == null)
			return 0;

		Craft[] oc = crafts.getCrafts();
		if (oc == null)
			return 0;

		int qty = 0;
		for (int i = 0; i < oc.length; i++) {
			if (this.isEnemy(oc[i].getOwner())) {
				// A craft counts once: first for orbiting something this player owns, otherwise
				// for heading to it.
				if (oc[i].getOrbit() != null
						&& oc[i].getOrbit().isOwnedBy(this)) {
					qty++;
				} else if (oc[i].getNavigator() != null
						&& oc[i].getNavigator().getDestination()
								.isOwnedBy(this)) {
					qty++;
				}
			}
		}
		return qty;
	} // getQtyEnemyCraftAttacking()

	/**
	 * Gets the quantity of enemy craft orbiting or heading to the stellar object.
	 */
	public int getQtyEnemyCraftAttacking(StellarObject so)
			throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		Craft[] oc = crafts == null ? null : crafts.getCrafts();
		int qty = 0;
		for (int i = 0; oc != null && i < oc.length; i++) {
			if (this.isEnemy(oc[i].getOwner())
					&& (oc[i].getOrbitStellarObject() == so || oc[i].isOnrouteTo(so))) {
				qty++;
			}
		}
		return qty;
	} // getQtyEnemyCraftAttacking()

	/**
	 * Gets the maximum scanner strength rating for all this player's crafts
	 * and stellar objects at the given location.
	 * @param l
	 * @return scanner strength
	 * @throws ApplicationError
	 */
	public int getScannerStrengthAt(Location l) throws ApplicationError {
		int strength = 0;
		// stellar objects
		StellarObject[] stellarObjects = getStellarObjects();
		if (stellarObjects != null) {
			for (int i = 0; i < stellarObjects.length; i++) {
				// The strongest single source wins. Strengths are not summed.
				int s = stellarObjects[i].getScannerStrengthAt(l, this);
				if (s > strength) {
					strength = s;
				}
			} // for
		} // if
		Craft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				int s = crafts[i].getScannerStrengthAt(l);
				if (s > strength) {
					strength = s;
				}
			} // for
		} // if
		return strength;
	} // getScannerStrengthAt()

	/**
	 * Gets the enemies which are at war with this player.
	 */
	public Player[] getPlayersAtWar() throws ApplicationError {
		return MotEngine.instance.getRelations().getPlayersAtWarWith(this);
	} // getPlayersAtWar()

	/**
	 * Sets the factory Object.
	 * @param factories
	 */
	public void setFactories(Factories factories) {
		this.factories = factories;
	} // setFactories()

	/**
	 * Sets the laboratory Object.
	 * @param laboratories
	 */
	public void setLaboratories(Laboratories laboratories) {
		this.laboratories = laboratories;
	} // setLaboratories()

	/**
	 * Sets the player's character.
	 * @param character
	 */
	public void setPlayerCharacter(PlayerCharacter character) {
		this.character = character;
	} // setPlayerCharacter()

	/**
	 * Sets the research project for the player.
	 * @param researchProject
	 */
	public void setResearchProject(ResearchProject researchProject) {
		this.researchProject = researchProject;
	} // setResearchProject()

	/**
	 * Sets the hulls for the player.
	 * @param hulls
	 */
	public void setHulls(Hulls hulls) {
		this.hulls = hulls;
	} // setHulls()

	/** Sets the computers for the player. */
	public void setComputers(Computers computers) {
		this.computers = computers;
	} // setComputers()

	/** Sets the modules for the player. */
	public void setModules(Modules modules) {
		this.modules = modules;
	} // setModules()

	/**
	 * Sets the weapons for the player.
	 * @param weapons
	 */
	public void setWeapons(Weapons weapons) {
		this.weapons = weapons;
	} // setWeapons()

	/**
	 * Sets the shields for the player.
	 * @param shields
	 */
	public void setShields(Shields shields) {
		this.shields = shields;
	} // setShields()

	/**
	 * Sets the {@link Scanners} for the player.
	 * @param scanners
	 */
	public void setScanners(Scanners scanners) {
		this.scanners = scanners;
	} // setScanners()

	/**
	 * Sets the specials for the player.
	 * @param specials
	 */
	public void setSpecials(Specials specials) {
		this.specials = specials;
	}

	/**
	 * Sets the engines for the player.
	 * @param engines
	 */
	public void setEngines(Engines engines) {
		this.engines = engines;
	} // setEngines()

	/**
	 * Sets the biotechnologies for the player.
	 * @param biotechnology
	 */
	public void setBiotechnologies(Biotechnologies biotechnology) {
		this.biotechnologies = biotechnology;
	} // setBiotechnologies()

	/**
	 * Sets the theories for the player.
	 * @param theories
	 */
	public void setTheories(Theories theories) {
		this.theories = theories;
	} // setTheories()

	/**
	 * Sets the misc technologies for the player.
	 * @param miscTechnologies
	 */
	public void setMiscTechnologies(MiscTechnologies miscTechnologies) {
		this.miscTechnologies = miscTechnologies;
	} // setMiscTechnologies()

	/**
	 * Sets the player's last point of research.
	 */
	public void setLastDiscovery(ResearchScriptOption lastDiscovery) {
		this.lastDiscovery = lastDiscovery;
	} // setLastDiscovery

	/**
	 * Sets the player's funds.
	 * @param funds
	 */
	public void setFunds(int funds) {
		this.funds = funds;
	} // setFunds()

	/** Sets the player's boralium. */
	public void setBoralium(int a) {
		this.boralium = a;
	} // setBoralium()

	/**
	 * Sets the color.
	 * This takes a string and creates a PlayerColor.
	 * @param name
	 * @throws ApplicationError
	 */
	public void setColor(String name) throws ApplicationError {
		this.setColor(PlayerColor.getColorForName(name));
	} // setColor()

	/**
	 * Sets the color.
	 * @param color
	 */
	public void setColor(PlayerColor color) {
		this.color = color;
	} // setColor()

	/**
	 * Sets the transport manager.
	 * @param transportManager
	 */
	public void setTransportManager(TransportManager transportManager) {
		this.transportManager = transportManager;
	} // setTransportManager

	/**
	 * Gets the factories for the player.
	 * @return Factories
	 */
	@Override
	public Factories getFactories() {
		return this.factories;
	} // getFactories()

	/**
	 * Gets the laboratories for the player.
	 * @return Laboratories
	 */
	@Override
	public Laboratories getLaboratories() {
		return this.laboratories;
	} // getLaboratories()

	/**
	 * Gets the player's current character.
	 * @return PlayerCharacter
	 */
	public PlayerCharacter getPlayerCharacter() {
		return character;
	} // getPlayerCharacter()

	/**
	 * Gets the player's current character.
	 * @return PlayerCharacterBasic
	 */
	public PlayerCharacterBasic getPlayerCharacterBasic() {
		// A missing character yields null rather than throwing.
		return (character==null?null:character.getBasicCharacter());
	} // getPlayerCharacterBasic()

	/**
	 * Gets the techologies the player's character has not picked up.
	 * @return the missed techs or null
	 * @throws ApplicationError
	 */
	@Override
	public TechnologyList getMissedTechnologies() throws ApplicationError {
		return (character==null?null:character.getBasicCharacter()
				.getMissedTechnologiesAsList());
	} // getMissedTechnologies()

	/**
	 * Gets the player's hulls.
	 * @return Hulls
	 */
	@Override
	public Hulls getHulls() {
		return hulls;
	}

	/** Gets the player's modules. */
	@Override
	public Modules getModules() {
		return modules;
	}

	/** Gets the player's computers. */
	@Override
	public Computers getComputers() {
		return computers;
	}

	/**
	 * Gets the player's weapons.
	 * @return Weapons
	 */
	@Override
	public Weapons getWeapons() {
		return weapons;
	} // getWeapons()

	/**
	 * Gets the player's shields.
	 * @return Shields
	 */
	@Override
	public Shields getShields() {
		return shields;
	} // getShields()

	/**
	 * Gets the {@link mot.common.technology.Scanners} for the player.
	 * @return Scanners
	 */
	@Override
	public Scanners getScanners() {
		return this.scanners;
	} // getScanners()

	/**
	 * @return specials
	 */
	@Override
	public Specials getSpecials() {
		return specials;
	}

	/**
	 * Gets the player's engines.
	 * @return Engines
	 */
	@Override
	public Engines getEngines() {
		return engines;
	} // getEngines()

	/**
	 * Gets the players biotechnologies.
	 * @return Biotechnologies
	 */
	@Override
	public Biotechnologies getBiotechnologies() {
		return biotechnologies;
	} // getBiotechnologies()

	/**
	 * Gets the players theories.
	 * @return Theories
	 */
	@Override
	public Theories getTheories() {
		return theories;
	} // getTheories()

	/**
	 * Gets the player's misc technologies.
	 * @return MiscTechnologies
	 */
	@Override
	public MiscTechnologies getMiscTechnologies() {
		return miscTechnologies;
	} // getMiscTechnologies()

	/** Gets the player's last point of research. */
	public ResearchScriptOption getLastDiscovery() {
		return this.lastDiscovery;
	} // getLastDiscovery()

	/**
	 * Gets the player's funds.
	 * @return funds
	 */
	public int getFunds() {
		return funds;
	} // getFunds()

	/** Gets the player's boralium. */
	public int getBoralium() {
		return this.boralium;
	} // getBoralium()

	/**
	 * Gets the color.
	 * @return color
	 */
	public PlayerColor getColor() {
		return color;
	} // getColor()

	/**
	 * Has this player ended his turn
	 */
	public boolean getTurnEnded() {
		return this.turnEnded;
	} // getTurnEnded()

	/**
	 * Gets the transport manager
	 * @return TransportManager
	 */
	public TransportManager getTransportManager() {
		return this.transportManager;
	} // getTransportManager

	/**
	 * Gets the transport manager. Creates a new one if null.
	 * @return TransportManagerNotNull
	 */
	public TransportManager getTransportManagerNotNull() {
		if (transportManager == null) {
			transportManager = new TransportManager();
		}
		return transportManager;
	} // getTransportManagerNotNull()

	/**
	 * Gets all outdated technology available for research.
	 * Rebuilds the cache, if necessary.
	 * @return list of outdated technology
	 * @throws ApplicationError
	 */
	public ResearchOutdatedTechnologies getOutdatedTechnologiesAvailableForResearch()
			throws ApplicationError {
		if (outdatedTechnologiesAvailableForResearch == null) {
			outdatedTechnologiesAvailableForResearch = new ResearchOutdatedTechnologies(
					this);
		}
		return outdatedTechnologiesAvailableForResearch;
	} // getOutdatedTechnologiesAvailableForResearch

	/**
	 * Sets whether this player has ended his turn
	 */
	public void setTurnEnded(boolean turnEnded) {
		if (Logger.isDebug())
			Logger.logDebug("Player.setTurnEnded() " + this.getName()
					+ " v=" + turnEnded);
		this.turnEnded = turnEnded;
	} // setTurnEnded()

	/**
	 * @return <code>PlayerResourceCache</code> object reference
	 * @throws ApplicationError
	 */
	public PlayerResourceCache getResourceCache() throws ApplicationError {
		if (resourceCache == null) {
			resourceCache = new PlayerResourceCache(this);
		}
		return resourceCache;
	} // getResourceCache()

	/**
	 * Adds technologies to the player's list.
	 * @param tl
	 *            the technologies
	 * @throws ApplicationError
	 *             Thrown trying to add an invalid technology type
	 */
	public void addTechnologies(TechnologyList tl) throws ApplicationError {
		if (tl != null) {
			this.addTechnologies(tl.getAllAsArray());
		}
	} // addTechnologies()

	/**
	 * Adds technologies.
	 * @param t
	 * @throws ApplicationError
	 */
	public void addTechnologies(Technology[] t) throws ApplicationError {
		if (t != null) {
			int i = 0;
			for (i = 0; i < t.length; i++) {
				this.addTechnology(t[i]);
			}
		}
	} // addTechnologies()

	/**
	 * Adds a technology to the player's list.
	 * @param t
	 *            the technology
	 * @throws ApplicationError
	 *             Thrown trying to add an invalid technology type
	 */
	public void addTechnology(Technology t) throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.addTechnology()"
					+ " player=" + getName() + " tech="
					+ t.getFullName());
		// The order of these instanceof tests decides the category for any class that matches more
		// than one type. The removeTechnology and hasDiscovered dispatch have to stay consistent
		// with it.
		if (t instanceof Factory) {
			addFactory((Factory) t);
		} else if (t instanceof Laboratory) {
			addLaboratory((Laboratory) t);
		} else if (t instanceof Biotechnology) {
			addBiotechnology((Biotechnology) t);
		} else if (t instanceof Hull) {
			addHull((Hull) t);
		} else if (t instanceof Computer) {
			addComputer((Computer) t);
		} else if (t instanceof Weapon) {
			addWeapon((Weapon) t);
		} else if (t instanceof Shield) {
			addShield((Shield) t);
		} else if (t instanceof Scanner) {
			addScanner((Scanner) t);
		} else if (t instanceof Special) {
			addSpecial((Special) t);
		} else if (t instanceof Engine) {
			addEngine((Engine) t);
		} else if (t instanceof Module) {
			addModule((Module) t);
		} else if (t instanceof Theory) {
			addTheory((Theory) t);
		} else if (t instanceof MiscTechnology) {
			addMiscTechnology((MiscTechnology) t);
		} else {
			// This message names finishResearchProject though it is raised from addTechnology. Log
			// searches should use the message text.
			throw new ApplicationError(
					"Player.finishResearchProject() Invalid technology type "
							+ t.getClass().getName());
		}
		// Gaining the technology being researched, by any route such as trade, theft or surrender,
		// ends that project and raises the no-project notice.
		if (researchProject != null) {
			if (researchProject.getTechnology() == t) {
				researchProject = null;
				notifyNoResearchProject(true);
			}
		} // if
	} // addTechnology()

	/**
	 * Adds a factory.
	 * @param factory
	 * @throws ApplicationError
	 */
	public void addFactory(Factory factory) throws ApplicationError {
		// The category list is created before the null check, so adding null still leaves an empty
		// list behind before throwing.
		if (factories == null) {
			factories = new Factories();
		}
		if (factory == null) {
			throw new ApplicationError("Player.addFactory() Cannot add null");
		}
		// A duplicate returns early, so it neither re-runs planet upgrades nor clears the research
		// caches.
		if (factories.contains(factory)) {
			return;
		}
		factories.add(factory);
		// Every successful add clears both research caches. What may be researched depends on what
		// is known, so they rebuild on next read.
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addFactory()

	
	public void addLaboratory(Laboratory laboratory) throws ApplicationError {
		if (laboratories == null) {
			laboratories = new Laboratories();
		}
		if (laboratory == null) {
			throw new ApplicationError("Player.addLaboratory() Cannot add null");
		}
		if (laboratories.contains(laboratory)) {
			return;
		}
		laboratories.add(laboratory);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addLaboratory()


	/**
	 * Adds a biotechnology.
	 * @param b
	 * @throws ApplicationError
	 */
	public void addBiotechnology(Biotechnology b) throws ApplicationError {
		if (biotechnologies == null) {
			biotechnologies = new Biotechnologies();
		}
		if (b == null) {
			throw new ApplicationError(
					"Player.addBiotechnology() Cannot add null");
		}
		if (biotechnologies.contains(b)) {
			return;
		}
		biotechnologies.add(b);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addBiotechnology()

	/**
	 * Adds a hull.
	 * @param h
	 * @throws ApplicationError
	 */
	public void addHull(Hull h) throws ApplicationError {
		if (hulls == null) {
			hulls = new Hulls();
		}
		if (h == null) {
			throw new ApplicationError("Player.addHull() Cannot add null");
		}
		if (hulls.contains(h)) {
			return;
		}
		hulls.add(h);
		// Only battle-station hulls upgrade orbitals, and every planet owned at this moment is
		// offered the upgrade.
		if (h.isBattleStation()) {
			Planet[] planets = getPlanets();
			if (planets != null) {
				for (int i = 0; i < planets.length; i++) {
					planets[i].upgradeOrbital(h);
				}
			}
		}
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addHull()

	/** Adds a computer */
	public void addComputer(Computer c) throws ApplicationError {
		if (computers == null) {
			computers = new Computers();
		}
		if (c == null) {
			throw new ApplicationError("Player.addComputer() Cannot add null");
		}
		if (computers.contains(c)) {
			return;
		}
		computers.add(c);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	}

	/**
	 * Adds a weapon.
	 * @param weapon
	 * @throws ApplicationError
	 */
	public void addWeapon(Weapon weapon) throws ApplicationError {
		if (weapons == null) {
			weapons = new Weapons();
		}
		if (weapon == null) {
			throw new ApplicationError("Player.addWeapon() Cannot add null");
		}
		if (weapons.contains(weapon)) {
			return;
		}
		weapons.add(weapon);
		// Each owned planet is offered the new weapon, shield or scanner as an upgrade as soon as
		// it is learned.
		Planet[] planets = getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				planets[i].upgradeWeapons(weapon);
			}
		}
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addWeapon()

	/**
	 * Adds a shield.
	 * @param s
	 * @throws ApplicationError
	 */
	public void addShield(Shield s) throws ApplicationError {
		if (shields == null) {
			shields = new Shields();
		}
		if (s == null) {
			throw new ApplicationError("Player.addShield() Cannot add null");
		}
		if (shields.contains(s)) {
			return;
		}
		shields.add(s);
		Planet[] planets = getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				planets[i].upgradeShield(s);
			}
		}
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addShield()

	/**
	 * Adds a scanner.
	 * @param s
	 * @throws ApplicationError
	 */
	public void addScanner(Scanner s) throws ApplicationError {
		if (scanners == null) {
			scanners = new Scanners();
		}
		if (s == null) {
			throw new ApplicationError("Player.addScanner() Cannot add null");
		}
		if (scanners.contains(s)) {
			return;
		}
		scanners.add(s);
		Planet[] p = getPlanets();
		if (p != null) {
			for (int i = 0; i < p.length; i++) {
				p[i].upgradeScanner(s);
			}
		}
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addScanner()

	public void addSpecial(Special special) throws ApplicationError {
		if (specials == null) {
			specials = new Specials();
		}
		if (special == null) {
			throw new ApplicationError("Player.addSpecial() Cannot add null");
		}
		if (specials.contains(special)) {
			return;
		}
		specials.add(special);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addSpecial()

	/**
	 * Adds an engine.
	 * @param e
	 * @throws ApplicationError
	 */
	public void addEngine(Engine e) throws ApplicationError {
		if (engines == null) {
			engines = new Engines();
		}
		if (e == null) {
			throw new ApplicationError("Player.addEngine() Cannot add null");
		}
		if (engines.contains(e)) {
			return;
		}
		engines.add(e);
		// Transports are updated with the engine only after it joins the list, so they can see it
		// as known.
		getTransportManagerNotNull().updateEngines(e); // update transports
														// after add engine
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addEngine()

	/**
	 * Adds a module.
	 * @param m
	 * @throws ApplicationError
	 */
	public void addModule(Module m) throws ApplicationError {
		if (modules == null) {
			modules = new Modules();
		}
		if (m == null) {
			throw new ApplicationError("Player.addModule() Cannot add null");
		}
		if (modules.contains(m)) {
			return;
		}
		modules.add(m);

		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			Orbital orb = planets[i].getOrbital();
			if (orb != null) {
				// Mining colonies take modules meant for space stations, and other planets take
				// modules meant for battle stations. A module flagged for neither is not fitted to
				// planet orbitals.
				if (planets[i].isMiningColony()) {
					if (m.isOnSpaceStation()) {
						orb.addModule(m);
					}
				} else {
					if (m.isOnBattleStation()) {
						orb.addModule(m);
					}
				}
			}
		}

		// getStellarObjects returns null when the engine has no stellar objects yet, as while the
		// players of a new game are made.
		StellarObject[] stellarObjects = getStellarObjects();
		for (int i = 0; stellarObjects != null && i < stellarObjects.length; i++) {
			StellarObjectOrbital soo = stellarObjects[i].getOrbital();
			if (soo != null) {
				Hull hull = soo.getHull();
				if (hull != null) {
					// A space station gets space-station modules and an outpost gets outpost
					// modules. Any other hull receives nothing here.
					if (hull.isSpaceStation() && m.isOnSpaceStation()) {
						soo.getOrbital().addModule(m);
					} else if (hull.isOutpost() && m.isOnOutpost()) {
						soo.getOrbital().addModule(m);
					}
				}
			} // if
		} // for
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addModule()

	/**
	 * Adds a theory.
	 * @param t
	 * @throws ApplicationError
	 */
	public void addTheory(Theory t) throws ApplicationError {
		if (theories == null) {
			theories = new Theories();
		}
		if (t == null) {
			throw new ApplicationError("Player.addTheory() Cannot add null");
		}
		if (theories.contains(t)) {
			return;
		}
		theories.add(t);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addTheory()

	/**
	 * Adds a misc technology.
	 * @param mt
	 * @throws ApplicationError
	 */
	public void addMiscTechnology(MiscTechnology mt) throws ApplicationError {
		if (miscTechnologies == null) {
			miscTechnologies = new MiscTechnologies();
		}
		if (mt == null) {
			throw new ApplicationError(
					"Player.addMiscTechnology() Cannot add null");
		}
		if (miscTechnologies.contains(mt)) {
			return;
		}
		miscTechnologies.add(mt);
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // addMiscTechnology()

	/**
	 * Gets the player's list of technologies.
	 * @return TechnologyList
	 */
	@Override
	public TechnologyList getTechnologies() {
		TechnologyList list = new GeneralTechnologyList();
		if (factories != null) {
			list.add(factories);
		}
		if (laboratories != null) {
			list.add(laboratories);
		}
		if (biotechnologies != null) {
			list.add(biotechnologies);
		}
		if (hulls != null) {
			list.add(hulls);
		}
		if (computers != null) {
			list.add(computers);
		}
		if (weapons != null) {
			list.add(weapons);
		}
		if (shields != null) {
			list.add(shields);
		}
		if (scanners != null) {
			list.add(scanners);
		}
		if (specials != null) {
			list.add(specials);
		}
		if (engines != null) {
			list.add(engines);
		}
		if (modules != null) {
			list.add(modules);
		}
		if (theories != null) {
			list.add(theories);
		}
		if (miscTechnologies != null) {
			list.add(miscTechnologies);
		}
		return list;
	} // getTechnologies()

	public void removeAllTechnologies() {
		if (factories != null) {
			factories.removeAll();
		}
		if (laboratories != null) {
			laboratories.removeAll();
		}
		if (biotechnologies != null) {
			biotechnologies.removeAll();
		}
		if (hulls != null) {
			hulls.removeAll();
		}
		if (computers != null) {
			computers.removeAll();
		}
		if (weapons != null) {
			weapons.removeAll();
		}
		if (shields != null) {
			shields.removeAll();
		}
		if (scanners != null) {
			scanners.removeAll();
		}
		if (specials != null) {
			specials.removeAll();
		}
		if (engines != null) {
			engines.removeAll();
		}
		if (modules != null) {
			modules.removeAll();
		}
		if (theories != null) {
			theories.removeAll();
		}
		if (miscTechnologies != null) {
			miscTechnologies.removeAll();
		}
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // removeAllTechnologies()

	/**
	 * Removes a technology from the player's list.
	 * @param t
	 *            the technology
	 * @throws ApplicationError
	 *             Thrown trying to remove an invalid technology type
	 */
	public void removeTechnology(Technology t) throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.removeTechnology()"
					+ " player=" + getName() + " tech="
					+ t.getFullName());
		if (t instanceof Factory) {
			if (factories != null) {
				factories.remove(t);
			}
		} else if (t instanceof Laboratory) {
			if (laboratories != null) {
				laboratories.remove(t);
			}
		} else if (t instanceof Biotechnology) {
			if (biotechnologies != null) {
				biotechnologies.remove(t);
			}
		} else if (t instanceof Hull) {
			if (hulls != null) {
				hulls.remove(t);
			}
		} else if (t instanceof Computer) {
			if (computers != null) {
				computers.remove(t);
			}
		} else if (t instanceof Weapon) {
			if (weapons != null) {
				weapons.remove(t);
			}
		} else if (t instanceof Shield) {
			if (shields != null) {
				shields.remove(t);
			}
		} else if (t instanceof Scanner) {
			if (scanners != null) {
				scanners.remove(t);
			}
		} else if (t instanceof Special) {
			if (specials != null) {
				specials.remove(t);
			}
		} else if (t instanceof Engine) {
			if (engines != null) {
				engines.remove(t);
			}
		} else if (t instanceof Module) {
			if (modules != null) {
				modules.remove(t);
			}
		} else if (t instanceof Theory) {
			if (theories != null) {
				theories.remove(t);
			}
		} else if (t instanceof MiscTechnology) {
			if (miscTechnologies != null) {
				miscTechnologies.remove(t);
			}
		} else {
			throw new ApplicationError(
					"Player.finishResearchProject() Invalid technology type "
							+ t.getClass().getName());
		} // if
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // removeTechnology()

	/**
	 * Gets this player's technologies that espionage may take and that the
	 * given player has not yet discovered.
	 * 
	 * @param otherPlayer
	 *            the player to check against
	 * @return list of stealable technology
	 * @throws ApplicationError
	 */
	public TechnologyList getStealableTechnologies(Player otherPlayer)
			throws ApplicationError {
		// The result starts from a copy, so removing forbidden and already-known technologies
		// never changes this player's own lists.
		TechnologyList tl = getTechnologies();
		TechnologyList newList = new GeneralTechnologyList(tl);
		TechnologyList forbiddenList = newList.getEspionageForbiddenTechnologies();
		newList.remove(forbiddenList);
		TechnologyList otherTL = otherPlayer.getTechnologies();
		newList.remove(otherTL);
		return newList;
	} // getStealableTechnologies()

	/**
	 * Lets the given player steal a random technology from this player.
	 * The stolen technology is added to the other player's technology list.
	 * @param otherPlayer
	 * @throws ApplicationError
	 */
	public void steelTechnology(Player otherPlayer) throws ApplicationError {
		// An empty result means nothing is stolen and no one is notified.
		TechnologyList tl = getStealableTechnologies(otherPlayer);
		if (tl == null || tl.getQuantity() == 0) {
			if (Logger.isDebug())
				Logger.logDebug("Player.steelTechnology()"
						+ " Player " + otherPlayer.getName()
						+ " NOTHING TO STEEL");
			return;
		}
		Technology t = tl.getRandom();
		otherPlayer.addTechnology(t);
		if (t == null) {
			if (Logger.isDebug())
				Logger.logDebug("Player.steelTechnology()"
						+ " Player " + otherPlayer.getName()
						+ " NOTHING TO STEEL");
		} else {
			if (Logger.isDebug())
				Logger.logDebug("Player.steelTechnology()"
						+ " Player " + otherPlayer.getName() + " STEEL "
						+ t.getFullName());
		}
		// inform this player
		this.notifySpying(otherPlayer, t);
		// and inform the other player
		otherPlayer.notifySpySuccess(this, t);
	} // steelTechnology()

	/**
	 * Adds a moral choice
	 * 
	 * @param o
	 *            the last moral option chosen
	 * @throws ApplicationError
	 */
	public void add(MoralChoice o) throws ApplicationError {
		if (o == null) {
			return;
		}
		if (moralChoices == null) {
			moralChoices = new MoralChoiceListenerList();
		}
		moralChoices.add(this, o);
	} // add()

	/**
	 * Adds to a player's funds. If the amount is negative, the amount is
	 * subtracted.
	 * @param amount
	 *            the amount to add
	 */
	@Override
	public void addFunds(long amount) {
		// The long amount is narrowed into the int funds field by the compound assignment, so very
		// large amounts wrap.
		funds += amount;
		if (Logger.isDebug())
			Logger.logDebug("Player.addFunds()"
					+ " player=" + getName() + " amount = " + amount + " => "
					+ funds);
	} // addFunds()

	/** @return true if player has enough funds */
	public boolean hasFunds(long amount) {
		// The check is inclusive, so funds equal to the amount pass.
		return (funds >= amount);
	} // hasFunds()

	/**
	 * Adds to a player's boralium. If the amount is negative, the amount is
	 * subtracted.
	 * @param amount
	 *            the amount to add
	 */
	public void addBoralium(int amount) {
		boralium += amount;
		if (Logger.isDebug())
			Logger.logDebug("Player.addBoralium()"
					+ " player=" + getName() + " amount = " + amount + " => "
					+ boralium);
	} // addBoralium()

	/** @return true if player has enough boralium */
	public boolean hasBoralium(int amount) {
		return (boralium >= amount);
	} // hasBoralium()

	/**
	 * @return the reproduction bonus from the governor and biotechnologies.
	 * @throws ApplicationError
	 */
	public double getOwnerReproductionBonus() throws ApplicationError {
		double reproduction = 0.0;
		if (govenorLeader != null) {
			if (govenorLeader.hasReproductionBonus()) {
				reproduction += govenorLeader.getReproductionBonus();
			}
		}
		if (biotechnologies != null) {
			reproduction += biotechnologies.getReproductionBonus();
		}
		return reproduction;
	} // getOwnerReproductionBonus()

	/**
	 * @return the reproduction bonus from the player's character.
	 * @throws ApplicationError
	 */
	public double getOriginReproductionBonus() throws ApplicationError {
		// These origin-bonus getters require a character. Only the battle, initiative and
		// max-damage origin getters tolerate null.
		return character.getReproductionBonus();
	} // getOriginReproductionBonus()

	/**
	 * @return the planet's maximum terraforming to be had from biotechnologies.
	 */
	public double getMaxTerraforming() {
		if (biotechnologies == null) {
			return 1.0;
		}
		return biotechnologies.getTerraformRating();
	} // getMaxTerraforming()

	/**
	 * @return the planet's population maximum bonus from the origin.
	 * @throws ApplicationError
	 */
	public double getOriginMaxPopulationBonus() throws ApplicationError {
		return character.getMaxPopulationBonus();
	} // getOriginMaxPopulationBonus()

	/**
	 * @return the planet's population maximum bonus from governor.
	 * @throws ApplicationError
	 */
	public double getOwnerMaxPopulationBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasMaxPopulationBonus()) {
				return govenorLeader.getMaxPopulationBonus();
			}
		}
		return 0.0;
	} // getOwnerMaxPopulationBonus()

	/**
	 * @return player's factory bonus per population unit
	 * @throws ApplicationError
	 */
	public double getFactoryPerPopulationBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasFactoryPerPopulationBonus())
				return character.getFactoryPerPopulationBonus()
						+ govenorLeader.getFactoryPerPopulationBonus();
		}
		return character.getFactoryPerPopulationBonus();
	} // getFactoryPerPopulationBonus()

	/**
	 * @return the planet's production bonus.
	 * @throws ApplicationError
	 */
	public double getOriginProductionBonus(boolean isMiningColony)
			throws ApplicationError {
		return character.getProductionBonus(isMiningColony);
	} // getOriginProductionBonus()

	/**
	 * @return the planet's production bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerProductionBonus() throws ApplicationError {
		double bonus = 0.0;
		if (govenorLeader != null) {
			if (govenorLeader.hasProductionBonus()) {
				bonus += govenorLeader.getProductionBonus();
			}
		}
		if (moralChoices != null) {
			bonus += moralChoices.getProductionBonus();
		}
		return bonus;
	} // getOwnerProductionBonus()

	/**
	 * @return true if this player has an extra resourceful bonus
	 */
	public boolean isResourceful() {
		return character.isResourceful();
	} // isResourceful()

	/**
	 * @return the resourceful processor for this player.
	 */
	public ResourcefulProcessor getResourcefulProcessor() {
		return character.getResourcefulProcessor();
	} // getResourcefulProcessor()

	/**
	 * @param weapon
	 *            weapon to test against
	 * @return true if this player is immune to the given weapon
	 */
	public boolean isImune(Weapon weapon) {
		return character.isImune(weapon);
	} // isImune
	
	/**
	 * @return the planet's research bonus.
	 * @throws ApplicationError
	 */
	public double getResearchBonus(boolean isMiningColony)
			throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasResearchBonus()) {
				return character.getResearchBonus(isMiningColony)
						+ govenorLeader.getResearchBonus();
			}
		}
		return character.getResearchBonus(isMiningColony);
	} // getResearchBonus()

	/**
	 * @return the planet's ecology bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerEcologyBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasEcologyBonus()) {
				return govenorLeader.getEcologyBonus();
			}
		}
		return 0.0;
	} // getOwnerEcologyBonus()

	/**
	 * @return the planet's ecology bonus.
	 * @throws ApplicationError
	 */
	public double getOriginEcologyBonus() throws ApplicationError {
		return character.getEcologyBonus();
	} // getOriginEcologyBonus()

	/**
	 * @return the planet's development bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerDevelopmentBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasDevelopmentBonus()) {
				return govenorLeader.getDevelopmentBonus();
			}
		}
		return 0.0;
	} // getOwnerDevelopmentBonus()

	/**
	 * @return the planet's development bonus.
	 * @throws ApplicationError
	 */
	public double getOriginDevelopmentBonus(boolean isMiningColony)
			throws ApplicationError {
		return character.getDevelopmentBonus(isMiningColony);
	} // getOriginDevelopmentBonus()

	/**
	 * @return the planet's spy bonus.
	 * @throws ApplicationError
	 */
	public double getSpyBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasSpyBonus()) {
				return character.getSpyBonus() + govenorLeader.getSpyBonus();
			}
		}
		return character.getSpyBonus();
	} // getSpyBonus()

	/** @return the max trade routes for this player */
	public int getMaxTradeRoutes() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasMaxTradeRoutes()) {
				return character.getMaxTradeRoutes()
						+ govenorLeader.getMaxTradeRoutes();
			}
		}
		return character.getMaxTradeRoutes();
	} // getMaxTradeRoutes()

	/** @return the trade bonus income for this player */
	public double getTradingBonus() throws ApplicationError {
		if (govenorLeader != null) {
			if (govenorLeader.hasTradingBonus()) {
				return character.getTradingBonus()
						+ govenorLeader.getTradingBonus();
			}
		}
		return character.getTradingBonus();
	} // getTradingBonus()

	/**
	 * @return total influence for this player.
	 */
	public double getInfluenceBonus() {
		double bonus = getPlayerCharacter().getEloquenceBonus();
		if (factories != null) {
			bonus += factories.getPropaganda();
		}
		if (moralChoices != null) {
			bonus += moralChoices.getInfluenceBonus();
		}
		return bonus;
	} // getInfluenceBonus()

	/**
	 * @return total chance to discover technology from salvage
	 */
	public double getChanceToDiscoverSalvagedTechnology() {
		double chance = getPlayerCharacter()
				.getChanceToDiscoverSalvagedTech();
		if (laboratories != null) {
			chance += laboratories.getChanceToDiscoverSalvagedTechBonus();
		}
		// The total chance is clamped to 0..1. For example, 0.7 from the character plus 0.5 from
		// laboratories gives 1.0.
		if (chance > 1.0) {
			chance = 1.0;
		}
		if (chance < 0) {
			chance = 0;
		}
		return chance;
	} // getChanceToDiscoverSalvagedTechnology()

	/**
	 * @return the planet's psi bonus from the origin.
	 * @throws ApplicationError
	 */
	public int getOriginPsiRating() throws ApplicationError {
		return character.getPsiRating();
	} // getOriginPsiRating()

	/**
	 * @return the planet's psi bonus.
	 * @throws ApplicationError
	 */
	public int getOwnerPsiRating() throws ApplicationError {
		int bonus = 0;
		if (govenorLeader != null) {
			if (govenorLeader.hasPsiRating()) {
				bonus = govenorLeader.getPsiRating();
			}
		}
		if (biotechnologies != null) {
			bonus += biotechnologies.getPsiRating();
		}
		// The resource cache is created on demand and adds its psi bonus on top of leader and
		// biotechnology.
		return bonus + getResourceCache().getPsiBonus();
	} // getOwnerPsiRating()

	/**
	 * @return assault damage bonus for this player
	 */
	public double getAssaultBonus() throws ApplicationError {
		double bonus = character.getAssaultBonus();
		if (generalLeader != null) {
			if (generalLeader.hasAssaultBonus()) {
				bonus += generalLeader.getAssaultBonus();
			}
		}
		return bonus;
	} // getAssaultBonus()

	public String getAssaultBonusDescription() throws ApplicationError {
		double baseAssault = 0;
		if (this.getWeapons() != null
				&& this.getWeapons().getBestGroundWeaponDamage() != null) {
			baseAssault = this.getWeapons().getBestGroundWeaponDamage().getDamage();
		}
		double playerBonus = character.getAssaultBonus();
		double generalLeaderBonus = 0;
		if (generalLeader != null) {
			if (generalLeader.hasAssaultBonus()) {
				generalLeaderBonus = generalLeader.getAssaultBonus();
			}
		}
		// The text lists the best ground weapon's damage with both percentage bonuses. Missing
		// weapons show a base of 0.
		String ab = GameStrings.assaultLabel + " = "
				+ Formatter.fraction(baseAssault) + " + "
				+ GameStrings.playerBonusLabel + " "
				+ Formatter.percentLabelNoSign(playerBonus) + " + "
				+ GameStrings.leaderBonusLabel + " "
				+ Formatter.percentLabelNoSign(generalLeaderBonus);
		return ab;
	} // getAssaultBonusDescription()

	/**
	 * @return cloak bonus for this player
	 */
	public int getOriginCloakLevel() throws ApplicationError {
		return character.getCloakLevel();
	} // getOriginCloakLevel()

	/**
	 * @return cloak bonus for this player
	 */
	public int getOwnerCloakLevel() throws ApplicationError {
		int bonus = 0;
		if (generalLeader != null) {
			if (generalLeader.hasCloakLevel()) {
				bonus += generalLeader.getCloakLevel();
			}
		}
		return bonus + getResourceCache().getCloakBonus();
	} // getOwnerCloakLevel()

	/**
	 * @return the planet's speed bonus.
	 * @throws ApplicationError
	 */
	public double getOriginSpeedBonus() throws ApplicationError {
		return character.getSpeedBonus();
	} // getOriginSpeedBonus()

	/**
	 * @return the planet's speed bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerSpeedBonus() throws ApplicationError {
		double bonus = 0;
		if (generalLeader != null) {
			if (generalLeader.hasSpeedBonus()) {
				bonus += generalLeader.getSpeedBonus();
			}
		}
		return bonus + getResourceCache().getSpeedBonus();
	} // getOwnerSpeedBonus()

	/**
	 * @return the player's battle speed bonus.
	 * @throws ApplicationError
	 */
	public double getOriginBattleSpeedBonus() throws ApplicationError {
		if (character == null) {
			return 0.0;
		}
		return character.getBattleSpeedBonus();
	} // getOriginBattleSpeedBonus()

	/**
	 * @return the player's battle speed bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerBattleSpeedBonus() throws ApplicationError {
		double bonus = 0;
		if (generalLeader != null) {
			if (generalLeader.hasBattleSpeedBonus()) {
				bonus += generalLeader.getBattleSpeedBonus();
			}
		}
		return bonus + getResourceCache().getSpeedBonus();
	} // getOwnerBattleSpeedBonus()

	/**
	 * @return the player's battle turning bonus.
	 * @throws ApplicationError
	 */
	public double getOriginBattleTurningBonus() throws ApplicationError {
		if (character == null) {
			return 0.0;
		}
		return character.getBattleTurningBonus();
	} // getOriginBattleTurningBonus()

	/**
	 * @return the player's battle turning bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerBattleTurningBonus() throws ApplicationError {
		double bonus = 0;
		if (generalLeader != null) {
			if (generalLeader.hasBattleTurningBonus()) {
				bonus += generalLeader.getBattleTurningBonus();
			}
		}
		return bonus + getResourceCache().getSpeedBonus();
	} // getOwnerBattleTurningBonus()

	/**
	 * @return the planet's initiative bonus.
	 * @throws ApplicationError
	 */
	public double getOriginInitiativeBonus() throws ApplicationError {
		if (character == null) {
			return 0.0;
		}
		return character.getInitiativeBonus();
	} // getOriginInitiativeBonus()

	/**
	 * @return the planet's initiative bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerInitiativeBonus() throws ApplicationError {
		if (generalLeader != null) {
			if (generalLeader.hasInitiativeBonus()) {
				return generalLeader.getInitiativeBonus();
			}
		}
		return 0.0;
	} // getOwnerInitiativeBonus()

	/**
	 * @return the planet's damage bonus.
	 * @throws ApplicationError
	 */
	public double getOwnerDamageBonus() throws ApplicationError {
		double bonus = 0.0;
		if (generalLeader != null) {
			if (generalLeader.hasDamageBonus()) {
				bonus += generalLeader.getDamageBonus();
			}
		}
		if (moralChoices != null) {
			bonus += moralChoices.getDamageBonus();
		}
		return bonus + getResourceCache().getDamageBonus();
	} // getOwnerDamageBonus()

	/**
	 * Gets the player's max damage bonus from the origin.
	 * @return the planet's damage bonus
	 * @throws ApplicationError
	 */
	public double getOriginMaxDamageBonus() throws ApplicationError {
		if (character == null) {
			return 0.0;
		}
		return character.getMaxDamageBonus();
	} // getOriginMaxDamageBonus()

	/**
	 * Gets the player's max damage bonus from owner.
	 * @return the bonus
	 * @throws ApplicationError
	 */
	public double getOwnerMaxDamageBonus() throws ApplicationError {
		double bonus = 0.0;
		if (generalLeader != null) {
			if (generalLeader.hasMaxDamageBonus()) {
				bonus += generalLeader.getMaxDamageBonus();
			}
		}
		return bonus + getResourceCache().getMaxDamageBonus();
	} // getOwnerMaxDamageBonus()

	/**
	 * @return the player's current research project.
	 */
	public ResearchProject getResearchProject() {
		return this.researchProject;
	} // getResearchProject()

	/**
	 * @return true if the player has a research project that has a technology
	 *         associated with.
	 */
	public boolean hasResearchProject() {
		return (researchProject != null && researchProject.getTechnology() != null);
	} // hasResearchProject()

	/**
	 * Adds to the player's research.
	 * @param income
	 *            the amount of income to add. If no research project exists,
	 *            the money is added to the player's funds.
	 * @throws ApplicationError
	 */
	public void addResearch(int income) throws ApplicationError {
		// The first check gives subclasses a chance to pick a project inside
		// notifyNoResearchProject. The second check sees that choice, and income goes to funds
		// only if there is still no project.
		if (researchProject == null) {
			notifyNoResearchProject(false);
		}
		if (researchProject == null) {
			addFunds(income);
		} else {
			// The project returns whatever part of the income it did not use. The leftover is fed
			// back in only when it is positive and strictly smaller than the input. For example,
			// 100 in with 30 left over recurses with 30, but 100 left over stops, so a project
			// that consumes nothing cannot loop forever.
			int restAmount = researchProject.addResearch(income);
			if (restAmount > 0 && restAmount < income) {
				addResearch(restAmount);
			}
		}
	} // addResearch()

	/**
	 * Does some clean up when a project has been finished.
	 * @param prj
	 *            the ResearchProject which was finished.
	 * @param success
	 *            true if the research succeeded
	 * @param causedByAttack
	 * @throws ApplicationError
	 */
	public void finishResearchProject(ResearchProject prj, boolean success,
			boolean causedByAttack) throws ApplicationError {
		Technology t = prj.getTechnology();
		if (Logger.isDebug())
			Logger.logDebug("Player.finishResearchProject()"
					+ " tech = " + t.getName() + " success=" + success);
		// The project is cleared before the technology is added. addTechnology's own match against
		// researchProject therefore never fires here, and the no-project notice is raised at most
		// once per finished project.
		researchProject = null;
		if (success) {
			// lastDiscovery is set before addTechnology, so any listener reached from the add
			// already sees the new discovery.
			lastDiscovery = new ResearchScriptOption(t);
			addTechnology(t);
			notifyTechnologyDiscovered(t, causedByAttack);
		} else {
			// tell user
			MessageEF of = new MessageEF(
					GameStrings.discoverTechFromSalvage
							+ t.getName()
							+ GameStrings.failedSuffix);
			MotEngine.instance.broadcast(of, this);
			notifyNoResearchProject(true);
		} // if
	} // finishResearchProject()

	/**
	 * @param tl
	 * @return true if the player has discovered the given technology.
	 * @throws ApplicationError
	 */
	public boolean hasDiscovered(TechnologyList tl) throws ApplicationError {
		// A null list, or one that yields no array, counts as fully discovered, which matches the
		// null rule for a single technology.
		if (tl == null)
			return true;
		Technology[] t = tl.getAllAsArray();
		if (t == null)
			return true;
		return hasDiscovered(t);
	} // hasDiscovered()

	/**
	 * @param t
	 * @return true if the player has discovered the given technologies.
	 * @throws ApplicationError
	 */
	public boolean hasDiscovered(Technology[] t) throws ApplicationError {
		if (t == null)
			return true;
		int i = 0;
		for (i = 0; i < t.length; i++) {
			if (hasDiscovered(t[i]) == false)
				return false;
		}
		return true;
	} // hasDiscovered()

	/**
	 * Determines of one of the technologies in a given list has been discovered
	 * @param we
	 *            a TechnologList containing a list of gizmos
	 * @return true if the player has one.
	 */
	public boolean hasDiscoveredAny(TechnologyList we) throws ApplicationError {
		// Unlike hasDiscovered, an absent list here means nothing was found.
		if (we == null) {
			return false;
		}
		Technology[] weapons = we.getAllAsArray();
		if (weapons == null) {
			return false;
		}
		return hasDiscoveredAny(weapons);
	} // hasDiscoveredAny()

	/**
	 * @param weapons
	 *            an array of gizmos to test for
	 * @return true if this player has discovered one of the gizmos
	 */
	public boolean hasDiscoveredAny(Technology[] weapons)
			throws ApplicationError {
		if (weapons == null) {
			return false;
		}
		for (int i = 0; i < weapons.length; i++) {
			if (hasDiscovered(weapons[i])) {
				return true;
			}
		}
		return false;
	} // hasDiscoveredAny()

	/**
	 * @param type
	 * @param name
	 * @return true if the player has discovered the given technology.
	 * @throws ApplicationError
	 */
	public boolean hasDiscovered(String type, String name)
			throws ApplicationError {
		// A type and name that resolve to null count as discovered, following the rule in
		// hasDiscovered(Technology).
		Technology t = Technologies.getTechnology(type, name);
		return hasDiscovered(t);
	} // hasDiscovered()

	/**
	 * @param tech
	 * @return true if the player has discovered the given technology.
	 * @throws ApplicationError
	 */
	@Override
	public boolean hasDiscovered(Technology tech) throws ApplicationError {
		// A null technology counts as discovered, so a requirement with no technology never
		// blocks.
		if (tech == null) {
			return true;
		}
		if (tech instanceof Factory) {
			if (factories == null) {
				return false;
			}
			return factories.contains(tech);
		} else if (tech instanceof Laboratory) {
			if (laboratories == null) {
				return false;
			}
			return laboratories.contains(tech);
		} else if (tech instanceof Biotechnology) {
			if (biotechnologies == null) {
				return false;
			}
			return biotechnologies.contains(tech);
		} else if (tech instanceof Hull) {
			if (hulls == null) {
				return false;
			}
			return hulls.contains(tech);
		}
		else if (tech instanceof Computer) {
			if (computers == null) {
				return false;
			}
			return computers.contains(tech);
		}
		else if (tech instanceof Weapon) {
			if (weapons == null) {
				return false;
			}
			return weapons.contains(tech);
		} else if (tech instanceof Shield) {
			if (shields == null) {
				return false;
			}
			return shields.contains(tech);
		} else if (tech instanceof Scanner) {
			if (scanners == null) {
				return false;
			}
			return scanners.contains(tech);
		} else if (tech instanceof Special) {
			if (specials == null) {
				return false;
			}
			return specials.contains(tech);
		} else if (tech instanceof Engine) {
			if (engines == null) {
				return false;
			}
			return engines.contains(tech);
		} else if (tech instanceof Theory) {
			if (theories == null) {
				return false;
			}
			return theories.contains(tech);
		} else if (tech instanceof Module) {
			if (modules == null) {
				return false;
			}
			return modules.contains(tech);
		} else if (tech instanceof MiscTechnology) {
			if (miscTechnologies == null) {
				return false;
			}
			return miscTechnologies.contains(tech);
		} else {
			throw new ApplicationError(
					"Player.hasDiscovered() Invalid technology type "
							+ tech.getClass().getName());
		}
	} // hasDiscovered()

	/**
	 * Gets the player's optimum fighter design.
	 * @return the design
	 * @throws ApplicationError
	 */
	public CraftDesign getFighterDesign() throws ApplicationError {
		// The designer is static, so every player shares one instance, created on first use.
		if (fighterDesigner == null)
			fighterDesigner = new CraftDesignerFighter();
		return fighterDesigner.designCraft(this);
	} // getFighterDesign()

	/**
	 * Gets the player's optimum suicide fighter design.
	 * @return the design
	 * @throws ApplicationError
	 */
	public CraftDesign getSuicideFighterDesign() throws ApplicationError {
		if (fighterDesigner == null)
			fighterDesigner = new CraftDesignerFighter();
		return fighterDesigner.designSuicideCraft(this);
	} // getSuicideFighterDesign()

	/**
	 * Gets the types of technology the player may be able to research at this time.
	 * Rebuilds the internal cache, if necesssary.
	 * @throws ApplicationError
	 */
	public Technology[] getTechnologyAvailableForResearch()
			throws ApplicationError {
		// The cache is rebuilt lazily and cleared by each add or remove of a technology, and by
		// flushTechnologyAvailableForResearch.
		if (technologiesAvailableForResearch == null) {
			technologiesAvailableForResearch = TechnologyTree.getInstance()
					.getTechnologyAvailableForResearch(this);
		}
		return technologiesAvailableForResearch;
	} // getTechnologyAvailableForResearch()

	/**
	 * Clears remembered technology lists.
	 */
	public void flushTechnologyAvailableForResearch() {
		technologiesAvailableForResearch = null;
		outdatedTechnologiesAvailableForResearch = null;
	} // flushTechnologyAvailableForResearch

	/**
	 * Gets all the technologies the player may not yet have discovered but can
	 * pick up elsewhere in the world.
	 * @return array of MissedTechnology
	 * @throws ApplicationError
	 */
	public Technology[] getMissedTechnology() throws ApplicationError {
		TechnologyTree tree = TechnologyTree.getInstance();
		return tree.getMissedTechnology(this);
	} // getMissedTechnology()

	/**
	 * A message to say a colony has been stopped because no project was
	 * assigned.
	 * @param p
	 *            the associated planet
	 * @param projectName
	 *            the default project
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void notifyNoProject(Planet p, String projectName)
			throws ApplicationError, ValidationError;

	/**
	 * Notifies a player that he has no research project.
	 */
	public abstract void notifyNoResearchProject(boolean showDialog)
			throws ApplicationError;

	/**
	 * Notifies the user that ecology bonus has been finished.
	 * @param planet
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void notifyEcologyFinished(Planet planet)
			throws ApplicationError, ValidationError;

	/**
	 * Notifies the user that factories has been finished.
	 * @param planet
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void notifyFactoriesFinished(Planet planet)
			throws ApplicationError, ValidationError;

	/** Notifies the user that the colony has been lost */
	public void notifyColonyLost(Planet planet, Player otherPlayer)
			throws ApplicationError {
		// the monster player handles the end of the relationship
		if(MotEngine.instance != null) {
			// The monster player handles every colony loss, and nothing happens when no engine is
			// running.
			MotEngine.instance.getMonsterPlayer().notifyMonsterColonyLost(this,
				planet, otherPlayer);
		}
	} // notifyColonyLost()

	/**
	 * Notifies the user that a technology has been discovered.
	 * @param t
	 *            The technology which was added.
	 * @throws ApplicationError
	 */
	public void notifyTechnologyDiscovered(Technology t, boolean causedByAttack)
			throws ApplicationError {
		// blank
	} // notifyTechnologyDiscovered()

	/**
	 * Notifies the user that a planet has been colonised.
	 * @param p
	 *            The newly colonised planet
	 * @throws ApplicationError
	 */
	public void notifyPlanetColonised(Planet p) throws ApplicationError {
		if (govenorLeader != null) {
			govenorLeader.notifyColonisePlanet(this);
		}
		MotEngine.instance.getAchievementRegister().notifyPlanetBecomesOwnedBy(this);

	} // notifyPlanetColonised()

	/**
	 * Notifies a player that the battle has ended.
	 * Updates the battle counts and tells the general leader.
	 */
	public void notifyBattleEnded(Battle battle, boolean wonBattle)
			throws ApplicationError {
		// Every ended battle is counted, and wins are a subset, so qtyBattlesWon never exceeds
		// qtyBattles through this path.
		qtyBattles++;
		if (wonBattle) {
			qtyBattlesWon++;
		}
		if (generalLeader != null) {
			generalLeader.notifyBattleEnded(wonBattle, this);
		}
		if (wonBattle) {
			MotEngine.instance.getAchievementRegister().notifyWonBattle(this, battle);
		}
	} // notifyBattleEnded()

	/**
	 * Sets the planet to be attacked by the player.
	 * @param planets
	 *            array of available planets
	 * @return the planet to attack.
	 * @throws ApplicationError
	 */
	public abstract Planet getPlanetToAttack(Planet[] planets)
			throws ApplicationError;

	/**
	 * Delegates the choice of planet choice to {@link #getPlanetToAttack(Planet[])}.
	 * @param ss
	 *            The solar system containing the planets
	 * @return the planet to attack.
	 * @throws ApplicationError
	 */
	public Planet getPlanetToAttack(SolarSystem ss) throws ApplicationError {
		if (ss == null) {
			return null;
		}
		Planet[] p = ss.getPlanets();
		// The planet array may be null, and the subclass receives it as is.
		return getPlanetToAttack(p);
	} // getPlanetToAttack()

	/**
	 * @return the planet to build a space station at
	 * @throws ApplicationError
	 */
	public abstract Planet getPlanetToDeploySpaceStation(Transport transport,
			Orbital orbital) throws ApplicationError;

	/**
	 * @return the stellar object to build an outpost at
	 * @throws ApplicationError
	 */
	public abstract StellarObject getStellarObjectToDeployOutpost(
			Transport transport, Orbital orbital) throws ApplicationError;

	/**
	 * @return the station to add the module to
	 * @throws ApplicationError
	 */
	public abstract Planet getStationToAddModule(Transport transport,
			Planet planet, Module module) throws ApplicationError;

	/**
	 * Determines the next move for the given craft.
	 * @param craft
	 *            the craft
	 * @throws ApplicationError
	 */
	public abstract void setNextCraftOrders(Craft craft)
			throws ApplicationError;

	/**
	 * Determines the next move for the given fleet.
	 * @param fleet
	 *            the fleet
	 * @throws ApplicationError
	 */
	public abstract void setNextFleetOrders(Fleet fleet)
			throws ApplicationError;

	/**
	 * Sets the target in battle
	 * @param battleCraft
	 *            the current craft
	 * @throws ApplicationError
	 */
	public abstract void setNextBattleOrders(BattleCraft battleCraft)
			throws ApplicationError;

	/** Notifies the user that his spies are now spying on another player */
	public abstract void notifySpying(Player thief, Technology technology)
			throws ApplicationError;

	/** Notifies the other player of a successful spying */
	public void notifySpySuccess(Player source, Technology technologySpyed)
			throws ApplicationError {
		// blank
	} // notifySpySuccess()

	/**
	 * Notifies a player that there has been sabotage on one of their planets.
	 * @param planet
	 *            the planet that has been sabotaged
	 * @param saboteur
	 *            the player who committed the sabotage
	 * @param qtyProductionSabotaged
	 * @param qtyFactoriesSabotaged
	 * @param qtyPopulationSabotaged
	 * @throws ApplicationError
	 */
	public abstract void notifySabotage(Planet planet, Player saboteur,
			int qtyProductionSabotaged, int qtyFactoriesSabotaged, int qtyPopulationSabotaged)
			throws ApplicationError;

	/**
	 * Determines the next target for a planet in battle
	 * @param p
	 *            the current planet
	 * @throws ApplicationError
	 */
	public abstract void setNextBattleOrders(BattlePlanet p)
			throws ApplicationError;

	/** Offers a general leader to this player. */
	public abstract void offerGeneralLeaderTo(GeneralDetails gl)
			throws ApplicationError;

	/** Offers a governor leader to this player. */
	public abstract void offerGovenorLeaderTo(GovenorDetails gl)
			throws ApplicationError;

	/**
	 * @return a rating of this players power. Current rating is based on
	 *         total population.
	 */
	public long getPowerRating() throws ApplicationError {
		return getTotalPopulation();
	} // getPowerRating()

	public abstract int getQtyBuiltSpies() throws ApplicationError;

	/** @return total qty of spies. Including influence computers */
	public int getQtySpies() throws ApplicationError {
		// Influence from computers counts as extra spies on top of built ones. Only built spies
		// pay maintenance in getSpiesMaintenanceCost.
		int qty = (computers == null ? 0 : computers.getInfluence());
		return getQtyBuiltSpies() + qty;
	} // getQtySpies()

	/** @return true if the relations record diplomatic relations with the given player */
	public boolean hasDiplomaticRelationsWith(Player player)
			throws ApplicationError {
		return MotEngine.instance.getRelationsNotNull().hasDiplomaticRelations(
				this, player);
	} // hasDiplomaticRelationsWith()

	/**
	 * @return true if this player has diplomatic relations with the given
	 *         player. The player must be within scanner range of any of this
	 *         players stellar objects
	 */
	public boolean _hasDiplomaticRelationsWith(Player player)
			throws ApplicationError {
		StellarObject[] so = getStellarObjects();
		if (so == null || so.length == 0) {
			// need one stellar object to be able to chat
			return false;
		}
		// The distance used is the smallest gap between any of this player's stellar objects and
		// the other player's nearest one. A player with no stellar objects ends the test with
		// false.
		int smallestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < so.length; i++) {
			Location l = so[i].getLocation();
			StellarObject target = player.getClosestStellarObject(l);
			if (target == null) {
				return false;
			}
			int distance = l.getDistanceTo(target.getLocation());
			if (distance < smallestDistance) {
				smallestDistance = distance;
			}
		} // for
		// compare smallest distance with other players scanner
		int scannerStrength = 0;
		if (scanners != null) {
			scannerStrength = scanners.getStrength();
		}
		if (player.getScanners() != null) {
			scannerStrength += player.getScanners().getStrength();
		}
		// The combined scanner strength of both players must reach that gap. For example,
		// strengths 40 and 30 cover a gap of 70 but not 71.
		if (scannerStrength < smallestDistance) {
			return false;
		}
		return true;
	} // _hasDiplomaticRelationsWith()

	/**
	 * @return set of players with whom this player has diplomatic relations
	 */
	public Player[] getPlayerWithDiplomaticRelations() throws ApplicationError {
		Player[] allPlayers = MotEngine.instance.getPlayers()
				.getPlayers();
		if (allPlayers == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < allPlayers.length; i++) {
			if (hasDiplomaticRelationsWith(allPlayers[i])) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allPlayers[i]);
			}
		} // for
		if (al == null) {
			return null;
		}
		return (Player[]) al.toArray(new Player[al.size()]);
	} // getPlayerWithDiplomaticRelations()

	/**
	 * @return set of player names with whom this player has diplomatic
	 *         relations
	 */
	public String[] getPlayerNamesWithDiplomaticRelations()
			throws ApplicationError {
		Player[] allPlayers = MotEngine.instance.getPlayers()
				.getPlayers();
		if (allPlayers == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < allPlayers.length; i++) {
			if (hasDiplomaticRelationsWith(allPlayers[i])) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(allPlayers[i].getName());
			}
		} // for
		if (al == null) {
			return null;
		}
		return (String[]) al.toArray(new String[al.size()]);
	} // getPlayerNamesWithDiplomaticRelations()

	/**
	 * Another player has asked this player for peace.
	 * @param source
	 * @param message
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void requestPeace(Player source, String message)
			throws ApplicationError, ValidationError;

	/**
	 * Notification method for if this player responded to another's request for peace..
	 * @param source
	 * @param accepted
	 * @param text
	 * @throws ApplicationError
	 */
	public abstract void notifyPeaceRequestResponse(Player source,
			boolean accepted, String text) throws ApplicationError;

	/**
	 * Another player has asked this player for an alliance
	 * @param source
	 * @param message
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void requestAliance(Player source, String message)
			throws ApplicationError, ValidationError;

	/**
	 * Notification method for if this player responded to another's request for an alliance.
	 * @param source
	 * @param accepted
	 * @param text
	 * @throws ApplicationError
	 */
	public abstract void notifyAllianceRequestResponse(Player source,
			boolean accepted, String text) throws ApplicationError;

	/**
	 * Another player has asked this player for non-aggression
	 * @param source
	 * @param message
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void requestNonAgression(Player source, String message)
			throws ApplicationError, ValidationError;

	/**
	 * Notification method for if this player responded to another's request for non-aggression.
	 * @param source
	 * @param accepted
	 * @param text
	 * @throws ApplicationError
	 */
	public abstract void notifyNonAggressionRequestResponse(Player source,
			boolean accepted, String text) throws ApplicationError;

	/**
	 * Another player has asked this player for a trade route
	 * @param source
	 * @param message
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void requestTradeRoute(Player source, String message)
			throws ApplicationError, ValidationError;

	/**
	 * Notification method for if this player responded to another's request for trade route.
	 * @param source
	 * @param accepted
	 * @param text
	 * @throws ApplicationError
	 */
	public abstract void notifyTradeRouteRequestResponse(Player source,
			boolean accepted, String text) throws ApplicationError;

	/**
	 * Another player has asked this player for a research treaty
	 * @param source
	 * @param message
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public abstract void requestResearchTreaty(Player source, String message)
			throws ApplicationError, ValidationError;

	/**
	 * Notification method for if this player responded to another's request for
	 * a research treaty.
	 * @param source
	 * @param accepted
	 * @param text
	 * @throws ApplicationError
	 */
	public abstract void notifyResearchTreatyRequestResponse(Player source,
			boolean accepted, String text) throws ApplicationError;

	/**
	 * Another player declares war on this player.
	 * @param source
	 *            the player declaring war
	 * @param text
	 *            the message to tell other players
	 * @param peaceful
	 * @throws ApplicationError
	 */
	public void declareWar(Player source, String text, boolean peaceful)
			throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.declareWar()"
					+ " player " + source.getName()
					+ " declares war on " + this.getName());
		// The war is recorded before anyone is notified, so notificationOfWar handlers already see
		// the new relation. The third argument is the inverse of peaceful.
		MotEngine.instance.getRelations().setWar(source, this, !peaceful);
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		// Every player is notified, including source and this player.
		for (int i = 0; i < players.length; i++) {
			players[i].notificationOfWar(source, this);
		}
		DiplomaticEventDeclareWarEF event = new DiplomaticEventDeclareWarEF(
				source, text);
		// Ensure the current user is up to date with relations
		if (this instanceof UserPlayer) {
			// Only a user target gets fresh player state attached, so their view of relations
			// matches the war just set.
			event.addStateUpdate(EngineVoFactory.getPlayer(this));
			event.addStateUpdate(new PlayerDetailsVOAdapter(this));
		}
		MotEngine.instance.broadcast(event, this);
	} // declareWar()

	/** Inform the player that a player has declared war on someone */
	public void notificationOfWar(Player source, Player target)
			throws ApplicationError {
		// blank
	} // notificationOfWar()

	/**
	 * Gives assets to the given player.
	 */
	public void giveTo(Player player, PlayerAssets gift)
			throws ApplicationError {
		// A computer recipient hears of the gift before the transfer and a user recipient after
		// it. A computer player reacts to the offer, while a user sees the result.
		if (player instanceof ComputerPlayer) {
			player.notifyOfGift(this, gift);
		} // if
		// The gift is passed as offered assets with nothing wanted in return, so only this player
		// gives.
		player.swapAssets(this, gift, null);
		if (player instanceof UserPlayer) {
			player.notifyOfGift(this, gift);
		} // if
	} // giveTo()

	/**
	 * @param asker
	 * @param gift
	 * @throws ApplicationError
	 */
	public void notifyOfGift(Player asker, PlayerAssets gift)
			throws ApplicationError {
		// placeholder
	} // notifyOfGift

	/**
	 * @param asker
	 * @param gift
	 * @param message
	 * @throws ApplicationError
	 */
	public void notifyOfGiftResponse(Player asker, PlayerAssets gift,
			String message) throws ApplicationError {
		// placeholder
	} // notifyOfGiftResponse()

	/**
	 * Asks if the player want to do the swap.
	 * @param otherPlayer
	 *            the player who is swapping assets with
	 * @param offeredAssets
	 *            the assets this player will offer
	 * @param wantedAssets
	 *            the assets this player wants
	 * @throws ApplicationError
	 */
	public abstract void requestSwapAssets(Player otherPlayer,
			PlayerAssets offeredAssets, PlayerAssets wantedAssets)
			throws ApplicationError, ValidationError;

	/**
	 * Swap assets.
	 * @param otherPlayer
	 *            the player who is sending assets to this player
	 * @param offeredAssets
	 *            the assets this player receives
	 * @param wantedAssets
	 *            the assets the other player receives
	 * @throws ApplicationError
	 */
	public void swapAssets(Player otherPlayer, PlayerAssets offeredAssets,
			PlayerAssets wantedAssets) throws ApplicationError {
		// add the offered assets
		if (offeredAssets != null) {
			if(offeredAssets.getTechnologies()!=null) {
				addTechnologies(offeredAssets.getTechnologList());
			} // if
			// Money moves only when positive. The same sum is credited here and debited from
			// otherPlayer, and neither side's balance is checked.
			if (offeredAssets.getMoney() > 0) {
				this.addFunds(offeredAssets.getMoney());
				otherPlayer.addFunds(-offeredAssets.getMoney());
			}
			// Planets and crafts are looked up by name and re-owned directly. A name that doesn't
			// resolve fails with a null dereference rather than being skipped.
			String p = offeredAssets.getPlanet();
			if (p != null) {
				MotEngine.instance.getPlanets().getPlanet(p)
						.changeOwner(this);
			}
			NameList nl = offeredAssets.getCraftNames();
			if (nl != null && nl.getQuantity() > 0) {
				String[] n = nl.getNamesAsArray();
				for (int i = 0; i < n.length; i++) {
					MotEngine.instance.getCrafts().getCraft(n[i])
							.changeOwner(this);
				} // for
			} // if
		} // if
		// add the wanted assets
		if (wantedAssets != null) {
			if(wantedAssets.getTechnologies()!=null) {
				otherPlayer.addTechnologies(wantedAssets.getTechnologList());
			} // if
			if (wantedAssets.getMoney() > 0) {
				otherPlayer.addFunds(wantedAssets.getMoney());
				this.addFunds(-wantedAssets.getMoney());
			}
			String p = wantedAssets.getPlanet();
			if (p != null) {
				MotEngine.instance.getPlanets().getPlanet(p)
						.changeOwner(otherPlayer);
			}
			NameList nl = wantedAssets.getCraftNames();
			if (nl != null && nl.getQuantity() > 0) {
				String[] n = nl.getNamesAsArray();
				for (int i = 0; i < n.length; i++) {
					MotEngine.instance.getCrafts().getCraft(n[i])
							.changeOwner(otherPlayer);
				} // for
			} // if
		} // if
	} // swapAssets()

	/**
	 * Tells this player the decision about a swap of assets.
	 * If accepted, the assets are swapped.
	 * @param requestingPlayer
	 * @param offeredAssets
	 * @param wantedAssets
	 * @param accepted
	 * @param message
	 * @throws ApplicationError
	 */
	public void notifyRequestSwapAssetsResponse(Player requestingPlayer,
			PlayerAssets offeredAssets, PlayerAssets wantedAssets,
			boolean accepted, String message) throws ApplicationError {
		// transfer assets
		if (accepted) {
			// The requester runs the swap with this player as the other side. The requester gets
			// offeredAssets' counterpart per swapAssets' rules.
			requestingPlayer.swapAssets(this, offeredAssets, wantedAssets);
		} // if
		DiplomaticEventSwapAssetsResponseEF event = new DiplomaticEventSwapAssetsResponseEF(
				requestingPlayer, offeredAssets, wantedAssets, accepted,
				message);
		// Ensure the current user is up to date with assets
		if (this instanceof UserPlayer) {
			event.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(
					offeredAssets, wantedAssets, this));
		}
		MotEngine.instance.broadcast(event, this);
	} // notifyRequestSwapAssetsResponse()

	/**
	 * Asks this player for given assets.
	 * @param requestor
	 * @param demandedAssets
	 * @return true if this player handed over the gift
	 * @throws ApplicationError
	 */
	public abstract boolean demandAssets(Player requestor, PlayerAssets demandedAssets)
			throws ApplicationError;

	/**
	 * Tells the other player this player's response to a demand for assets.
	 * A message is created if the target is a user player.
	 * @param demandingPlayer
	 * @param demandedAssets
	 * @param accepted
	 * @param message
	 *            may be empty
	 */
	public void notifyDemandAssetsResponse(Player demandingPlayer,
			PlayerAssets demandedAssets, boolean accepted, String message)
			throws ApplicationError {
		// transfer assets
		if (accepted) {
			// Only the demanded assets move, from this player to the demander. Nothing is given in
			// exchange.
			demandingPlayer.swapAssets(this, null, demandedAssets);
		} // if
		// create message response
		if (this instanceof UserPlayer) {
			DiplomaticEventDemandAssetsResponseEF event = new DiplomaticEventDemandAssetsResponseEF(
					demandingPlayer, demandedAssets, accepted, message);
			// ensure the current user is up to date with assets
			event.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(
					demandedAssets, this));
			MotEngine.instance.broadcast(event, this);
		} // if
	} // notifyDemandAssetsResponse()

	/**
	 * Checks whether player has assets.
	 * @throws ValidationError
	 *             (containing the reason why not) if player does not have
	 *             assets
	 * @throws ApplicationError
	 */
	public void hasAssets(PlayerAssets assets) throws ValidationError,
			ApplicationError {
		// check money first
		int money = assets.getMoney();
		// Money is checked only when positive. A zero or negative amount passes this step.
		if (money > 0) {
			if (getFunds() < money || money < 0)
				throw new ValidationError(GameStrings.playerPrefix
						+ this.getName() + GameStrings.doesNotAgree);
		}
		// check planet
		String planetName = assets.getPlanet();
		Planet planet = null;
		if (planetName != null) {
			planet = MotEngine.instance.getPlanets().getPlanet(planetName);
		}
		if (planet != null) {
			if (!planet.isOwnedBy(this)) {
				throw new ValidationError(GameStrings.playerPrefix
						+ this.getName() + GameStrings.doesNotAgree);
			}
			// Mining colonies cannot be traded even by their owner.
			if (planet.isMiningColony()) {
				throw new ValidationError(
						GameStrings.invalidAssetTransfer);
			}
		} // if
		TechnologyList tl = assets.getTechnologList();
		if (tl != null) {
			Technology[] t = tl.getAllAsArray();
			if (t != null) {
				for (int i = 0; i < t.length; i++) {
					if (hasDiscovered(t[i]) == false) {
						throw new ValidationError(GameStrings.playerPrefix
								+ this.getName() + GameStrings.doesNotAgree);
					}
				}
			}
		}
		// This second planet test overlaps the ownership check above. It also blocks an empty
		// planet that carries an orbital.
		if (planet != null) {
			if (planet.getOwner() == null || planet.getOwner() != this) {
				throw new ValidationError(GameStrings.notYoursMessage);
			} else if (planet.getPopulation() == 0 && planet.getOrbital() != null) {
				throw new ValidationError(
						"Cannot give a mining colony away (give the planet that owns it)");
			}
		}
		NameList nameList = assets.getCraftNames();
		if (nameList != null && nameList.getQuantity() > 0) {
			String[] names = nameList.getNamesAsArray();
			for (int i = 0; i < names.length; i++) {
				// Every named craft must exist and belong to this player. The first failure throws
				// and names that craft.
				Craft oc = MotEngine.instance.getCrafts().getCraft(names[i]);
				if (oc == null) {
					throw new ValidationError("Craft " + names[i]
							+ " does not exist");
				}
				if (oc.isOwnedBy(this) == false) {
					throw new ValidationError("Craft " + names[i]
							+ " is not owned by " + getName());
				}
			} // for
		} // if
	} // hasAssets()

	/**
	 * Recommends a moral choice to this player.
	 * @param choice
	 *            the recommended choice
	 * @throws ApplicationError
	 */
	public abstract void recommendMoralChoice(MoralChoice choice)
			throws ApplicationError;

	/**
	 * Transfers population from one planet to another.
	 * Does nothing here.
	 * @param source
	 * @param target
	 * @param qty
	 */
	public void transferPopulation(Planet source, Planet target, int qty) {
		// placeholder
	} // transferPopulation()

	/**
	 * Gets total income from all planets, optionally with trade income.
	 * @param includeTrade
	 * @return int - Total income
	 * @throws ApplicationError
	 */
	public int getTotalIncome(boolean includeTrade) throws ApplicationError {
		Planet[] allPlanets = getPlanets();
		if (allPlanets == null) {
			return 0;
		}
		int income = 0;
		for (int i = 0; i < allPlanets.length; i++) {
			income += allPlanets[i].getMoneyOutput();
		}
		if (includeTrade) {
			income += getTradeIncome();
		}
		return income;
	} // getTotalIncome()

	/**
	 * Gets total maintenance cost, including maintenance for crafts, planets,
	 * spies and spy recruitment
	 * @return int - Total maintenance cost
	 * @throws ApplicationError
	 */
	public int getTotalMaintenanceCost() throws ApplicationError {
		// This total is taken from funds every turn in endTurn. Its parts are crafts, planets,
		// spies at 2 each, and spy recruitment.
		return getCraftlMaintenanceCost() + getPlanetsMaintenanceCost()
				+ getSpiesMaintenanceCost() + getSpyRecruitCost();
	} // getTotalMaintenanceCost()

	/**
	 * Gets the maintenance cost for all the player's crafts.
	 * @return int - Crafts maintenance cost
	 * @throws ApplicationError
	 */
	public int getCraftlMaintenanceCost() throws ApplicationError {
		int i = 0;
		Craft[] allCrafts = getCrafts();

		if (allCrafts == null)
			return 0;

		for (int j = 0; j < allCrafts.length; j++) {
			i += allCrafts[j].getMaintenanceCost();
		}
		return i;
	} // getCraftlMaintenanceCost()

	/**
	 * Gets the maintenance cost for all the player's planets.
	 * @return int - Planets maintenance cost
	 * @throws ApplicationError
	 */
	public int getPlanetsMaintenanceCost() throws ApplicationError {
		int i = 0;
		Planet[] allPlanets = getPlanets();
		if (allPlanets == null) {
			return 0;
		}
		for (int j = 0; j < allPlanets.length; j++) {
			i += allPlanets[j].getMaintenanceCost();
		}
		return i;
	} // getPlanetsMaintenanceCost()

	/**
	 * @return cost to recruiting another spy
	 */
	public int getSpyRecruitCost() {
		return 0;
	} // getSpyRecruitCost()

	/** Gets maintenance cost for all spies the player owns */
	public int getSpiesMaintenanceCost() throws ApplicationError {
		// Built spies only. For example, 5 spies cost 10 per turn.
		return getQtyBuiltSpies() * MAINTENAINCE_COST_PER_SPY;
	} // getSpiesMaintenanceCost()

	/**
	 * Determines the trade income for this player.
	 * @return the funds
	 */
	public int getTradeIncome() throws ApplicationError {
		return MotEngine.instance.getRelationsNotNull().getTradeIncome(this);
	} // getTradeIncome()

	/**
	 * Gets the net income. Net Income is gross income, less the maintenance
	 * cost.
	 * @return int - Nett income
	 * @throws ApplicationError
	 */
	public int getNetIncome() throws ApplicationError {
		return getTotalIncome(true) - getTotalMaintenanceCost();
	} // getNetIncome()

	/**
	 * Gets total research of all planets.
	 * @return int - Total research
	 * @throws ApplicationError
	 */
	public int getTotalResearch() throws ApplicationError {
		Planet[] allPlanets = getPlanets();

		if (allPlanets == null) {
			return 0;
		}

		int researchTotal = 0;

		for (int i = 0; i < allPlanets.length; i++) {
			researchTotal += allPlanets[i].getResearchOutput();
		}
		return researchTotal;
	} // getTotalResearch()

	/**
	 * Gets total population of all planets
	 * @return int - Total players population
	 * @throws ApplicationError
	 */
	public int getTotalPopulation() throws ApplicationError {
		Planet[] allPlanets = getPlanets();
		if (allPlanets == null)
			return 0;
		double population = 0;

		for (int i = 0; i < allPlanets.length; i++) {
			population += allPlanets[i].getPopulation();
		} // for
		// Population is summed as double and truncated once at the end. For example, 1.6 + 1.6
		// gives 3, not 2.
		return (int) population; // cast to int
	} // getTotalPopulation()

	/**
	 * Gets the total production for this player, over all planets.
	 * @return total production
	 * @throws ApplicationError
	 */
	public int getTotalProduction() throws ApplicationError {
		int production = 0;
		Planet[] allPlanets = getPlanets();
		if (allPlanets == null) {
			return 0;
		}
		for (int i = 0; i < allPlanets.length; i++) {
			production += allPlanets[i].getProductionOutput();
		}
		return production;
	} // getTotalProduction()

	/** Ends a player's turn */
	public void endTurn() throws ValidationError, ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.endTurn()" + " player="
					+ getName());
		// A player with no planets is removed here, unless the dead-players list already holds
		// them. This keeps destroy(), and its lose broadcast, from running twice for the same
		// player.
		if (hasLostGame()) {
			// don't do anything if the player is dead
			if (MotEngine.instance.getDeadPlayersNotNull().contains(this) == false) {
				this.destroy();
			}
			// A player who has lost skips spies, transports, maintenance, leaders, research and
			// statistics for this turn.
			return;
		}
		// compare the player's spies with the spies found
		int qtySpies = getQtySpies();
		int qtyFoundSpies = MotEngine.instance.getSpiesNotNull()
				.getQtySpies(this);
		if (qtySpies > qtyFoundSpies) {
			// add spies
			MotEngine.instance.getSpies()
					.addDefendingSpies(this, qtySpies - qtyFoundSpies);
		} else if (qtyFoundSpies > qtySpies) {
			// kill spies
			MotEngine.instance.getSpies().tooManySpies(this, qtySpies);
			// post message
			TooManySpiesEF event = new TooManySpiesEF(this);
			MotEngine.instance.broadcast(event, this);
		}
		// update transports
		if(transportManager!=null) {
			this.transportManager.endTurn();
		}
		// take maintenance cost
		addFunds(-getTotalMaintenanceCost());

		// Take any steps required now that funds have left
		int nettIncome = getNetIncome();
		// The thresholds scale with net income. With a net income of -50 per turn, funds below 200
		// raise FundsLow and funds below 100 also force a sale. When net income is zero or
		// positive, these fire only once funds drop below a negative multiple of that income.
		if (funds < nettIncome * 4 * -1) {
			// FundsLow is raised
			MotEngine.instance.broadcast(new FundsLowEF(), this);
		}
		// This is checked independently of the FundsLow test, so a player deep enough in debt gets
		// both the warning and a forced sale in the same turn.
		if (funds < nettIncome * 2 * -1) {
			// If funds are really low, sell something
			sellRandomObject();
		}
		// notify leaders
		if (govenorLeader != null) {
			govenorLeader.notifyEndTurn(this);
		}
		if (moralPolicyAdvisor != null) {
			moralPolicyAdvisor.endTurn(this);
		}
		if (researchProject != null) {
			researchProject.endTurn();
		}
		// collect statistics
		StatisticFactory.generate(this);
	} // endTurn()

	/**
	 * Sells a random object from the player's planets or crafts.
	 * @throws ApplicationError
	 */
	private void sellRandomObject() throws ApplicationError {
		Planet[] allPlanets = getPlanets();
		// 50% chance of devices vs craft
		if (Utils.random(0.5) && allPlanets.length > 0) {
			// Only one random planet is tried. Its first scanner is preferred, then its first
			// weapon, then its first shield. Other planets are not searched.
			int rIndex = Utils.random(allPlanets.length);

			if (allPlanets[rIndex].getScanners() != null && allPlanets[rIndex].getScanners().getQuantity()>0) {
				Scanner scan = allPlanets[rIndex].getScanners()
						.getScannerAtIndex(0);
				ProjectScanner ps = new ProjectScanner(new ScannerDesign(
						scan));
				// The sale price is the value of a project that would build this device, which
				// ties income from a sale to build cost.
				int x = ps.getValue();
				if (Logger.isDebug())
					Logger.logDebug("Player.sellRandomObject()"
							+ " Sell scanner " + scan.getName()
							+ " for value " + x);
				// Funds are credited before the device is removed and before the broadcast. The
				// event carries the same value x that was added.
				this.addFunds(x);
				allPlanets[rIndex].getScanners().remove(scan);
				// broadcast sale
				MotEngine.instance.broadcast(new FundsGoneEF(scan,
						allPlanets[rIndex], x), this);
				return;
			} else if (allPlanets[rIndex].getWeapons() != null && allPlanets[rIndex].getWeapons().getQuantity()>0) {
				Weapon w = allPlanets[rIndex].getWeapons()
						.getWeaponAtIndex(0);
				ProjectWeapon pw = new ProjectWeapon(new WeaponDesign(
						w));
				int x = pw.getValue();
				if (Logger.isDebug())
					Logger.logDebug("Player.sellRandomObject()"
							+ " Sell weapon " + w.getName() + " for value "
							+ x);
				this.addFunds(x);
				allPlanets[rIndex].getWeapons().remove(w);
				// broadcast sale
				MotEngine.instance.broadcast(new FundsGoneEF(w,
						allPlanets[rIndex], x), this);
				return;
			} else if (allPlanets[rIndex].getShields() != null && allPlanets[rIndex].getShields().getQuantity()>0) {
				Shield shield = allPlanets[rIndex].getShields()
						.getShieldAtIndex(0);
				ProjectShield ps = new ProjectShield(new ShieldDesign(
						shield));
				int x = ps.getValue();
				if (Logger.isDebug())
					Logger.logDebug("Player.sellRandomObject()"
							+ " Sell shield " + shield.getName()
							+ " for value " + x);
				this.addFunds(x);
				allPlanets[rIndex].getShields().remove(shield);
				// broadcast sale
				MotEngine.instance.broadcast(new FundsGoneEF(shield,
						allPlanets[rIndex], x), this);
				return;
			}
		} // if
		// in here by default and if the random test above failed
		if (getQtyCrafts() > 0) {
			// Crafts already queued for a battle are never sold, so a scheduled battle keeps all
			// of its participants.
			Craft[] allCrafts = getCraftsNotInScheduledBattle();
			if (allCrafts != null && allCrafts.length > 0) {
				int rIndex = Utils.random(allCrafts.length);
				// The value is read before destroy(), because the craft is also passed to the
				// event after it is destroyed.
				int x = allCrafts[rIndex].getValue();
				// sell the craft
				if (Logger.isDebug())
					Logger.logDebug("Player.sellRandomObject()"
							+ " Sell craft " + allCrafts[rIndex].getName()
							+ " for value " + x);
				this.addFunds(x);
				allCrafts[rIndex].destroy();
				// broadcast sale
				MotEngine.instance.broadcast(new FundsGoneEF(
						allCrafts[rIndex], null, x), this);
			}
			return;
		}
	} // sellRandomObject

	/** Sells one of the groups of technology */
	public int sell(TechnologyList amount) {
		// The returned total equals the sum of the per-technology amounts, each already added to
		// funds.
		Technology[] techList = amount.getAllAsArray();
		int income = 0;
		for (int i = 0; i < techList.length; i++) {
			income += sell(techList[i]);
		}
		return income;
	} // sell()

	/** Sells one technology */
	public int sell(Technology technology) {
		// A technology sells for its build cost divided by 1.45, truncated. For example, a build
		// cost of 100 yields 68.
		int amountAdded = (int) (technology.getCostToBuild() / 1.45);
		addFunds(amountAdded);
		return amountAdded;
	} // sell()

	/** If the player is defeated, he or she may surrender */
	public void surrendetTo(Player target) throws ApplicationError {
		// announce the surrender
		PlayerSurrenderEF event = new PlayerSurrenderEF(this, target);
		// The surrender is announced before any assets move, so listeners see the event while this
		// player still owns them.
		MotEngine.instance.broadcast(event);
		// remove this player from queued battles
		Battles battles = MotEngine.instance.getBattlesNotNull();
		// The player is taken out of queued battles first. Crafts handed to the target then don't
		// fight under this player's name.
		battles.removePlayerFromQueuedBattles(this);
		// get rid of fleets
		Fleet[] fleets = getFleet();
		if (fleets != null) {
			for (int i = 0; i < fleets.length; i++) {
				fleets[i].destroy();
			} // for
		} // if
		// surrender crafts
		Craft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				crafts[i].surrender(target);
			}
		}
		// give the target all the planets
		Planet[] planets = getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				planets[i].changeOwner(target);
			} // for
		} // if
		// give the player any technology that the other doesn't have
		TechnologyList tl = getTechnologies();
		if (tl != null && tl.getQuantity() > 0) {
			Technology[] allTech = tl.getAllAsArray();
			for (int i = 0; i < allTech.length; i++) {
				if (!target.hasDiscovered(allTech[i])) {
					target.addTechnology(allTech[i]);
				} // if
			} // for
		} // if
		// remove this player from the game without a lose message
		destroy(false);
	} // surrendetTo

	/**
	 * Determines whether this player has lost the game, i.e. owns no planets.
	 * @throws ApplicationError
	 */
	public boolean hasLostGame() throws ApplicationError {
		Planet[] planets = getPlanets();
		if (planets == null || planets.length == 0) {
			return true;
		}
		return false;
	} // hasLostGame()

	/**
	 * @return the factory that places crafts in orbit; null here.
	 */
	public CraftOrbitFactory getCraftOrbitFactory() {
		// override me
		return null;
	} // getCraftOrbitFactory()

	/**
	 * Starts the player's turn.
	 * @throws ApplicationError
	 */
	public void startTurn() throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player.startTurn()" + " player="
					+ getName());
		// The start-of-turn event goes only to non-computer players, and only when a turn had
		// actually ended, so repeated calls send it once.
		if (turnEnded) {
			turnEnded = false;
			if (isComputerPlayer() == false) {
				MotEngine.instance
						.broadcast(new StartTurnEF(), this);
			} // if
		} // if
	} // startTurn()

	/** Overriden by subclasses */
	public abstract boolean isComputerPlayer();

	/**
	 * Writes the contents out to XML.
	 * @param writer
	 *            XMLWriter
	 * @throws ApplicationError
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);
		if (factories != null) {
			factories.referenceToXML(writer);
		}
		if (laboratories != null) {
			laboratories.referenceToXML(writer);
		}
		if (biotechnologies != null) {
			biotechnologies.referenceToXML(writer);
		}
		if (hulls != null) {
			hulls.referenceToXML(writer);
		}
		if (computers != null) {
			computers.referenceToXML(writer);
		}
		if (weapons != null) {
			weapons.referenceToXML(writer);
		}
		if (shields != null) {
			shields.referenceToXML(writer);
		}
		if (scanners != null) {
			scanners.referenceToXML(writer);
		}
		if (specials != null) {
			specials.referenceToXML(writer);
		}
		if (engines != null) {
			engines.referenceToXML(writer);
		}
		if (modules != null) {
			modules.referenceToXML(writer);
		}
		if (theories != null) {
			theories.referenceToXML(writer);
		}
		if (miscTechnologies != null) {
			miscTechnologies.referenceToXML(writer);
		}
		if (character != null) {
			character.toXML(writer);
		}
		if (researchProject != null) {
			researchProject.toXML(writer);
		}
		// getFleet() rebuilds fleetArray from the fleets list, so the loop below writes the
		// current fleets.
		this.getFleet();
		if (fleetArray != null) {
			for (int i = 0; i < fleetArray.length; i++)
				fleetArray[i].toXML(writer);
		} // if
		if (transportManager != null) {
			transportManager.toXML(writer);
		}
		if (graph != null) {
			graph.toXML(writer);
		}
		if (lastDiscovery != null) {
			lastDiscovery.toXML(writer, "last-discovery");
		}
		if (color != null) {
			writer.addElement("color", color.getName());
		}
		// Scalar fields are always written, even at zero or null alignment. Optional parts are
		// written only when present.
		writer.addElement("funds", funds);
		writer.addElement("boralium", boralium);
		writer.addElement("alignment", alignment);
		writer.addElement("last-date-ancients-defended", lastDateAncientsDefended);
		writer.addElement("qty-battles", qtyBattles);
		writer.addElement("qty-battles-won", qtyBattlesWon);
		writer.addElement("chance-holo-craft-work", chanceHoloCraftWork);
		if (govenorLeader != null) {
			govenorLeader.toXML(writer);
		}
		if (generalLeader != null) {
			generalLeader.toXML(writer);
		}
		if(moralChoices!=null) {
			moralChoices.toXML(writer,"moral-choices");
		}
		if(salvage!=null) {
			this.salvage.referenceToXML(writer,"salvage");
		}
		if(craftBuildExperience!=null) {
			craftBuildExperience.toXML(writer);
		}
		if (leaderPoolGeneral != null) {
			leaderPoolGeneral.toXML(writer);
		}
		if (leaderPoolGovernor != null) {
			leaderPoolGovernor.toXML(writer);
		}
		if (playerWonders != null) {
			playerWonders.toXML(writer);
		}
		writer.addElement("achievement-credit", achievementCredit);
	} // writeContent()

	/** Sets the statistics graph */
	public void setGraph(Graph g) {
		graph = g;
	} // setGraph()

	/** @return the statistics graph */
	public Graph getGraph() {
		return this.graph;
	} // getGraph()

	/** @param a define alignment */
	public void setAlignment(String a) {
		alignment = a;
	} // setAlignment()

	/** @return the player's alignment */
	@Override
	public String getAlignment() {
		return this.alignment;
	} // getAlignment()

	/** Sets the govenor leader */
	public void setGovenorLeader(EngineGovenorLeader engineLeader) {
		this.govenorLeader = engineLeader;
	} // setGovenorLeader()

	/** @return the govenor leader */
	public EngineGovenorLeader getGovenorLeader() {
		return this.govenorLeader;
	} // getGovenorLeader()

	/** Sets the general leader */
	public void setGeneralLeader(EngineGeneralLeader generalLeader) {
		this.generalLeader = generalLeader;
	} // setGeneralLeader()

	/** @return the general leader */
	public EngineGeneralLeader getGeneralLeader() {
		return this.generalLeader;
	} // getGeneralLeader()

	/** @return true if this player has room for a new leader */
	public boolean canHaveNewLeader() {
		// There is one slot each for general and governor, and a new leader fits while either is
		// empty.
		return (this.getGeneralLeader() == null || this.getGovenorLeader() == null);
	} // canHaveNewLeader()

	/** Sets qty of battles */
	public void setQtyBattles(int qtyBattles) {
		this.qtyBattles = qtyBattles;
	} // setQtyBattles()

	/** @return qty battles */
	public int getQtyBattles() {
		return qtyBattles;
	} // getQtyBattles()

	/** set qty battles won */
	public void setQtyBattlesWon(int qtyBattlesWon) {
		this.qtyBattlesWon = qtyBattlesWon;
	} // setQtyBattlesWon()

	/** @return qty battles won */
	public int getQtyBattlesWon() {
		return qtyBattlesWon;
	} // getQtyBattlesWon()

	/** set chance holo craft trick works */
	public void setChanceHoloCraftWork(float chanceHoloCraftWork) {
		this.chanceHoloCraftWork = chanceHoloCraftWork;
	} // setChanceHoloCraftWork()

	/** @return chance holo craft trick works */
	public float getChanceHoloCraftWork() {
		return this.chanceHoloCraftWork;
	} // getChanceHoloCraftWork()

	/** holo craft trick worked - reduce the odds on a subsequent attack */
	public void notifyHoloCraftTrickWorked() {
		// Each success multiplies the chance by 0.75. For example, 0.8 becomes 0.6, then 0.45.
		this.chanceHoloCraftWork *= CHANGE_CHANGE_HOLO_CRAFT_WORKED;
	} // notifyHoloCraftTrickWorked()

	public CraftBuildExperience getCraftBuildExperience() {
		return craftBuildExperience;
	}

	public CraftBuildExperience getCraftBuildExperienceNotNull() {
		// Created on first use, so callers that record experience never see null.
		if(craftBuildExperience==null) {
			craftBuildExperience = new CraftBuildExperience();
		} 
		return craftBuildExperience;
	} // getCraftBuildExperienceNotNull()

	public void setCraftBuildExperience(
			CraftBuildExperience craftBuildExperience) {
		this.craftBuildExperience = craftBuildExperience;
	}

	/**
	 * @return <code>MoralChoiceListenerList</code> object or null
	 */
	public MoralChoiceListenerList getMoralChoices() {
		return moralChoices;
	} // getMoralChoices()

	/**
	 * @return name list of moral choices recommended to player
	 */
	public String[] getMoralChoiceNameList() {
		if (moralChoices != null && moralChoices.getList() != null) {
			return moralChoices.getList().getAllNames();
		} // if
		return null;
	} // getMoralChoiceNameList()

	public void setMoralChoices(MoralChoiceListenerList moralChoices) {
		this.moralChoices = moralChoices;
	}

	/**
	 * @return instance of MoralPolicyAdvisor - MAY BE NULL
	 */
	public MoralPolicyAdvisor getMoralPolicyAdvisor() {
		return moralPolicyAdvisor;
	} // getMoralPolicyAdvisor()

	/**
	 * @return instance of MoralPolicyAdvisor
	 */
	public MoralPolicyAdvisor getMoralPolicyAdvisorNotNull() {
		// This recreates the basic advisor after it has been cleared. The constructor sets one
		// too, but the XML default constructor does not.
		if (moralPolicyAdvisor == null) {
			moralPolicyAdvisor = new MoralPolicyAdvisorBasic();
		} // if
		return moralPolicyAdvisor;
	} // getMoralPolicyAdvisorNotNull()

	/**
	 * @param moralPolicyAdvisor
	 *            the implemented moral advisor
	 */
	public void setMoralPolicyAdvisor(MoralPolicyAdvisor moralPolicyAdvisor) {
		this.moralPolicyAdvisor = moralPolicyAdvisor;
	} // setMoralPolicyAdvisor()

	/**
	 * Add technology to the salvage list
	 * 
	 * @param slist
	 * @throws ApplicationError
	 */
	public void addSalvage(SalvageList slist) throws ApplicationError {
		if (slist != null && slist.getQuantity() > 0) {
			addSalvage(slist.getAllAsArray());
		}
	} // addSalvage()

	/** Add technology to salvage list */
	public void addSalvage(Technology[] list) throws ApplicationError {
		if (list == null || list.length == 0) {
			return;
		} // if
		// Each item is added one by one, and a single message follows for human players.
		for (int i = 0; i < list.length; i++) {
			addSalvage(list[i]);
		}
		// message all players except computer players
		if (isComputerPlayer() == false) {
			MessageEF m = new MessageEF("Salvaged - "
					+ Comp.toString(list, ", ", 3, "..."));
			m.addStateUpdate(EngineVoFactory.getPlayer(this));
			MotEngine.instance.broadcast(m, this);
		} // if
	} // addSalvage()

	/**
	 * Add technology to the salvage list
	 * 
	 * @param tech
	 * @throws ApplicationError
	 */
	public void addSalvage(Technology tech) throws ApplicationError {
		if (Logger.isDebug())
			Logger.logDebug("Player " + getName()
					+ " salvage technology " + tech);
		// The salvage list is created on first use, so getSalvage stays null until something is
		// salvaged.
		if (this.salvage == null) {
			this.salvage = new SalvageList();
		} // if
		this.salvage.add(tech);
	} // addSalvage()

	/**
	 * @param list
	 */
	public void setSalvage(SalvageList list) {
		salvage = list;
	} // setSalvage()

	/**
	 * @return salvage list (may be null)
	 */
	public SalvageList getSalvage() {
		return salvage;
	} // getSalvage()

	/**
	 * Weapons we do not randomly fire at -crafts-.
	 * @return String[] weaponNameList
	 * @throws ApplicationError
	 */
	public String[] getWeaponsToExcludeFromFireAllAtCraft()
			throws ApplicationError {
		return excludeWeaponsFromFireAllAtCraft;
	} // getWeaponsToExcludeFromFireAllAtCraft

	/**
	 * Weapons we do not randomly fire at -moving automaton-.
	 * @return String[] weaponNameList
	 * @throws ApplicationError
	 */
	public String[] getWeaponsToExcludeFromFireAllAtMovingAutomaton()
			throws ApplicationError {
		return excludeWeaponsFromFireAllMovingAutomaton;
	} // getWeaponsToExcludeFromFireAllAtMovingAutomaton

	/**
	 * Weapons we can't fire randomly.
	 * @return String[] weaponNameList
	 * @throws ApplicationError
	 */
	public String[] getWeaponsToExcludeFromFireAll(BattleObject target)
			throws ApplicationError {
		// Only moving automatons use the shorter list, and every other target, including planets,
		// uses the craft list.
		if (target instanceof MovingAutamaton) {
			return excludeWeaponsFromFireAllMovingAutomaton;
		} else {
			return excludeWeaponsFromFireAllAtCraft;
		}
	} // getWeaponsToExcludeFromFireAll()

	public Relation getRelationshipWith(Player target) throws ApplicationError {
		return MotEngine.getInstance().getRelations().getRelationship(this,
				target);
	} // getRelationshipWith

	/** @return the last date this player defended Ancient ruins */
	public int getLastDateAncientsDefended() {
		return this.lastDateAncientsDefended;
	} // getLastDateAncientsDefended

	/**
	 * @param d
	 *            the last date this player defended Ancient ruins
	 */
	public void setLastDateAncientsDefended(int d) {
		this.lastDateAncientsDefended = d;
	} // setLastDateAncientsDefended

	/** Drops the cached resources, so they are gathered again when next asked for. */
	public void flushResourceCache() {
		resourceCache = null;
	} // flushResourceCache()

	/** Tells the player that one of his trade routes has been lost. */
	public void notifyTradeRouteInvalid(TradeRoute tradeRoute)
			throws ApplicationError {
		MotEngine.instance.broadcast(new TradeRouteInvalidEF(tradeRoute
				.getSolarSystem1Name(), tradeRoute.getSolarSystem2Name()), this);
	} // notifyTradeRouteInvalid()

	/** @return the industry bonus each trade route gives this player */
	public double getTradeRouteBonus() throws ApplicationError {
		return getTradingBonus();
	} // getTradeRouteBonus()

	/** @return the most trade routes a solar system of this player may have */
	public int getMaxSolarSystemTradeRoutes(SolarSystem solarSystem)
			throws ApplicationError {
		return getMaxTradeRoutes()
				+ getPlayerWondersNotNull().getTradeRoutes(solarSystem);
	} // getMaxSolarSystemTradeRoutes()

	/** @return the longest trade route, as far as this player's transports fly */
	public int getMaxSolarSystemTradeRouteDistance() throws ApplicationError {
		Engine engine = getEngines() == null ? null : getEngines()
				.getLongestRangeEngine();
		return engine == null ? 0 : engine.getMaxTravelDistance();
	} // getMaxSolarSystemTradeRouteDistance()

	/** @return true if allied to the player */
	public boolean isAlly(Player player) throws ApplicationError {
		return MotEngine.instance.getRelations().isAliance(this, player);
	} // isAlly()

	/** @return true if at war with the player */
	public boolean isWar(Player player) throws ApplicationError {
		return MotEngine.instance.getRelations().isWar(this, player);
	} // isWar()

	/** @return true for the player owning the monsters */
	public boolean isMonsterPlayer() {
		return this instanceof MonsterPlayer;
	} // isMonsterPlayer()

	/** This player declares war on the target. */
	public void startWar(Player target, String text) throws ApplicationError {
		target.declareWar(this, text, false);
	} // startWar()

	/**
	 * A proposal from the source to this player; each part of it goes to the request it stands
	 * for.
	 */
	public void diplomaticRequest(Player source, DiplomaticProposal proposal,
			String message) throws ApplicationError {
		try {
			Relations relations = MotEngine.instance.getRelations();
			if (proposal.isWar()) {
				declareWar(source, message, false);
			}
			if (proposal.isPeace()) {
				requestPeace(source, message);
			}
			if (proposal.isNonAggression()) {
				requestNonAgression(source, message);
			}
			if (proposal.isAlliance()) {
				requestAliance(source, message);
			}
			if (proposal.isTrade()) {
				requestTradeRoute(source, message);
			}
			if (proposal.isResearch()) {
				requestResearchTreaty(source, message);
			}
			if (proposal.isCancelAlliance()) {
				relations.getRelationshipNotNull(this, source).removeTreaty(AllianceTreaty.class);
				if (this instanceof ComputerPlayer) {
					((ComputerPlayer) this).getStratagist().notifyRejectTreaty(source, "Alliance");
				}
			}
			if (proposal.isCancelNonAggression()) {
				relations.getRelationshipNotNull(this, source).removeTreaty(NonAgressionTreaty.class);
				if (this instanceof ComputerPlayer) {
					((ComputerPlayer) this).getStratagist().notifyRejectTreaty(source, "Non Aggression");
				}
			}
			if (proposal.isCancelResearch()) {
				relations.getRelationshipNotNull(this, source).removeTreaty(ResearchTreaty.class);
			}
			if (proposal.isCancelTrade()) {
				relations.getRelationshipNotNull(this, source).removeTreaty(TradeTreaty.class);
			}
			if (proposal.isSwap()) {
				requestSwapAssets(source, proposal.getOffered(), proposal.getWanted());
			} else if (proposal.isDemand()) {
				demandAssets(source, proposal.getWanted());
			} else if (proposal.isFreeGift()) {
				source.giveTo(this, proposal.getOffered());
			}
			proposal.setExecuted(true);
		} catch (ValidationError ve) {
			// The request was already checked by whoever made it; a refusal here is only noted.
			Logger.logWarning("Player.diplomaticRequest() " + ve.getMessage());
		}
	} // diplomaticRequest()

	/** Offers the leader to this player, as a general or a governor. */
	public void offerLeaderTo(LeaderDetails leader) throws ApplicationError {
		if (leader instanceof GeneralDetails) {
			offerGeneralLeaderTo((GeneralDetails) leader);
		} else if (leader instanceof GovenorDetails) {
			offerGovenorLeaderTo((GovenorDetails) leader);
		}
	} // offerLeaderTo()

	/** @return true if the leader serves this player, in a post or in a pool */
	public boolean hasLeader(LeaderDetails leader) throws ApplicationError {
		String name = leader.getName();
		if ((generalLeader != null && Comp.same(generalLeader.getName(), name))
				|| (govenorLeader != null && Comp.same(govenorLeader.getName(), name))) {
			return true;
		}
		EngineGeneralLeader[] generals = LeaderPoolGeneral.getAllLeaders(this);
		for (int i = 0; generals != null && i < generals.length; i++) {
			if (Comp.same(generals[i].getName(), name)) {
				return true;
			}
		}
		EngineGovernorLeader[] governors = LeaderPoolGovernor.getAllLeaders(this);
		for (int i = 0; governors != null && i < governors.length; i++) {
			if (Comp.same(governors[i].getName(), name)) {
				return true;
			}
		}
		return false;
	} // hasLeader()

	/** @return the pool of generals waiting for a fleet, created when missing */
	public LeaderPoolGeneral getLeaderPoolGeneralNotNull() {
		if (leaderPoolGeneral == null) {
			leaderPoolGeneral = new LeaderPoolGeneral();
		}
		return leaderPoolGeneral;
	} // getLeaderPoolGeneralNotNull()

	public void setLeaderPoolGeneral(LeaderPoolGeneral pool) {
		this.leaderPoolGeneral = pool;
	} // setLeaderPoolGeneral()

	/** @return the pool of governors waiting for a solar system, created when missing */
	public LeaderPoolGovernor getLeaderPoolGovernorNotNull() {
		if (leaderPoolGovernor == null) {
			leaderPoolGovernor = new LeaderPoolGovernor();
		}
		return leaderPoolGovernor;
	} // getLeaderPoolGovernorNotNull()

	public void setLeaderPoolGovernor(LeaderPoolGovernor pool) {
		this.leaderPoolGovernor = pool;
	} // setLeaderPoolGovernor()

	/** @return the fleet led by the named general, or null */
	public Fleet getFleetWithLeader(String leaderName) {
		Fleet[] fleets = getFleet();
		for (int i = 0; fleets != null && i < fleets.length; i++) {
			if (fleets[i].getLeader() != null
					&& Comp.same(fleets[i].getLeader().getName(), leaderName)) {
				return fleets[i];
			}
		}
		return null;
	} // getFleetWithLeader()

	/** @return the wonders this player has built, created when missing */
	public PlayerWonders getPlayerWondersNotNull() {
		if (playerWonders == null) {
			playerWonders = new PlayerWonders();
		}
		return playerWonders;
	} // getPlayerWondersNotNull()

	public void setPlayerWonders(PlayerWonders playerWonders) {
		this.playerWonders = playerWonders;
	} // setPlayerWonders()

	/** @return the planet holding this player's capital wonder, or null */
	public Planet getCapital() throws ApplicationError {
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			if (getPlayerWondersNotNull().isCapitol(planets[i])) {
				return planets[i];
			}
		}
		return null;
	} // getCapital()

	public int getAchievementCredit() {
		return achievementCredit;
	} // getAchievementCredit()

	public void setAchievementCredit(int achievementCredit) {
		this.achievementCredit = achievementCredit;
	} // setAchievementCredit()

	/** @return the number of this player's transports flying to the stellar object */
	public int getQtyTransportsWithTargetDestination(StellarObject so)
			throws ApplicationError {
		Transport[] transports = transportManager == null ? null
				: transportManager.getTransportsAsArray();
		int qty = 0;
		for (int i = 0; transports != null && i < transports.length; i++) {
			Navigator navigator = transports[i].getNavigator();
			if (navigator != null && navigator.getDestination() != null
					&& navigator.getDestination().getStellarObject() == so) {
				qty++;
			}
		}
		return qty;
	} // getQtyTransportsWithTargetDestination()

	/** @return the distance from the nearest stellar object this player owns */
	public int getDistanceToClosestStellarObject(StellarObject so)
			throws ApplicationError {
		StellarObject[] owned = getStellarObjects();
		int closest = Integer.MAX_VALUE;
		for (int i = 0; owned != null && i < owned.length; i++) {
			int distance = owned[i].getLocation().getDistanceTo(so.getLocation());
			if (distance < closest) {
				closest = distance;
			}
		}
		return closest;
	} // getDistanceToClosestStellarObject()

	/** @return the number of enemy military craft at the stellar object */
	public int getQtyEnemyMilitaryCraftAt(StellarObject so)
			throws ApplicationError {
		Craft[] crafts = getEnemyCraftAt(so, true);
		int qty = 0;
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			if (crafts[i].isMilitary()) {
				qty++;
			}
		}
		return qty;
	} // getQtyEnemyMilitaryCraftAt()

} // Player
