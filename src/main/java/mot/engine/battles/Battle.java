/*
 * Runs one battle at an orbit, from gathering its participants to paying out salvage when it ends.
 * Planets, stations, crafts and fleets are added through the join methods, and each joining owner
 * is recorded as a starting player. start() marks the battle as started, copies the planet's
 * defences, places everything through setup() and opens the first turn. Each move is then chosen
 * by getNextToMove, by initiative and the wait list; endTurn advances the turn and calls endBattle
 * once hasEnded reports true. craftList is the master list, and the crafts array is a cached copy
 * that every change to the list clears.
 */
package mot.engine.battles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.bean.NamedLocatedObject;
import mot.common.bean.SalvageList;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.StateContainer;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Scanners;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.BattleCraftSpeedUpdateVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.BattleCraftSpeedVOAdapter;
import mot.engine.adapter.BattleStateVOAdapter;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.battles.incumbants.AsteroidField;
import mot.engine.battles.incumbants.Incumbent;
import mot.engine.battles.incumbants.IncumbentDetailsFactory;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.Incumbents;
import mot.engine.battles.incumbants.SpaceDistortion;
import mot.engine.battles.triggers.Triggers;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.ServerImageObject;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.event.BattleEndEF;
import mot.engine.event.BattleNewTurnEF;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.event.RoutedEF;
import mot.engine.event.StateUpdateEF;
import mot.engine.event.StatefulEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceSalvageBeam;

public class Battle extends NamedLocatedObject {
	/**
	 * Starts at 1 and is raised by endTurn just before hasEnded is checked. hasEnded treats 25 as
	 * over, so at most 24 turns are played.
	 */
	private int turn = 1;
	private Orbit orbit;
	/**
	 * Set only by the constructor, when the orbit lies in a nebula, and read through isNoShields.
	 */
	private boolean noShields = false;
	/**
	 * Set only by the constructor, when the orbit lies in a nebula, and read through isNoCloak.
	 */
	private boolean noCloak = false;
	/**
	 * The master craft list. Stations are inserted at index 0 and other crafts are appended, so
	 * list order sets the order of scans, ties and layout.
	 */
	private ArrayList<BattleCraft> craftList = new ArrayList<BattleCraft>();
	/**
	 * Cached array copy of craftList, rebuilt by getCrafts when it is null. Every method here that
	 * changes craftList sets it to null so the next read sees the change. It is transient and is
	 * not written out with the battle.
	 */
	private transient BattleCraft[] crafts;
	private BattlePlanet planet;
	/**
	 * Mines, sentinels and other automatons. add and remove create or tolerate a null list, and
	 * getAutomatons turns an empty list into null.
	 */
	private ArrayList automatons = new ArrayList();
	/**
	 * Owners recorded on join, each once. endBattle uses them for end events, salvage, visitors
	 * and state updates.
	 */
	private Players startingPlayers = new Players();
	/**
	 * The UserPlayer subset of startingPlayers. New-turn events are multicast to these players.
	 */
	private Players startingUserPlayers = new Players();
	/**
	 * A snapshot of the underlying Craft of every battle craft, taken in setup after any holo
	 * crafts have been added. isWinner counts survivors from it, so it stays null until the battle
	 * has started.
	 */
	private Craft[] startingCrafts;
	/**
	 * Crafts that chose to wait. The list is null when empty, because removeFromWaitList drops it
	 * once its last entry is removed.
	 */
	private ArrayList<BattleCraft> waitingCraft;
	private BattleCraftList retreatList;
	/**
	 * Makes endBattle run only once, and makes getNextToMove return null after the battle has
	 * ended.
	 */
	private boolean sentEndBattleEvent = false;
	private Incumbents incumbents = new Incumbents();
	private Wreckages wreckages = new Wreckages();
	private Triggers triggers;
	/**
	 * Per-player bonus cache keyed by player name. It is filled lazily by getPlayerBonuses.
	 */
	private HashMap<String, PlayerBattleBonuses> playerBonuses = new HashMap<String, PlayerBattleBonuses>();
	private NextObjectToMoveCache nextObjectToMoveCache;
	/**
	 * Set when a craft is created or removed mid-battle. The next getSpeedUpdates then reports
	 * every craft and clears the flag.
	 */
	private boolean _allCraftsNeedSpeedUpdate = false;
	private Planet mineColonyOwner; // owner of the joined planet's mining station, if any
	/**
	 * Set by start(). The remove methods only check for the end of the battle once it is true, so
	 * removals from a queued battle never end it.
	 */
	private boolean started;

	/**
	 * Planet scanning strength at distance zero. It falls by one per unit of distance, before the
	 * planet's own scanner strength is added.
	 */
	private static int PLANET_SCAN_BONUS = 150;
	
    /**
     * Without a running engine the name is simply the base plus a fixed suffix, so "Battle"
     * becomes "BattleDefaultName". Otherwise the engine's name generator supplies the next name
     * for the base.
     */
    private static String makeUniqueName(String baseName) {
        if (MotEngine.instance == null) {
            return baseName + "DefaultName";
        }
        return MotEngine.instance.getNameGenerator().getNextName(baseName);
    }	
	
	/**
	 * The name is built before super runs, and the location comes from the orbit's stellar object.
	 * Orbit and stellar object must therefore both be non-null here.
	 */
	public Battle(Orbit orbit) {
		super(makeUniqueName("Battle"),orbit.getStellarObject().getLocation());
		this.orbit = orbit;
		if (isInNebula()) { // if in nebula make sure no cloak or shields
			noShields = true;
			noCloak = true;
		}
		// Created last, after noShields and noCloak are settled, because the cache holds a
		// reference to this battle.
		nextObjectToMoveCache = new NextObjectToMoveCache(this);
	}

	/**
	 * A missing stellar object counts as not in a nebula.
	 */
	public boolean isInNebula() {
		StellarObject so = orbit.getStellarObject();
		return so != null && so.isInNebula();
	}

	public String getDescription() {
		return getName() + " at " + getActualOrbit().getName() + " containing["
				+ Comp.toString(this.getCrafts(), ", ") + "]";
	}

	/**
	 * Returns null and adds nothing if a planet is already present or the planet has no owner. An
	 * owned planet that is neither populated nor armed still brings its stations, owner, asteroids
	 * and mines, but this.planet stays null and so does the result. The planet's own station and
	 * the stellar object's station are each inserted at the front only when not already present,
	 * checked by orbital identity.
	 */
	public BattlePlanet join(Planet planet) throws ApplicationError {
		if (this.planet != null) {
			return null;
		}
		if (planet.getOwner() == null) {
			return null; // don't join battle with neutral planet
		}
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.join() Location="
					+ getActualOrbit().getName() + " planet=" + planet.getName());
		}

		if (planet.getPopulation() > 0 || planet.hasWeapons()) { // include planet if populated or armed
			this.planet = new BattlePlanet(planet, this);
		}

		Orbital orbital = planet.getOrbital();
		if (orbital != null && !containsStation(orbital)) { // ensure only one
															// battle station
															// added
			BattleStation bs = BattleStationFactory.createBattleStation(this,
					planet);
			// The station goes in at the front of the list, and the cache is cleared so getCrafts
			// sees it.
			craftList.add(0, bs);
			crafts = null;
			
			// get the owner of the mining station's planet
			mineColonyOwner = MotEngine.instance.getPlanets().getOwnerOfMiningStation(orbital);
			
		}

		StellarObjectOrbital stellarObjectOrbital = planet.getStellarObject().getOrbital();
		if (stellarObjectOrbital != null && !containsStation(stellarObjectOrbital.getOrbital())) {
			BattleStation bs = BattleStationFactory.createStellarObjectStation(
					this, stellarObjectOrbital);
			craftList.add(0, bs);
			crafts = null;
		}

		// Each owner is recorded once, and UserPlayer owners are also added to the user list that
		// receives turn events.
		Player onwer = planet.getOwner();
		if (!startingPlayers.contains(onwer)) {
			startingPlayers.add(onwer);
			if (onwer instanceof UserPlayer) {
				startingUserPlayers.add(onwer);
			}
		}

		// add asteroids
		if (planet.getHasAsteroids()) {
			IncumbentFactory.createAsteroidField(this);
		}

		// A field is laid only while no BattleMine exists. The first joiner with mine-field
		// technology lays it, and later joiners add none, even if they own mine fields too.
		if (getQtyMines() == 0) {
			MiscTechnologies miscTechnologies = onwer.getMiscTechnologies();
			if (miscTechnologies != null) {
				MineField mineField = miscTechnologies.getMineField();
				if (mineField != null) {
					BattleMineFactory.create(onwer, this, mineField.getRange(),
							mineField.getQty());
				}
			}
		}

		return this.planet;
	}

	/**
	 * Unlike the planet join, this adds only the stellar object's station and its owner, plus
	 * mines when none exist yet. It returns null if that station is already in the battle. soo is
	 * read for the debug message and for its owner whatever the null test says, so callers must
	 * pass a non-null value.
	 */
	public BattleStation join(StellarObjectOrbital soo) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.join() Location="
					+ getActualOrbit().getName() + " orbital=" + soo.getName());
		}
		BattleStation bs = null;
		if (soo != null && !containsStation(soo.getOrbital())) { // ensure only
																	// one
																	// battle
																	// station
																	// added
			bs = BattleStationFactory.createStellarObjectStation(this, soo);
			craftList.add(0, bs);
			crafts = null;
		}
		Player onwer = soo.getOwner();
		if (!startingPlayers.contains(onwer)) {
			startingPlayers.add(onwer);
			if (onwer instanceof UserPlayer) {
				startingUserPlayers.add(onwer);
			}
		}

		// The owner may be null here, and then no mine field is considered.
		if (getQtyMines() == 0 && onwer != null) {
			MiscTechnologies miscTechnologies = onwer.getMiscTechnologies();
			if (miscTechnologies != null) {
				MineField mineField = miscTechnologies.getMineField();
				if (mineField != null) {
					BattleMineFactory.create(onwer, this, mineField.getRange(),
							mineField.getQty());
				}
			}
		}
		return bs;
	}

	/**
	 * A null craft is logged and yields null. A craft whose name matches one already present also
	 * yields null and is not added again, so joining the same craft twice is harmless. The flag is
	 * passed through to the BattleCraft constructor.
	 */
	public BattleCraft join(Craft craft, boolean addToStartingLists)
			throws ApplicationError {
		if (craft == null) {
			Logger.logError("NULL craft joining", new Exception("Error"));
			return null;
		}
		if (getCraft(craft.getName()) != null) {
			return null; // don't add crafts with same name.
		}
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.join() Location="
					+ getActualOrbit().getName() + " craft=" + craft.getName());
		}

		BattleCraft battleCraft = new BattleCraft(this, craft,
				addToStartingLists);
		craftList.add(battleCraft);
		crafts = null;
		Player onwer = craft.getOwner();
		if (!startingPlayers.contains(onwer)) {
			startingPlayers.add(onwer);
			if (onwer instanceof UserPlayer) {
				startingUserPlayers.add(onwer);
			}
		}
		return battleCraft;
	}

	/**
	 * Appends without recording the owner or flagging a speed update, unlike join and newCraft.
	 */
	public void add(BattleCraft battleCraft) {
		craftList.add(battleCraft);
		crafts = null;
	}

	/**
	 * Each element goes through join, so nulls and duplicate names are skipped one by one without
	 * stopping the loop.
	 */
	public void join(Craft[] crafts, boolean addToStartingLists)
			throws ApplicationError {
		for (int i = 0; i < crafts.length; i++) {
			join(crafts[i], addToStartingLists);
		}
	}

	public void join(Fleet fleet, boolean addToStartingLists)
			throws ApplicationError {
		join(fleet.getCrafts(), addToStartingLists);
	}

	/**
	 * Same effect as add(BattleCraft), but visible only to subclasses and the package.
	 */
	protected void addCraft(BattleCraft battleCraft) {
		craftList.add(battleCraft);
		crafts = null;
	}

	/**
	 * Creates a craft mid-battle. It is built for the battle's orbit and joined as a starting
	 * craft. It faces the nearest craft of a player at war with its owner, cloaked or not; with
	 * none, it faces the planet; with no planet either, its direction is left as built. The
	 * owner's bonuses are recomputed when the new craft carries battle bonuses, and all crafts are
	 * flagged for a speed update.
	 */
	public BattleCraft newCraft(Player player, CraftDesign craftDesign, Location location)
			throws ApplicationError, ValidationError {
		Craft craft = CraftFactory.build(craftDesign, player, getOrbit());
		BattleCraft battleCraft = join(craft, true);
		battleCraft.setLocation(location);
		BattleCraft enemyBattleCraft = this.getClosestEnemyCraft(player,
				location, false);
		if (enemyBattleCraft == null) {
			// no enemy craft .. face planet
			BattlePlanet battlePlanet = this.getPlanet();
			if (battlePlanet != null) {
				battleCraft.setDirection(location.getDirectionFor(battlePlanet
						.getLocation()));
			}
		} else {
			battleCraft.setDirection(location.getDirectionFor(enemyBattleCraft
					.getLocation()));
		}
		Specials specials = battleCraft.getSpecials();
		if (specials != null && specials.hasBattleBonuses()) {
			updatePlayerBonuses(battleCraft.getOwner());
		}
		_allCraftsNeedSpeedUpdate = true;
		return battleCraft;
	}

	/**
	 * The raw removal. It also drops the craft from the wait list, but leaves bonuses, speed flags
	 * and the end check to remove().
	 */
	public void _remove(BattleCraft battleCraft) {
		crafts = null;
		craftList.remove(battleCraft);
		if (waitingCraft != null && waitingCraft.contains(battleCraft)) {
			removeFromWaitList(battleCraft);
		}
	}
	
	/**
	 * After removal the owner's bonuses are recomputed if the craft had battle bonuses, since the
	 * cache in playerBonuses would otherwise keep its effect. The end check runs only once the
	 * battle has started.
	 */
	public void remove(BattleCraft battleCraft) throws ApplicationError {
		_remove(battleCraft);
		Specials specials = battleCraft.getSpecials();
		if (specials != null && specials.hasBattleBonuses()) { // recalculate the owner's battle bonuses
			updatePlayerBonuses(battleCraft.getOwner());
		}
		_allCraftsNeedSpeedUpdate = true;
		if (started && hasEnded()) { // battle may have ended
			endBattle();
		}
	}

	/**
	 * Only the planet currently in the battle is cleared. Another BattlePlanet is ignored, but the
	 * end check still runs.
	 */
	public void remove(BattlePlanet battlePlanet) throws ApplicationError {
		// The planet leaves the battle before the end check runs.
		if (this.planet == battlePlanet) {
			this.planet = null;
		}
		if (started && hasEnded()) { // battle may have ended
			endBattle();
		}
	}

	public void remove(Automaton automaton) {
		if (automatons != null) {
			automatons.remove(automaton);
		}
	}

	public void add(Automaton automaton) {
		if (automatons == null) {
			automatons = new ArrayList();
		}
		automatons.add(automaton);
	}

	/**
	 * The list is created on first use. hasRetreated and getRetreatedCraft treat a null list as no
	 * retreats.
	 */
	public void addToRetreatList(BattleCraft battleCraft) {
		if (retreatList == null) {
			retreatList = new BattleCraftList();
		}
		retreatList.add(battleCraft);
	}

	/**
	 * Matched through the underlying Craft, not the battle craft.
	 */
	public boolean hasRetreated(BattleCraft battleCraft) {
		if (retreatList == null) {
			return false;
		}
		return retreatList.contains(battleCraft.getCraft());
	}

	public BattleCraft[] getRetreatedCraft() {
		if (retreatList == null) {
			return null;
		}
		return retreatList.getAllCraft();
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}

	public void setCraftList(ArrayList craftList) {
		this.craftList = craftList;
	}

	public void setPlanet(BattlePlanet planet) {
		this.planet = planet;
	}

	public int getTurn() {
		return turn;
	}

	public ArrayList getCraftList() {
		return craftList;
	}

	public BattlePlanet getPlanet() {
		return planet;
	}
	
	public Incumbents getIncumbents() {
		return incumbents;
	}
	
	public Triggers getTriggers() {
		return triggers;
	}
	
	/**
	 * Creates an empty Triggers on first call, so later getTriggers calls and endTurn see it.
	 */
	public Triggers getTriggersNotNull() {
		if (triggers == null) {
			triggers = new Triggers();
		}
		return triggers;
	}
	
	/**
	 * Returns the first station in list order. Stations are inserted at index 0, so the one
	 * inserted last wins; after join(Planet) that is the stellar object's station when both exist.
	 */
	public BattleStation getBattleStation() throws ApplicationError {

		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return null;
		}

		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] instanceof BattleStation) {
				return (BattleStation) crafts[i];
			}
		}
		return null;

	}

	/**
	 * Builds a container named after this battle, fills it through addStateUpdate and sends it to
	 * the one player given.
	 */
	public void sendStateUpdateEvents(Player player, boolean addBattleCrafts,
			boolean addAutomatons, boolean addAnnimateExtras)
			throws ApplicationError {
		BattleStateUpdateContainerEF bsuc = new BattleStateUpdateContainerEF(this.getName());
		addStateUpdate(bsuc, player, addBattleCrafts, addAutomatons,
				addAnnimateExtras);
		MotEngine.instance.broadcast(bsuc, player);
	}
	
	/**
	 * Each flag adds one section: crafts and automatons as that player sees them, and the animated
	 * incumbent and wreckage areas. The next-to-move cache is asked for its updates whatever the
	 * flags are.
	 */
	public void addStateUpdate(StateContainer stateContainer, Player player, boolean addBattleCrafts,
			boolean addAutomatons, boolean addAnnimateExtras)
			throws ApplicationError {
		if (addBattleCrafts) {
			stateContainer.addStateUpdate(EngineVoFactory.getBattleCrafts(this
					.getCrafts(), player));
		}
		if (addAutomatons) {
			stateContainer.addStateUpdate(EngineVoFactory.getAutomitons(this
					.getAutomatons(), player));
		}

		if (addAnnimateExtras) {
			stateContainer.addStateUpdate(this.getAnnimatedBattleAreas());
		}
		nextObjectToMoveCache.checkForUpdates(stateContainer);
	}

	/**
	 * True if the player owns the planet or any craft. Owners are compared by identity.
	 */
	public boolean contains(Player player) throws ApplicationError {
		if (planet != null && planet.getOwner() == player) {
			return true;
		}

		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return false;
		}
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getOwner() == player) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stations are matched by the identity of the orbital they wrap, which stops join from adding
	 * a second station for the same orbital.
	 */
	public boolean containsStation(Orbital orbital) {
		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return false;
		}
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] instanceof BattleStation
					&& ((BattleStation) crafts[i]).getOrbital().getOrbital() == orbital) {
				return true;
			}
		}
		return false;
	}

	public boolean contains(Automaton automaton) {
		if (automatons != null && automatons.contains(automaton)) {
			return true;
		}
		return false;
	}
	
	public boolean contains(Craft craft) {
		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return false;
		}
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getCraft() == craft) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A fleet counts when any one of its crafts is present. Any other kind of moveable object
	 * yields false.
	 */
	public boolean contains(MoveableOwnedObject moc) {
		if (moc instanceof Craft) {
			return contains((Craft)moc);
		}else if (moc instanceof Fleet) {
			Craft[] crafts = ((Fleet)moc).getCrafts();
			if (crafts != null) {
				for (int i=0; i<crafts.length; i++) {
					if (contains(crafts[i])) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * True when the planet's owner or any craft's owner is not a computer player.
	 */
	public boolean hasHumanPlayer() throws ApplicationError {
		if (planet != null && planet.getOwner() != null
				&& !planet.getOwner().isComputerPlayer()) {
			return true;
		}
		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return false;
		}
		for (int i = 0; i < crafts.length; i++) {
			if (!crafts[i].getOwner().isComputerPlayer()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts the UserPlayer instances among the current participants, from getPlayers.
	 */
	public int getQtyUserPlayers() throws ApplicationError {
		int qty = 0;
		Player[] players = getPlayers();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] instanceof UserPlayer) {
					qty++;
				}
			}
		}
		return qty;
	}

	/**
	 * Returns null rather than an empty array when no current participant is a UserPlayer.
	 */
	public UserPlayer[] getUserPlayers() throws ApplicationError {
		ArrayList al = null;
		Player[] players = getPlayers();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] instanceof UserPlayer) {
					if (al == null) {
						al = new ArrayList();
					}
					al.add((UserPlayer) players[i]);
				}
			}
		}
		if (al == null) {
			return null;
		}
		return (UserPlayer[]) al.toArray(new UserPlayer[al.size()]);
	}

	/**
	 * The planet owner comes first, then craft owners in list order, each once. The result is an
	 * empty array, never null.
	 */
	public Player[] getPlayers() throws ApplicationError {
		ArrayList al = new ArrayList();
		if (planet != null && planet.getOwner() != null) {
			al.add(planet.getOwner());
		}
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				Player player = crafts[i].getOwner();
				if (!al.contains(player)) {
					al.add(player);
				}
			}
		}

		return (Player[]) al.toArray(new Player[al.size()]);
	}

	public Player[] getStartingPlayers() {
		return startingPlayers.getPlayers();
	}

	public Player[] getStartingUserPlayers() {
		return startingUserPlayers.getPlayers();
	}

	/**
	 * Lets a computer player stand in the user list, so new-turn events are multicast to it.
	 */
	public void _addUserPlayerForTestHarness(ComputerPlayer player) {
		if (!startingUserPlayers.contains(player)) {
			startingUserPlayers.add(player);
		}
	}

	/**
	 * Counts only players who can still fight. The planet owner counts when the planet has weapons
	 * or fighters to launch, and a craft's owner counts only while that craft is operating.
	 * hasEnded relies on this set.
	 */
	public Players getActivePlayers() throws ApplicationError {
		Players players = new Players();
		if (planet != null
				&& (planet.hasWeapons() || planet.hasFightersToLaunch())) {
			players.add(planet.getOwner());
		}
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				Player player = crafts[i].getOwner();
				if (!players.contains(player) && crafts[i].isOperating()) {
					players.add(player);
				}
			}
		}
		return players;
	}

	public boolean containsStartingPlayer(Player player) {
		return startingPlayers != null && startingPlayers.contains(player);
	}

	/**
	 * Null until setup has run.
	 */
	public Craft[] getStartingCrafts() {
		return startingCrafts;
	}

	/**
	 * The crafts of the player the battle started with, or null.
	 */
	public Craft[] getStartingCrafts(Player player) throws ApplicationError {
		if (startingCrafts == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < startingCrafts.length; i++) {
			if (startingCrafts[i].getOwner() == player) {
				list.add(startingCrafts[i]);
			}
		}
		return list.size() == 0 ? null : (Craft[]) list.toArray(new Craft[list.size()]);
	}

	/**
	 * The area of the battle map.
	 */
	public Area getBoundary() {
		return GalaxyDefinitions.DEFAULT_BOUNDS;
	}

	public boolean containsStartingCraft(Craft craft) {
		if (startingCrafts == null) {
			return false;
		}
		for (int i = 0; i < startingCrafts.length; i++) {
			if (startingCrafts[i] == craft) {
				return true;
			}
		}
		return false;
	}

	public Orbit getOrbit() {
		return orbit;
	}

	/**
	 * Null when the battle has no orbit.
	 */
	public StellarObject getActualOrbit() {
		getOrbit();
		if (this.orbit != null) {
			return this.orbit.getStellarObject();
		}
		return null;
	}

	public AsteroidField getAsteroidField() {
		return (AsteroidField) getIncumbents().getType(AsteroidField.class);
	}

	public SpaceDistortion[] getSpaceDistortions() {
		return getIncumbents().getSpaceDistortions();
	}

	/**
	 * Combines the incumbents' details with the wreckage details. The list returned by
	 * wreckages.add replaces the original, so null from it yields null here.
	 */
	public AnimatedBattleAreaDetails[] getAnnimatedBattleAreas()
			throws ApplicationError {
		ArrayList abads = getIncumbents().getAllIncumbentDetails();
		if (wreckages != null) {
			abads = wreckages.add(abads);
		}
		if (abads == null) {
			return null;
		}
		return (AnimatedBattleAreaDetails[]) abads
				.toArray(new AnimatedBattleAreaDetails[abads.size()]);
	}

	/**
	 * Wreckage at the point takes precedence. Otherwise only the first incumbent found there is
	 * described.
	 */
	public AnimatedBattleAreaDetails getAnnimatedBattleAreaAt(int x, int y)
			throws ApplicationError {
		Location loc = new Location(x, y);
		Wreckage wreckage = wreckages.getWreckageAt(loc);
		if (wreckage != null) {
			return WreckageDetailsFactory.create(wreckage);
		} else {
			Incumbent[] incumbents = getIncumbents().getIncumbents(loc);
			if (incumbents != null && incumbents.length > 0) {
				return IncumbentDetailsFactory.create(incumbents[0]);
			}
		}
		return null;
	}

	/**
	 * Returns the same array until craftList changes. Callers that loop over it, such as
	 * removePlayerFromQueuedBattle, can change craftList while they iterate, because the change
	 * only clears the field and leaves their copy intact. A null craftList gives null.
	 */
	public BattleCraft[] getCrafts() {
		if (crafts != null) {
			return crafts;
		}
		if (craftList == null) {
			return null;
		}
		BattleCraft[] bca = new BattleCraft[craftList.size()];
		for (int i = 0; i < craftList.size(); i++) {
			bca[i] = craftList.get(i);
		}
		crafts = bca;
		return crafts;

	}

	/**
	 * Collects crafts, then the planet, then automatons, in that order. The result is null when
	 * there are none.
	 */
	public BattleObject[] getBattleObjects() {
		ArrayList al = null;
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(crafts[i]);
			}
		}
		if (planet != null) {
			if (al == null) {
				al = new ArrayList();
			}
			al.add(planet);
		}
		if (automatons != null && automatons.size() > 0) {
			for (int i = 0; i < automatons.size(); i++) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add((Automaton) automatons.get(i));
			}
		}
		if (al != null) {
			return (BattleObject[]) al.toArray(new BattleObject[al.size()]);
		} else {
			return null;
		}
	}

	/**
	 * Null, not an empty array, when the player owns no craft.
	 */
	public BattleCraft[] getCrafts(Player player) throws ApplicationError {
		BattleCraft[] battleCrafts = getCrafts();
		if (battleCrafts == null) {
			return null;
		}
		ArrayList al = null;
		for (int i = 0; i < battleCrafts.length; i++) {
			if (battleCrafts[i].isOwnedBy(player)) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(battleCrafts[i]);
			}
		}
		if (al == null) {
			return null;
		}
		return (BattleCraft[]) al.toArray(new BattleCraft[al.size()]);
	}

	/**
	 * With checkForOperational set, only an operating craft of the player counts.
	 */
	public boolean containsCrafts(Player player, boolean checkForOperational)
			throws ApplicationError {
		BattleCraft[] battleCrafts = getCrafts();
		if (battleCrafts == null) {
			return false;
		}
		for (int i = 0; i < battleCrafts.length; i++) {
			if (battleCrafts[i].isOwnedBy(player)) {
				if (!checkForOperational) {
					return true;
				}
				if (battleCrafts[i].isOperating()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first craft whose underlying Craft reports the same name. join relies on this to
	 * reject duplicates.
	 */
	public BattleCraft getCraft(String name) {
		BattleCraft[] battleCrafts = getCrafts();
		if (battleCrafts == null) {
			return null;
		}
		for (int i = 0; i < battleCrafts.length; i++) {
			if (battleCrafts[i].getCraft().sameName(name)) {
				return battleCrafts[i];
			}
		}
		return null;
	}

	/**
	 * Returns the first automaton whose sameName matches.
	 */
	public Automaton getAutomiton(String automatonName) {
		Automaton[] automatons = getAutomatons();
		if (automatons == null) {
			return null;
		}
		for (int i = 0; i < automatons.length; i++) {
			if (automatons[i].sameName(automatonName)) {
				return automatons[i];
			}
		}
		return null;
	}

	public Automaton getAutomatonAt(int x, int y) throws ApplicationError {
		if (automatons != null && automatons.size() > 0) {
			for (int i = 0; i < automatons.size(); i++) {
				Automaton automaton = (Automaton) automatons.get(i);
				if (automaton.isInside(x, y)) {
					return automaton;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first moving automaton that covers the point and is targeting the given player.
	 */
	public MovingAutamaton getMovingAutomatonTargettingMeAt(Player player, int x, int y)
			throws ApplicationError {
		// check for automoton
		if (automatons != null && automatons.size() > 0) {
			for (int i = 0; i < automatons.size(); i++) {
				Automaton automaton = (Automaton) automatons.get(i);
				if (automaton instanceof MovingAutamaton) {
					MovingAutamaton ma = (MovingAutamaton) automaton;
					if (ma.isInside(x, y) && ma.isTargetingPlayer(player)) {
						return ma;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Counts only BattleMine automatons. join uses zero to decide whether to lay a mine field.
	 */
	public int getQtyMines() {
		Automaton[] automatons = getAutomatons();
		if (automatons == null) {
			return 0;
		}
		int qty = 0;
		for (int i = 0; i < automatons.length; i++) {
			if (automatons[i] instanceof BattleMine) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * Automatons are checked before crafts, and crafts before the planet, so a mine lying over a
	 * craft is what gets picked.
	 */
	public ServerImageObject getObjectAt(int x, int y) throws ApplicationError {

		// check for automoton
		if (automatons != null && automatons.size() > 0) {
			for (int i = 0; i < automatons.size(); i++) {
				Automaton automaton = (Automaton) automatons.get(i);
				if (automaton.isInside(x, y)) {
					return automaton;
				}
			}
		}

		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].isInsideArea(x, y)) {
					return crafts[i];
				}
			}
		}
		if (planet != null && planet.isInsideArea(x, y)) {
			return planet;
		}
		return null;
	}

	/**
	 * Like getObjectAt, but automatons are left out: crafts come first, then the planet.
	 */
	public BattleObject getBattleObjectAt(int x, int y) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].isInsideArea(x, y)) {
					return (BattleObject) crafts[i];
				}
			}
		}
		if (planet != null && planet.isInsideArea(x, y)) {
			return (BattleObject) planet;
		}
		return null;
	}

	/**
	 * The name is looked up among crafts, then the planet, then automatons, and the first match
	 * wins.
	 */
	public BattleObject getBattleObject(String objectName) {
		BattleCraft battleCraft = this.getCraft(objectName);
		if (battleCraft != null) {
			return (BattleObject) battleCraft;
		}
		if (Comp.same(objectName, this.getPlanet())) {
			return (BattleObject) this.getPlanet();
		}
		Automaton auto = this.getAutomiton(objectName);
		if (auto != null) {
			return (BattleObject) auto;
		}
		return null;
	}

	/**
	 * The checks run in order. An operating craft makes the player a winner. Owning a planet that
	 * is a colony with defences also wins. An enemy planet that is a colony with defences loses.
	 * Otherwise, surviving starting crafts decide: the player needs at least one and no enemy may
	 * have any. Example: the player's only remaining craft is crippled but not destroyed, and all
	 * enemy starting crafts are destroyed, so the result is true. Crafts of players who are not
	 * enemies are not counted.
	 */
	public boolean isWinner(Player player) throws ApplicationError {
		if (containsCrafts(player, true)) {
			return true;
		}
		if (planet != null && planet.getOwner() == player
				&& planet.isColonyWithDefenses()) {
			return true;
		}
		// if an enemy planet is still defended then false.
		if (planet != null && planet.getOwner() != null
				&& planet.getOwner().isEnemy(player)
				&& planet.isColonyWithDefenses()
				) {
			return false;
		}

		Craft[] startingCrafts = getStartingCrafts();
		if (startingCrafts == null) {
			// Before setup there is no snapshot, and every player counts as a winner.
			return true; // shouldn't happen
		}

		int enemyQty = 0;
		int myQty = 0;
		for (int i = 0; i < startingCrafts.length; i++) {
			Craft craft = startingCrafts[i];
			if (!craft.isDestroyed()) {
				Player owner = craft.getOwner();
				if (owner == player) {
					myQty++;
				} else if (owner.isEnemy(player)) {
					enemyQty++;
				}
			}
		}
		return myQty > 0 && enemyQty == 0;
	}

	public boolean hasRetreated(Craft craft) {
		if (retreatList == null) {
			return false;
		}
		return retreatList.contains(craft);
	}

	/**
	 * started is set first, so removals from this point on can end the battle. The planet's
	 * current shields, weapons and specials are copied into its battle form before setup places
	 * it.
	 */
	public void start() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.start() "
					+ getName()
					+ " *************************************************************************");
		}
		started = true;
		if (planet != null) {
			Planet planet = this.planet.getPlanet();
			this.planet.setShields(planet.getShields(), true);
			this.planet.setWeapons(planet.getWeapons(), true, true, null);
			this.planet.setSpecials(planet);
		}
		setup();
	}

	/**
	 * Holo crafts are created first, so they are placed, started and included in startingCrafts
	 * along with the real ones. The crafts are then read again through getCrafts. The planet is
	 * placed before any craft. Each craft is placed and started, and its Craft is recorded.
	 * Sentinels come only after placement, and the first turn is opened last.
	 */
	public void setup() throws ApplicationError {
		BattleLayoutManager battleLayoutManager = new LinedBattleLayoutManager(
				this);
		// create holo crafts for crafts with holo emitters
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				BattleCraft battleCraft = crafts[i];
				if (battleCraft.hasHoloEmiters()) {
					// A holo craft is deployed with the weakest chance among the owner's enemies.
					// Every enemy is told that the trick worked.
					if (Utils.random(this
							.getChanceToDeployHoloCraft(battleCraft.getOwner()))) {
						this.notifyEnemiesHoloCraftTrickWorked(battleCraft
								.getOwner());
						HoloCraftFactory.create(this, battleCraft, false);
					}
				}
			}
		}

		// position planet
		if (planet != null) {
			battleLayoutManager.setPlanetLocation(planet);
		}

		// position crafts and copy into starting crafts
		BattleCraft[] battleCrafts = getCrafts();
		// The snapshot lines up index for index with the craft list as it stands at this point.
		startingCrafts = new Craft[battleCrafts.length];
		for (int i = 0; i < battleCrafts.length; i++) {
			// set initial location
			battleLayoutManager.setNextFreeLocation(battleCrafts[i]);
			// setup other info for battle
			battleCrafts[i].startBattle();
			startingCrafts[i] = battleCrafts[i].getCraft();
		}

		// A separate pass, so each craft's setup runs only after every craft has been placed and
		// started.
		if (battleCrafts != null) {
			for (int i = 0; i < battleCrafts.length; i++) {
				battleCrafts[i].setup();
			}
		}
		if (planet != null) {
			planet.setup();
		}
		// add sentinels (after setting pos)
		BattleStation bs = getBattleStation();
		if (bs != null) {
			int sentinels = bs.getQtySentinals();
			if (sentinels > 0) {
				BattleSentinelFactory.createSentinels(this, bs.getOwner(), sentinels);
			}
		}

		startTurn();
	}

	/**
	 * Uses the lowest holo-craft chance among the players hostile to myPlayer, and 0 when there
	 * are none. Example: enemies with 0.4 and 0.25 give 0.25.
	 */
	public double getChanceToDeployHoloCraft(Player myPlayer)
			throws ApplicationError {

		Player[] players = getPlayers();
		if (players == null) {
			return 0;
		}

		Player lowestEnemyValueFound = null;

		for (int i = 0; i < players.length; i++) {
			if (players[i] == myPlayer) {
				continue;
			}
			if (!players[i].isEnemy(myPlayer)) {
				continue;
			}
			if (lowestEnemyValueFound == null
					|| players[i].getChanceHoloCraftWork() < lowestEnemyValueFound
							.getChanceHoloCraftWork()) {
				lowestEnemyValueFound = players[i];
			}
		}
		if (lowestEnemyValueFound == null) {
			return 0;
		}

		return lowestEnemyValueFound.getChanceHoloCraftWork();
	}

	public void notifyEnemiesHoloCraftTrickWorked(Player myPlayer)
			throws ApplicationError {
		Player[] players = getPlayers();
		if (players == null) {
			return;
		}
		for (int i = 0; i < players.length; i++) {
			if (players[i] == myPlayer) {
				continue;
			}
			if (!players[i].isEnemy(myPlayer)) {
				continue;
			}
			players[i].notifyHoloCraftTrickWorked();
		}
	}

	/**
	 * The planet owner's technology influence plus the specials influence of each of the player's
	 * crafts, clamped to the range -1 to 1. Example: 0.6 from technology plus 0.7 from a craft
	 * gives 1.3, which is capped at 1.
	 */
	public double getInfluence(Player player) throws ApplicationError {
		double influence = 0;
		if (planet != null && planet.isOwnedBy(player)) {
			MiscTechnologies misc = player.getMiscTechnologies();
			if (misc != null) {
				influence += misc.getInfluence();
			}
		}
		BattleCraft[] crafts = getCrafts();
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].isOwnedBy(player)) {
				Specials specials = crafts[i].getSpecials();
				if (specials != null) {
					influence += specials.getInfluence();
				}
			}
		}
		if (influence < -1) {
			influence = -1;
		}
		if (influence > 1) {
			influence = 1;
		}
		return influence;
	}

	/**
	 * Destroys every holo craft whose parent is this craft's underlying Craft.
	 */
	public void destroyHoloCraftFor(BattleCraft battleCraft)
			throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] instanceof HoloCraft) {
				HoloCraft hc = (HoloCraft) crafts[i];
				if (hc.getParent() == battleCraft.getCraft()) {
					hc.destroy(null, hc.getCraftState(), null);
				}
			}
		}
	}
	
	/**
	 * Asks each of the player's crafts to retreat. What retreating does is left to BattleCraft.
	 */
	public void retreat(Player player) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		for (int i=0; i<crafts.length; i++) {
			if (crafts[i].getOwner() == player) {
				crafts[i].retreat();
			}
		}
	}


	/**
	 * Plays the battle with no input until it ends. getNextToMove can itself end turns, and each
	 * object then chooses its own orders. Any exception is logged and stops the loop. endTurn
	 * still runs afterwards, and if the battle has ended it reaches endBattle, which the sent flag
	 * limits to a single run.
	 */
	public void automate() throws ApplicationError {
		try {
			while (!hasEnded()) {
				BattlePrimaryObject battlePrimaryObject = getNextToMove(false);
				if (!hasEnded() && battlePrimaryObject != null) {
					battlePrimaryObject.getNextOrders();
				}
			}
		} catch (Exception e) {
			Logger.logError("Battle.automate() Failed: "
					+ this.toString() + " failed ", e);
		}
		endTurn();
	}

	/**
	 * Automatons move, then the turn number rises. The battle either ends or fires its triggers,
	 * resets every object for the new turn and tells the starting user players. The end check
	 * after the increment is what stops play once turn reaches 25.
	 */
	public void endTurn() throws ApplicationError {
		if (automatons != null && automatons.size() > 0) {
			Automaton[] automatons = getAutomatons();
			for (int i = 0; i < automatons.length; i++) {
				automatons[i].move();
			}
		}

		if (Logger.isDebug()) {
			Logger.logDebug("Battle.endTurn() turn=" + turn);
		}
		turn++;
		if (hasEnded()) {
			endBattle();
		} else {
			if (triggers != null) {
				triggers.execute();
			}
			startTurn();
			BattleNewTurnEF newTurnEF = new BattleNewTurnEF(this);
			Player[] players = getStartingUserPlayers();
			MotEngine.instance.multicast(newTurnEF, players);
		}
	}

	/**
	 * Resets crafts, then the planet, then automatons for the new turn. A craft's moved state is
	 * what the move order reads.
	 */
	public void startTurn() throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		for (int i = 0; i < crafts.length; i++) {
			crafts[i].startTurn();
		}
		if (planet != null) {
			planet.startTurn();
		}
		if (automatons != null && automatons.size() > 0) {
			Automaton[] automatons = getAutomatons();
			for (int i = 0; i < automatons.length; i++) {
				automatons[i].startTurn();
			}
		}
	}

	/**
	 * Removes by name before the battle starts, without touching starting players or checking for
	 * an end.
	 */
	public void removeCraftFromQueuedBattle(Craft craft) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.removeCraftFromQueuedBattle() craft="
					+ craft);
		}
		if (craft == null) {
			return;
		}
		BattleCraft battleCraft = this.getCraft(craft.getName());
		if (battleCraft != null) {
			crafts = null;
			craftList.remove(battleCraft);
		}
	}

	/**
	 * Loops over a snapshot of the crafts while removing from craftList, and clears the cache at
	 * each removal. The player's planet and its place in both starting lists are dropped as well.
	 */
	public void removePlayerFromQueuedBattle(Player player) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.removePlayerFromQueuedBattle() player="
					+ player);
		}
		// remove player crafts
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].isOwnedBy(player)) {
					this.crafts = null;
					craftList.remove(crafts[i]);
				}
			}
		}
		// remove player planet
		if (planet != null && planet.isOwnedBy(player)) {
			planet = null;
		}
		startingPlayers.remove(player);
		if (player instanceof UserPlayer) {
			startingUserPlayers.remove(player);
		}

	}

	/**
	 * Over when no crafts remain, even with a planet present. Also over once turn reaches 25, or
	 * when fewer than two players can still fight. Otherwise the battle goes on only while some of
	 * those players are enemies: two active but allied players end it.
	 */
	public boolean hasEnded() throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		if (crafts == null || crafts.length == 0) {
			return true;
		}
		if (turn >= 25) {
			return true;
		}
		Players players = getActivePlayers();
		if (players == null || players.getQuantity() < 2) {
			return true;
		}
		if (players.hasEnemies()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs once. End events go to every starting player. Defeated crafts surrender. Winners'
	 * salvage beams, crafts' own holds and the planet owner share the salvage. Retreats are
	 * settled, winners are marked as visitors and state updates go to every user player. Last, the
	 * battles registry is told this battle is over.
	 */
	public void endBattle() throws ApplicationError {
		if (sentEndBattleEvent) {
			return;
		}
		sentEndBattleEvent = true;
		if (Logger.isDebug()) {
			Logger.logDebug("Battle.endBattle() " + this.getName());
		}
		BattleCraft[] wreckageCrafts = wreckages.getWreckageCraft();
		Player[] players = getStartingPlayers();
		// One event per starting player, by index. The loop further down reuses these by index
		// against a second getStartingPlayers call, so both calls must return players in the same
		// order.
		BattleEndEF[] battleEndEFs = new BattleEndEF[players.length];
		for (int i = 0; i < players.length; i++) {
			battleEndEFs[i] = new BattleEndEF(this, wreckageCrafts);
			MotEngine.instance.getProxyManager().scheduleBroadcast(
					battleEndEFs[i], players[i]);
		}
		PlayerSalvageMap playerSalvageMap = new PlayerSalvageMap();
		// surrender defeated crafts and let winners' salvage beams collect wreckage
		BattleCraft[] battleCrafts = getCrafts();
		if (battleCrafts != null) {
			for (int i = 0; i < battleCrafts.length; i++) {
				// A craft that is no longer operating and whose owner did not win surrenders to
				// the owner of the nearest operating craft at war with it. Without one, it stays
				// as it is.
				if (!battleCrafts[i].isOperating()
						&& !this.isWinner(battleCrafts[i].getOwner())) {
					BattleCraft winner = getClosestEnemyCraft(battleCrafts[i].getOwner(), battleCrafts[i].getLocation(), true);
					if (winner != null) {
						battleCrafts[i].surrender(winner.getOwner(), true);
					}
				}
				// Each operating craft of a winning player collects wreckage up to its salvage
				// beam's capacity. Collected wrecks are removed, so crafts earlier in the list are
				// served first.
				if (battleCrafts[i].isOperating() && isWinner(battleCrafts[i].getOwner())) { // winner
					WeaponInstance wi = battleCrafts[i].getWeaponSalvageBeam();
					if (wi != null && wi instanceof WeaponInstanceSalvageBeam) {
						SalvageList sl = getAndRemoveBattleSalvage(((WeaponInstanceSalvageBeam) battleCrafts[i]
								.getWeaponSalvageBeam())
								.getQtySalvageCanCollect());
						Player player = battleCrafts[i].getOwner();
						if (sl != null) {
							playerSalvageMap.add(player, sl);
						}
					}
				}
			}
		}
		// get salvage held by crafts
		if (battleCrafts != null) {
			for (int i = 0; i < battleCrafts.length; i++) {
				Player player = battleCrafts[i].getOwner();
				SalvageList sl = battleCrafts[i].getSalvage();
				if (sl != null) {
					playerSalvageMap.add(player, sl);
				}
			}
		}
		// planet owner collects the remaining wreckage
		if (planet != null && wreckages != null && planet.getPlanet() != null
				&& planet.getPlanet().hasOwner()) {
			Wreckage[] wreckages = this.wreckages.getWrecks();
			if (wreckages != null) {
				for (int i = 0; i < wreckages.length; i++) {
					if (wreckages[i] instanceof WreckageCraft) {
						SalvageList salvageList = ((WreckageCraft) wreckages[i])
								.getSalvage();
						if (salvageList != null) {
							playerSalvageMap.add(planet.getOwner(), salvageList);
						}
					}
				}
			}
		}

		// give each player their salvage
		boolean stationDestroyed = false;
		Player[] playersWithdSalvage = playerSalvageMap.getPlayersWithSalavge();
		if (playersWithdSalvage != null) {
			for (int i = 0; i < playersWithdSalvage.length; i++) {
				SalvageList salvageList = playerSalvageMap
						.getSalvage(playersWithdSalvage[i]);
				playersWithdSalvage[i].addSalvage(salvageList);
			}
		}

		// check for retreated
		BattleCraft[] crafts = getRetreatedCraft();
		if (crafts != null) {
			HashMap<Player, RoutedEF> playerRetreatEventMap = new HashMap<Player, RoutedEF>();
			for (int i = 0; i < crafts.length; i++) {
				Player player = crafts[i].getOwner();
				if (this.isWinner(player) || !hasEnemyCraft(player, true)) {
					// player keeps the retreated craft's salvage
					player.addSalvage(crafts[i].getSalvage());
				} else if (crafts[i].getRetreatTurn() != null
						&& crafts[i].getRetreatTurn().intValue() >= turn) {
					// crafts that retreated this turn or later are destroyed
					crafts[i]._destroy();
					RoutedEF routedEF = playerRetreatEventMap.get(player);
					if (routedEF == null) {
						routedEF = new RoutedEF(player, getOrbit());
						playerRetreatEventMap.put(player, routedEF);
					}
					routedEF.addCraftName(crafts[i].getName());
				}
			}
			// send any routed events
			Iterator<Player> iter = playerRetreatEventMap.keySet().iterator();
			while (iter.hasNext()) {
				Player player = iter.next();
				RoutedEF routedEF = playerRetreatEventMap.get(player);
				if (routedEF != null) {
					MotEngine.getInstance().broadcast(routedEF, player);
				}
			}
		}
		// add stellar objects successfully visited
		Player[] startingPlayers = this.getStartingPlayers();
		for (int i = 0; i < startingPlayers.length; i++) {
			boolean isWinner = this.isWinner(startingPlayers[i]);
			if (isWinner && !(startingPlayers[i] instanceof MonsterPlayer)) {
				this.getOrbit().getStellarObject().addVisitor(startingPlayers[i], isWinner);
			}
		}

		// Adds the battle, system and planet state to each user player's end event from the loop
		// above, matched by index.
		for (int i = 0; i < startingPlayers.length; i++) {
			if (startingPlayers[i] instanceof UserPlayer) {
				addBattleStateUpdates(battleEndEFs[i],
						(UserPlayer) startingPlayers[i], stationDestroyed);
			}
		}
		// add state updates for user players who were not in the battle
		Players allPlayers = MotEngine.instance.getPlayers();
		if (allPlayers != null) {
			UserPlayer[] userPlayers = allPlayers.getUserPlayers();
			for (int i=0; i<userPlayers.length; i++) {
				if (Comp.in(userPlayers[i], startingPlayers)) {
					continue;
				}
				StateUpdateEF stateUpdateEF = new StateUpdateEF();
				addBattleStateUpdates(stateUpdateEF, userPlayers[i], false);
				MotEngine.instance.broadcast(stateUpdateEF, userPlayers[i]);
			}
		}
		
		MotEngine.instance.getBattles().end(this);
	}

	/**
	 * Adds the battle summary, the stellar object as this player sees it, every planet when the
	 * object is a solar system, and the planet of the mining colony when one was recorded at join.
	 * The engine then adds its general update, with stationDestroyed passed in two places.
	 */
	private void addBattleStateUpdates(StatefulEventFactory eventFactory,
			UserPlayer player, boolean statoinDestroyed)
			throws ApplicationError {
		eventFactory.addStateUpdate(new BattleStateVOAdapter(this));
		StellarObject so = this.getActualOrbit();
		if (so != null) {
			eventFactory.addStateUpdate(EngineVoFactory.getStellarObject(so,
					player));
			if (so instanceof SolarSystem) {
				Planet[] planets = ((SolarSystem) so).getPlanets();
				if (planets != null) {
					for (int i = 0; i < planets.length; i++) {
						eventFactory.addStateUpdate(new PlanetVOAdapter(planets[i], player));
					}
				}
			}
		}
		if (mineColonyOwner != null) {
			eventFactory.addStateUpdate(new PlanetVOAdapter(mineColonyOwner, player));
		}
		MotEngine.instance.addStateUpdate(eventFactory, player, false, false,
				statoinDestroyed, false, true, false, true, false,
				statoinDestroyed,false,false);
	}

	/**
	 * Wreckage is removed as it is read, even when it gives nothing. A list is returned whenever
	 * some salvage was collected, even if qtyNeeded is only partly met.
	 */
	public SalvageList getAndRemoveBattleSalvage(int qtyNeeded) {
		Wreckage[] wreckages = this.wreckages.getWrecks();
		if (wreckages == null || qtyNeeded <= 0) {
			return null;
		}
		int qtyRequested = qtyNeeded;
		SalvageList sl = new SalvageList();
		for (int i = 0; i < wreckages.length; i++) {
			if (qtyNeeded <= 0) {
				break;
			}
			this.wreckages.remove(wreckages[i]);
			if (wreckages[i] instanceof WreckageCraft) {
				SalvageList salvage = ((WreckageCraft) wreckages[i])
						.getSalvage();
				if (salvage != null) {
					qtyNeeded -= salvage.addSalvageTo(qtyNeeded, sl);
				}
				if (qtyNeeded <= 0) {
					// requested salvage collected
					return sl;
				}
			}
		}
		return qtyNeeded < qtyRequested ? sl : null;
	}

	/**
	 * Without automatePlanet, the next object is returned even when its control is automated. With
	 * it, automated objects issue their orders in turn until a non-automated object comes up,
	 * which is returned. If nothing is left or the battle ends first, endBattle runs and the
	 * result is null.
	 */
	public BattlePrimaryObject getNextToMove(boolean automatePlanet) throws ApplicationError {
		// Once the end of the battle has been sent nothing is left to move.
		BattlePrimaryObject battlePrimaryObject = sentEndBattleEvent ? null : _getNextToMove();
		if (battlePrimaryObject == null) {
			return null;
		}
		if (!automatePlanet || !battlePrimaryObject.controlIsAutomated()) {
			return battlePrimaryObject;
		}
		while (!hasEnded()) {
			battlePrimaryObject.getNextOrders();
			battlePrimaryObject = _getNextToMove();
			if (battlePrimaryObject == null) {
				endBattle();
				return null;
			}
			if (!battlePrimaryObject.controlIsAutomated()) {
				return battlePrimaryObject;
			}
		}
		endBattle();
		return null;
	}

	/**
	 * The order of preference is: the unmoved, non-waiting craft with the best priority; then,
	 * with an empty wait list, an owned planet that can still fire or launch fighters; then the
	 * first waiting craft still to move. If none qualifies the turn ends, and the craft search and
	 * the planet check are tried once more.
	 */
	public BattlePrimaryObject _getNextToMove() throws ApplicationError {
		BattleCraft battleCraft = getCraftWithHighestPriority();
		if (battleCraft == null) {
			// consider craft on waiting list
			if (waitingCraft == null || waitingCraft.size() <= 0) {
				if (planet != null
						&& planet.getOwner() != null
						&& (planet.hasWeaponsToFire() || planet
								.hasFightersToLaunch())) {
					return planet;
				}
			} else {
				battleCraft = getNextWaitingCraft();
				if (battleCraft != null) {
					return battleCraft;
				}
			}
			// end turn
			endTurn();
			battleCraft = getCraftWithHighestPriority();
			if (battleCraft == null && planet != null
					&& planet.getOwner() != null
					&& (planet.hasWeaponsToFire() || planet.hasFightersToLaunch())) {
				// recheck the planet after the turn ended
				return planet;
			}
		}
		return battleCraft;
	}

	/**
	 * Picks the unmoved craft with the highest initiative that is not waiting. A tie goes to the
	 * craft whose name sorts first. Example: Beta and Alpha at 5 and a third craft at 3 give
	 * Alpha.
	 */
	public BattleCraft getCraftWithHighestPriority() throws ApplicationError {
		BattleCraft highestCraftFound = null;
		int highestInitaitive = -1;
		BattleCraft[] crafts = getCrafts();
		// get highest crafts
		for (int i = 0; i < crafts.length; i++) {
			if (hasHigherPriority(crafts[i], highestInitaitive, highestCraftFound)) {
				if (!crafts[i].hasMoved()
						&& (waitingCraft == null || !waitingCraft
								.contains(crafts[i]))) {
					highestCraftFound = crafts[i];
					highestInitaitive = crafts[i].getInitiative();
				}
			}
		}

		return highestCraftFound;
	}

	/**
	 * An equal initiative counts as higher only when the potential craft's name sorts before the
	 * current best's. Otherwise a strictly greater initiative is needed.
	 */
	private boolean hasHigherPriority(BattleCraft potential, int currentInitiative, BattleCraft currentBattleCraft) throws ApplicationError {
		int initiative = potential.getInitiative();
		if (initiative == currentInitiative) {
			return potential.getName().compareTo(currentBattleCraft.getName()) < 0;
		} else {
			return initiative > currentInitiative;
		}
	}
	
	/**
	 * A craft may act only if no craft under another controller has not yet moved, is not waiting
	 * and has strictly higher initiative. Equal initiative does not block it.
	 */
	public boolean canMoveNext(BattleCraft battleCraft) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		int initiative = battleCraft.getInitiative();
		Player controller = battleCraft.getController();
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].isControlledBy(controller)) {
				continue;
			}
			if (!crafts[i].hasMoved()
					&& crafts[i].getInitiative() > initiative
					&& !isWaitingCraft(crafts[i])) {
				return false;
			}
		}

		return true;
	}

	public boolean allCraftHaveMoved() throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return true;
		}
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].hasMoved() == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Waiting crafts that have already moved are dropped from the front. Removing the last one
	 * sets the list to null, which is why the loop checks for null before reading again.
	 */
	private BattleCraft getNextWaitingCraft() {
		BattleCraft battleCraft = waitingCraft.get(0);
		while (battleCraft != null && battleCraft.hasMoved()) {
			removeFromWaitList(battleCraft);
			if (waitingCraft != null) {
				battleCraft = waitingCraft.get(0);
			} else {
				battleCraft = null;
			}
		}
		return battleCraft;
	}

	public void addToWaitList(BattleCraft battleCraft) {
		if (waitingCraft == null) {
			waitingCraft = new ArrayList<BattleCraft>();
		}
		waitingCraft.add(battleCraft);
	}

	/**
	 * The list is set to null once empty, so other methods test for null, not for size.
	 */
	public void removeFromWaitList(BattleCraft battleCraft) {
		if (waitingCraft == null) {
			return;
		}
		waitingCraft.remove(battleCraft);
		if (waitingCraft.size() == 0) {
			waitingCraft = null;
		}
	}

	/**
	 * Empties the list but keeps it, unlike removeFromWaitList.
	 */
	public void clearWaitList() {
		if (waitingCraft == null) {
			return;
		}
		waitingCraft.clear();
	}

	public BattleCraft[] getWaitingCraft() {
		if (waitingCraft == null) {
			return null;
		}
		return waitingCraft
				.toArray(new BattleCraft[waitingCraft.size()]);
	}

	/**
	 * Matches by identity, not equals.
	 */
	public boolean isWaitingCraft(BattleCraft battleCraft) {
		if (waitingCraft == null) {
			return false;
		}
		Iterator<BattleCraft> iter = waitingCraft.iterator();
		while (iter.hasNext()) {
			BattleCraft bc = iter.next();
			if (bc == battleCraft) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks for an operating craft whose owner is at war with the player, according to the
	 * engine's relations.
	 */
	public boolean hasEnemyCraft(Player player, boolean considerCloaked)
			throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		for (int i = 0; i < crafts.length; i++) {
			if (relations.isWar(crafts[i].getOwner(), player)) {
				if (considerCloaked && crafts[i].isOperating()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An enemy planet counts only when it has weapons, shields or fighters to launch.
	 */
	public boolean hasEnemyPlanet(Player player) throws ApplicationError {
		if (planet != null && player.isEnemy(planet.getOwner())) {
			return planet.hasWeapons() || planet.hasShields()
					|| planet.hasFightersToLaunch();
		}
		return false;
	}

	public boolean hasCraft(Player player, boolean considerCloaked) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getOwner() == player) {
				if (considerCloaked && crafts[i].isOperating()) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Finds the nearest craft at war with the player. With considerCloaked set, only operating
	 * crafts qualify. On equal distance the craft found first stays.
	 */
	public BattleCraft getClosestEnemyCraft(Player player, Location loc, boolean considerCloaked) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (relations.isWar(crafts[i].getOwner(), player)) {
				int dis = crafts[i].getLocation().getDistanceTo(loc);
				if (closest == null || dis < dist) {
					if (considerCloaked) {
						if (crafts[i].isOperating()) {
							closest = crafts[i];
							dist = dis;
						}
					} else {
						closest = crafts[i];
						dist = dis;
					}
				}
			}
		}
		return closest;
	}

	/**
	 * Like the location form, but measured from moc, which is itself skipped. Crafts standing
	 * inside one of the given exclusion zones are passed over.
	 */
	public BattleCraft getClosestEnemyCraft(Player player, ServerImageObject moc, boolean considerCloaked, ExclusionZoneList xzones) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattleCraft closest = null;
		Location location = moc.getLocation();
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (moc == crafts[i]) {
				continue;
			}
			if (relations.isWar(crafts[i].getOwner(), player)) {
				Location craftLoc = crafts[i].getLocation();
				int dis = craftLoc.getDistanceTo(location);
				if ((closest == null || dis < dist) && (xzones == null || !xzones.cotains(craftLoc))) {
					if (considerCloaked) {
						if (crafts[i].isOperating()) {
							closest = crafts[i];
							dist = dis;
						}
					} else {
						closest = crafts[i];
						dist = dis;
					}
				}
			}
		}
		return closest;
	}

	
	/**
	 * Picks, from the enemy crafts nearer than myCraft's speed, the one with the highest maximum
	 * damage. Each candidate must be farther than avoidDist from every craft of the player,
	 * myCraft included, and outside the exclusion zones. Example: with speed 50 and avoidDist 20,
	 * an enemy 30 away from myCraft qualifies, but not if another of the player's crafts is 15
	 * from it. On equal damage the first found stays.
	 */
	public BattleCraft getMostPowerfulEnemyCraftAwayFromMyCraftInRange(Player player, BattleCraft myCraft, boolean considerCloaked, int avoidDist, ExclusionZoneList xzones) throws ApplicationError {
		BattleCraft[] enemyCrafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		Location location = myCraft.getLocation();
		int speed = myCraft.getSpeed(true);
		BattleCraft mostPowerful = null;
		int mostPowerfulDamage = 0;
		for (int i = 0; i < enemyCrafts.length; i++) {
			if (myCraft == enemyCrafts[i]) {
				continue;
			}
			if (relations.isWar(enemyCrafts[i].getOwner(), player)) {
				Location craftLoc = enemyCrafts[i].getLocation();
				int dis = craftLoc.getDistanceTo(location);
				if (dis < speed
						&& 
						getClosestDistanceToCraftOwnedBy(enemyCrafts[i], player) > avoidDist
						&& (xzones == null || !xzones.cotains(craftLoc))
						) {
					if (considerCloaked) {
						if (enemyCrafts[i].isOperating()) {
							int maxDamage = enemyCrafts[i].getCraft().getMaxDamage();
							if (mostPowerful == null || mostPowerfulDamage < maxDamage) {
								mostPowerful = enemyCrafts[i];
								mostPowerfulDamage = maxDamage;
							}								
						}
					} else {
						int maxDamage = enemyCrafts[i].getCraft().getMaxDamage();
						if (mostPowerful == null || mostPowerfulDamage < maxDamage) {
							mostPowerful = enemyCrafts[i];
							mostPowerfulDamage = maxDamage;
						}
					}
				}
			}
		}
		return mostPowerful;
	}

	/**
	 * The closest form of the avoid-distance search. An enemy must be farther than avoidDist from
	 * every craft of the player and outside the exclusion zones.
	 */
	public BattleCraft getClosestEnemyCraftAwayFromMyCraft(Player player, ServerImageObject moc, boolean considerCloaked, int avoidDist, ExclusionZoneList xzones) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattleCraft closest = null;
		Location location = moc.getLocation();
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (moc == crafts[i]) {
				continue;
			}
			if (relations.isWar(crafts[i].getOwner(), player)) {
				Location craftLoc = crafts[i].getLocation();
				int dis = craftLoc.getDistanceTo(location);
				if ((closest == null || dis < dist)
						&& 
						getClosestDistanceToCraftOwnedBy(crafts[i], player) > avoidDist
						&& (xzones == null || !xzones.cotains(craftLoc))
						) {
					if (considerCloaked) {
						if (crafts[i].isOperating()) {
							closest = crafts[i];
							dist = dis;
						}
					} else {
						closest = crafts[i];
						dist = dis;
					}
				}
			}
		}
		return closest;
	}
	
	/**
	 * Searches enemy crafts not controlled by the player that are operating and inside the firing
	 * angle of all of battleObject's weapons. An enemy planet is then taken only if no craft was
	 * found or it is strictly closer. Crafts are filtered by the player's enmity, the planet by
	 * the enmity of battleObject's owner.
	 */
	public BattleObject getClosestEnemyOperatingCraftWithinFiringAngle(Player player, BattleObject battleObject) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattlePrimaryObject closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (player.isEnemy(crafts[i].getOwner())) {
				if (crafts[i].isControlledBy(player)) {
					continue;
				}
				int dis = crafts[i].getLocation().getDistanceTo(
						battleObject.getLocation());
				if ((closest == null
						|| dis < dist)
						&& battleObject
								.isTargetAngleWithinWeaponFiringAngleOfAllWeapons(crafts[i])) {
					boolean include = crafts[i].isOperating();
					if (include) {
						closest = crafts[i];
						dist = dis;

					}
				}
			}
		}

		if (planet != null && planet.getOwner() != null
				&& battleObject.getOwner().isEnemy(planet.getOwner())) {
			int dist2 = planet.getLocation().getDistanceTo(
					battleObject.getLocation());
			if ((closest == null
					|| dist2 < dist)
					&& battleObject
							.isTargetAngleWithinWeaponFiringAngleOfAllWeapons(planet)) {
				closest = planet;
			}
		}

		return closest;
	}

	/**
	 * Same search as above, but a target must also be one the given weapon can affect.
	 */
	public BattleObject getClosestEnemyOperatingCraftWithinFiringAngleForWeapon(Player player, BattleObject battleObject, WeaponInstance weaponInstance) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattlePrimaryObject closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (player.isEnemy(crafts[i].getOwner())) {
				if (crafts[i].isControlledBy(player)) {
					continue;
				}
				int dis = crafts[i].getLocation().getDistanceTo(
						battleObject.getLocation());
				if ((closest == null
						|| dis < dist)
						&& battleObject
								.isTargetAngleWithinWeaponFiringAngleOfAllWeapons(crafts[i])) {
					boolean include = crafts[i].isOperating()
							&& weaponInstance.willHaveAnEffectOn(crafts[i]);
					if (include) {
						closest = crafts[i];
						dist = dis;

					}
				}
			}
		}

		if (planet != null && planet.getOwner() != null
				&& battleObject.getOwner().isEnemy(planet.getOwner())) {
			int dist2 = planet.getLocation().getDistanceTo(
					battleObject.getLocation());
			if ((closest == null
					|| dist2 < dist)
					&& battleObject
							.isTargetAngleWithinWeaponFiringAngleOfAllWeapons(planet)
					&& weaponInstance.willHaveAnEffectOn(planet)) {
				closest = planet;
			}
		}

		return closest;
	}

	/**
	 * Picks the nearest craft at war with the player whose crew is below full strength, skipping
	 * ignore.
	 */
	public BattleCraft getClosestEnemyCraftWithCrewDamage(Player player, Location loc, BattleCraft ignore) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (ignore == crafts[i]) {
				continue;
			}
			if (relations.isWar(crafts[i].getOwner(), player)) {
				if (crafts[i].getCrewAsPercent() < 1) {
					int dis = crafts[i].getLocation().getDistanceTo(loc);
					if (closest == null || dis < dist) {
						closest = crafts[i];
						dist = dis;
					}
				}
			}
		}
		return closest;
	}

	/**
	 * Counts crafts at war with the player, operating or not.
	 */
	public int getQtyEnemyCraft(Player player) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		Relations relations = MotEngine.instance.getRelations();
		int qty = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (relations.isWar(crafts[i].getOwner(), player)) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * The player's own nearest craft, skipping ignore. With considerCloaked set, only operating
	 * crafts count.
	 */
	public BattleCraft getMyClosestCraft(Player player, Location loc, boolean considerCloaked, BattleCraft ignore) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (ignore == crafts[i]) {
				continue;
			}
			if (crafts[i].getOwner() == player) {
				int dis = crafts[i].getLocation().getDistanceTo(loc);
				if (closest == null || dis < dist) {
					if (considerCloaked) {
						if (crafts[i].isOperating()) {
							closest = crafts[i];
							dist = dis;
						}					
					} else {
						closest = crafts[i];
						dist = dis;
					}				
				}
			}
		}
		return closest;
	}

	/**
	 * The nearest craft of any owner, except the craft given.
	 */
	public BattleCraft getClosestCraft(BattleCraft exceptCraft) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();

		Location loc = exceptCraft.getLocation();
		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] == exceptCraft) {
				continue;
			}
			int dis = crafts[i].getLocation().getDistanceTo(loc);
			if (closest == null || dis < dist) {
				closest = crafts[i];
				dist = dis;
			}
		}
		return closest;
	}

	public BattleCraft getClosestCraftOwnedBy(ServerImageObject myObject, Player player)
			throws ApplicationError {
		BattleCraft[] crafts = getCrafts();

		Location loc = myObject.getLocation();
		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] == myObject) {
				continue;
			}
			if (crafts[i].isOwnedBy(player)) {
				int dis = crafts[i].getLocation().getDistanceTo(loc);
				if (closest == null || dis < dist) {
					closest = crafts[i];
					dist = dis;
				}
			}
		}
		return closest;
	}

	/**
	 * Returns Integer.MAX_VALUE when the player owns no other craft, so every avoid-distance test
	 * above passes.
	 */
	public int getClosestDistanceToCraftOwnedBy(ServerImageObject myObject, Player player)
			throws ApplicationError {
		BattleCraft[] crafts = getCrafts();

		Location loc = myObject.getLocation();
		BattleCraft closest = null;
		int dist = Integer.MAX_VALUE;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] == myObject) {
				continue;
			}
			if (crafts[i].isOwnedBy(player)) {
				int dis = crafts[i].getLocation().getDistanceTo(loc);
				if (closest == null || dis < dist) {
					closest = crafts[i];
					dist = dis;
				}
			}
		}
		return dist;
	}
	
	/**
	 * A null ignore list skips nothing.
	 */
	public BattleCraft getClosestCraft(Location loc, List ignoreList) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();

		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (ignoreList != null && ignoreList.contains(crafts[i])) {
				continue;
			}
			int dis = crafts[i].getLocation().getDistanceTo(loc);
			if (closest == null || dis < dist) {
				closest = crafts[i];
				dist = dis;
			}
		}
		return closest;
	}

	/**
	 * Unlike the overload above, ignoreList must not be null here.
	 */
	public BattleCraft getClosestCraftOwnedBy(Location loc, Player player,
			List ignoreList) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();

		BattleCraft closest = null;
		int dist = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (!crafts[i].isOwnedBy(player)) {
				continue;
			}
			if (ignoreList.contains(crafts[i])) {
				continue;
			}
			int dis = crafts[i].getLocation().getDistanceTo(loc);
			if (closest == null || dis < dist) {
				closest = crafts[i];
				dist = dis;
			}
		}
		return closest;
	}

	public int getQtyCraft() throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		if (crafts == null) {
			return 0;
		}
		return crafts.length;
	}

	public int getQtyCraft(Player player) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		int qty = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getOwner() == player) {
				qty++;
			}
		}
		return qty;
	}

	public int getQtyFighterCraft(Player player) throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		int qty = 0;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getOwner() == player) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * Finds what would overlap objectToIgnore if it stood at loc, using its own area moved there.
	 */
	public ServerImageObject[] getLocationOccupiers(Location loc, ServerImageObject objectToIgnore)
			throws ApplicationError {
		return getAreaOccupiers(objectToIgnore, objectToIgnore.getAreaAt(loc));
	}

	public ServerImageObject getClosestLocationOccupier(Location loc, ServerImageObject objectToIgnore)
			throws ApplicationError {
		ServerImageObject[] occs = getLocationOccupiers(loc, objectToIgnore);
		if (occs != null && occs.length > 0) {
			return (ServerImageObject) Utils.getClosest(occs,
					objectToIgnore.getLocation());
		}
		return null;
	}

	/**
	 * Moves proposedToCheck itself in 2-unit steps, so the caller's Location changes. This happens
	 * only while the first occupier is oldOccupant and still overlaps, and the occupiers are then
	 * looked up again. The array returned reflects the shifted location, and null means the spot
	 * is free.
	 */
	public ServerImageObject[] getLocationOccupiers_ShiftLocToAvoidOldOccupant(Location proposedToCheck, ServerImageObject objectToIgnore, ServerImageObject oldOccupant, int direction)
			throws ApplicationError {
		ServerImageObject[] occs = getLocationOccupiers(proposedToCheck,
				objectToIgnore);
		if (occs != null && occs.length > 0) {
			ServerImageObject closest = occs[0];
			if (closest == oldOccupant) {
				// shift forwards till away
				while (objectToIgnore.getAreaAt(proposedToCheck).intersects(
						closest.getArea())) {
					proposedToCheck.shiftInDirection(direction, 2);
				}
				occs = getLocationOccupiers(proposedToCheck, objectToIgnore);
				if (occs != null && occs.length > 0) {
					closest = occs[0];
				} else {
					closest = null;
				}
			}
			return occs;
		} else {
			return null;
		}
	}

	// not implemented: always returns false
	public static boolean noCraftBetween(BattleObject craft, ServerImageObject obstacle) {
		return false;
	}

	/**
	 * Considers crafts with a known area, other than bot, and the planet. Automatons never count
	 * as occupiers. The result is null when nothing overlaps.
	 */
	public ServerImageObject[] getAreaOccupiers(ServerImageObject bot, Area area)
			throws ApplicationError {
		BattleCraft[] crafts = getCrafts();
		ArrayList al = null;
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i] == bot) {
				continue;
			}
			Area craftArea = crafts[i].getArea();
			if (craftArea != null && craftArea.intersects(area)) {
				if (al == null) {
					al = new ArrayList();
				}
				al.add(crafts[i]);
			}
		}
		if (planet != null && planet.getArea().intersects(area)) {
			if (al == null) {
				al = new ArrayList();
			}
			al.add(planet);
		}
		if (al == null) {
			return null;
		}
		return (ServerImageObject[]) al.toArray(new ServerImageObject[al.size()]);
	}

	/**
	 * Returns the target if free. Otherwise it makes candidates on either side of the nearest
	 * occupier, offset at right angles to directionToTurn by both objects' largest sizes plus 1.
	 * Example: direction 30 with sizes 20 and 10 gives 31 units toward 120 and toward 300. Each
	 * side is nudged clear of whatever still blocks it and scored toward currentLocation, or
	 * rawTarget when that is null. A blocked side scores Integer.MAX_VALUE, and the right side
	 * wins ties.
	 */
	public Location getFreeLocationInArea(Location rawTarget, Location actualTarget, int directionToTurn, ServerImageObject bot, Location currentLocation, MovementCostCalculator movementCostCalculator, int iterations) throws ApplicationError {
		if (iterations > 3) {
			// After three retries it gives up and returns the battle's own location.
			return getLocation();
		}

		ServerImageObject closestOccupier = getClosestLocationOccupier(
				actualTarget, bot);
		if (closestOccupier != null) {
			int occupierMaxSpaceDimension = closestOccupier
					.getMaxSpaceDimension();
			int botMaxSpaceDimension = bot.getMaxSpaceDimension();

			// shift right
			int rightDirection = (directionToTurn + 90) % 360;
			Location shiftedRightActualTarget = new Location(closestOccupier
					.getLocation());
			shiftedRightActualTarget.shiftInDirection(rightDirection,
					occupierMaxSpaceDimension + botMaxSpaceDimension + 1);
			// shift left
			int leftDirection = (directionToTurn - 90 + 360) % 360;
			Location shiftedLeftActualTarget = new Location(closestOccupier
					.getLocation());
			shiftedLeftActualTarget.shiftInDirection(leftDirection,
					occupierMaxSpaceDimension + botMaxSpaceDimension + 1);

			ServerImageObject[] rightOccupiers = getLocationOccupiers_ShiftLocToAvoidOldOccupant(
					shiftedRightActualTarget, bot, closestOccupier, rightDirection);
			ServerImageObject[] leftOccupiers = getLocationOccupiers_ShiftLocToAvoidOldOccupant(
					shiftedLeftActualTarget, bot, closestOccupier, leftDirection);

			// if location collides with another object then shift it so that
			// it is just enough not to collide and recheck for collisions
			ServerImageObject leftCollide = null;
			ServerImageObject rightCollide = null;
			if (rightOccupiers != null && rightOccupiers.length > 0) {
				rightCollide = rightOccupiers[0];
				Location loc = bot
						.getClosestLocationTo(
								shiftedRightActualTarget,
								rightCollide,
								rightCollide.getMaxOfHeightAndWidth() - 2);
				if (loc != null) {
					shiftedRightActualTarget = loc;
					rightOccupiers = getLocationOccupiers_ShiftLocToAvoidOldOccupant(
							shiftedRightActualTarget, bot, closestOccupier, rightDirection);
				}
			}
			if (leftOccupiers != null && leftOccupiers.length > 0) {
				leftCollide = leftOccupiers[0];
				Location loc = bot
						.getClosestLocationTo(
								shiftedLeftActualTarget,
								leftCollide,
								leftCollide.getMaxOfHeightAndWidth() - 2);
				if (loc != null) {
					shiftedLeftActualTarget = loc;
					leftOccupiers = getLocationOccupiers_ShiftLocToAvoidOldOccupant(
							shiftedLeftActualTarget, bot, closestOccupier, leftDirection);
				}
			}

			Location scoreTarget = currentLocation == null ? rawTarget : currentLocation;

			int rightScore = movementCostCalculator.getScoreToTarget(bot,
					shiftedRightActualTarget, scoreTarget);
			int leftScore = movementCostCalculator.getScoreToTarget(bot,
					shiftedLeftActualTarget, scoreTarget);
			if (rightOccupiers != null && rightOccupiers.length > 0) {
				rightScore = Integer.MAX_VALUE;
			}
			if (leftOccupiers != null && leftOccupiers.length > 0) {
				leftScore = Integer.MAX_VALUE;
			}
			if (rightScore <= leftScore && rightScore < Integer.MAX_VALUE) {
				return shiftedRightActualTarget;
			} else {
				// if both right and left equal pos infinity try going through
				// occupier
				if (leftScore < Integer.MAX_VALUE) {
					return shiftedLeftActualTarget;
				} else {
					// With both sides blocked, it tries the spot next to the occupier one step
					// toward the bot. If that is still occupied and differs from the bot's
					// position, it recurses with the iteration count raised.
					Location actualRealternateTarget = bot
							.getClosestLocationTo(closestOccupier);
					actualRealternateTarget.shift(bot.getLocation(), 1);
					ServerImageObject[] occupiers = getLocationOccupiers(
							actualRealternateTarget, bot);
					if (occupiers != null
							&& actualRealternateTarget.notEqual(bot
									.getLocation())) {
						actualRealternateTarget = getFreeLocationInArea(
								rawTarget, actualRealternateTarget,
								directionToTurn, bot, currentLocation,
								movementCostCalculator, iterations + 1);
					}
					return actualRealternateTarget;
				}
			}
		} else {
			return actualTarget;
		}

	}

	/**
	 * Walks back along the line from the bot to the target one unit at a time until the spot is
	 * free. Example: a target 10 away tries 9, then 8, down to the bot's own location at 0.
	 */
	public Location getClosestFreeLocationNoDirChange(Location actualTarget,
			ServerImageObject bot) throws ApplicationError {
		ServerImageObject[] occs = getLocationOccupiers(actualTarget, bot);		
		Location loc = actualTarget;
		if (occs != null) {
			Location botLoc = bot.getLocation();
			int direction = botLoc.getDirectionFor(actualTarget);
			int dist = botLoc.getDistanceTo(actualTarget);

			while (dist > 0 && occs != null) {
				dist--;
				loc = new Location(botLoc);
				loc.shiftInDirection(direction, dist);
				occs = getLocationOccupiers(loc, bot);
			} 
		}		
		return loc;
	}

	/**
	 * Starts beside the first occupier and steps toward the bot one unit at a time until free,
	 * stopping at the bot's own location.
	 */
	public Location getClosestFreeLocationInLine(Location actualTarget,
			ServerImageObject bot) throws ApplicationError {
		ServerImageObject[] occs = getLocationOccupiers(actualTarget, bot);		
		if (occs == null) {
			return actualTarget;
		}		
		Location actualRealternateTarget = bot.getClosestLocationTo(occs[0]);
		occs = getLocationOccupiers(actualRealternateTarget, bot);
		while (occs != null
				&& actualRealternateTarget.notEqual(bot
						.getLocation())) {
			actualRealternateTarget.shift(bot.getLocation(), 1);
			occs = getLocationOccupiers(actualRealternateTarget, bot);
		}
		return actualRealternateTarget;
	}

	/**
	 * The strongest scan reaching loc from any player hostile to the given one, or 0 when there is
	 * none.
	 */
	public int getEnemyScannerStrengthAt(Player player, Location loc) throws ApplicationError {
		Player[] players = this.getPlayers();
		if (players == null) {
			return 0;
		}
		int maxStrength = 0;
		for (int i = 0; i < players.length; i++) {
			if (players[i] == player || !player.isEnemy(players[i])) {
				continue;
			}
			int strength = getScannerStrengthAt(players[i], loc);
			if (strength > maxStrength) {
				maxStrength = strength;
			}
		}
		return maxStrength;
	}

	/**
	 * The planet adds 150 minus its distance, plus its scanner strength, floored at 0. Each of the
	 * player's crafts then counts its scanner strength at that distance, and the best value wins.
	 * Example: a planet 40 away with scanners of 30 gives 140.
	 */
	public int getScannerStrengthAt(Player player, Location loc) throws ApplicationError {
		int scannerStrength = 0;
		if (planet != null && planet.getOwner() == player) {
			Planet planet2 = planet.getPlanet();
			Scanners ps = planet2.getScanners();
			scannerStrength = PLANET_SCAN_BONUS
					- loc.getDistanceTo(planet.getLocation());
			if (ps != null) {
				scannerStrength += ps.getStrength();
			}
			if (scannerStrength < 0) {
				scannerStrength = 0;
			}
		}
		BattleCraft[] crafts = getCrafts();
		for (int i = 0; i < crafts.length; i++) {
			if (crafts[i].getOwner() != player) {
				continue;
			}
			Scanners scanners = crafts[i].getCraft().getScanners();
			if (scanners != null) {
				// A craft whose full strength cannot beat the current best is skipped, since
				// strength at a distance is not expected to exceed it.
				if (scanners.getStrength() > scannerStrength) {
					int distance = loc.getDistanceTo(crafts[i].getLocation());
					int strength = scanners.getStrength(distance);
					if (strength > scannerStrength) {
						scannerStrength = strength;
					}
				}
			}
		}
		return scannerStrength;
	}


	@Override
	protected void writeContent(XMLWriter xmlWriter) throws ApplicationError {
		super.writeContent(xmlWriter);
		xmlWriter.addElement("turn", turn);

		// getCrafts fills the cached field, which the loop then reads directly.
		if (getCrafts() != null) {
			for (int i = 0; i < crafts.length; i++) {
				crafts[i].toXML(xmlWriter);
			}
		}

		if (planet != null) {
			planet.toXML(xmlWriter);
		}
		if (startingPlayers != null) {
			startingPlayers.toXML(xmlWriter);
		}
	}

	@Override
	protected String getElementName() {
		return "battle";
	}

	/**
	 * Null rather than an empty array when no automatons exist.
	 */
	public Automaton[] getAutomatons() {
		if (automatons == null || automatons.size() == 0) {
			return null;
		}
		return (Automaton[]) automatons.toArray(new Automaton[automatons.size()]);
	}

	/**
	 * Only automatons the player can see, or null when there are none.
	 */
	public Automaton[] getVisibleAutomitons(Player player)
			throws ApplicationError {
		if (automatons == null || automatons.size() == 0) {
			return null;
		}
		Automaton[] automitons = getAutomatons();
		ArrayList al = null;
		for (int i = 0; i < automitons.length; i++) {

			if (!automitons[i].isVisible(player)) {
				continue;
			}
			if (al == null) {
				al = new ArrayList();
			}
			al.add(automitons[i]);
		}
		if (al == null) {
			return null;
		}

		return (Automaton[]) al.toArray(new Automaton[al.size()]);
	}

	/**
	 * Picks the nearest automaton whose owner is hostile to the player. It can be limited to
	 * moving ones, and with considerHiding to those the player can see.
	 */
	public Automaton getClosestEnemyAutomiton(Player player, Location loc,
			boolean movingOnly, boolean considerHiding) throws ApplicationError {
		if (automatons == null || automatons.size() == 0) {
			return null;
		}
		Automaton[] automitons = getAutomatons();
		Automaton closest = null;
		int dist = Integer.MAX_VALUE;
		for (int i = 0; i < automitons.length; i++) {
			if (!automitons[i].getOwner().isEnemy(player)) {
				continue;
			}
			if (considerHiding && !automitons[i].isVisible(player)) {
				continue;
			}
			if (movingOnly && !(automitons[i] instanceof MovingAutamaton)) {
				continue;
			}
			int dis = loc.getDistanceTo(automitons[i].getLocation());
			if (closest == null || dist > dis) {
				closest = automitons[i];
				dist = dis;
			}
		}
		return closest;
	}

	/**
	 * Picks the nearest visible-if-required moving automaton that is hostile to bo's owner and
	 * aimed at something that owner holds, keeping only those inside the firing angle of wi.
	 */
	public MovingAutamaton getClosestEnemyMovingAutomatonInWeaponFireAngleAimedAtMe(
			BattleObject bo, WeaponInstance wi, boolean considerHiding)
			throws ApplicationError {
		if (automatons == null || automatons.size() == 0) {
			return null;
		}
		Automaton[] automitons = getAutomatons();
		MovingAutamaton closest = null;
		int dist = Integer.MAX_VALUE;
		Player onwer = bo.getOwner();
		for (int i = 0; i < automitons.length; i++) {
			if (!automitons[i].getOwner().isEnemy(onwer)) {
				continue;
			}
			if (considerHiding && !automitons[i].isVisible(onwer)) {
				continue;
			}
			if (!(automitons[i] instanceof MovingAutamaton)) {
				continue;
			}
			MovingAutamaton ma = (MovingAutamaton) automitons[i];
			if (ma.getTarget().isOwnedBy(onwer)) {
				Location loc = ma.getLocation();
				int dis = bo.getLocation().getDistanceTo(loc);
				if (closest == null || dist > dis) {
					if (bo.isTargetAngleWithinWeaponFiringAngle(wi, ma)) {
						closest = ma;
						dist = dis;
					}
				}
			}
		}
		return closest;
	}

	public Wreckages getWreckages() {
		return wreckages;
	}

	@Override
	public String toString() {
		String craftStr = Comp.toString(getCrafts());
		return "Battle at " + this.getOrbit() + " containing " + craftStr;
	}

	public boolean hasSentEndBattleEvent() {
		return sentEndBattleEvent;
	}

	/**
	 * Bonuses are computed on first request and cached by player name. Later changes reach them
	 * only through updatePlayerBonuses, as remove and newCraft do.
	 */
	public PlayerBattleBonuses getPlayerBonuses(Player player) throws ApplicationError {
		PlayerBattleBonuses playerBattleBonuses = playerBonuses
				.get(player.getName());
		if (playerBattleBonuses == null) {
			playerBattleBonuses = new PlayerBattleBonuses();
			playerBattleBonuses.update(player, this);
			playerBonuses.put(player.getName(), playerBattleBonuses);
		}
		return playerBattleBonuses;
	}

	private void updatePlayerBonuses(Player player) throws ApplicationError {
		PlayerBattleBonuses playerBattleBonuses = getPlayerBonuses(player);
		playerBattleBonuses.update(player, this);
	}

	/**
	 * Reports the crafts flagged for a speed change, or every craft when the global flag is set.
	 * Both flags are cleared as they are read, so each change is sent once. The result is null
	 * when there are no updates.
	 */
	public BattleCraftSpeedUpdateVO[] getSpeedUpdates() throws ApplicationError {
		ArrayList al = null;
		BattleCraft[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (_allCraftsNeedSpeedUpdate
						|| crafts[i].isClientNeedSpeedUpdate()) {
					crafts[i].setClientNeedSpeedUpdate(false);
					if (al == null) {
						al = new ArrayList();
					}
					BattleCraftSpeedVOAdapter vo = new BattleCraftSpeedVOAdapter(
							crafts[i]);
					al.add(new BattleCraftSpeedUpdateVO(crafts[i]
							.getName(), this.getName(), vo));
				}
			}
		}
		_allCraftsNeedSpeedUpdate = false;
		if (al == null) {
			return null;
		}
		return (BattleCraftSpeedUpdateVO[]) al
				.toArray(new BattleCraftSpeedUpdateVO[al.size()]);
	}

	public boolean isNoShields() {
		return noShields;
	}

	public boolean isNoCloak() {
		return noCloak;
	}
	
	/**
	 * Picks random points inset from the default bounds by the object's height and returns the
	 * first free one. After 20 occupied tries it gives null.
	 */
	public Location getRandomFreeLocationFor(BattleObject bot) throws ApplicationError {
		Area area = GalaxyDefinitions.DEFAULT_BOUNDS.getInsetArea(bot.getHeight());
		if (area == null) {
			return null;
		}
		int attempts = 0;
		while (attempts < 20) {
			Location loc = area.getRandomLocation();
			if (getLocationOccupiers(loc, bot) == null) {
				return loc;
			}
			attempts++;
		} 
		return null;
	}

	public NextObjectToMoveCache getNextObjectToMoveCache() {
		return nextObjectToMoveCache;
	}
	
	/**
	 * Gathers the exclusion zones of the player's crafts, or null when none has one.
	 */
	public ExclusionZoneList getExclusionZones(Player player) throws ApplicationError {
		BattleCraft[] crafts = this.getCrafts();
		if (crafts == null) {
			return null;
		}
		ExclusionZoneList zones = null;
		for (int i=0; i<crafts.length; i++) {
			if (crafts[i].isOwnedBy(player)) {
				ExclusionZone zone = crafts[i].getExclusionZone();
				if (zone != null) {
					if (zones == null) {
						zones = new ExclusionZoneList();
					}
					zones.add(zone);
				}
			}			
		}
		return zones;
	}
	
}
