package mot.engine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.TutorialStatus;
import mot.common.event.StateContainer;
import mot.common.proxy.ComputerPlayerProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameGenerator;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.DateVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;
import mot.engine.adapter.ComputerPlayerVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.Battles;
import mot.engine.command_handlers.FetchGalaxyPreviewCmdHandler;
import mot.engine.command_handlers.FetchStealableTechnologiesHistory;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObjects;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.event.EndTurnEF;
import mot.engine.event.EventContainerEF;
import mot.engine.event.GameEndEF;
import mot.engine.event.MotEventFactory;
import mot.engine.event.PlayersWaitingForEndTurnEF;
import mot.engine.event.StateUpdateEF;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.InfluenceGrid;
import mot.engine.common.StellarObject;
import mot.engine.etc.AchievementRegisterEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.TradeRoutes;
import mot.engine.planets.Planets;
import mot.engine.planets.StellarObjects;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.Players;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.spies.Spies;
import mot.engine.transports.Transport;

public class MotEngine extends XMLBean {

	private Players players;
	private Players deadPlayers;
	private MonsterPlayer monsterPlayer;
	private StellarObjects stellarObjects;
	private Planets planets;
	private Crafts crafts;
	private Battles battles;
	private Relations relations;
	private int date = MotEngine.START_DATE;
	private double level = 1;
	private TutorialStatus tutorial;
	private String userPlayerName;
	private ClientProxyManager proxyManager = new ClientProxyManager();
	private NameGenerator nameGenerator;
	private Spies spies;
	private MoveableOwnedObjects moos;
	private InfluenceGrid influence;
	private TradeRoutes tradeRoutes;
	private AchievementRegisterEngine achievementRegister;
	public Map<String, FetchStealableTechnologiesHistory> fetchHistory = new HashMap<>();
	public static final int START_DATE = 3000;

	public static MotEngine instance = null;

	private static final String AUTOSAVE_FILE_NAME = "saves/autosave.mot";
	private static final String BACKUP_FILE_NAME = "saves/backup.mot";

	public void endTurn(Player player) throws ApplicationError, ValidationError {

		// Set player's flag to say player is ready for the next turn. If
		// this player is the last to end turn, the following if clause will
		// handle the processing and notify everyone, otherwise the else
		// part will be run.

		player.setTurnEnded(true);

		// Only user players gate the turn change. Computer players never hold it up.
		if (getPlayers().allUserPlayersMoved()) {
			// Create the end turn events before the updates; they are
			// filled with the state updates further below
			EndTurnEF[] efs = getPlayers()
					.createEndTurnEventForEachUserPlayer();

			// All players have ended their turns. Time to really move from
			// one turn to the next.
			this.date++;
			if (Logger.isDebug()) {
				Logger.logDebug("MotEngine.endTurn() *** ALL USER PLAYERS ENDED TURN *** ["
						+ this.date + "]");
			}
			getPlayers().endTurn();
			if (getPlanets() != null) {
				getPlanets().endTurn();
			}
			if (getCrafts() != null) {
				getCrafts().endTurn();
			}
			getPlayers().endFleetsTurn();
			getStellarObjects().endTurn();
			if (getSpies() != null) {
				getSpies().endTurn();
			}
			getMonsterPlayer().endTurn();
			LeaderFactory.endTurn();
			// getRelationsNotNull creates an empty Relations on the first turn of a game with
			// none, so this call cannot fail on null.
			getRelationsNotNull().endTurn();
			getTradeRoutes().endTurn();

			// The relations must be updated before the influence gets
			// calculated.
			getInfluence().update();

			// Broadcast out the events (with the updates). The events were
			// constructed above, prior to the updates. All the state updates
			// are broadcast in one shot
			for (int i = 0; i < efs.length; i++) {
				// The flag order matches addStateUpdate: players, craft designs, technologies,
				// planets, moos, stellar objects, sector grid, galaxy details, research available,
				// date, player constants. Here players, moos, stellar objects, sector grid and
				// research available are set, while craft designs, technologies, planets, galaxy
				// details and player constants are left out.
				instance.addStateUpdate(efs[i], efs[i].getPlayer(), true,
						false, false, true, true, true, true, false, false,
						true, false);
			}

			// The queue is flushed before battles start, so clients have the new turn's state
			// before any battle event arrives.
			instance.getProxyManager().broadcastQueue();

			// Start the first battle in the queue (if they are any)
			if (this.battles != null && this.battles.getQtyBattles() > 0) {
				Battle battle = this.battles.start(true);
				// if the battle is automated, then the engine
				// must start the next battle in the queue
				if (battle.hasHumanPlayer() == false) {
					// battle between computer players - automate the battle
					// and start the next battle in the queue (if there is one).
					battle.automate();
					startNextBattleInQueue();
				}
				instance.getProxyManager().broadcastQueue();
			} else {
				// No battles, so freely start turn. If there are battles, the
				// turn will start when there are no battles left in the queue
				getPlayers().startTurn();
			}

			instance.getProxyManager().broadcastQueue();

			// remove dead players
			getPlayers().destroyFinishedPlayers();

			// check for game end
			if (hasEnded()) {
				notifyGameEnd();
			}

			if (Logger.isDebug()) {
				logSummary();
			}

			// auto-save
			autosave();
		} else {

			UserPlayer[] userPlayers = getPlayers().getUserPlayers();
			if (userPlayers != null) {
				// this player has ended turn, but there are still
				// other players which have not ended turn, so
				// notify everyone who has not ended turn about the
				// status

				for (int i = 0; i < userPlayers.length; i++) {
					// The ending player and anyone who has already ended are both skipped. Only
					// players still to act get the waiting notice.
					if (userPlayers[i] != player
							&& userPlayers[i].getTurnEnded() == false) {
						broadcast(new PlayersWaitingForEndTurnEF(),
								userPlayers[i]);
					}
				}
			}
		}
	}

	/**
	 * Moves to the next turn, updating only players, crafts, fleets and
	 * battles.
	 */
	public void __endTurn_CraftsFleetsBattles() throws ApplicationError, ValidationError {

		EndTurnEF[] efs = getPlayers().createEndTurnEventForEachUserPlayer();

		this.date++;
		if (Logger.isDebug()) {
			Logger.logDebug("MotEngine.endTurn() *** ALL USER PLAYERS ENDED TURN *** ["
					+ this.date + "]");
		}

		getPlayers().endTurn();

		if (getCrafts() != null) {
			getCrafts().endTurn();
		}
		getPlayers().endFleetsTurn();

		// Broadcast out the events (with the updates). The events were
		// constructed above, prior to the updates. All the state updates
		// are broadcast in one shot
		for (int i = 0; i < efs.length; i++) {
			instance.addStateUpdate(efs[i], efs[i].getPlayer(), true, false,
					false, true, true, true, true, false, false, true, false);
		}

		instance.getProxyManager().broadcastQueue();

		// Start the first battle in the queue (if they are any)
		if (this.battles != null && this.battles.getQtyBattles() > 0) {
			Battle battle = this.battles.start(true);
			// if the battle is automated, then the engine
			// must start the next battle in the queue
			if (battle.hasHumanPlayer() == false) {
				// battle between computer players - automate the battle
				// and start the next battle in the queue (if there is one).
				battle.automate();
				startNextBattleInQueue();
			}
			instance.getProxyManager().broadcastQueue();
		} else {
			// No battles, so freely start turn. If there are battles, the
			// turn will start when there are no battles left in the queue
			getPlayers().startTurn();
		}

		instance.getProxyManager().broadcastQueue();

		// remove dead players
		getPlayers().destroyFinishedPlayers();

		// check for game end
		if (hasEnded()) {
			notifyGameEnd();
		}

		if (Logger.isDebug()) {
			logSummary();
		}
	}

	public void _sendStateUpdateEvents(Player player,
			boolean includePlayers, boolean includePlanets, boolean includeMoos,
			boolean includeStellarObjects, boolean includeSectorOwnerGrid,
			boolean includeGalaxyDetails) throws ApplicationError {
		// A single container aimed at one player reuses the batch path.
		EventContainerEF[] efs = new EventContainerEF[1];
		efs[0] = new EventContainerEF();
		efs[0].setTarget(player);
		sendStateUpdates(efs, includePlayers, includePlanets, includeMoos,
				includeStellarObjects, includeSectorOwnerGrid, includeGalaxyDetails);
	}

	private void sendStateUpdates(EventContainerEF[] efs,
			boolean includePlayers, boolean includePlanets, boolean includeMoos,
			boolean includeStellarObjects, boolean includeSectorOwnerGrid,
			boolean includeGalaxyDetails) throws ApplicationError {
		if (efs == null) {
			return;
		}
		for (int i = 0; i < efs.length; i++) {
			StateUpdateEF ef = new StateUpdateEF();
			Player target = efs[i].getTarget();
			// Craft designs, technologies, research available, date and player constants are never
			// sent on this path.
			addStateUpdate(ef, target,
						includePlayers, // includePlayers
						false, 			// includeCraftDesigns
						false, 			// includeTechnologies
						includePlanets,
						includeMoos,
						includeStellarObjects, includeSectorOwnerGrid,
						includeGalaxyDetails,
						false, // includeResearchAvailable
						false, // include date
						false); // includePlayerConstants
			efs[i].setEvent(ef);
			instance.broadcast(efs[i], target);
		}
	}

	public void addStateUpdate(StateContainer container,
			Player player, boolean includePlayers, boolean includeCraftDesign,
			boolean includeTechnologies, boolean includePlanets,
			boolean includeMoos, boolean includeStellarObjects,
			boolean includeSectorOwnerGrid, boolean includeGalaxyDetails,
			boolean includeResearchAvailable, boolean includeDate, boolean includePlayerConstants)
			throws ApplicationError {
		if (includePlayers) {
			container.addStateUpdate(EngineVoFactory.getPlayers(getPlayers()
					.getPlayers()));
			
			if (deadPlayers != null) {
				container.addStateUpdate(EngineVoFactory.getDeadPlayers(deadPlayers.getPlayers()));
			}
		}

		if (includePlayerConstants) {
			container.addStateUpdate(EngineVoFactory.getPlayerConstants(getPlayers()
					.getPlayers()));
			
			// This local variable shadows the field. Both refer to the same object, since it is
			// read through the getter.
			Players deadPlayers = getDeadPlayers();
			if (deadPlayers != null) {
				container.addStateUpdate(EngineVoFactory.getPlayerConstants(deadPlayers.getPlayers()));
			}
		}
		
		if (includeCraftDesign) {
			// Only user players have craft designs sent. For any other player type the flag is
			// ignored.
			if (player instanceof UserPlayer) {
				UserPlayer userPlayer = (UserPlayer) player;
				if (userPlayer.getCraftDesigns() != null) {
					container.addStateUpdate(EngineVoFactory.getCraftDesign(
							userPlayer, player));
				}
			}
		}
		if (includeTechnologies) {
			container.addStateUpdate(new PlayerTechnologiesVO(player.getName(),
					player));
		}

		if (includeDate) {
			container.addStateUpdate(new DateVO(this.date));
		}

		if (includePlanets && this.planets != null) {
			container.addStateUpdate(EngineVoFactory.getPlanets(this.planets.getPlanets(), player));
		}
		
		if (includeMoos) {
			// The recipient is also passed as the author of the moos list.
			Player author = player;

			// flush the cache so the client doesn't keep extra craft in
			// the cache
			container.addStateUpdate(new FlushCraftCacheVO());

			container.addStateUpdate(EngineVoFactory.getMoos(
					getMoveableOwnedObjects().getMOOs(player, true, true), author));
		}
		if (includeStellarObjects && this.stellarObjects != null) {
			container
					.addStateUpdate(EngineVoFactory
							.getStellarObjects(getStellarObjects()
									.getStellarObjects(), player));
		}
		if (includeSectorOwnerGrid) {
			InfluenceGrid influence = getInfluence();
			if (influence != null) {
				container.addStateUpdate(influence.getSectorOwnerGrid());
			}
		}
		if (includeGalaxyDetails) {
			// This assumes stellarObjects is non-null; unlike the stellar-objects flag above, this
			// branch does not check it.
			container.addStateUpdate(getStellarObjects().getGalaxyDetails());
			container.addStateUpdate(new ComputerPlayerVOAdapter(
					getMonsterPlayer())); // monster species

		}
		if (includeResearchAvailable) {
			// technologies the player can currently research
			container
					.addStateUpdate(new TechnologyAvailableForResearchVO(
							new GeneralTechnologyList(player
									.getTechnologyAvailableForResearch())));
		}
	}

	/**
	 * The monster player is created lazily on first use with the "monster" race options and no
	 * colour. It is synchronized so concurrent callers share one instance.
	 */
	public synchronized MonsterPlayer getMonsterPlayer() throws ApplicationError {
		if (monsterPlayer == null) {
			RaceOptions raceOptions = OptionsFactory.getRaceOptions("monster");

			// create monster player
			PlayerCharacter character = new PlayerCharacter("Monster",
					raceOptions, null, null);
			monsterPlayer = new MonsterPlayer("Monster", character,
					PlayerColor.noColor);

		}
		return monsterPlayer;
	}

	public void logSummary() throws ApplicationError {
		StringBuffer buffer = new StringBuffer();
		Player[] players = getPlayers().getPlayers();
		for (int i = 0; i < players.length; i++) {
			buffer.append("\nPlayer Name = " + players[i].getName() + "\n");
			if (players[i].getResearchProject() == null) {
				buffer.append("No Research Project\n");
			} else {
				buffer.append("Research = "
						+ players[i].getResearchProject()
								.getProjectDescription() + "\n");
			}
			if (players[i] instanceof ComputerPlayer) {
				buffer.append("Craft Tasks : ");
				ComputerPlayer player = (ComputerPlayer) players[i];
				if (player.getGeneral() != null) {
					buffer.append(player.getGeneral().getDescription());
				}
				buffer.append("\n");
			}
			Planet[] planets = players[i].getPlanets();
			for (int j = 0; planets != null && j < planets.length; j++) {
				buffer.append("Has Planet=" + planets[j].getName() + " project="
						+ planets[j].getProjectDescription() + "\n");
			}
			Craft[] crafts = players[i].getCrafts();
			for (int j = 0; crafts != null && j < crafts.length; j++) {
				if (crafts[j].getFleet() == null)
					buffer.append("Has Craft=" + crafts[j].getName() + " task="
							+ crafts[j].getTaskDescription() + " (task="
							+ crafts[j].getTaskName() + ")\n");
			}
			Fleet[] fleet = players[i].getFleet();
			for (int j = 0; fleet != null && j < fleet.length; j++) {
				buffer.append("Has Fleet=" + fleet[j].getName() + " task="
						+ fleet[j].getTaskDescription() + " Craft=[");
				buffer.append(Comp.toString(fleet[j].getCrafts(), ", "));
				buffer
						.append("] ("
								+ (fleet[j].getTask() == null ? "No Task"
										: fleet[j].getTask().getName())
								+ ")\n");
			}
			Transport[] transportsAsArray = players[i]
					.getTransportManagerNotNull().getTransportsAsArray();
			for (int j = 0; transportsAsArray != null
					&& j < transportsAsArray.length; j++) {
				if (transportsAsArray[j].getTask() != null) {
					buffer.append("Transport " + transportsAsArray[j].getName()
							+ ": ");
					buffer.append(transportsAsArray[j].getTask()
							.getDescription());
					buffer.append("\n");
				}
			}
			buffer.append("Money " + players[i].getFunds() + " upkeep "
					+ players[i].getTotalMaintenanceCost() + " income "
					+ players[i].getTotalIncome(true) + "(funds "
					+ players[i].getFunds() + ")\n");
		}
		Logger.logDebug(buffer.toString());
	}

	public boolean hasEnded() {
		if (players == null) {
			return true;
		} else {
			UserPlayer[] userPlayers = players.getUserPlayers();
			// The game ends when at most one player is left or no user player remains. A null
			// players collection also counts as ended.
			return players.getQuantity() <= 1 || userPlayers == null
					|| userPlayers.length == 0;
		}

	}

	public boolean hasBattleInQueue() throws ApplicationError {
		return this.battles != null && this.battles.getQtyBattles() > 0;
	}

	/**
	 * Computer-only battles are resolved one after another through recursion. The chain stops at
	 * the first battle with a human, and the turn starts only when the queue is empty. The queue
	 * depth therefore bounds the recursion depth.
	 */
	public void startNextBattleInQueue() throws ApplicationError {

		if (battles == null) {
			return;
		}

		if (battles.getQtyBattles() > 0) {
			Battle battle = getBattles().start(true);

			// battle within computer players - automate the battle and
			// start the next battle in the queue (if there is one).
			if (battle.hasHumanPlayer() == false) {
				battle.automate();
				
				// if any events waiting, send them now
				instance.getProxyManager().broadcastQueue();
				// Each recursive call also runs the cleanup and end-of-game check below, so these
				// can run several times in one chain.
				startNextBattleInQueue(); // recursive call
			}

		} else {
			instance.getPlayers().startTurn();
		}

		// remove dead players
		getPlayers().destroyFinishedPlayers();

		// check for game end
		if (hasEnded()) {
			notifyGameEnd();
		}

	}

	public Battles getBattlesNotNull() {
		if (battles == null) {
			battles = new Battles();
		}
		return battles;
	}

	public Spies getSpiesNotNull() {
		if (spies == null) {
			spies = new Spies();
		}
		return spies;
	}

	/**
	 * Relations never null
	 */
	public Relations getRelationsNotNull() {
		if (relations == null) {
			relations = new Relations();
		}
		return relations;
	}

	public Players getPlayersNotNull() {
		if (players == null) {
			players = new Players();
		}
		return players;
	}

	public Players getDeadPlayersNotNull() {
		if (deadPlayers == null) {
			deadPlayers = new Players();
		}
		return deadPlayers;
	}
	
	public StellarObjects getStellarObjectsNotNull() {
		if (stellarObjects == null) {
			stellarObjects = new StellarObjects();
		}
		return stellarObjects;
	}

	public Players getPlayers() {
		return players;
	}

	public Players getDeadPlayers() {
		return deadPlayers;
	}
	
	public StellarObjects getStellarObjects() {
		return stellarObjects;
	}

	public Planets getPlanets() {
		return this.planets;
	}

	/**
	 * Never returns null
	 */
	public Crafts getCrafts() {
		if (this.crafts == null) {
			this.crafts = new Crafts();
		}
		return this.crafts;
	}

	public Relations getRelations() {
		return relations;
	}

	public Battles getBattles() {
		return battles;
	}

	public int getDate() {
		return this.date;
	}

	public double getLevel() {
		return this.level;
	}

	/**
	 * Never returns null
	 */
	public NameGenerator getNameGenerator() {
		if (nameGenerator == null) {
			nameGenerator = new NameGenerator();
		}
		return nameGenerator;
	}

	public Spies getSpies() {
		return this.spies;
	}

	/**
	 * Never returns null
	 */
	public MoveableOwnedObjects getMoveableOwnedObjects() {
		if (moos == null) {
			moos = new MoveableOwnedObjects();
		}
		return moos;
	}

	/**
	 * Never returns null
	 */
	public TradeRoutes getTradeRoutes() {
		if (tradeRoutes == null) {
			tradeRoutes = new TradeRoutes();
		}
		return tradeRoutes;
	}

	/**
	 * Never returns null
	 */
	public AchievementRegisterEngine getAchievementRegister() {
		if (achievementRegister == null) {
			achievementRegister = new AchievementRegisterEngine();
		}
		return achievementRegister;
	}

	public Planet[] getPlanetsAsArray() {
		return planets == null ? null : planets.getPlanets();
	}

	public StellarObject[] getStellarObjectsAsArray() throws ApplicationError {
		return stellarObjects == null ? null : stellarObjects.getStellarObjects();
	}

	// -------------- Setter --------------

	public void setPlayers(Players players) {
		this.players = players;
	}

	public void setDeadPlayers(Players deadPlayers) {
		this.deadPlayers = deadPlayers;
	}
	
	public void setStellarObjects(StellarObjects stellarObjects) {
		this.stellarObjects = stellarObjects;
	}

	public void setPlanets(Planets planets) {
		this.planets = planets;
	}

	public void setCrafts(Crafts crafts) {
		this.crafts = crafts;
	}

	public void setRelations(Relations relations) {
		this.relations = relations;
	}

	public void setBattles(Battles battles) {
		this.battles = battles;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setLevel(double level) {
		this.level = level;
	}

	public void setNameGenerator(NameGenerator nameGenerator) {
		this.nameGenerator = nameGenerator;
	}

	public void setTradeRoutes(TradeRoutes tradeRoutes) {
		this.tradeRoutes = tradeRoutes;
	}

	public void setAchievementRegister(AchievementRegisterEngine achievementRegister) {
		this.achievementRegister = achievementRegister;
	}

	public void setSpies(Spies spies) {
		this.spies = spies;
	}

	/**
	 * Exact floating-point comparisons are used, so only the values stored as exactly 0.5 and 1
	 * match.
	 */
	public boolean isLevelEasy() {
		return this.level == 0.5;
	}

	public boolean isLevelNormal() {
		return this.level == 1;
	}

	public boolean isAHardLevel() {
		return this.level > 1;
	}

	/**
	 * Enabled on every level except easy.
	 */
	public boolean isKaanReleaseEnabled() {
		return isLevelEasy() == false;
	}

	private void notifyGameEnd() throws ApplicationError {
		// The names of all players still present are sent as the winners.
		final String[] winners = this.players == null ? null : this.players
				.getPlayerNames();
		GameEndEF ef = new GameEndEF(winners);
		instance.broadcast(ef);
	}

	public void broadcast(MotEventFactory motEvent) throws ApplicationError {
		this.proxyManager.broadcast(motEvent);
	}

	public void multicast(MotEventFactory motEvent, Player [] players) throws ApplicationError {
		this.proxyManager.multicast(motEvent, players);
	}
	
	public void broadcast(MotEventFactory motEvent, Player author)
			throws ApplicationError {
		this.proxyManager.broadcast(motEvent, author);
	}

	/**
	 * Broadcast the given event to all user players, except the author (if
	 * one is given).
	 * 
	 * @param motEvent
	 * @param author
	 * @throws ApplicationError
	 */
	public void broadcastToUserPlayers(MotEventFactory motEvent, Player author)
			throws ApplicationError {
		// A user-players array returned as null here would throw; the caller in endTurn checks for
		// null but this method does not.
		UserPlayer[] uplayers = getPlayersNotNull().getUserPlayers();
		for (int i = 0; i < uplayers.length; i++) {
			// With a null author, every user player receives the event.
			if (author == null || uplayers[i] != author) {
				broadcast(motEvent, uplayers[i]);
			}
		}
	}

	public void setupComputerPlayerProxies() {
		// there may not be any players
		if (this.players != null) {
			Player[] players = this.players.getPlayers();
			for (int i = 0; i < players.length; i++) {
				if (players[i] instanceof ComputerPlayer) {
					ComputerPlayer player = (ComputerPlayer) players[i];
					proxyManager.add(new ComputerPlayerProxy(player));
				}
			}
		}
	}

	public static MotEngine getInstance() {
		return instance;
	}

	public static void restoreInstance(MotEngine instance) {
		MotEngine.instance = instance;
	}

	public static MotEngine newInstance() {
		// The constructor itself stores the new object in instance, so the result of new is not
		// needed here.
		new MotEngine();
		return instance;
	}

	public static MotEngine newInstance(String userPlayerName) {
		new MotEngine();
		// The name is set on the instance that the constructor has just registered.
		instance.userPlayerName = userPlayerName;
		return instance;
	}

	// the constructor registers the new engine as the instance
	public MotEngine() {
		// Every construction replaces the static instance, including construction done while
		// parsing a save file. Code that holds an older reference keeps talking to the replaced
		// engine.
		instance = this;
	}

	public static MotEngine load(File gameFile) throws ApplicationError {
		// Check if game is a pre-calculated preview
		
		MotEngine previewEngine = FetchGalaxyPreviewCmdHandler.getPreviewEngine(gameFile);
		if (previewEngine != null) {
			// A preview engine, when one is cached for the file, is used instead of parsing the
			// XML.
			instance = previewEngine;
		} else {
			instance = (MotEngine) XMLDocumentHandler.parse(gameFile, false,
					null);
		}

		// The post-load steps below assume that getPlayers() and stellarObjects are non-null in
		// the loaded game. If either is null, a NullPointerException is thrown here or in
		// getInfluence().
		instance.removeInvalidResearchProjects();

		// The call is made for its side effect of building the grid from the galaxy size when the
		// save did not provide one.
		instance.getInfluence(); // ensure influence is created
		instance.setupComputerPlayerProxies(); // ensure computer proxies are
		// setup
		return instance;
	}

	private void removeInvalidResearchProjects() {
		Player[] players = getPlayers().getPlayers();
		for (int i = 0; i < players.length; i++) {
			ResearchProject rp = players[i].getResearchProject();
			// A project whose technology could not be resolved is dropped, so the player is left
			// without a research project.
			if (rp != null && rp.getTechnology() == null) {
				// the project's technology is missing, so remove the project
				Logger
						.logWarning("MotEngine.fixMissingTecyhnologies() delete Research Project for "
								+ players[i]);
				players[i].setResearchProject(null);
			}
		}
	}

	private void autosave() {
		// Any failure while autosaving is logged and swallowed, so a save problem never aborts the
		// end of a turn.
		try {
			final int autosaveInterval = Settings.getInstance()
					.getAutosaveInterval();
			// Autosave runs only on dates that are a multiple of the interval. For example, with
			// an interval of 5, dates 3005 and 3010 save and 3006 does not. A zero interval makes
			// the modulo throw ArithmeticException; the catch below logs it, so the turn still
			// completes.
			if (this.date % autosaveInterval == 0) {
				save(new File(AUTOSAVE_FILE_NAME));
			}
		} catch (Exception e) {
			Logger.logError("autosave failed", e);
		}
	}

	/**
	 * Saves the game, keeping the previous file as a backup.
	 * 
	 * @throws ApplicationError
	 */
	public void save(File gameFile) throws ApplicationError {

		// The previous save is moved to the single backup path before writing, so only one
		// generation of backup is kept. A failed delete or rename is not checked; the new save is
		// written regardless.
		if (gameFile.exists()) {
			File backupFile = new File(BACKUP_FILE_NAME);
			backupFile.delete();
			gameFile.renameTo(backupFile);
		}

		XMLWriter xml = new XMLWriter(null, getElementName());
		toXML(xml);
		xml.save(gameFile);
	}

	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError {
		// The version is written first. On load, setSaveFileVersion receives it and compares it
		// with the configured version, but a mismatch has no effect.
		xml.addElement("save-file-version", getSaveFileVersion());
		if (players != null) {
			players.toXML(xml);
		}
		if (deadPlayers != null) {
			deadPlayers.toXML(xml, "dead-players");
		}
		if (monsterPlayer != null) {
			monsterPlayer.toXML(xml);
		}
		if (planets != null) {
			planets.toXML(xml);
		}
		if (stellarObjects != null) {
			stellarObjects.toXML(xml);
		}
		if (crafts != null) {
			crafts.toXML(xml);
		}
		if (relations != null) {
			relations.toXML(xml);
		}
		if (nameGenerator != null) {
			nameGenerator.toXML(xml);
		}
		if (spies != null) {
			spies.toXML(xml);
		}
		if (tradeRoutes != null) {
			tradeRoutes.toXML(xml);
		}
		if (achievementRegister != null) {
			achievementRegister.toXML(xml);
		}
		// Date, level and user player name are always written. Every other section is written only
		// when present, so a load can leave those fields null.
		xml.addElement("date", date);
		xml.addElement("level", level);
		xml.addElement("user-player-name", userPlayerName);
		if (tutorial != null) {
			tutorial.toXML(xml);
		}
	}

	public void setSaveFileVersion(String version) throws ApplicationError {
		if (Comp.same(PropertyManager.getMandatory("save.file.version"), version) == false) {
		}
	}

	private String getSaveFileVersion() throws ApplicationError {
		return PropertyManager.getMandatory("save.file.version");
	}

	@Override
	protected String getElementName() {
		return "mot-engine";
	}

	public void setUserPlayerName(String userPlayerName) {
		this.userPlayerName = userPlayerName;
	}

	public String getUserPlayerName() {
		return userPlayerName;
	}

	public void setMonsterPlayer(MonsterPlayer monsterPlayer) {
		this.monsterPlayer = monsterPlayer;
	}

	public ClientProxyManager getProxyManager() {
		return proxyManager;
	}

	/**
	 * The grid is built lazily from the stellar objects' size and sector size. Calling this before
	 * stellarObjects is set throws NullPointerException.
	 */
	public InfluenceGrid getInfluence() throws ApplicationError {
		if (influence == null) {
			Size size = this.stellarObjects.getSize();
			final int sectorSize = stellarObjects.getSectorSize();
			influence = new InfluenceGrid(size.getX(), size.getY(), sectorSize,
					true);
		}
		return influence;
	}

	public void setInfluence(InfluenceGrid influence) {
		this.influence = influence;
	}

	public TutorialStatus getTutorial() {
		return tutorial;
	}

	public void setTutorial(TutorialStatus tutorial) {
		this.tutorial = tutorial;
	}

}
