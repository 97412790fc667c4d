/*
 * JUnit tests for missions at space bubble anomalies, run against a fresh game engine for each
 * test. Each test builds a two-system map with a human player and a computer player, creates an
 * anomaly, and checks that the anomaly stays hidden until a player owns the anomaly sensor. It
 * then brings a fleet into the anomaly's orbit, either by explicit commands or through the
 * computer player's orders, and runs the battle against the monster player's mission crafts.
 * Afterwards it checks the prizes, mission counters, leader pools and task state. The class
 * registers itself as a client proxy so that events broadcast by the engine collect in the
 * inherited event list, where the assertions read them.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovernorDetails;
import mot.common.leaders.GovernorDetailsList;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.command.CraftAttackCmd;
import mot.engine.command.LeaderAcceptCmd;
import mot.engine.command.MooMoveCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.MotEventFactory;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.SpaceAnomaly;
import mot.engine.planets.SpaceAnomalyFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.players.generals.CraftTaskPerformMission;
import mot.engine.players.strategists.StrategistEventAchievement;

/**
 * Unit tests for missions at space anomalies.
 */
public class MissionTest extends TestBase implements ClientProxy {

    /**
     * Map objects filled in by createMap and shared by the tests. ss1 and p1a belong to the user
     * player, ss2 and p2a to the computer player.
     */
    private SolarSystem ss1, ss2;
    private SpaceAnomaly sa1;
    private UserPlayer userPlayer1;
    private ComputerPlayer player1;
    private Planet p1a, p2a;
    private MonsterPlayer mp;

    /**
     * Clears the log contents and switches the Logger off in-memory mode before JUnit builds the
     * suite from every public test method.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(MissionTest.class);
    }

    /**
     * Calls Settings.getInstance once so that settings are in place before any test runs. An
     * ApplicationError is printed, not rethrown, so the test still gets constructed and any
     * failure shows up later.
     */
    public MissionTest(String name) {
        super(name);
        try {
            Settings.getInstance();
        } catch (mot.common.util.ApplicationError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setUp() throws ApplicationError {
        // A new engine instance for each test keeps crafts, battles, missions and proxies from
        // leaking between tests.
        MotEngine.newInstance();
        setupConfigs();
        // Registered after newInstance, so the proxy is added to the manager of the engine this
        // test uses. Without it, notify would never be called and the event assertions would find
        // nothing.
        MotEngine.getInstance().getProxyManager().add(this);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        // Flushes the log after each test so that its output is written out.
        Logger.flushLog();
    }

    /**
     * Builds the shared map: the user player owns the capital of SS1 at (100,100) and the computer
     * player owns the capital of SS2 at (200,100). The player names array is also passed to
     * newPlayer, which receives both names. Anomalies in the tests sit at x = 150 or 175, between
     * the two systems.
     */
    protected void createMap() throws Exception {
        String names[] = new String[]{"TestPlayer1", "TestPlayer2"};
        SetupOptions options = OptionsFactory.getGeneralOptions();
        userPlayer1 = newUserPlayer(names[0], blue, options);
        player1 = newPlayer(names[1], green, options, names);
        ss1 = newSolarSystem("SS1", 100, 100, true);
        p1a = newCapital("SS1-A", ss1, userPlayer1);
        ss2 = newSolarSystem("SS2", 200, 100, true);
        p2a = newCapital("SS2-A", ss2, player1);
    }

    /**
     * Move fleet to anomaly and win mission. Prizes: tech, leader and craft.
     */
    public void testSpaceBubble_WinSmallMission_PrizeForUserPlayer() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_WinSmallMission_LeaderPrizeForUserPlayer() *************************");
        createMap();

        // The mission name selects the mission setup. The assertions below show TEST_MISSION_SMALL
        // starting at (250,250) on a 500x500 map and offering a fighter design, the governor
        // TestGovenor2 and the kamikaze tech as prizes.
        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_SMALL");
        assertEquals("TEST_MISSION_SMALL", sa1.getMissionName());
        // A new anomaly is hidden from every player. Adding tech_AnomalySensor reveals it only to
        // the player who receives that tech.
        assertTrue(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));
        userPlayer1.addTech(tech_AnomalySensor);
        assertFalse(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));

        // These two- and three-number assertEquals calls, like the later ones that take several
        // craft names, are overloads inherited from TestBase. They are not JUnit's expected/actual
        // form.
        assertEquals(250, 250, sa1.getMission().getStartLocation());
        assertEquals(500, 500, sa1.getMission().getBattleMapSize());
        assertEquals(fighterDesign, sa1.getMission().getPrizeCraftObject());
        assertEquals("TestGovenor2", sa1.getMission().getPrizeLeaderObject().getName());
        assertEquals(tech_kamikaze, sa1.getMission().getPrizeTechnologyObject());

        // Move the 3 craft to the mission
        Fleet f1 = newFleet(userPlayer1, p1a, powerfulDesign, 3);
        // Ordering the fleet to the anomaly from the SS1 capital gives an ETA of 2, so the two
        // endTurn calls below bring it into orbit.
        new MooMoveCmd(f1, sa1, null, false, false, userPlayer1).run();
        // ETA is 2
        assertEquals(2, f1.getNavigator().getETA());
        f1.endTurn();
        f1.endTurn();

        // Validate sizes
        assertEquals("TestPowerful1", "TestPowerful2", "TestPowerful3", userPlayer1.getCrafts());
        // Orbiting the anomaly is not enough to spawn the monster crafts: the monster player still
        // has none until the attack starts the battle.
        assertEquals(sa1, f1.getOrbitStellarObject());
        assertEquals(0, MotEngine.instance.getMonsterPlayer().getQtyCrafts());

        // The attack command on a fleet in the anomaly's orbit creates the battle that the
        // engine's battle list then holds at that orbit.
        new CraftAttackCmd(f1, null, false, userPlayer1).run();
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        battle.start();

        // Validate starting positions
        BattleCraft crafts[] = battle.getCrafts();
        // Sorts the battle crafts by name so that the position checks below do not depend on the
        // order the battle returns them in.
        order(crafts, "TestPowerful1", "TestPowerful2", "TestPowerful3", "TestFighter1", "TestFighter2");
        assertEquals(0, 0, 500, 500, battle.getBoundary());
        // The user crafts start at the mission start location (250,250) facing 90. The other two
        // are placed 41 units above and below it, at y = 291 and y = 209. The monster fighters
        // face the other way (270), at (300,200) and (300,300).
        assertEquals(250, 250, 90, crafts[0].getLocationAndDirection());
        assertEquals(250, 291, 90, crafts[1].getLocationAndDirection());
        assertEquals(250, 209, 90, crafts[2].getLocationAndDirection());
        assertEquals(300, 200, 270, crafts[3].getLocationAndDirection());
        assertEquals(300, 300, 270, crafts[4].getLocationAndDirection());

        // Run battle, mission complete
        clearEvents();
        // automate runs the battle to its end. broadcastQueue then pushes the queued events to the
        // registered proxies, which fills eventList for getEvent.
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        // Validate mission complete and proper objects were rewarded
        assertNull(sa1.getMissionName());
        // Winning removes the mission from the anomaly, so both its name and its mission object
        // become null.
        assertNull(sa1.getMission());
        assertEquals(1, userPlayer1.getQtyMissionsWon());
        assertTrue(battle.isWinner(userPlayer1));
        assertTrue(userPlayer1.hasDiscovered(tech_kamikaze));
        // The leader prize is offered through an OfferLeaderEvent, not hired at once. That is why
        // the leader pool governor is still null below until LeaderAcceptCmd is run.
        assertEquals("TestGovenor2",
                     ((OfferLeaderEvent) getEvent(OfferLeaderEvent.class)).getLeader());
        // The prize craft appears as a fourth craft, TestFighter3, built from the fighter design.
        // The counter continues after the two monster fighters in the battle.
        assertEquals("TestPowerful1", "TestPowerful2", "TestPowerful3", "TestFighter3", userPlayer1.getCrafts());
        // The most recent PrizeGiftEvent is for the craft and the one before it is for the tech.
        assertEquals("PrizeCraft", ((PrizeGiftEvent) getEventFromBack(PrizeGiftEvent.class, 0)).getImageConfigName());
        assertEquals(tech_kamikaze.getFullName(), ((PrizeGiftEvent) getEventFromBack(PrizeGiftEvent.class, 1)).getTechFullName());
        // Winning a mission also gives one achievement credit and discovers the achievement
        // monument technology.
        assertEquals(1, userPlayer1.getAchievementCredit());
        assertTrue(userPlayer1.hasDiscovered(Technologies.getAchievementMonumentTechnology()));

        // User player should be able to hire the leader in system, confirm leader exists
        GovernorDetails gd = GovernorDetailsList.getInstance().getGovenorDetails("TestGovenor2");
        assertNull(userPlayer1.getLeaderPoolGovernor());
        // Accepting the offered governor by name adds it to the user player's leaders.
        new LeaderAcceptCmd(userPlayer1, "TestGovenor2").run();
        assertNotNull(gd);
        assertTrue(userPlayer1.hasLeader(gd));

        // Second mission with the same prizes
        SpaceAnomaly sa2 = SpaceAnomalyFactory.createSpaceBubble(new Location(175, 100), "TEST_MISSION_SMALL");
        // The second anomaly gets the same mission, and the fleet is created directly in its
        // orbit, so no move or ETA is needed.
        Fleet f2 = newFleet(userPlayer1, sa2, powerfulDesign, 4);
        new CraftAttackCmd(f2, null, false, userPlayer1).run();
        battle = MotEngine.instance.getBattles().getBattleAt(sa2.getOrbit());
        battle.start();
        clearEvents();
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        // Validate mission complete and the tech and leader were NOT granted again
        assertNull(sa2.getMissionName());
        assertNull(sa2.getMission());
        // The missions-won counter goes to 2, but the tech is held only once and the governor is
        // not offered again. Only the craft prize produces a PrizeGiftEvent this time.
        assertEquals(2, userPlayer1.getQtyMissionsWon());
        assertTrue(battle.isWinner(userPlayer1));
        assertEquals(1, userPlayer1.getMiscTechnologies().getQuantity(tech_kamikaze));
        assertNotEquals("TestGovenor2", ((OfferLeaderEvent) getEvent(OfferLeaderEvent.class)).getLeader());
        assertEquals(1, getQtyEvent(PrizeGiftEvent.class));
        assertEquals("PrizeCraft", ((PrizeGiftEvent) getEvent(PrizeGiftEvent.class)).getImageConfigName());
    }

    /**
     * Troop transport captures a monster craft during a mission battle.
     */
    public void testSpaceBubble_WinSmallMission_TroopTransportTakesEnemyCraft() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_WinSmallMission_TroopTransportTakesEnemyCraft() *************************");
        createMap();

        // The same small mission as before. Its prize craft is cleared below so that the only
        // craft gained by the user comes from the capture.
        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_SMALL");
        assertEquals("TEST_MISSION_SMALL", sa1.getMissionName());
        userPlayer1.addTech(tech_AnomalySensor);

        assertEquals(250, 250, sa1.getMission().getStartLocation());
        assertEquals(500, 500, sa1.getMission().getBattleMapSize());
        sa1.getMission().setPrizeCraft(null);

        // Move the troop transport to the mission
        CraftDesign troopTx = new CraftDesign("TroopFighter", tech_flyer200, tech_fusion25, tech_troopTransport);
        // A single craft built from the troop transport tech is placed straight in the anomaly's
        // orbit.
        Fleet f1 = newFleet(userPlayer1, sa1, troopTx, 1);
        MotEngine.instance.getMonsterPlayer();

        new CraftAttackCmd(f1, null, false, userPlayer1).run();
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        battle.start();

        // Validate sizes
        assertEquals("TroopFighter1", "TestFighter1", "TestFighter2", battle.getStartingCrafts());

        // Set the locations, destroy a monster craft, get the troop transport within firing range
        BattleCraft crafts[] = battle.getCrafts();
        // The next steps stage the battle by hand rather than automating it. The transport is
        // placed at (100,100) facing 90 and the monster at (150,100) facing it. The second monster
        // is destroyed with one point more than its maximum damage.
        order(crafts, "TroopFighter1", "TestFighter1", "TestFighter2");
        crafts[0].setLocationDirection(new Location(100,100), 90);               // loc cp 1
        crafts[1].setLocationDirection(new Location(150,100), 270);              // loc monster 1
        crafts[2].damage((crafts[2].getCraft().getMaxDamage() + 1), userPlayer1, crafts[2].getCraftState(), null, null);  // Destroy
        // With the shields at zero and only one crew left, the single weapon shot at the monster
        // leads to a capture.
        crafts[1].setShieldPower(0, 0.0);   // remove shields
        crafts[1].setCrew(1);               // only 1 crew
        crafts[0].fireWeapon(crafts[1], crafts[0].getWeapons()[0], 1);          // user troop transport fires

        // Troop transport captured the monster craft
        assertEquals("TroopFighter1", "TestFighter1", battle.getCrafts(userPlayer1));
        // Ending the battle turn moves the captured craft into the user player's own list of
        // crafts.
        battle.endTurn();
        assertEquals("TroopFighter1", "TestFighter1", userPlayer1.getCrafts());
    }

    /**
     * Move fleet to anomaly and lose mission.
     */
    public void testSpaceBubble_LoseBigMission_PrizeForUserPlayer() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_LoseBigMission_PrizeForUserPlayer() *************************");
        createMap();

        // TEST_MISSION_LARGE starts at (100,500) on a 2000x1000 map. It offers only the governor
        // TestGovenor1, with no craft or tech prize.
        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_LARGE");
        assertEquals("TEST_MISSION_LARGE", sa1.getMissionName());
        assertTrue(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));
        userPlayer1.addTech(tech_AnomalySensor);
        assertFalse(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));

        assertEquals(100, 500, sa1.getMission().getStartLocation());
        assertEquals(2000, 1000, sa1.getMission().getBattleMapSize());
        assertNull(sa1.getMission().getPrizeCraftObject());
        assertEquals("TestGovenor1", sa1.getMission().getPrizeLeaderObject().getName());
        assertNull(sa1.getMission().getPrizeTechnologyObject());

        // Move the 2 fighters to the mission
        Fleet f1 = newFleet(userPlayer1, p1a, fighterDesign, 2);
        new MooMoveCmd(f1, sa1, null, false, false, userPlayer1).run();
        // ETA is 2
        assertEquals(2, f1.getNavigator().getETA());
        f1.endTurn();
        f1.endTurn();

        // Validate Sizes and positions
        assertEquals("TestFighter1", "TestFighter2", userPlayer1.getCrafts());
        // Before the battle, the engine's full craft list holds only the user's two fighters,
        // because monster crafts are created when the battle starts.
        assertEquals("TestFighter1", "TestFighter2", MotEngine.instance.getCrafts().getCrafts());
        assertEquals(sa1, f1.getOrbitStellarObject());
        assertEquals(0, MotEngine.instance.getMonsterPlayer().getQtyCrafts());

        new CraftAttackCmd(f1, null, false, userPlayer1).run();
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        battle.start();

        // Validate starting positions
        BattleCraft crafts[] = battle.getCrafts();
        order(crafts, "TestFighter1", "TestFighter2", "TestPowerful1", "TestPowerful2");
        // The user fighters start at (100,500) and 25 units lower at (100,525), facing 90. The two
        // powerful monster crafts face 270 at x = 1900, at y = 400 and y = 600.
        assertEquals(0, 0, 2000, 1000, battle.getBoundary());
        assertEquals(100, 500, 90, crafts[0].getLocationAndDirection());
        assertEquals(100, 525, 90, crafts[1].getLocationAndDirection());
        assertEquals(1900, 400, 270, crafts[2].getLocationAndDirection());
        assertEquals(1900, 600, 270, crafts[3].getLocationAndDirection());

        // Run battle, user loses
        clearEvents();
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        // Validate mission remains and nothing was rewarded
        assertEquals("TEST_MISSION_LARGE", sa1.getMissionName());
        assertEquals(0, userPlayer1.getAchievementCredit());
        assertEquals(0, userPlayer1.getQtyMissionsWon());
        assertFalse(battle.isWinner(userPlayer1));
        assertNull(getEvent(OfferLeaderEvent.class));

        // No crafts remain in the engine's craft list after the lost battle.
        assertNull(MotEngine.instance.getCrafts().getCrafts());
    }

    /**
     * Fleet without shields loses the bio mission; its general returns to the leader pool.
     */
    public void testSpaceBubble_LoseBioMission_UserCraftsDisabled_PrizeForUserPlayer() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_LoseBioMission_UserCraftsDisabled_PrizeForUserPlayer() *************************");
        createMap();

        // TEST_MISSION_BIO fights TestBio crafts on a 1000x1000 map, and the user's fighters are
        // built without shields.
        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_BIO");
        userPlayer1.addTech(tech_AnomalySensor);

        Fleet f1 = newFleet(userPlayer1, sa1, fighterDesignNoShield, 2);
        Craft user1 = f1.getCrafts()[0];
        Craft user2 = f1.getCrafts()[1];
        // The fleet gets a general built from TestGeneral1, so that after the crafts are destroyed
        // the test can check where that leader ends up.
        GeneralDetails gd = (GeneralDetails) LeaderFactory.getLeader("TestGeneral1");
        f1.setLeader(new EngineGeneralLeader(gd));

        // Monster player has no crafts
        assertEquals(0, MotEngine.instance.getMonsterPlayer().getQtyCrafts());

        new CraftAttackCmd(f1, null, false, userPlayer1).run();
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        // setup is called here instead of start, and automate below runs the battle from that
        // state.
        battle.setup();

        // Validate Everything setup properly for the battle
        assertEquals("TestPlayer1", battle.getStartingPlayers()[0].getName());
        assertEquals("Monster", battle.getStartingPlayers()[1].getName());
        assertEquals("TestFighterNoShield1", "TestFighterNoShield2", "TestBio1", "TestBio2", battle.getStartingCrafts());
        BattleCraft crafts[] = battle.getCrafts();
        order(crafts, "TestFighterNoShield1", "TestFighterNoShield2", "TestBio1", "TestBio2");
        assertEquals(0, 0, 1000, 1000, battle.getBoundary());
        assertEquals(100, 500, 90, crafts[0].getLocationAndDirection());
        assertEquals(100, 525, 90, crafts[1].getLocationAndDirection());
        assertEquals(800, 400, 270, crafts[2].getLocationAndDirection());
        assertEquals(800, 600, 270, crafts[3].getLocationAndDirection());

        // Run battle, user loses his 2 crafts
        clearEvents();
        // Both unshielded fighters are destroyed, the mission stays in place, and TestGeneral1
        // goes back to the user's general leader pool.
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        assertTrue(user1.isDestroyed());
        assertTrue(user2.isDestroyed());
        assertEquals("TEST_MISSION_BIO", sa1.getMissionName());
        assertEquals(0, userPlayer1.getQtyMissionsWon());
        assertFalse(battle.isWinner(userPlayer1));
        assertEquals("TestGeneral1", userPlayer1.getLeaderPoolGeneral().getLeaders());
    }

    /**
     * Isolationist computer player builds a fleet, moves it to the anomaly and wins the mission.
     */
    public void testSpaceBubble_WinSmallMission_PrizeForIsolationistComputerPlayer() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_WinSmallMission_PrizeForIsolationistComputerPlayer() *************************");
        createMap();
        // With the isolationist trait on, the computer player's first new craft gets a
        // perform-mission task at once. In the last test, a player without this trait starts its
        // first craft on an idle task.
        player1.getPlayerCharacter().setIsolationist(true);

        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_SMALL");
        assertEquals("TEST_MISSION_SMALL", sa1.getMissionName());
        assertTrue(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));
        // Only the computer player gets the sensor here, so only the computer player can see the
        // anomaly and choose it as a mission target.
        player1.addTech(tech_AnomalySensor);
        assertTrue(sa1.isHidden(userPlayer1));
        assertFalse(sa1.isHidden(player1));

        assertEquals(250, 250, sa1.getMission().getStartLocation());
        assertEquals(500, 500, sa1.getMission().getBattleMapSize());
        assertEquals(fighterDesign, sa1.getMission().getPrizeCraftObject());
        assertEquals("TestGovenor2", sa1.getMission().getPrizeLeaderObject().getName());
        assertEquals(tech_kamikaze, sa1.getMission().getPrizeTechnologyObject());

        // Build the first fighter - set to go to anomaly
        Craft c1 = newCraft(fighterDesign, player1, ss2);
        // setNextCraftOrders gives the first fighter a mission task aimed at the anomaly. That
        // task is neither complete nor ready for assignment, while the later crafts' tasks are
        // ready at once.
        player1.setNextCraftOrders(c1);
        assertEquals(sa1, ((CraftTaskPerformMission) c1.getTask()).getTargetStellarObject());
        assertFalse(((CraftTaskPerformMission) c1.getTask()).complete());
        assertFalse(((CraftTaskPerformMission) c1.getTask()).readyForAssignment());
        Fleet f1 = c1.getFleet();
        // Build the second craft - set to merge with the first.
        Craft c2 = newCraft(powerfulDesign, player1, ss2);
        // Each later craft built in SS2 gets a mission task that points at the first craft's
        // fleet, so the crafts gather into one fleet.
        player1.setNextCraftOrders(c2);
        assertFalse(((CraftTaskPerformMission) c2.getTask()).complete());
        assertTrue(((CraftTaskPerformMission) c2.getTask()).readyForAssignment());
        assertEquals(f1, ((CraftTaskPerformMission) c2.getTask()).getFleet());
        // Build the 3rd craft - set to merge with the first 2 in system.
        Craft c3 = newCraft(powerfulDesign, player1, ss2);
        player1.setNextCraftOrders(c3);
        assertFalse(((CraftTaskPerformMission) c3.getTask()).complete());
        assertTrue(((CraftTaskPerformMission) c3.getTask()).readyForAssignment());
        assertEquals(f1, ((CraftTaskPerformMission) c3.getTask()).getFleet());
        // Select fleet for final assignment
        player1.setNextFleetOrders(f1);
        // After the fleet orders, the fleet holds all three crafts and carries the mission task
        // with an ETA of 2 to the anomaly.
        assertEquals("TestFighter1", "TestPowerful1", "TestPowerful2", f1.getCrafts());
        assertEquals(sa1, ((CraftTaskPerformMission) f1.getTask()).getTargetStellarObject());
        assertEquals(2, f1.getNavigator().getETA());
        // Move fleet
        f1.endTurn();
        f1.endTurn();
        // After two turns the fleet orbits the anomaly, and the monster player still has no
        // crafts.
        assertEquals(sa1, f1.getOrbitStellarObject());
        assertEquals(0, MotEngine.instance.getMonsterPlayer().getQtyCrafts());

        // No attack command is issued here. The test expects a battle to already exist at the
        // orbit once the fleet on its mission task arrives.
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        battle.setup();

        // Validate
        BattleCraft crafts[] = battle.getCrafts();
        order(crafts, "TestFighter1", "TestPowerful1", "TestPowerful2", "TestFighter2", "TestFighter3");
        assertEquals(0, 0, 500, 500, battle.getBoundary());
        assertEquals(250, 250, 90, crafts[0].getLocationAndDirection());
        // With a fighter in the centre position, the two powerful crafts are placed 33 units away,
        // at y = 283 and y = 217. In the user test the three powerful crafts were 41 units apart.
        assertEquals(250, 283, 90, crafts[1].getLocationAndDirection());
        assertEquals(250, 217, 90, crafts[2].getLocationAndDirection());
        assertEquals(300, 200, 270, crafts[3].getLocationAndDirection());
        assertEquals(300, 300, 270, crafts[4].getLocationAndDirection());

        // Run battle, mission complete
        clearEvents();
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        // Validate mission complete and proper objects were rewarded
        assertTrue(((CraftTaskPerformMission) f1.getTask()).complete());
        assertNull(sa1.getMissionName());
        assertNull(sa1.getMission());
        assertEquals(1, player1.getQtyMissionsWon());
        assertEquals(1, player1.getAchievementCredit());
        assertTrue(player1.hasDiscovered(Technologies.getAchievementMonumentTechnology()));
        assertEquals(3000, player1.getGeneral().getDateOfLastMission());
        assertTrue(battle.isWinner(player1));
        assertTrue(player1.hasDiscovered(tech_kamikaze));
        // For a computer player the governor prize is placed straight into SS2 as its leader, with
        // no offer and accept step.
        assertEquals("TestGovenor2", ss2.getLeader().getName());
        // The prize craft is numbered TestFighter4 because three fighters already exist: the
        // player's own TestFighter1 and the two monster fighters.
        assertEquals("TestFighter1", "TestPowerful1", "TestPowerful2", "TestFighter4", player1.getCrafts());
        // The win is also recorded as a strategist achievement event, and a MessageEvent naming
        // the player is broadcast. The proxy receives that message through getOwner, which returns
        // the user player.
        assertEquals("Completed mission TEST_MISSION_SMALL at Space Bubble1", ((StrategistEventAchievement) player1.getStratagist().getEventManager().getEventTypeIncludingExpired(StrategistEventAchievement.class)).getDescription());
        assertEquals("TestPlayer2 completed mission TEST_MISSION_SMALL at Space Bubble1", ((MessageEvent) getEvent(MessageEvent.class)).getMessage());
    }

    /**
     * Computer player's fleet loses a mission; the task's power factor is raised for the next attempt.
     */
    public void testSpaceBubble_LoseMissionEndsTaskAndIncreasesPowerforNextAttempt() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_LoseMissionEndsTaskAndIncreasesPowerforNextAttempt() *************************");
        createMap();

        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_LARGE");
        userPlayer1.addTech(tech_AnomalySensor);

        // Build 2 fighters on their way to the mission and go.
        Fleet f1 = newFleetWithMissionTask(player1, sa1.getOrbit(), fighterDesign, 2, sa1);
        // newFleetWithMissionTask builds the two fighters already in orbit with a mission task
        // whose power factor starts at 1.5.
        CraftTaskPerformMission perform = (CraftTaskPerformMission) f1.getTask();
        assertEquals(1.5, perform.getPowerFactor(), .001);
        // The fleet attacks directly with attack, not through a command, and the battle is then
        // found at the anomaly's orbit.
        f1.attack(sa1, null);
        Battle battle = MotEngine.instance.getBattles().getBattleAt(sa1.getOrbit());
        battle.start();

        // Run battle, computer player loses
        clearEvents();
        battle.automate();
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        // Validate mission still exists but is failed
        assertEquals("TEST_MISSION_LARGE", sa1.getMissionName());
        assertEquals(0, player1.getAchievementCredit());
        assertEquals(0, player1.getQtyMissionsWon());
        assertFalse(battle.isWinner(player1));
        // The monster player wins, so the mission stays in place, and the general counts one
        // failed task at that orbit.
        assertTrue(battle.isWinner(MotEngine.instance.getMonsterPlayer()));
        assertNull(getEvent(OfferLeaderEvent.class));
        assertNull(MotEngine.instance.getCrafts().getCrafts());

        // Player General tracks that it lost at the anomaly
        assertEquals(1, player1.getGeneral().getQtyFailedTasksAt(sa1.getOrbit()));

        // After the loss the task's power factor rises by 1.0, from 1.5 to 2.5, for the next
        // attempt at this mission.
        assertEquals(2.5, perform.getPowerFactor(), .001);
    }

    /**
     * Send a series of crafts to a mission. Keep track of the task at each stage.
     */
    public void testSpaceBubble_WinSmallMission_PrizeForComputerPlayer() throws Exception {
        Logger.logDebug("*******************************  MissionTest.testSpaceBubble_WinSmallMission_PrizeForComputerPlayer() *************************");
        createMap();

        SpaceAnomaly sa1 = SpaceAnomalyFactory.createSpaceBubble(new Location(150, 100), "TEST_MISSION_SMALL");
        assertEquals("TEST_MISSION_SMALL", sa1.getMissionName());
        assertTrue(sa1.isHidden(userPlayer1));
        assertTrue(sa1.isHidden(player1));
        player1.addTech(tech_AnomalySensor);
        assertTrue(sa1.isHidden(userPlayer1));
        assertFalse(sa1.isHidden(player1));

        assertEquals(250, 250, sa1.getMission().getStartLocation());
        assertEquals(500, 500, sa1.getMission().getBattleMapSize());
        assertEquals(fighterDesign, sa1.getMission().getPrizeCraftObject());
        assertEquals("TestGovenor2", sa1.getMission().getPrizeLeaderObject().getName());
        assertEquals(tech_kamikaze, sa1.getMission().getPrizeTechnologyObject());

        // Build the first fighter - starts idle
        Craft c1 = newCraft(fighterDesign, player1, ss2);
        // A computer player without the isolationist trait starts its first craft on an idle task.
        // That task records 3000 as its creation date.
        player1.setNextCraftOrders(c1);
        assertEquals(3000, ((CraftTaskIdle) c1.getTask()).getCreatedDate());

        // Build the second craft
        Craft c2 = newCraft(powerfulDesign, player1, ss2);
        player1.setNextCraftOrders(c2);
        // Build the 3rd craft
        Craft c3 = newCraft(powerfulDesign, player1, ss2);
        // Once the third craft is built, all three crafts have mission tasks. Unlike the
        // isolationist case, the first craft's task is also ready for assignment, and the later
        // tasks point at the first craft's fleet.
        player1.setNextCraftOrders(c3);

        assertEquals(sa1, ((CraftTaskPerformMission) c1.getTask()).getTargetStellarObject());
        assertFalse(((CraftTaskPerformMission) c1.getTask()).complete());
        assertTrue(((CraftTaskPerformMission) c1.getTask()).readyForAssignment());

        Fleet f1 = c1.getFleet();
        assertFalse(((CraftTaskPerformMission) c2.getTask()).complete());
        assertTrue(((CraftTaskPerformMission) c2.getTask()).readyForAssignment());
        assertEquals(f1, ((CraftTaskPerformMission) c2.getTask()).getFleet());

        assertFalse(((CraftTaskPerformMission) c3.getTask()).complete());
        assertTrue(((CraftTaskPerformMission) c3.getTask()).readyForAssignment());
        assertEquals(f1, ((CraftTaskPerformMission) c3.getTask()).getFleet());
    }

    /**
     * Runs this suite from the command line with the JUnit text runner, after clearing the log.
     */
    public static void main(String args[]) {
        Logger.clearContents();

        TestRunner.run(suite());
    }

    @Override
    public void notify(MotEvent e) throws ApplicationError {
        eventList.add(e);
    }

    @Override
    public void notify(MotEventFactory factory) throws ApplicationError {
        notify(factory.createEvent(getOwner()));
    }

    @Override
    protected void clearEvents() {
        super.clearEvents();
    }

    @Override
    public Player getOwner() {
        return userPlayer1;
    }

}
