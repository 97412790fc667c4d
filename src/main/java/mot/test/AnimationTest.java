/*
 * Runs the engine, the server proxy and the Swing client together to check two things for each
 * kind of battle action: the craft states carried by the battle events, and the sequence of
 * animations the Swing event consumer builds from those events. Each test builds a two-player map
 * with createMap and starts a battle by ordering an attack and ending the turn. It then pins the
 * engine-side battle crafts to fixed locations and directions so that the coordinates in events
 * and animations can be predicted exactly. Events are recorded by the two TestClientProxy
 * instances and by process, and clearEvents2 empties them right before the step under test. The
 * recorded events are then fed to swingEventConsumer, or to the animation factories, and read back
 * in order from an animation list. Static hulls and race graphics with extra weapon fire points
 * and dish points are registered once and shared by every test, and random outcomes are fixed
 * through Utils before the engine draws them.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotBattleCraftDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.animation.BotAttackAnimation;
import mot.client.swing.animation.CraftMoveAnimation;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.CraftTurnAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.FearAnimation;
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.HologramDestroyedAnimation;
import mot.client.swing.animation.LinkedAnimation;
import mot.client.swing.animation.LinkedDamageAnimation;
import mot.client.swing.animation.MessageAnimation;
import mot.client.swing.animation.MissTargetAnimation;
import mot.client.swing.animation.MissileLaunchAnimation;
import mot.client.swing.animation.MoveMissileLinkedAnimation;
import mot.client.swing.animation.PlagueStrikeAnimation;
import mot.client.swing.animation.ShieldBurstAnimation;
import mot.client.swing.animation.SleepStrikeAnimation;
import mot.client.swing.animation.TroopBattleAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestBattleWindowConfig;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Damage;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerColor;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.TroopBattleResult;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleMineFactory;
import mot.engine.battles.HoloCraftFactory;
import mot.engine.battles.Missiles;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.battles.triggers.Sleep;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstanceDroidMine;
import mot.engine.technology.WeaponInstanceMissile;

/**
 * Extends TestBase for its shared fixtures: designs, hulls, weapons, colours, newCraft and the
 * location assertions, plus the inherited events list. It implements MotEventConsumer because
 * setUp hands this instance to the MotServerProxy, so client-side events reach process and are
 * recorded there.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {

    private static final String SERVER_URL = "http://localhost:7999/main";

    /**
     * Engine-side players, solar systems, planets and crafts, all filled in by createMap. Tests
     * compare their names with the client delegates. A craft field stays null when createMap is
     * given a null design for it, as in testBattleEndTurnMessagesAndTriggerEvents.
     */
    private UserPlayer userPlayer;

    private Player computerPlayer;

    private SolarSystem solarSystem;

    private SolarSystem otherSolarSystem;

    private Planet planet;

    private Planet otherPlanet;

    /**
     * userCraft and thirdCraft both belong to the user player; computerCraft belongs to the
     * computer player. All three start in solarSystem, so one battle holds them all.
     */
    private Craft userCraft;

    private Craft computerCraft;

    private Craft thirdCraft;

    /**
     * The MotServerProxy that setUp puts in the ProxyStore and createMap reads back. Every command
     * and every drain of responses and queued events in these tests goes through it.
     */
    private MotServerProxy serverProxy;

    private ServerProxy proxy;

    /**
     * Client-side delegates for the engine objects above, looked up from DeligateCacheManager
     * after the server has pushed them. Commands and animations work with these rather than with
     * the engine objects, so they must be fetched after registration and after updateDelegates.
     */
    private UserPlayerDelegate userPlayerDelegate;

    private ComputerPlayerDelegate computerPlayerDelegate;

    private StellarObjectDelegate stellarObjectDelegate;

    private StellarObjectDelegate otherStellarObjectDelegate;

    private PlanetDelegate planetDelegate;

    private PlanetDelegate otherPlanetDelegate;

    private CraftDelegate userCraftDelegate;

    private CraftDelegate computerCraftDelegate;

    private CraftDelegate thirdCraftDelegate;

    /**
     * Recording proxies, one per player, built in createMap. Tests read events from them by index
     * or by class. clearEvents2 empties both, so an index of 0 means the first event after the
     * last clear.
     */
    private TestClientProxy userClientProxy;

    private TestClientProxy computerClientProxy;

    /**
     * Turns one MotEvent into animations on the main window's animation container. Before each
     * use, the tests call stopAll on the container so that getAllAnimations returns only the
     * animations from the events processed afterwards.
     */
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);

    /**
     * One syncroniser reused across commands. It is passed to the commands whose completion a test
     * needs, and waitTillComplete then blocks until the command callback has finished, so the
     * events are recorded before they are read.
     */
    private CompletedClientCallbackSyncroniser completedCallbackSyncroniser = new CompletedClientCallbackSyncroniser();

    /**
     * Static so that they outlive the per-method test instances JUnit creates. setUp treats a
     * non-null hull as the sign that setupHumanGraphics has already registered both hulls and
     * their graphics in this JVM.
     */
    private static Hull hull;

    private static Hull otherHull;

    /**
     * Clears the logger contents and switches the logger out of in-memory mode before building a
     * suite from every test method of this class.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(AnimationTest.class);
    }

    public AnimationTest(String name) {
        super(name);
    }

    /**
     * Clones defaultHull twice under new names and adds both clones to the registered hulls. Then,
     * for both Humans and Bears, it copies the graphics of the default hull under names with the
     * same suffixes, adding extra points. The WithOffsets1 graphics get one weapon fire point. The
     * WithOffsets2 graphics get two fire points and a dish point. The tests expect two fire
     * sources for otherHull, so the second setWeaponFireOffset call adds a point instead of
     * replacing the first.
     */
    private static void setupHumanGraphics() throws ApplicationError {
        hull = (Hull) defaultHull.cloneTechnology();
        hull.setName(hull.getName() + "WithOffsets1");
        Technologies.getHulls().add(hull);

        otherHull = (Hull) defaultHull.cloneTechnology();
        otherHull.setName(otherHull.getName() + "WithOffsets2");
        Technologies.getHulls().add(otherHull);

        // Only the default hull's graphics are copied. Every other setting of the new graphics
        // comes from that copy, and only the name and the offsets differ.
        RaceGraphicsList list = GraphicsFactory.getRaceGraphicsList();
        RaceGraphics g = list.getGraphicsFor("Humans");
        CraftGraphics hullGraphics = g.getHullGraphics(defaultHull.getName());

        CraftGraphics graphics = new CraftGraphics(hullGraphics);
        graphics.setName(graphics.getName() + "WithOffsets1");
        // Worked example from the tests: a craft on this hull at (500,500) facing 90 fires from
        // (505,500), and one at (600,500) facing 270 fires from (595,500). So the (-5,0) point
        // lands five units toward the craft's heading.
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, 0));
        g.setCraftGraphics(graphics);

        graphics = new CraftGraphics(hullGraphics);
        graphics.setName(graphics.getName() + "WithOffsets2");
        // At (500,500) facing 90, the tests expect these two points at (505,505) and (505,495).
        // The dish point, (-6,0), shifts a source six units along x, as in 572 to 578 and 550 to
        // 556.
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, -5));
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, 5));
        graphics.setDishOffset(new WeaponFirePoint(-6, 0));
        g.setCraftGraphics(graphics);

        // Bears gets the same two variants because several tests give the computer player, which
        // is Bears, a craft on these hulls. One example is the Fighter on hull in
        // testHologramDestroyed, which fires from (595,500).
        g = list.getGraphicsFor("Bears");
        hullGraphics = g.getHullGraphics(defaultHull.getName());

        graphics = new CraftGraphics(hullGraphics);
        graphics.setName(graphics.getName() + "WithOffsets1");
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, 0));
        g.setCraftGraphics(graphics);

        graphics = new CraftGraphics(hullGraphics);
        graphics.setName(graphics.getName() + "WithOffsets2");
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, -5));
        graphics.setWeaponFireOffset(new WeaponFirePoint(-5, 5));
        graphics.setDishOffset(new WeaponFirePoint(-6, 0));
        g.setCraftGraphics(graphics);
    }

    /**
     * Each test starts from a new engine, an empty delegate cache and fresh configs. The previous
     * ProxyStore is dropped before the test window and a new store are created, so no proxy or
     * window state carries over from an earlier test.
     */
    protected void setUp() throws ApplicationError, ValidationError {
        // Replaces the engine singleton first, so the cache flush and config setup below work
        // against the new instance.
        MotEngine.newInstance();
        DeligateCacheManager.flush();
        setupConfigs();
        // The old store has to go before the new ProxyStore is constructed at the end of this
        // sequence, which then serves as ProxyStore.getInstance in createMap.
        ProxyStore.removeInstance();
        // The window config receives this test. getExestingInstance on the next line returns this
        // window, and the server proxy is built with it.
        MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));
        // The MotServerProxy gets the main window and this test as its consumer, which is how
        // client events reach process.
        new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));

        proxy = null;
        // the extra hulls and graphics are registered only once
        if (hull == null) {
            setupHumanGraphics();
        }
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        Logger.flushLog();
    }

    /**
     * Two-craft form of createMap. It passes a null third design, so no thirdCraft or
     * thirdCraftDelegate is set.
     */
    public void createMap(CraftDesign ud, CraftDesign cd, boolean asteroids) throws Exception {
        createMap(ud, cd, null, asteroids);
    }

    /**
     * Builds the map and the players, registers the user race with the server, creates up to three
     * crafts in solarSystem, and caches the matching delegates. Any null design skips its craft,
     * and also skips the delegate lookup for that craft. The call order matters: delegates can
     * only be looked up after registration, and craft delegates only after updateDelegates.
     */
    public void createMap(CraftDesign ud, CraftDesign cd, CraftDesign td, boolean asteroids) throws Exception {
        // names[0] is the user race and names[1] the computer race. The same literals are used in
        // setupHumanGraphics and in the cloaking assertions that expect "Bears".
        String[] names = {"Humans", "Bears"};

        // Both players are created with this options object, looked up for names[0]. The computer
        // player also receives the whole names array.
        RaceOptions options = OptionsFactory.getRaceOptions(names[0]);
        userPlayer = newUserPlayer(names[0], blueColor, null, options);
        computerPlayer = newPlayer(names[1], greenColor, options, names);

        // Sets the owner by race name, before any delegate exists. The owner is set again from the
        // cached user delegate at the end of createMap.
        MainWindow.getExestingInstance().__setWindowOwner(names[0]);

        // Two solar systems 50 units apart on the x axis. SS1 holds the user planet and receives
        // every craft created here, so attack orders start battles in SS1.
        solarSystem = newSolarSystem("SS1", 100, 100);
        otherSolarSystem = newSolarSystem("SS2", 150, 100);
        planet = newPlanet("SS1-A", solarSystem, userPlayer);
        otherPlanet = newPlanet("SS2-A", otherSolarSystem, computerPlayer);

        // Only the user planet's asteroid flag changes. testCraftDestroyedDuringTurnByAsteroids is
        // the one test that passes true.
        if (asteroids) {
            planet.setHasAsteroids(true);
        }

        // The cast holds because setUp stored a MotServerProxy in the ProxyStore.
        serverProxy = (MotServerProxy) ProxyStore.getInstance();

        // Drops every proxy the engine still holds, so the registration below starts with none.
        MotEngine.instance.getProxyManager().removeAll();

        // Registers the user race with the server and blocks until the server callback completes,
        // then processes the response. The player delegates read next exist in
        // DeligateCacheManager only after this step.
        CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
        serverProxy.register(names[0], true, syncroniser, null);
        syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);

        // The casts depend on the race registered just above coming back as the user player, and
        // the other race as a computer player.
        userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(names[0]);
        computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(names[1]);

        // The recording proxies wrap the engine players. clearEvents2 uses both, so it can only be
        // called once createMap has reached this point.
        userClientProxy = new TestClientProxy(userPlayer);
        computerClientProxy = new TestClientProxy(computerPlayer);

        // Stellar object and planet delegates are looked up by the same names given to
        // newSolarSystem and newPlanet.
        stellarObjectDelegate = DeligateCacheManager.getStellarObject("SS1");
        otherStellarObjectDelegate = DeligateCacheManager.getStellarObject("SS2");
        planetDelegate = DeligateCacheManager.getPlanet("SS1-A");
        otherPlanetDelegate = DeligateCacheManager.getPlanet("SS2-A");

        // Puts the two players at war. This is the relation under which the tests' attack orders
        // lead to a battle.
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);

        // Crafts are created in user, computer, third order. Their names get a running number per
        // design name, for example TestFighter1, then TestFighter2. That is why later tests look
        // up extra crafts as "TestFighter3" or "MindFighter1".
        if (ud != null) {
            userCraft = newCraft(ud, userPlayer, solarSystem);
        }
        if (cd != null) {
            computerCraft = newCraft(cd, computerPlayer, solarSystem);
        }
        if (td != null) {
            thirdCraft = newCraft(td, userPlayer, solarSystem);
        }
        // Pushes the new crafts to the client and processes the response, so the craft delegates
        // are in the cache before the lookups below.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        if (ud != null) {
            userCraftDelegate = DeligateCacheManager.getCraft(userCraft.getName());
        }
        if (cd != null) {
            computerCraftDelegate = DeligateCacheManager.getCraft(computerCraft.getName());
        }

        if (td != null) {
            thirdCraftDelegate = DeligateCacheManager.getCraft(thirdCraft.getName());
        }
        // Sets the window owner again, now from the cached user player delegate.
        MainWindow.getInstance()._setWindowOwner(userPlayerDelegate);
    }

    /**
     * Sleeps 100 ms, then, while the server proxy reports busy, yields and sleeps another 100 ms
     * on each pass. There is no time limit. It reads serverProxy, so createMap must have run
     * first.
     */
    private void setupOptions() throws Exception {
        Thread.sleep(100);

        while (serverProxy.isBusy()) {
            Thread.yield();
            Thread.sleep(100);
            Thread.yield();
        }
    }

    /**
     * Checks a single beam shot from a craft on otherHull. It covers every field of the fire
     * event's old and new states, and the two animations built from that event.
     */
    public void testBayBeamWeaponFireAnimation() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testBayWeaponFireAnimation() *************************");
        // The user craft uses otherHull. Its graphics have two fire points, so the fire animation
        // below has two sources.
        createMap(new CraftDesign("TestFighter", otherHull, standardEngine, standardShield, standardArmour, beamWeapon), testFighterDesign, false);
        clearEvents2();

        // Each command needs both drains: the command response first, then the events it queued.
        // Afterwards the events are in the recording proxies. endTurnCmd below then resolves the
        // turn and opens the battle announced by NewBattleEvent.
        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Reads the battle's name from the NewBattleEvent and gets the client-side battle
        // delegate, whose crafts are used in the attack command below.
        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        // Moves the engine-side battle crafts after the battle exists, overriding their starting
        // positions. The attacker at (500,500) and the target at (600,500) are what the fire event
        // reports.
        BattleCraft[] bo = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        bo[0].setLocation(new Location(500, 500));
        bo[1].setLocation(new Location(600, 500));

        // The battle lists the attacker first and the target second; the indexes below rely on
        // this order.
        BattleCraftDelegate[] crafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        // Clears the events recorded while the battle started, so getEvent finds the event from
        // this attack.
        clearEvents2();

        // Orders crafts[0] to attack crafts[1] with all three flags false and no location or
        // weapon given. Waiting on the syncroniser makes sure the fire event has been recorded
        // before it is read.
        serverProxy.battleAttackCmd(ds, crafts[0], crafts[1], false, false, false, null, null, 0, completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();
        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(beamWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertSameLocation(new Location(500, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(500, 500), event.getOldSourceState().getLocation());
        assertSameLocation(new Location(500, 500), event.getNewSourceState().getLocation());
        // No direction was set in this test, so 90 is the direction the attacker got when the
        // battle started.
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getOldSourceState().getDamagePercent());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        // Worked example: the target description "1.0" is the hull damage. 1.0 out of the
        // fighter's 20-point damage capacity gives 0.05. The 20 follows from testCraftDestroyed,
        // where a damage of 19.0 reads as 0.95.
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.05, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(blueColor, event.getOldSourceState().getPlayerColor());
        assertEquals(blueColor, event.getNewSourceState().getPlayerColor());
        assertEquals(greenColor, event.getOldTargetState().getPlayerColor());
        assertEquals(greenColor, event.getNewTargetState().getPlayerColor());

        assertNames((String) null, event.getOldTargetState().getCloakedToPlayerNames());
        assertNames((String) null, event.getNewTargetState().getCloakedToPlayerNames());

        assertEquals(0.00, event.getOldTargetState().getPsiDamagePercent());
        assertEquals(0.00, event.getNewTargetState().getPsiDamagePercent());

        // The same shot lowers the target's shield percent from 1.0 to 0.80 while the hull takes
        // its 0.05.
        assertEquals(1.0, event.getOldTargetState().getShieldPercent());
        assertEquals(0.80, event.getNewTargetState().getShieldPercent());

        assertEquals(1.0, event.getOldTargetState().getCrewPercent());
        assertEquals(1.0, event.getNewTargetState().getCrewPercent());

        assertEquals(null, event.getOldTargetState().getDecorators());
        assertEquals(null, event.getNewTargetState().getDecorators());

        assertEquals(0.0, event.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, event.getNewTargetState().getMovementDamagePercent());

        // The beam is drawn forward, from the attacker to the target; the shield drain test shows
        // the reverse case.
        assertEquals(false, event.isReverseAnimation());

        // Only the target gets a description here, so only one damage animation is expected below.
        assertEquals(null, event.getSourceDescription());
        assertEquals("1.0", event.getTargetDescription());

        assertSameArray(null, event.getLinkedEvents());

        // Stops everything running in the container, so after the next call it holds exactly what
        // this one event produces.
        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);
        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // One fire event with no linked events gives a fire animation followed by a damage
        // animation, in that order.
        assertEquals(2, anims.length);

        WeaponFireAnimation wfa = (WeaponFireAnimation) anims[0];
        assertEquals(2, wfa.getSource().length);

        // Worked example: otherHull's fire points (-5,-5) and (-5,5), for a craft at (500,500)
        // facing 90, give (505,505) and (505,495). The beam ends at the target centre, (600,500).
        assertLocationCoords(505, 505, wfa.getSource()[0]);
        assertLocationCoords(505, 495, wfa.getSource()[1]);
        assertLocationCoords(600, 500, wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(computerCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        // The damage animation takes its message from the event's target description and its old
        // and new states from the event's target states.
        DamageAnimation da = (DamageAnimation) anims[1];
        assertEquals("1.0", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.05, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertNames((String) null, da.getOldState().getCloakedToPlayerNames());
        assertNames((String) null, da.getNewState().getCloakedToPlayerNames());
        assertEquals(1.0, da.getOldState().getShieldPercent());
        assertEquals(0.80, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());
    }

    /**
     * Checks a dish weapon. The event reports the position the attacker fired from, and the fire
     * animation starts at the dish point rather than at a fire point.
     */
    public void testGiratorDishBeamWeaponFireAnimation() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testGiratorDishBeamWeaponFireAnimation() *************************");
        // Three designs: the user's TestGirator on otherHull with the dish weapon, the computer's
        // defender, and a third user craft on testFighterDesign.
        createMap(new CraftDesign("TestGirator", otherHull, standardEngine, dishWeapon), defenderDesign, testFighterDesign, false);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // The third craft is also ordered to attack, so it joins the battle and is listed third.
        serverProxy.craftAttackCmd(thirdCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        // The engine battle object is kept so its crafts can be placed before the attack.
        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] bo = battle.getCrafts();
        bo[0].setLocation(new Location(500, 500));
        bo[1].setLocation(new Location(600, 500));

        BattleCraftDelegate[] crafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(thirdCraft.getName(), crafts[2].getName());

        // Checks the two preconditions the geometry below depends on: the weapon uses a dish, and
        // the Humans graphics for otherHull carry the (-6,0) dish point set in setupHumanGraphics.
        assertTrue(dishWeapon.usesDish());
        assertLocationCoords(-6, 0, GraphicsFactory.getRaceGraphicsList().getHullGraphics(
            userCraft.getOwner().getName(), userCraft.getHull().getName()).getDishOffset());

        clearEvents2();

        // Attack with all three flags true, the target's location as a LocationAndDirection, the
        // dish weapon named, and a count of 1.
        serverProxy.battleAttackCmd(ds, crafts[0], crafts[1], true, true, true, new LocationAndDirection(crafts[1].getLocation()), dishWeapon, 1,
            completedCallbackSyncroniser, null);

        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(dishWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        // The event reports the firing position as (572,500), 72 units nearer the target than
        // where the attacker was placed. So the attacker's position changed before it fired.
        assertSameLocation(new Location(572, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.625, event.getNewTargetState().getDamagePercent(), 0.001);

        // Builds the fire animation directly from the factory, without any container. Worked
        // example: the first source is at (578,500), six units beyond the firing position
        // (572,500), which matches the (-6,0) dish point.
        WeaponFireAnimation ba = (WeaponFireAnimation) WeaponFireAnimationFactory.create(event, null);
        assertSameLocation(new Location(578, 500), ba.getSource()[0]);
        assertSameLocation(new Location(600, 500), ba.getDestination());
    }

    /**
     * Checks that a missed shot produces a miss event and a single miss animation that ends beside
     * the target.
     */
    public void testWeaponFireMissAnimation() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testWeaponFireMissAnimation() *************************");
        // The computer's craft carries a cloaking device. The user attacks it with a plain test
        // fighter.
        CraftDesign craftDesign = new CraftDesign("CloakedFighter", defaultHull, standardEngine, standardShield, standardArmour, cloakingDevice, beamWeapon);
        createMap(testFighterDesign, craftDesign, false);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        // Here the directions are set as well: the attacker faces 90 and the target faces 270.
        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Queues 0.10 as the next random probability before firing, so the hit roll is fixed; the
        // test expects a miss.
        Utils.clearAndSetNextRandomProbability(0.10);
        // Fires through the engine craft directly instead of a proxy command. The miss event is
        // already recorded when the call returns, and it is the first event since clearEvents2.
        crafts[0].fireWeapons(crafts[1], null, -1);

        BattleWeaponMissEvent event = (BattleWeaponMissEvent) userClientProxy.getEvent(0);
        // Unlike the fire event, whose weapon is compared by name, the miss event is compared with
        // the weapon object itself.
        assertEquals(beamWeapon, event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertLocationCoords(500, 500, event.getSourceLocation());
        assertLocationCoords(600, 500, event.getTargetLocation());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // A miss produces exactly one animation.
        assertEquals(1, anims.length);

        // The miss ends at (611,489) rather than at the target centre (600,500), so the shot is
        // drawn passing beside the target.
        MissTargetAnimation mta = (MissTargetAnimation) anims[0];

        assertLocationCoords(507, 500, mta.getSource()[0]);
        assertLocationCoords(611, 489, mta.getDestination());
    }

    /**
     * Checks that an attack on a craft whose owner has a psi rating produces a fear event. The
     * event is drawn as a fear animation on the attacker.
     */
    public void testFearAnimation() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testFearAnimation() *************************");
        CraftDesign craftDesign = testFighterDesign;
        createMap(craftDesign, craftDesign, false);
        // Gives the computer player a psi rating of 25 before the battle starts. The fear event
        // below comes from the user's attack on this player's craft.
        computerPlayer.getPlayerCharacter().setPsiRating(25);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] crafts = battle.getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Queues 0 as the next random int before firing, so the roll that leads to the fear event
        // is fixed.
        Utils.clearAndSetNextRandomInt(0);
        crafts[0].fireWeapons(crafts[1], null, -1);
        // Here the queue is drained after firing. The first recorded event is then the fear event,
        // not a weapon fire event.
        serverProxy._processQueuedEvents();

        BattleFearEvent event = (BattleFearEvent) userClientProxy.getEvent(0);
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        assertEquals(1, anims.length);

        int count = 0;
        // The fear animation is placed on the attacker: its image is at (500,500) and its target
        // is the user's craft, even though the event's target is the computer craft.
        FearAnimation fa = (FearAnimation) anims[count++];
        assertLocationCoords(500, 500, fa.getImage().getLocation());
        assertEquals(userCraftDelegate.getName(), fa.getTarget().getName());
    }

    /**
     * Checks that launching a droid mine and a missile produces launch events, and that the
     * launched automatons show up in the client cache at the launcher's position.
     */
    public void testAutomatonDestruction() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testAutomatonDestruction() *************************");
        CraftDesign ud = testFighterDesign;
        createMap(ud, defenderDesign, false);

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), battleCrafts[0].getName());
        assertEquals(computerCraft.getName(), battleCrafts[1].getName());

        // Standalone weapon instances are built from the fixture weapons, not taken from either
        // craft. They are fired directly, with engine battle crafts as source and target.
        WeaponInstanceDroidMine droidMineLauncher = new WeaponInstanceDroidMine(droidMineWeapon, 1, true, null);
        WeaponInstanceMissile missileLauncher = new WeaponInstanceMissile(missileWeapon, 1, true, true);

        // The droid mine goes from the user craft at (500,500) toward the computer craft. Draining
        // the queue afterwards puts the launch event in the recording proxy.
        droidMineLauncher.fire(crafts[0], crafts[1], 1);
        serverProxy._processQueuedEvents();
        BattleDroidMineLaunchEvent event = (BattleDroidMineLaunchEvent) userClientProxy.getEvent(BattleDroidMineLaunchEvent.class);
        // The launched mine starts at its launcher's location. The client cache already holds an
        // automaton delegate under the mine's name at that same location.
        assertLocationCoords(500, 500, event.getDroidMine().getState().getLocation());
        assertLocationCoords(500, 500, DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getDroidMine().getName()).getLocation());
        assertEquals(crafts[1].getName(), event.getDroidMine().getTarget());

        // The missile goes the other way, from the computer craft at (600,500) toward the user
        // craft.
        missileLauncher.fire(crafts[1], crafts[0], 1);
        serverProxy._processQueuedEvents();
        BattleMissileLaunchEvent event2 = (BattleMissileLaunchEvent) userClientProxy.getEvent(BattleMissileLaunchEvent.class);
        assertSameLocation(new Location(600, 500), event2.getMissile().getState().getLocation());
        // The missile's cached delegate is looked up with the battle name from the droid mine
        // event; both launches happen in the same battle.
        assertSameLocation(new Location(600, 500),
            DeligateCacheManager.getBattleAutomaton(event.getBattle(), event2.getMissile().getName()).getLocation());
        assertEquals(crafts[0].getName(), event2.getMissile().getTarget());
    }

    /**
     * Checks a shield drain weapon fired by a cloaked craft, in two rounds. In the first round the
     * attacker's shield is full, so the drained energy goes nowhere. In the second round a linked
     * event passes it on to a friendly craft whose shield is empty.
     */
    public void testShieldDrainAndCloakedCraft() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testShieldDrainAndCloakedCraft() *************************");
        // The user's craft is on hull, which has one fire point, and carries a cloaking device and
        // the shield drain weapon. A second user craft with a mind enhancer is added after
        // createMap and pushed to the client by updateDelegates.
        createMap(new CraftDesign("CloakedFighter", hull, standardEngine, standardShield, standardArmour, cloakingDevice, shieldDrainWeapon), testFighterDesign, false);
        Craft mindCraft = newCraft(new CraftDesign("MindFighter", defaultHull, standardEngine, standardShield, standardArmour, mindEnhancer), userPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // MindFighter1 is the generated name of the first craft of that design.
        CraftDelegate mindCraftDelegate1 = DeligateCacheManager.getCraft("MindFighter1");
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // The mind craft is ordered to attack as well, so it joins the battle and is listed third.
        serverProxy.craftAttackCmd(mindCraftDelegate1, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        // The mind craft sits between the attacker and the target, at (550,500), facing the same
        // way as the attacker.
        crafts[2].setLocation(new Location(550, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);
        crafts[2].setDirection(90);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(mindCraft.getName(), crafts[2].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        // Confirms that hull's Humans graphics have a single fire point, which the forward beam in
        // the second round starts from.
        assertEquals(1, (GraphicsFactory.getRaceGraphicsList().getHullGraphics(userCraft.getOwner().getName(), userCraft.getHull().getName()))
                .getWeaponFireOffset().length);

        clearEvents2();

        // The attacker's only weapon is the shield drain, so the first fire event after the clear
        // is the drain.
        crafts[0].fireAllWeapons(crafts[1]);

        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(shieldDrainWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertLocationCoords(500, 500, event.getSourceLocation(null));
        assertLocationCoords(600, 500, event.getTargetLocation(null));

        assertLocationCoords(500, 500, event.getOldSourceState().getLocation());
        assertLocationCoords(500, 500, event.getNewSourceState().getLocation());
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getOldSourceState().getDamagePercent());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());

        assertLocationCoords(600, 500, event.getOldTargetState().getLocation());
        assertLocationCoords(600, 500, event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(blueColor, event.getOldSourceState().getPlayerColor());
        assertEquals(blueColor, event.getNewSourceState().getPlayerColor());
        assertEquals(greenColor, event.getOldTargetState().getPlayerColor());
        assertEquals(greenColor, event.getNewTargetState().getPlayerColor());

        assertNames((String) null, event.getOldTargetState().getCloakedToPlayerNames());
        assertNames((String) null, event.getNewTargetState().getCloakedToPlayerNames());
        // The attacker is cloaked to the Bears player, so its state lists "Bears". The target's
        // list stays empty.
        assertEquals("Bears", event.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", event.getNewSourceState().getCloakedToPlayerNames()[0]);

        assertEquals(0.00, event.getOldTargetState().getPsiDamagePercent());
        assertEquals(0.00, event.getNewTargetState().getPsiDamagePercent());

        assertEquals(1.0, event.getOldTargetState().getShieldPercent());
        // Worked example: the target's shield goes from 1.0 to 0.5 and is described as "-5.0".
        // Full shield is 10 points, as the second round's setPower(10.0) reading 1.0 shows, so 5
        // points are drained.
        assertEquals(0.5, event.getNewTargetState().getShieldPercent());

        assertEquals(1.0, event.getOldTargetState().getCrewPercent());
        assertEquals(1.0, event.getNewTargetState().getCrewPercent());

        assertEquals(null, event.getOldTargetState().getDecorators());
        assertEquals(null, event.getNewTargetState().getDecorators());

        assertEquals(0.0, event.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, event.getNewTargetState().getMovementDamagePercent());

        // A reversed animation draws the drain from the target back to the attacker. That is why
        // the fire animation below starts near (600,500) and ends at (500,500).
        assertEquals(true, event.isReverseAnimation());

        // The attacker's shield stays at 1.0, so its gain is described as "+0". No linked event is
        // produced in this first round.
        assertEquals("+0", event.getSourceDescription());
        assertEquals("-5.0", event.getTargetDescription());

        assertSameArray(null, event.getLinkedEvents());

        animations.getAnimations().stopAll();

        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Three animations: the reversed drain beam, the target's "-5.0" damage, and a second
        // damage animation on the attacker showing "+0".
        assertEquals(3, anims.length);

        // The reversed beam starts at (596,500), beside the target, and ends at the attacker's
        // centre.
        WeaponFireAnimation wfa = (WeaponFireAnimation) anims[0];
        assertSameLocation(new Location(596, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(500, 500), wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(computerCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        DamageAnimation da = (DamageAnimation) anims[1];
        assertEquals("-5.0", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertNames((String) null, da.getOldState().getCloakedToPlayerNames());
        assertNames((String) null, da.getNewState().getCloakedToPlayerNames());
        assertEquals(1.0, da.getOldState().getShieldPercent());
        assertEquals(0.5, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        // The third animation shows the attacker's own state, still cloaked to Bears, with a full
        // shield before and after.
        da = (DamageAnimation) anims[2];
        assertEquals("+0", da.getMessage());
        assertEquals(userCraft.getName(), da.getTarget().getName());
        assertLocationCoords(500, 500, da.getOldState().getLocation());
        assertLocationCoords(500, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals("Bears", da.getOldState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", da.getNewState().getCloakedToPlayerNames()[0]);
        assertEquals(1.0, da.getOldState().getShieldPercent());
        assertEquals(1.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        clearEvents2();

        // Recharges the attacker's weapons so it can fire again. Then it resets the target's
        // shield to its full 10 points and empties the mind craft's shield, so this round's
        // drained energy has somewhere to go.
        crafts[0].rechargeWeapons();
        crafts[1].getShields()[0].setPower(10.0);
        crafts[2].getShields()[0].setPower(0.0);

        crafts[0].fireAllWeapons(crafts[1]);
        event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(shieldDrainWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertLocationCoords(500, 500, event.getSourceLocation(null));
        assertLocationCoords(600, 500, event.getTargetLocation(null));

        assertLocationCoords(500, 500, event.getOldSourceState().getLocation());
        assertLocationCoords(500, 500, event.getNewSourceState().getLocation());
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getOldSourceState().getDamagePercent());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());

        assertLocationCoords(600, 500, event.getOldTargetState().getLocation());
        assertLocationCoords(600, 500, event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(blueColor, event.getOldSourceState().getPlayerColor());
        assertEquals(blueColor, event.getNewSourceState().getPlayerColor());
        assertEquals(greenColor, event.getOldTargetState().getPlayerColor());
        assertEquals(greenColor, event.getNewTargetState().getPlayerColor());

        assertNames((String) null, event.getOldTargetState().getCloakedToPlayerNames());
        assertNames((String) null, event.getNewTargetState().getCloakedToPlayerNames());
        assertEquals("Bears", event.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", event.getNewSourceState().getCloakedToPlayerNames()[0]);

        assertEquals(0.00, event.getOldTargetState().getPsiDamagePercent());
        assertEquals(0.00, event.getNewTargetState().getPsiDamagePercent());

        assertEquals(1.0, event.getOldTargetState().getShieldPercent());
        assertEquals(0.5, event.getNewTargetState().getShieldPercent());

        assertEquals(1.0, event.getOldTargetState().getCrewPercent());
        assertEquals(1.0, event.getNewTargetState().getCrewPercent());

        assertEquals(null, event.getOldTargetState().getDecorators());
        assertEquals(null, event.getNewTargetState().getDecorators());

        assertEquals(0.0, event.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, event.getNewTargetState().getMovementDamagePercent());

        assertEquals(true, event.isReverseAnimation());

        // The source description is now null, and the drained points move through a linked event
        // instead.
        assertNull(event.getSourceDescription());
        assertEquals("-5.0", event.getTargetDescription());

        // The linked event is a second fire event from the attacker, with the mind craft as its
        // target.
        BattleWeaponFireEvent linkedEvent = (BattleWeaponFireEvent) event.getLinkedEvents()[0];
        assertEquals(shieldDrainWeapon.getName(), linkedEvent.getWeapon());
        assertEquals(userCraftDelegate.getName(), linkedEvent.getSource());
        assertLocationCoords(500, 500, linkedEvent.getSourceLocation(null));

        assertLocationCoords(500, 500, linkedEvent.getOldSourceState().getLocation());
        assertLocationCoords(500, 500, linkedEvent.getNewSourceState().getLocation());
        assertEquals(90, linkedEvent.getOldSourceState().getDirection());
        assertEquals(90, linkedEvent.getNewSourceState().getDirection());
        assertEquals(0.0, linkedEvent.getOldSourceState().getDamagePercent());
        assertEquals(0.0, linkedEvent.getNewSourceState().getDamagePercent());

        assertEquals(blueColor, linkedEvent.getOldSourceState().getPlayerColor());
        assertEquals(blueColor, linkedEvent.getNewSourceState().getPlayerColor());
        assertEquals("Bears", linkedEvent.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", linkedEvent.getNewSourceState().getCloakedToPlayerNames()[0]);

        assertEquals(mindCraftDelegate1.getName(), linkedEvent.getTarget());
        assertLocationCoords(550, 500, linkedEvent.getTargetLocation(null));

        assertLocationCoords(550, 500, linkedEvent.getOldTargetState().getLocation());
        assertLocationCoords(550, 500, linkedEvent.getNewTargetState().getLocation());
        assertEquals(0.00, linkedEvent.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, linkedEvent.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(blueColor, linkedEvent.getOldTargetState().getPlayerColor());
        assertEquals(blueColor, linkedEvent.getNewTargetState().getPlayerColor());

        assertNames((String) null, linkedEvent.getOldTargetState().getCloakedToPlayerNames());
        assertNames((String) null, linkedEvent.getNewTargetState().getCloakedToPlayerNames());

        assertEquals(0.00, linkedEvent.getOldTargetState().getPsiDamagePercent());
        assertEquals(0.00, linkedEvent.getNewTargetState().getPsiDamagePercent());

        // Worked example: the mind craft's shield goes from 0.0 to 0.5, and the event describes it
        // as "+5.0". These are the same 5 points taken from the target.
        assertEquals(0.0, linkedEvent.getOldTargetState().getShieldPercent());
        assertEquals(0.5, linkedEvent.getNewTargetState().getShieldPercent());

        assertEquals(1.0, linkedEvent.getOldTargetState().getCrewPercent());
        assertEquals(1.0, linkedEvent.getNewTargetState().getCrewPercent());

        assertEquals(null, linkedEvent.getOldTargetState().getDecorators());
        assertEquals(null, linkedEvent.getNewTargetState().getDecorators());

        assertEquals(0.0, linkedEvent.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, linkedEvent.getNewTargetState().getMovementDamagePercent());

        // The linked transfer is not reversed: it is drawn forward, from the attacker to the mind
        // craft.
        assertEquals(false, linkedEvent.isReverseAnimation());

        assertNull(linkedEvent.getSourceDescription());
        assertEquals("+5.0", linkedEvent.getTargetDescription());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        anims = animations.getAnimations().getAllAnimations();
        // Four animations: the reversed drain and the target's damage from the main event, then
        // the linked event's forward beam and the mind craft's "+5.0" damage.
        assertEquals(4, anims.length);

        wfa = (WeaponFireAnimation) anims[0];
        assertSameLocation(new Location(596, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(500, 500), wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(computerCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        da = (DamageAnimation) anims[1];
        assertEquals("-5.0", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertNames((String) null, da.getOldState().getCloakedToPlayerNames());
        assertNames((String) null, da.getNewState().getCloakedToPlayerNames());
        assertEquals(1.0, da.getOldState().getShieldPercent());
        assertEquals(0.5, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        // Worked example: hull's (-5,0) point, for the attacker at (500,500) facing 90, puts the
        // forward beam's source at (505,500). The beam ends at the mind craft, at (550,500).
        wfa = (WeaponFireAnimation) anims[2];
        assertSameLocation(new Location(505, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(550, 500), wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(mindCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        da = (DamageAnimation) anims[3];
        assertEquals("+5.0", da.getMessage());
        assertEquals(mindCraft.getName(), da.getTarget().getName());
        assertLocationCoords(550, 500, da.getOldState().getLocation());
        assertLocationCoords(550, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertNames((String) null, da.getOldState().getCloakedToPlayerNames());
        assertNames((String) null, da.getNewState().getCloakedToPlayerNames());
        assertEquals(0.0, da.getOldState().getShieldPercent());
        assertEquals(0.5, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());
    }

    /**
     * Fires four special weapons one at a time through battleAttackCmd. For each shot it checks
     * the target state that weapon changes, then builds that shot's animations with the two
     * factories in a fresh list. The target's state carries over from one shot to the next.
     */
    public void testWeapons_Immobiliser_Psi_Bio_Plague_Animation() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testImmobiliserVirusAnimation() *************************");
        // The attacker is on otherHull, so its graphics have both the two fire points and the dish
        // point. Which one a weapon uses shows in the animation sources below.
        createMap(new CraftDesign("TestAttacker", otherHull, standardEngine, immobiliserWeapon, psiWeapon, bioWeapon, plagueWeapon), targetDesign, false);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();

        // The attacker is 50 units from the target. No direction is set here.
        crafts[0].setLocation(new Location(550, 500));
        crafts[1].setLocation(new Location(600, 500));

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), battleCrafts[0].getName());
        assertEquals(computerCraft.getName(), battleCrafts[1].getName());

        clearEvents2();

        // Names the immobiliser weapon with a count of 1, so the event below is that weapon's
        // shot.
        serverProxy.battleAttackCmd(ds, battleCrafts[0], battleCrafts[1], false, false, false, null, immobiliserWeapon, 1, completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(immobiliserWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertSameLocation(new Location(550, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(0.00, event.getOldTargetState().getMovementDamagePercent(), 0.001);
        // Movement damage is checked loosely here. The next shot reads it exactly as 0.3125, which
        // is "+25" points out of 80.
        assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);
        assertNull(event.getSourceDescription());
        assertEquals("Engine Damage +25", event.getTargetDescription());

        // A fresh list that is not tied to the window, so only the two factories' output is
        // inspected.
        BattleAnimationList anims = new BattleAnimationList();

        // The order of the two factory calls fixes the list order: fire animation first, then
        // damage animation.
        WeaponFireAnimationFactory.create(event, null, anims);
        DamageAnimationFactory.create(event, null, anims);

        BattleAnimation[] anim = anims.getAllAnimations();
        assertEquals(2, anim.length);

        WeaponFireAnimation wfa = (WeaponFireAnimation) anim[0];
        assertEquals(1, wfa.getSource().length);

        // Worked example: a single source at (556,500), six units beyond the attacker at
        // (550,500). This matches the (-6,0) dish point, not the two fire points.
        assertSameLocation(new Location(556, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(600, 500), wfa.getDestination());

        DamageAnimation da = (DamageAnimation) anim[1];
        assertEquals("Engine Damage +25", da.getMessage());
        assertEquals(battleCrafts[1].getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.0, da.getOldState().getMovementDamagePercent(), 0.001);
        assertEquals(0.31, da.getNewState().getMovementDamagePercent(), 0.1);

        clearEvents2();

        serverProxy.battleAttackCmd(ds, battleCrafts[0], battleCrafts[1], false, false, false, null, psiWeapon, 1, completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(psiWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertSameLocation(new Location(550, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        // The immobiliser's movement damage is still there before and after the psi shot.
        assertEquals(0.3125, event.getOldTargetState().getMovementDamagePercent(), 0.001);
        assertEquals(0.3125, event.getNewTargetState().getMovementDamagePercent(), 0.001);

        assertEquals(0.00, event.getOldTargetState().getPsiDamagePercent(), 0.001);
        // Worked example: "+1.0" psi damage reads as 0.02, a 50-point scale. This matches
        // testCraftMoveWithDamage, where 5.0 psi damage reads as 0.1.
        assertEquals(0.02, event.getNewTargetState().getPsiDamagePercent(), 0.001);

        assertNull(event.getSourceDescription());
        assertEquals("Psi Damage +1.0", event.getTargetDescription());

        anims = new BattleAnimationList();

        WeaponFireAnimationFactory.create(event, null, anims);
        DamageAnimationFactory.create(event, null, anims);

        anim = anims.getAllAnimations();
        assertEquals(2, anim.length);

        wfa = (WeaponFireAnimation) anim[0];
        // The psi shot uses both fire points: (555,505) and (555,495) are the (-5,-5) and (-5,5)
        // points for a craft at (550,500) facing 90.
        assertEquals(2, wfa.getSource().length);

        assertSameLocation(new Location(555, 505), wfa.getSource()[0]);
        assertSameLocation(new Location(555, 495), wfa.getSource()[1]);
        assertSameLocation(new Location(600, 500), wfa.getDestination());

        da = (DamageAnimation) anim[1];
        assertEquals("Psi Damage +1.0", da.getMessage());
        assertEquals(battleCrafts[1].getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getPsiDamagePercent(), 0.001);
        assertEquals(0.02, da.getNewState().getPsiDamagePercent(), 0.001);

        clearEvents2();

        serverProxy.battleAttackCmd(ds, battleCrafts[0], battleCrafts[1], false, false, false, null, bioWeapon, 1, completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(bioWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertSameLocation(new Location(550, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(0.31, event.getOldTargetState().getMovementDamagePercent(), 0.1);
        assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

        assertEquals(1.00, event.getOldTargetState().getCrewPercent(), 0.1);
        // The bio weapon halves the crew, from 1.0 to 0.5, and is described as "killed 5 (5)".
        assertEquals(0.50, event.getNewTargetState().getCrewPercent(), 0.1);

        assertNull(event.getSourceDescription());
        // The bio and plague shots below go back to a single source at (556,500), the dish point.
        assertEquals("killed 5 (5)", event.getTargetDescription());

        anims = new BattleAnimationList();

        WeaponFireAnimationFactory.create(event, null, anims);
        DamageAnimationFactory.create(event, null, anims);

        anim = anims.getAllAnimations();
        assertEquals(2, anim.length);

        wfa = (WeaponFireAnimation) anim[0];
        assertEquals(1, wfa.getSource().length);

        assertSameLocation(new Location(556, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(600, 500), wfa.getDestination());

        da = (DamageAnimation) anim[1];
        assertEquals("killed 5 (5)", da.getMessage());
        assertEquals(battleCrafts[1].getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(0.31, da.getOldState().getMovementDamagePercent(), 0.1);
        assertEquals(0.31, da.getNewState().getMovementDamagePercent(), 0.1);
        assertEquals(1.00, da.getOldState().getCrewPercent(), 0.1);
        assertEquals(0.50, da.getNewState().getCrewPercent(), 0.1);

        clearEvents2();

        serverProxy.battleAttackCmd(ds, battleCrafts[0], battleCrafts[1], false, false, false, null, plagueWeapon, 1, completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(plagueWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertSameLocation(new Location(550, 500), event.getSourceLocation(null));
        assertSameLocation(new Location(600, 500), event.getTargetLocation(null));

        assertSameLocation(new Location(600, 500), event.getOldTargetState().getLocation());
        assertSameLocation(new Location(600, 500), event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);

        assertEquals(0.31, event.getOldTargetState().getMovementDamagePercent(), 0.1);
        assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

        // The plague shot leaves the crew at 0.5 and only reports "Plague +5".
        assertEquals(0.50, event.getOldTargetState().getCrewPercent(), 0.1);
        assertEquals(0.50, event.getNewTargetState().getCrewPercent(), 0.1);

        assertNull(event.getSourceDescription());
        assertEquals("Plague +5", event.getTargetDescription());

        anims = new BattleAnimationList();

        WeaponFireAnimationFactory.create(event, null, anims);
        DamageAnimationFactory.create(event, null, anims);

        anim = anims.getAllAnimations();
        assertEquals(2, anim.length);

        wfa = (WeaponFireAnimation) anim[0];
        assertEquals(1, wfa.getSource().length);

        assertSameLocation(new Location(556, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(600, 500), wfa.getDestination());

        da = (DamageAnimation) anim[1];
        assertEquals("Plague +5", da.getMessage());
        assertEquals(battleCrafts[1].getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.00, da.getNewState().getDamagePercent(), 0.001);
        assertEquals(0.31, da.getOldState().getMovementDamagePercent(), 0.1);
        assertEquals(0.31, da.getNewState().getMovementDamagePercent(), 0.1);
        assertEquals(0.50, da.getOldState().getCrewPercent(), 0.1);
        assertEquals(0.50, da.getNewState().getCrewPercent(), 0.1);
    }

    /**
     * Checks a fusion hit that destroys its target. The event states show the damage capped at
     * 1.0, and the destroyed event adds an explosion animation.
     */
    public void testCraftDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyed() *************************");
        // The user's fusion fighter is on otherHull, so the beam has two sources.
        CraftDesign ud = new CraftDesign("FusionFighter", otherHull, standardEngine, standardShield, standardArmour, fusionWeapon);
        createMap(ud, testFighterDesign, false);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Empties the target's shield and sets its damage to 19.0 of its 20-point capacity, so the
        // whole fusion hit goes to the hull.
        crafts[1].getShields()[0].setPower(0.0);
        crafts[1].getCraft().setDamage(19.0);
        crafts[0].fireWeapons(crafts[1], null, -1);

        // Fire event first, destroyed event second, both recorded directly by the engine call.
        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(0);
        assertEquals(fusionWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertLocationCoords(500, 500, event.getSourceLocation(null));
        assertLocationCoords(600, 500, event.getTargetLocation(null));

        assertLocationCoords(500, 500, event.getOldSourceState().getLocation());
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(0.00, event.getOldSourceState().getDamagePercent(), 0.01);
        assertEquals(1.0, event.getOldSourceState().getShieldPercent());

        assertLocationCoords(600, 500, event.getOldTargetState().getLocation());
        assertEquals(270, event.getOldTargetState().getDirection());
        // The old target state holds the damage set above: 19.0 out of 20 reads as 0.95.
        assertEquals(0.95, event.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, event.getOldTargetState().getShieldPercent());

        assertLocationCoords(500, 500, event.getNewSourceState().getLocation());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());
        assertEquals(1.0, event.getNewSourceState().getShieldPercent());

        assertLocationCoords(600, 500, event.getNewTargetState().getLocation());
        assertEquals(270, event.getNewTargetState().getDirection());
        // Worked example: 19.0 plus the 3.8 hit is 22.8 of 20, which reads as 1.0. The damage
        // percent does not go past full.
        assertEquals(1.0, event.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, event.getNewTargetState().getShieldPercent());

        assertNull(event.getSourceDescription());
        assertEquals("3.8", event.getTargetDescription());

        assertSameArray(null, event.getLinkedEvents());
        // A plain fire event carries no data; only the troop battle below attaches a result.
        assertEquals(null, event.getData());
        BattleDestroyedEvent event2 = (BattleDestroyedEvent) userClientProxy.getEvent(1);
        assertEquals(computerCraftDelegate.getName(), event2.getTarget());
        assertLocationCoords(600, 500, event2.getLocation(null));
        assertLocationCoords(600, 500, event2.getLocation(null));

        assertLocationCoords(600, 500, event2.getOldState().getLocation());
        assertEquals(270, event2.getOldState().getDirection());
        assertEquals(0.95, event2.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.0, event2.getOldState().getShieldPercent());

        animations.getAnimations().stopAll();
        // The two events are processed in the order they were recorded: the fire event adds the
        // beam and damage animations, and the destroyed event adds the explosion.
        swingEventConsumer.process(event, null);
        swingEventConsumer.process(event2, null);
        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        assertEquals(3, anims.length);

        WeaponFireAnimation wfa = (WeaponFireAnimation) anims[0];

        // Same otherHull fire points as in testBayBeamWeaponFireAnimation: (505,505) and (505,495)
        // for (500,500) facing 90.
        assertLocationCoords(505, 505, wfa.getSource()[0]);
        assertLocationCoords(505, 495, wfa.getSource()[1]);
        assertLocationCoords(600, 500, wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(computerCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        DamageAnimation da = (DamageAnimation) anims[1];
        assertEquals("3.8", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertEquals(0.95, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(0.0, da.getOldState().getShieldPercent());

        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        // The explosion is placed at the destroyed target's location.
        ExplodeAnimation ea = (ExplodeAnimation) anims[2];
        assertLocationCoords(600, 500, ea.getImage().getLocation());
    }

    /**
     * Checks a troop bay attack that captures the target. The target changes owner colour, the
     * event carries a troop battle result, and four animations show the boarding.
     */
    public void testTroopBattle() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testTroopBattle() *************************");
        // The user's craft is on hull, which has one fire point, and carries two troop bays and a
        // troop module.
        CraftDesign ud = new CraftDesign("TroopFighter", hull, standardEngine, standardShield, standardArmour, troopBayWeapon, troopBayWeapon, troopModule);
        createMap(ud, testFighterDesign, false);
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Empties the target's shield and queues 0.6 as the next random double, so the outcome of
        // the troop battle is fixed.
        crafts[1].getShields()[0].setPower(0.0);
        Utils.clearAndSetNextRandomDouble(0.6);

        // Only the first fire event is read; its weapon is expected to be a troop bay.
        crafts[0].fireAllWeapons(crafts[1]);

        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(troopBayWeapon.getName(), event.getWeapon());
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(computerCraftDelegate.getName(), event.getTarget());
        assertLocationCoords(500, 500, event.getSourceLocation(null));
        assertLocationCoords(600, 500, event.getTargetLocation(null));

        assertLocationCoords(500, 500, event.getOldSourceState().getLocation());
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(0.00, event.getOldSourceState().getDamagePercent());
        assertEquals(blueColor, event.getOldSourceState().getPlayerColor());
        assertEquals(1.0, event.getOldSourceState().getShieldPercent());
        assertEquals(1.0, event.getOldSourceState().getCrewPercent());

        assertLocationCoords(600, 500, event.getOldTargetState().getLocation());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(greenColor, event.getOldTargetState().getPlayerColor());
        assertEquals(0.0, event.getOldTargetState().getShieldPercent());
        assertEquals(1.0, event.getOldTargetState().getCrewPercent());
        assertEquals(null, event.getOldTargetState().getDecorators());

        assertLocationCoords(500, 500, event.getNewSourceState().getLocation());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.00, event.getNewSourceState().getDamagePercent());
        assertEquals(blueColor, event.getNewSourceState().getPlayerColor());
        assertEquals(1.0, event.getNewSourceState().getShieldPercent());
        assertEquals(1.0, event.getNewSourceState().getCrewPercent());

        assertLocationCoords(600, 500, event.getNewTargetState().getLocation());
        assertEquals(0.00, event.getNewTargetState().getDamagePercent(), 0.001);
        // The captured target's new state is blue, the user's colour, with crew at 0.20.
        assertEquals(blueColor, event.getNewTargetState().getPlayerColor());
        assertEquals(0.0, event.getNewTargetState().getShieldPercent());
        assertEquals(0.20, event.getNewTargetState().getCrewPercent());
        assertEquals(null, event.getNewTargetState().getDecorators());

        assertEquals(false, event.isReverseAnimation());

        // The attacker pays "Crew -20", while its own crew percent still reads 1.0 in its new
        // state.
        assertEquals("Crew -20", event.getSourceDescription());
        assertEquals("Success", event.getTargetDescription());

        assertSameArray(null, event.getLinkedEvents());

        // The result: 20 attackers against 10 defenders, leaving 2 attackers and no defenders.
        TroopBattleResult tbr = (TroopBattleResult) event.getData();
        assertEquals(20, tbr.getQtyAttackers());
        assertEquals(10, tbr.getQtyDefenders());
        assertEquals(2, tbr.getRemainingAttackers());
        assertEquals(0, tbr.getRemainingDefenders());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Four animations: the beam from (505,500), a troop battle animation holding the result,
        // the target's "Success" damage animation, and the attacker's "Crew -20" damage animation.
        assertEquals(4, anims.length);

        WeaponFireAnimation wfa = (WeaponFireAnimation) anims[0];

        assertLocationCoords(505, 500, wfa.getSource()[0]);
        assertLocationCoords(600, 500, wfa.getDestination());
        assertEquals(userCraft.getName(), wfa.getAgressor().getName());
        assertEquals(computerCraft.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        // The troop battle animation holds a result equal to the one carried by the event's data.
        TroopBattleAnimation tba = (TroopBattleAnimation) anims[1];
        assertEquals(tbr, tba.getTbr());

        DamageAnimation da = (DamageAnimation) anims[2];
        assertEquals("Success", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(600, 500, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(0.0, da.getOldState().getShieldPercent());

        assertLocationCoords(600, 500, da.getNewState().getLocation());
        assertEquals(0.0, da.getNewState().getDamagePercent(), 0.01);
        // The damage animation's new state already shows the target in the user's colour.
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        da = (DamageAnimation) anims[3];
        assertEquals("Crew -20", da.getMessage());
        assertEquals(userCraft.getName(), da.getTarget().getName());
        assertLocationCoords(500, 500, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(500, 500, da.getNewState().getLocation());
        assertEquals(0.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals(1.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());
    }

    /**
     * Checks a mine triggered next to two crafts. One ring damage event links one destruction and
     * two damage results, and it is drawn as seven animations.
     */
    public void testMineExplosion() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testMineExplosion() *************************");
        createMap(testFighterDesign, testFighterDesign, false);

        // A third user fighter, TestFighter3, is ordered to attack too. It is later placed at
        // (300,500), far from the mine.
        newCraft(testFighterDesign, userPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Looked up by its generated name; it is the third craft of the fighter design.
        CraftDelegate craftDelegate2 = DeligateCacheManager.getCraft("TestFighter3");
        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.craftAttackCmd(craftDelegate2, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        Battle activeBattle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] crafts = activeBattle.getCrafts();
        // The computer craft is 60 units from where the mine will sit, the user craft 50 units,
        // and the third craft 250 units.
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(610, 500));
        crafts[2].setLocation(new Location(300, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        // Creates a mine for the user player in the active battle and takes it as the battle's
        // first automaton. Only then is it moved to (550,500).
        BattleMineFactory.create(userPlayer, activeBattle, 50, 1);
        BattleMine mine = (BattleMine) activeBattle.getAutomatons()[0];
        mine.setLocation(new Location(550, 500));
        // Sends state updates and drains them, so the client holds the mine at (550,500), the
        // location the flash animation later reports.
        MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(userPlayer, false, true, false);
        serverProxy._processQueuedEvents();

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // Sets off the mine's alarm with the user's craft.
        mine.getAlarm().activate(crafts[0]);
        serverProxy._processQueuedEvents();

        BattleDamageRingEvent event = (BattleDamageRingEvent) userClientProxy.getEvent(0);
        assertEquals(mine.getName(), event.getSource());
        // The ring event is sourced at the mine and deals 75 damage.
        assertEquals(75, event.getDamage());

        // Three linked events: the destroyed user craft, that craft's damage, and the computer
        // craft's damage. The craft at (300,500) does not appear.
        MotEvent[] events = event.getLinkedEvents();
        assertEquals(3, events.length);

        BattleDestroyedEvent bde = (BattleDestroyedEvent) events[0];
        assertEquals(userCraftDelegate.getName(), bde.getTarget());
        assertLocationCoords(500, 500, bde.getLocation(null));

        assertLocationCoords(500, 500, bde.getOldState().getLocation());
        assertEquals(90, bde.getOldState().getDirection());
        assertEquals(0.00, bde.getOldState().getDamagePercent(), 0.01);
        assertEquals(1.0, bde.getOldState().getShieldPercent());

        BattleDamageEvent bme = (BattleDamageEvent) events[1];
        assertEquals(userCraftDelegate.getName(), bme.getTarget());
        assertLocationCoords(500, 500, bme.getOldTargetState().getLocation());
        assertEquals(90, bme.getOldTargetState().getDirection());
        assertEquals(0.00, bme.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bme.getOldTargetState().getShieldPercent());

        assertLocationCoords(500, 500, bme.getNewTargetState().getLocation());
        assertEquals(90, bme.getNewTargetState().getDirection());
        assertEquals(1.00, bme.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.00, bme.getNewTargetState().getShieldPercent());
        // The user craft, 50 units away, ends at full damage with no shield and is marked
        // destroyed.
        assertEquals(true, bme.getDestroyed());

        BattleDamageEvent bme2 = (BattleDamageEvent) events[2];
        assertEquals(computerCraftDelegate.getName(), bme2.getTarget());
        assertLocationCoords(610, 500, bme2.getOldTargetState().getLocation());
        assertEquals(270, bme2.getOldTargetState().getDirection());
        assertEquals(0.00, bme2.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bme2.getOldTargetState().getShieldPercent());

        assertLocationCoords(610, 500, bme2.getNewTargetState().getLocation());
        assertEquals(270, bme2.getNewTargetState().getDirection());
        // The computer craft, 60 units away, survives at 0.70 damage with its shield gone.
        assertEquals(0.70, bme2.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.00, bme2.getNewTargetState().getShieldPercent());
        assertEquals(false, bme2.getDestroyed());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Seven animations: a leading delay, a flash on the mine, a burst from the mine, the user
        // craft's explosion, two "75.0" damage animations, and a closing delay. The explosion
        // comes before its own damage animation, as the linked events do.
        assertEquals(7, anims.length);

        int count = 0;
        // The leading and closing delays are only type-checked.
        DelayAnimation dsa = (DelayAnimation) anims[count++];

        FlashAnimation fa = (FlashAnimation) anims[count++];
        assertEquals(mine.getName(), fa.getTarget().getName());
        assertLocationCoords(550, 500, fa.getTarget().getLocation());

        WarpCoreOverloadAnimation wcoa = (WarpCoreOverloadAnimation) anims[count++];
        assertEquals(mine.getName(), wcoa.getSource().getName());
        assertLocationCoords(550, 500, wcoa.getSource().getLocation());

        ExplodeAnimation ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(500, 500, ea.getImage().getLocation());

        DamageAnimation da = (DamageAnimation) anims[count++];
        assertEquals(userCraft.getName(), da.getTarget().getName());
        assertEquals("75.0", da.getMessage());
        assertLocationCoords(500, 500, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(500, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        da = (DamageAnimation) anims[count++];

        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertEquals("75.0", da.getMessage());
        assertLocationCoords(610, 500, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(610, 500, da.getNewState().getLocation());
        assertEquals(0.7, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        dsa = (DelayAnimation) anims[count++];
    }

    /**
     * Checks a shield burster fired by the user. The ring damage reaches three enemy crafts and
     * destroys the one that was nearly destroyed already.
     */
    public void testShieldBurst() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testShieldBurst() *************************");
        // The user's craft carries only the shield burster.
        CraftDesign ud = new CraftDesign("BurstFighter", defaultHull, standardEngine, standardShield, standardArmour, shieldBurster);
        createMap(ud, testFighterDesign, false);

        // Two more computer fighters, TestFighter2 and TestFighter3, join the battle as the third
        // and fourth crafts.
        Craft craft1 = newCraft(testFighterDesign, computerPlayer, solarSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate craftDelegate1 = DeligateCacheManager.getCraft("TestFighter2");
        CraftDelegate craftDelegate2 = DeligateCacheManager.getCraft("TestFighter3");

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        // The three enemies are placed near the attacker, at (530,490), (530,515) and (500,470).
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(530, 490));
        crafts[2].setLocation(new Location(530, 515));
        crafts[3].setLocation(new Location(500, 470));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);
        crafts[2].setDirection(270);
        crafts[3].setDirection(180);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(craft1.getName(), crafts[2].getName());
        assertEquals(craft2.getName(), crafts[3].getName());

        // Worked example: 2 below the 20-point capacity is 18, which reads as 0.9.
        crafts[3].getCraft().setDamage(crafts[3].getCraft().getMaxDamage() - 2);

        // A shield power of 1.0 out of 10 reads as 0.1.
        crafts[3].setShieldPower(0, 1.0);

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Firing at crafts[1] produces a ring event sourced at the attacker, not a fire event
        // aimed at that one craft.
        crafts[0].fireWeapons(crafts[1], null, -1);
        BattleDamageRingEvent event = (BattleDamageRingEvent) userClientProxy.getEvent(0);
        assertEquals(userCraftDelegate.getName(), event.getSource());
        assertEquals(10, event.getDamage());

        MotEvent[] events = event.getLinkedEvents();
        // Four linked events: damage to the second craft, damage to the third, then a destroyed
        // event followed by a damage event for the fourth.
        assertEquals(4, events.length);
        int count = 0;

        BattleDamageEvent bde = (BattleDamageEvent) events[count++];
        assertEquals(computerCraftDelegate.getName(), bde.getTarget());
        assertLocationCoords(530, 490, bde.getOldTargetState().getLocation());
        assertEquals(270, bde.getOldTargetState().getDirection());
        assertEquals(0.00, bde.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bde.getOldTargetState().getShieldPercent());

        assertLocationCoords(530, 490, bde.getNewTargetState().getLocation());
        assertEquals(270, bde.getNewTargetState().getDirection());
        assertEquals(0.45, bde.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, bde.getNewTargetState().getShieldPercent());
        assertEquals(false, bde.getDestroyed());

        bde = (BattleDamageEvent) events[count++];
        assertEquals(craftDelegate1.getName(), bde.getTarget());
        assertLocationCoords(530, 515, bde.getOldTargetState().getLocation());
        assertEquals(270, bde.getOldTargetState().getDirection());
        assertEquals(0.00, bde.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bde.getOldTargetState().getShieldPercent());

        assertLocationCoords(530, 515, bde.getNewTargetState().getLocation());
        assertEquals(270, bde.getNewTargetState().getDirection());
        assertEquals(0.45, bde.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, bde.getNewTargetState().getShieldPercent());
        assertEquals(false, bde.getDestroyed());

        // For the craft that is destroyed, the destroyed event comes before its damage event, as
        // in the mine test.
        BattleDestroyedEvent bde2 = (BattleDestroyedEvent) events[count++];
        assertEquals(craftDelegate2.getName(), bde2.getTarget());
        assertLocationCoords(500, 470, bde2.getOldState().getLocation());
        assertEquals(180, bde2.getOldState().getDirection());
        assertEquals(0.9, bde2.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.1, bde2.getOldState().getShieldPercent());

        bde = (BattleDamageEvent) events[count++];
        assertEquals(craftDelegate2.getName(), bde.getTarget());
        assertLocationCoords(500, 470, bde.getOldTargetState().getLocation());
        assertEquals(180, bde.getOldTargetState().getDirection());
        assertEquals(0.9, bde.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.1, bde.getOldTargetState().getShieldPercent());

        assertLocationCoords(500, 470, bde.getNewTargetState().getLocation());
        assertEquals(180, bde.getNewTargetState().getDirection());
        assertEquals(1.0, bde.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, bde.getNewTargetState().getShieldPercent());
        assertEquals(true, bde.getDestroyed());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Seven animations: a delay, the burst, two "10.0" damage animations, the explosion at
        // (500,470), its "10.0" damage animation, and a closing delay.
        assertEquals(7, anims.length);
        count = 0;
        DelayAnimation dsa = (DelayAnimation) anims[count++];

        ShieldBurstAnimation sba = (ShieldBurstAnimation) anims[count++];
        assertEquals(userCraftDelegate.getName(), sba.getSource().getName());
        assertSameArray(null, sba.getLinkedAnimations());

        DamageAnimation da = (DamageAnimation) anims[count++];
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertEquals("10.0", da.getMessage());
        assertLocationCoords(530, 490, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(530, 490, da.getNewState().getLocation());
        assertEquals(0.45, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        da = (DamageAnimation) anims[count++];

        assertEquals(craft1.getName(), da.getTarget().getName());
        assertEquals("10.0", da.getMessage());
        assertLocationCoords(530, 515, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(530, 515, da.getNewState().getLocation());
        assertEquals(0.45, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        // The explosion is placed before the damage animation of the craft it belongs to.
        ExplodeAnimation ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(500, 470, ea.getImage().getLocation());

        da = (DamageAnimation) anims[count++];

        assertEquals(craft2.getName(), da.getTarget().getName());
        assertEquals("10.0", da.getMessage());
        assertLocationCoords(500, 470, da.getOldState().getLocation());
        assertEquals(0.9, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(0.1, da.getOldState().getShieldPercent());

        assertLocationCoords(500, 470, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        dsa = (DelayAnimation) anims[count++];
    }

    /**
     * Checks a move by a damaged craft. The move splits into a turn and a shift, and both
     * movements and both animations carry the craft's damaged state.
     */
    public void testCraftMoveWithDamage() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftMoveWithDamage() *************************");
        // The fast engine gives the user craft enough movement to reach (525,525) in one move.
        CraftDesign ud = new CraftDesign("FastFighter", defaultHull, fastEngine, standardShield, standardArmour, beamWeapon);
        createMap(ud, testFighterDesign, false);

        clearEvents2();
        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        // Worked examples for the states below: 5.0 hull damage reads as 0.25 of 20, movement
        // damage 40 as about 0.33, psi damage 5.0 as 0.1 of 50, shield 5.0 as 0.5 of 10, and crew
        // 5 as 0.5.
        crafts[0].damage(5.0, null, null, null);
        crafts[0].setMovementDamage(40);
        crafts[0].setPsiDamage(5.0);
        crafts[0].setShieldPower(0, 5.0);
        crafts[0].setCrew(5);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        // Shows the battle window for this battle before the move is animated.
        MainWindow.getInstance().toBattleWindow(ds);
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Moves the engine craft directly. Going from (500,500) to (525,525) needs a turn and a
        // straight shift.
        crafts[0]._moveTo(new Location(525, 525));

        BattleCraftMoveEvent event = (BattleCraftMoveEvent) userClientProxy.getEvent(BattleCraftMoveEvent.class);
        ObjectMovement[] movements = event.getMovements();
        assertEquals(2, movements.length);

        // Worked example: from direction 90 toward (525,525), where both x and y grow, the turn
        // ends at 135.
        assertEquals(135, ((ObjectTurn) movements[0]).getTo());
        assertEquals(0.22, ((ObjectTurn) movements[0]).getMovePercent(), 0.01);
        assertLocationCoords(500, 500, ((ObjectTurn) movements[0]).getState().getLocation());
        assertEquals(90, ((ObjectTurn) movements[0]).getState().getDirection());
        assertEquals(0.25, ((ObjectTurn) movements[0]).getState().getDamagePercent(), 0.001);
        assertEquals(blueColor, ((ObjectTurn) movements[0]).getState().getPlayerColor());
        assertNames((String) null, ((ObjectTurn) movements[0]).getState().getCloakedToPlayerNames());
        assertEquals(0.5, ((ObjectTurn) movements[0]).getState().getShieldPercent());
        assertEquals(0.33, ((ObjectTurn) movements[0]).getState().getMovementDamagePercent(), 0.01);
        assertEquals(0.1, ((ObjectTurn) movements[0]).getState().getPsiDamagePercent());
        assertEquals(.5, ((ObjectTurn) movements[0]).getState().getCrewPercent());

        assertLocationCoords(500, 500, ((ObjectShift) movements[1]).getOrigin());
        assertLocationCoords(525, 525, ((ObjectShift) movements[1]).getDestination());
        assertEquals(null, ((ObjectShift) movements[1]).getDamage());
        assertEquals(.46, ((ObjectShift) movements[1]).getMovePercent(), 0.01);
        assertLocationCoords(500, 500, ((ObjectShift) movements[1]).getState().getLocation());
        // Each movement's state is the state at that movement's start, so the shift already faces
        // 135, the result of the turn.
        assertEquals(135, ((ObjectShift) movements[1]).getState().getDirection());
        assertEquals(0.25, ((ObjectShift) movements[1]).getState().getDamagePercent(), 0.001);
        assertEquals(blueColor, ((ObjectShift) movements[1]).getState().getPlayerColor());
        assertNames((String) null, ((ObjectShift) movements[1]).getState().getCloakedToPlayerNames());
        assertEquals(0.5, ((ObjectShift) movements[1]).getState().getShieldPercent());
        assertEquals(0.33, ((ObjectShift) movements[1]).getState().getMovementDamagePercent(), 0.01);
        assertEquals(0.1, ((ObjectShift) movements[1]).getState().getPsiDamagePercent());
        assertEquals(.5, ((ObjectShift) movements[1]).getState().getCrewPercent());

        assertSameArray(null, event.getLinkedEvents());

        animations.getAnimations().stopAll();

        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // One animation per movement, in the same order: turn, then shift.
        assertEquals(2, anims.length);

        int count = 0;
        CraftTurnAnimation cta = (CraftTurnAnimation) anims[count++];
        assertEquals(90d, cta.getFromDirection());
        assertEquals(135d, cta.getToDirection());
        // The turn animation's current direction starts at its from-direction.
        assertEquals(90d, cta.getDirection());
        assertSameArray(null, cta.getLinkedAnimations());
        assertLocationCoords(500, 500, cta.getState().getLocation());
        assertEquals(90, cta.getState().getDirection());
        assertEquals(0.25, cta.getState().getDamagePercent(), 0.001);
        assertEquals(blueColor, cta.getState().getPlayerColor());
        assertNames((String) null, cta.getState().getCloakedToPlayerNames());
        assertEquals(0.5, cta.getState().getShieldPercent());

        CraftShiftAnimation csa = (CraftShiftAnimation) anims[count++];
        assertLocationCoords(500, 500, csa.getSource());
        assertLocationCoords(525, 525, csa.getDestination());
        assertSameArray(null, csa.getLinkedAnimations());
        assertLocationCoords(500, 500, csa.getState().getLocation());
        assertEquals(135, csa.getState().getDirection());
        assertEquals(0.25, csa.getState().getDamagePercent(), 0.001);
        assertEquals(blueColor, csa.getState().getPlayerColor());
        assertNames((String) null, csa.getState().getCloakedToPlayerNames());
        assertEquals(0.5, csa.getState().getShieldPercent());

        // The _debug_battle_craft monitor looks the move up by its base class.
        assertSame(cta, animations.getAnimations().getActiveAnimationOfClass(CraftMoveAnimation.class));
    }

    /**
     * Checks a straight move through an asteroid field. The move is split into shifts, and the
     * shift that hits an asteroid carries the damage as a linked animation.
     */
    public void testCraftMoveThroughAsteroidBelt() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftMoveThroughAsteroidBelt() *************************");
        CraftDesign ud = new CraftDesign("FastFighter", defaultHull, fastEngine, standardShield, standardArmour, beamWeapon);
        createMap(ud, testFighterDesign, false);

        clearEvents2();
        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        completedCallbackSyncroniser.waitTillComplete();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(400, 500));
        crafts[1].setLocation(new Location(900, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);
        // Creates the asteroid field in the active battle after the crafts are placed at (400,500)
        // and (900,500).
        IncumbentFactory.createAsteroidField(MotEngine.instance.getBattles().getActiveBattle());

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());

        MainWindow.getInstance().toBattleWindow(ds);
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // Moves the attacker to (650,500) just before moving it to (850,500).
        crafts[0].setLocation(new Location(650, 500));
        crafts[0]._moveTo(new Location(850, 500));

        BattleCraftMoveEvent event = (BattleCraftMoveEvent) userClientProxy.getEvent(BattleCraftMoveEvent.class);
        ObjectMovement[] movements = event.getMovements();
        // Three shifts. The first two, checked below, run from 650 to 700 and from 700 to 734.
        assertEquals(3, movements.length);

        assertLocationCoords(650, 500, ((ObjectShift) movements[0]).getOrigin());
        assertLocationCoords(700, 500, ((ObjectShift) movements[0]).getDestination());
        assertEquals(null, ((ObjectShift) movements[0]).getDamage());
        assertEquals(.41, ((ObjectShift) movements[0]).getMovePercent(), 0.01);
        assertLocationCoords(650, 500, ((ObjectShift) movements[0]).getState().getLocation());
        assertEquals(90, ((ObjectShift) movements[0]).getState().getDirection());
        assertEquals(0.0, ((ObjectShift) movements[0]).getState().getDamagePercent(), 0.01);

        assertLocationCoords(700, 500, ((ObjectShift) movements[1]).getOrigin());
        assertLocationCoords(734, 500, ((ObjectShift) movements[1]).getDestination());
        assertEquals("4.0", ((ObjectShift) movements[1]).getDamage().getTargetDescription());
        // The hit shift's event state still shows 0.0 damage, its state at the start of the shift.
        assertEquals(.56, ((ObjectShift) movements[1]).getMovePercent(), 0.01);
        assertLocationCoords(700, 500, ((ObjectShift) movements[1]).getState().getLocation());
        assertEquals(90, ((ObjectShift) movements[1]).getState().getDirection());
        assertEquals(0.00, ((ObjectShift) movements[1]).getState().getDamagePercent(), 0.01);

        assertSameArray(null, event.getLinkedEvents());

        animations.getAnimations().stopAll();

        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // One shift animation per movement.
        assertEquals(3, anims.length);

        int count = 0;
        CraftShiftAnimation csa = (CraftShiftAnimation) anims[count++];
        assertLocationCoords(650, 500, csa.getSource());
        assertLocationCoords(700, 500, csa.getDestination());
        assertLocationCoords(650, 500, csa.getState().getLocation());
        assertEquals(90, csa.getState().getDirection());
        assertEquals(0.0, csa.getState().getDamagePercent(), 0.01);
        assertEquals(1.0, csa.getState().getShieldPercent());
        assertSameArray(null, csa.getLinkedAnimations());

        csa = (CraftShiftAnimation) anims[count++];
        assertLocationCoords(700, 500, csa.getSource());
        assertLocationCoords(734, 500, csa.getDestination());
        assertLocationCoords(700, 500, csa.getState().getLocation());
        assertEquals(90, csa.getState().getDirection());
        // The hit shift's animation state shows 0.2 damage and 0.5 shield, so the 4.0 asteroid hit
        // is already applied. The event movement's state reads 0.0.
        assertEquals(0.2, csa.getState().getDamagePercent(), 0.01);
        assertEquals(.50, csa.getState().getShieldPercent());

        // The hit is a single linked damage animation, whose message "4.0" matches the movement's
        // damage description.
        LinkedAnimation[] linkedAnims = csa.getLinkedAnimations();
        assertEquals(1, linkedAnims.length);

        assertEquals("4.0", ((LinkedDamageAnimation) linkedAnims[0]).getMessage());
    }

    /**
     * Checks that a destroyed hologram gets a hologram-destroyed animation in place of the
     * explosion a real craft gets.
     */
    public void testHologramDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testHologramDestroyed() *************************");
        // The user's HoloFighter carries a hologram generator. The computer's Fighter is on hull
        // with a beam weapon.
        CraftDesign fd = new CraftDesign("HoloFighter", hull, standardEngine, standardShield, standardArmour, holoFighterWeapon, hologramGenerator);
        CraftDesign ud = new CraftDesign("Fighter", hull, standardEngine, standardShield, standardArmour, beamWeapon);
        createMap(fd, ud, false);

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        Battle bo = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] crafts = bo.getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        // Creates a hologram of the user's craft. It is added to the battle's crafts, so the array
        // is read again on the next line.
        HoloCraftFactory.create(bo, crafts[0], true);

        // The delegates list the hologram third, under the same generated name as the engine list.
        crafts = bo.getCrafts();
        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals("HoloFighter111", crafts[2].getName());

        assertEquals(userCraft.getName(), battleCrafts[0].getName());
        assertEquals(computerCraft.getName(), battleCrafts[1].getName());
        assertEquals("HoloFighter111", battleCrafts[2].getName());
        // The hologram's state carries exactly one decorator, named HologramDecorator.
        assertEquals(1, battleCrafts[2].getState().getDecorators().getDecorators().length);
        assertEquals("HologramDecorator", battleCrafts[2].getState().getDecorators().getDecorators()[0].getName());

        BattleCraftDelegate craftToDestroy = battleCrafts[2];
        crafts[2].setLocation(new Location(550, 500));

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // The computer craft fires at the hologram, which has been moved to (550,500).
        crafts[1].fireWeapons(crafts[2], null, -1);
        BattleWeaponFireEvent event = (BattleWeaponFireEvent) userClientProxy.getEvent(0);
        assertEquals(beamWeapon.getName(), event.getWeapon());
        assertEquals(computerCraftDelegate.getName(), event.getSource());
        assertEquals(craftToDestroy.getName(), event.getTarget());
        assertLocationCoords(600, 500, event.getSourceLocation(null));
        assertLocationCoords(550, 500, event.getTargetLocation(null));

        assertLocationCoords(600, 500, event.getOldSourceState().getLocation());
        assertEquals(270, event.getOldSourceState().getDirection());
        assertEquals(0.00, event.getOldSourceState().getDamagePercent(), 0.01);
        assertEquals(1.0, event.getOldSourceState().getShieldPercent());

        assertLocationCoords(550, 500, event.getOldTargetState().getLocation());
        assertEquals(90, event.getOldTargetState().getDirection());
        assertEquals(0.00, event.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, event.getOldTargetState().getShieldPercent());

        assertLocationCoords(600, 500, event.getNewSourceState().getLocation());
        assertEquals(270, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());
        assertEquals(1.0, event.getNewSourceState().getShieldPercent());

        assertLocationCoords(550, 500, event.getNewTargetState().getLocation());
        assertEquals(90, event.getNewTargetState().getDirection());
        // The 1.3 hit takes the hologram from 0.0 straight to 1.0 damage.
        assertEquals(1.0, event.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, event.getNewTargetState().getShieldPercent());

        assertNull(event.getSourceDescription());
        assertEquals("1.3", event.getTargetDescription());

        assertSameArray(null, event.getLinkedEvents());
        assertEquals(null, event.getData());
        BattleDestroyedEvent event2 = (BattleDestroyedEvent) userClientProxy.getEvent(1);
        assertEquals(craftToDestroy.getName(), event2.getTarget());
        assertLocationCoords(550, 500, event2.getLocation(null));

        assertLocationCoords(550, 500, event2.getOldState().getLocation());
        assertEquals(90, event2.getOldState().getDirection());
        assertEquals(0.00, event2.getOldState().getDamagePercent(), 0.01);
        assertEquals(1.0, event2.getOldState().getShieldPercent());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event, null);
        swingEventConsumer.process(event2, null);
        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        assertEquals(3, anims.length);

        WeaponFireAnimation wfa = (WeaponFireAnimation) anims[0];

        // Worked example: hull's (-5,0) point, for the Bears craft at (600,500) facing 270, gives
        // a source of (595,500).
        assertSameLocation(new Location(595, 500), wfa.getSource()[0]);
        assertSameLocation(new Location(550, 500), wfa.getDestination());
        assertEquals(computerCraftDelegate.getName(), wfa.getAgressor().getName());
        assertEquals(craftToDestroy.getName(), wfa.getTarget().getName());
        assertSameArray(null, wfa.getLinkedAnimations());

        DamageAnimation da = (DamageAnimation) anims[1];
        assertEquals("1.3", da.getMessage());
        assertEquals(craftToDestroy.getName(), da.getTarget().getName());
        assertLocationCoords(550, 500, da.getOldState().getLocation());
        assertEquals(0.00, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(550, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        // The third animation marks the hologram's end, centred at its location (550,500).
        HologramDestroyedAnimation hda = (HologramDestroyedAnimation) anims[2];
        assertLocationCoords(550, 500, hda.getArea().getCenterLocation());
    }

    /**
     * Checks the battle's end of turn. It verifies the events produced by triggers added by hand,
     * the plague, repair and resourceful notifications, and the 31 animations built from them, in
     * order.
     */
    public void testBattleEndTurnMessagesAndTriggerEvents() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBattleEndTurnMessagesAndTriggerEvents() *************************");

        // createMap makes no crafts here. The test builds its own fleets at otherSolarSystem,
        // where the battle then opens.
        createMap(null, null, false);
        // Marks the user player as resourceful; this leads to the "Resourceful : Shield + 2"
        // notification below.
        userPlayer.getPlayerCharacter().setResourceful(true);

        // Repairer design used by one craft on each side. The repair notifications below name both
        // repairers.
        CraftDesign rd = new CraftDesign("TestRepairer", defaultHull, standardEngine, repairModule, beamWeapon);
        Craft userCraft = newCraft(testFighterDesign, userPlayer, otherSolarSystem);
        Craft userRepairerCraft = newCraft(rd, userPlayer, otherSolarSystem);

        Craft computerCraft0 = newCraft(testFighterDesign, computerPlayer, otherSolarSystem);
        Craft computerCraft1 = newCraft(testFighterDesign, computerPlayer, otherSolarSystem);
        Craft computerCraft2 = newCraft(testFighterDesign, computerPlayer, otherSolarSystem);

        Craft computerRepairerCraft = newCraft(rd, computerPlayer, otherSolarSystem);

        Craft computerCraft3 = newCraft(testFighterDesign, computerPlayer, otherSolarSystem);
        Craft computerCraft4 = newCraft(testFighterDesign, computerPlayer, otherSolarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate userCraftDelegate0 = DeligateCacheManager.getCraft("TestFighter1");
        CraftDelegate userRepairerDelegate0 = DeligateCacheManager.getCraft("TestRepairer1");

        CraftDelegate computerCraft0Delegate = DeligateCacheManager.getCraft("TestFighter2");
        CraftDelegate computerCraft1Delegate = DeligateCacheManager.getCraft("TestFighter3");

        CraftDelegate computerCraft2Delegate = DeligateCacheManager.getCraft("TestFighter4");
        CraftDelegate computerRepairerDelegate0 = DeligateCacheManager.getCraft("TestRepairer2");

        CraftDelegate computerCraft3Delegate = DeligateCacheManager.getCraft("TestFighter5");
        CraftDelegate computerCraft4Delegate = DeligateCacheManager.getCraft("TestFighter6");

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate0, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.craftAttackCmd(userRepairerDelegate0, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Ends the user's turn directly on the engine rather than through endTurnCmd.
        MotEngine.instance.endTurn(userPlayer);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        // Battle order: the user's attacking fighter first, then the six computer crafts in
        // creation order, then the user's repairer last.
        BattleCraft[] crafts = battle.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft0.getName(), crafts[1].getName());
        assertEquals(computerCraft1.getName(), crafts[2].getName());
        assertEquals(computerCraft2.getName(), crafts[3].getName());
        assertEquals(computerRepairerCraft.getName(), crafts[4].getName());
        assertEquals(computerCraft3.getName(), crafts[5].getName());
        assertEquals(computerCraft4.getName(), crafts[6].getName());
        assertEquals(userRepairerCraft.getName(), crafts[7].getName());

        // The second setDamage on the user repairer leaves it at 10.0, the same damage as the user
        // fighter.
        crafts[7].getCraft().setDamage(5.0);
        crafts[4].getCraft().setDamage(5.0);

        crafts[0].getCraft().setDamage(10.0);

        crafts[7].getCraft().setDamage(10.0);

        crafts[0].getShields()[0].setPower(0.0);

        // Each Plague trigger is owned by the player opposing its target's owner. The plagued
        // crafts are the user fighter, the user repairer, and the computer fighters at indexes 5
        // and 6.
        battle.getTriggersNotNull().add(new Plague(computerPlayer, battle, crafts[0], -1, 5));
        battle.getTriggersNotNull().add(new Plague(computerPlayer, battle, crafts[7], -1, 5));
        battle.getTriggersNotNull().add(new Plague(userPlayer, battle, crafts[5], -1, 5));
        battle.getTriggersNotNull().add(new Plague(userPlayer, battle, crafts[6], -1, 5));

        // Sleep triggers from the user on the computer crafts at indexes 1 and 5.
        battle.getTriggersNotNull().add(new Sleep(userPlayer, battle, crafts[1], 1));
        battle.getTriggersNotNull().add(new Sleep(userPlayer, battle, crafts[5], 1));

        // DamageBot triggers on the user fighter, the user repairer, and the computer crafts at
        // indexes 3 and 4.
        battle.getTriggersNotNull().add(new DamageBot(computerPlayer, battle, crafts[0], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(computerPlayer, battle, crafts[7], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(userPlayer, battle, crafts[3], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(userPlayer, battle, crafts[4], 1, 5));

        // Clears the random queue and fills it with eight draws of 0.1, so the random checks
        // during the end of turn are fixed.
        Utils.clearAndSetNextRandomProbability(.1);

        Utils.setNextRandomProbability(.1);
        Utils.setNextRandomProbability(.1);

        Utils.setNextRandomProbability(.1);
        Utils.setNextRandomProbability(.1);

        Utils.setNextRandomProbability(.1);
        Utils.setNextRandomProbability(.1);

        Utils.setNextRandomProbability(.1);

        // The engine's end of turn recorded, in order: EndTurnEvent, NoResearchProjectEvent,
        // NoProjectEvent for the user planet, and the NewBattleEvent for SS2.
        serverProxy._processQueuedEvents();
        EndTurnEvent eot = (EndTurnEvent) userClientProxy.getEvent(0);
        assertNotNull((NoResearchProjectEvent) userClientProxy.getEvent(1));

        NoProjectEvent ne = (NoProjectEvent) userClientProxy.getEvent(2);
        assertEquals(planet.getName(), ne.getPlanet());

        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(((NewBattleEvent) userClientProxy.getEvent(3)).getBattle().getName());

        assertEquals(otherSolarSystem.getName(), battleDelegate.getOrbit().getStellarObject());

        // Clears only the user proxy, so the events read below start at index 0.
        userClientProxy.clear();

        // Ends each craft's turn in battle order, then the battle's turn. Trigger events and
        // notifications are read afterwards.
        crafts[0].endTurn();
        crafts[1].endTurn();
        crafts[2].endTurn();
        crafts[3].endTurn();
        crafts[4].endTurn();
        crafts[5].endTurn();
        crafts[6].endTurn();
        crafts[7].endTurn();

        // The battle's end of turn produces the trigger events first, then the notifications, then
        // the new turn event at index 16.
        battle.endTurn();

        // Trigger events come grouped by kind: DamageBot, then Plague, then Sleep. Within each
        // kind they follow the order the triggers were added.
        BattleObjectTriggerEvent ote0 = (BattleObjectTriggerEvent) userClientProxy.getEvent(0);
        assertEquals(userCraftDelegate0.getName(), ote0.getBattleObject());
        assertEquals("DamageBot", ote0.getType());

        BattleObjectTriggerEvent ote1 = (BattleObjectTriggerEvent) userClientProxy.getEvent(1);
        assertEquals(userRepairerDelegate0.getName(), ote1.getBattleObject());
        assertEquals("DamageBot", ote1.getType());

        BattleObjectTriggerEvent ote2 = (BattleObjectTriggerEvent) userClientProxy.getEvent(2);
        assertEquals(computerCraft2Delegate.getName(), ote2.getBattleObject());
        assertEquals("DamageBot", ote2.getType());

        BattleObjectTriggerEvent ote3 = (BattleObjectTriggerEvent) userClientProxy.getEvent(3);
        assertEquals(computerRepairerDelegate0.getName(), ote3.getBattleObject());
        assertEquals("DamageBot", ote3.getType());

        BattleObjectTriggerEvent ote4 = (BattleObjectTriggerEvent) userClientProxy.getEvent(4);
        assertEquals(userCraftDelegate0.getName(), ote4.getBattleObject());
        assertEquals("Plague", ote4.getType());

        BattleObjectTriggerEvent ote5 = (BattleObjectTriggerEvent) userClientProxy.getEvent(5);
        assertEquals(userRepairerDelegate0.getName(), ote5.getBattleObject());
        assertEquals("Plague", ote5.getType());

        BattleObjectTriggerEvent ote6 = (BattleObjectTriggerEvent) userClientProxy.getEvent(6);
        assertEquals(computerCraft3Delegate.getName(), ote6.getBattleObject());
        assertEquals("Plague", ote6.getType());

        BattleObjectTriggerEvent ote7 = (BattleObjectTriggerEvent) userClientProxy.getEvent(7);
        assertEquals(computerCraft4Delegate.getName(), ote7.getBattleObject());
        assertEquals("Plague", ote7.getType());

        BattleObjectTriggerEvent ote8 = (BattleObjectTriggerEvent) userClientProxy.getEvent(8);
        assertEquals(computerCraft0Delegate.getName(), ote8.getBattleObject());
        assertEquals("Sleep", ote8.getType());

        BattleObjectTriggerEvent ote9 = (BattleObjectTriggerEvent) userClientProxy.getEvent(9);
        assertEquals(computerCraft3Delegate.getName(), ote9.getBattleObject());
        assertEquals("Sleep", ote9.getType());

        // The plague spreads to the computer crafts at indexes 3 and 4, neither of which had a
        // Plague trigger.
        BattleObjectNotificationEvent ocme0 = (BattleObjectNotificationEvent) userClientProxy.getEvent(10);
        assertEquals("Plague Spread", ocme0.getMessage());
        assertEquals(computerCraft2Delegate.getName(), ocme0.getTarget());
        assertEquals(BattleObjectNotificationType.plague, ocme0.getType());

        BattleObjectNotificationEvent ocme1 = (BattleObjectNotificationEvent) userClientProxy.getEvent(11);
        assertEquals("Plague Spread", ocme1.getMessage());
        assertEquals(computerRepairerDelegate0.getName(), ocme1.getTarget());
        assertEquals(BattleObjectNotificationType.plague, ocme1.getType());

        BattleObjectNotificationEvent ocme2 = (BattleObjectNotificationEvent) userClientProxy.getEvent(12);
        assertEquals("Resourceful : Shield + 2", ocme2.getMessage()); //test with resourceful
        assertEquals(userCraftDelegate0.getName(), ocme2.getTarget());
        assertEquals(BattleObjectNotificationType.repair, ocme2.getType());

        BattleObjectNotificationEvent ocme3 = (BattleObjectNotificationEvent) userClientProxy.getEvent(13);
        assertEquals("Automated Repair +2", ocme3.getMessage());
        assertEquals(userCraftDelegate0.getName(), ocme3.getTarget());
        assertEquals(BattleObjectNotificationType.repair, ocme3.getType());

        BattleObjectNotificationEvent ocme4 = (BattleObjectNotificationEvent) userClientProxy.getEvent(14);
        assertEquals("Automated Repair +2", ocme4.getMessage());
        assertEquals(computerRepairerDelegate0.getName(), ocme4.getTarget());
        assertEquals(BattleObjectNotificationType.repair, ocme4.getType());

        // The user repairer gets "+4" where the other two repaired crafts get "+2".
        BattleObjectNotificationEvent ocme5 = (BattleObjectNotificationEvent) userClientProxy.getEvent(15);
        assertEquals("Automated Repair +4", ocme5.getMessage());
        assertEquals(userRepairerDelegate0.getName(), ocme5.getTarget());
        assertEquals(BattleObjectNotificationType.repair, ocme5.getType());

        // The new turn event closes the sequence and is not turned into animations.
        BattleNewTurnEvent bnte = (BattleNewTurnEvent) userClientProxy.getEvent(16);

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();
        animations.getAnimations().stopAll();

        // Processed in recorded order; the animation order below depends on it.
        swingEventConsumer.process(ote0, null);
        swingEventConsumer.process(ote1, null);
        swingEventConsumer.process(ote2, null);
        swingEventConsumer.process(ote3, null);
        swingEventConsumer.process(ote4, null);
        swingEventConsumer.process(ote5, null);
        swingEventConsumer.process(ote6, null);
        swingEventConsumer.process(ote7, null);
        swingEventConsumer.process(ote8, null);
        swingEventConsumer.process(ote9, null);

        swingEventConsumer.process(ocme0, null);
        swingEventConsumer.process(ocme1, null);
        swingEventConsumer.process(ocme2, null);
        swingEventConsumer.process(ocme3, null);
        swingEventConsumer.process(ocme4, null);
        swingEventConsumer.process(ocme5, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Worked example of 31: ten trigger events give two animations each, 20 in all. A delay
        // follows each trigger kind, adding 3. The six notifications add one message each, and two
        // delays between them add 2. So 20 + 3 + 6 + 2 = 31.
        assertEquals(31, anims.length);

        int index = 0;

        BotAttackAnimation baa = (BotAttackAnimation) anims[index++];
        assertEquals(ote0, baa.getEvent());

        DamageAnimation da = (DamageAnimation) anims[index++];
        assertEquals(ote0, da.getEvent());

        baa = (BotAttackAnimation) anims[index++];
        assertEquals(ote1, baa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote1, da.getEvent());

        baa = (BotAttackAnimation) anims[index++];
        assertEquals(ote2, baa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote2, da.getEvent());

        baa = (BotAttackAnimation) anims[index++];
        assertEquals(ote3, baa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote3, da.getEvent());

        // Each delay lasts one unit of life.
        DelayAnimation del = (DelayAnimation) anims[index++];
        assertEquals(1, del.getLife());

        PlagueStrikeAnimation psa = (PlagueStrikeAnimation) anims[index++];
        assertEquals(ote4, psa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote4, da.getEvent());

        psa = (PlagueStrikeAnimation) anims[index++];
        assertEquals(ote5, psa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote5, da.getEvent());

        psa = (PlagueStrikeAnimation) anims[index++];
        assertEquals(ote6, psa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote6, da.getEvent());

        psa = (PlagueStrikeAnimation) anims[index++];
        assertEquals(ote7, psa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote7, da.getEvent());

        del = (DelayAnimation) anims[index++];
        assertEquals(1, del.getLife());

        SleepStrikeAnimation ssa = (SleepStrikeAnimation) anims[index++];
        assertEquals(ote8, ssa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote8, da.getEvent());

        ssa = (SleepStrikeAnimation) anims[index++];
        assertEquals(ote9, ssa.getEvent());

        da = (DamageAnimation) anims[index++];
        assertEquals(ote9, da.getEvent());

        del = (DelayAnimation) anims[index++];
        assertEquals(1, del.getLife());

        // Each notification becomes a single message animation holding its event.
        MessageAnimation ma = (MessageAnimation) anims[index++];
        assertEquals(ocme0, ma.getEvent());

        ma = (MessageAnimation) anims[index++];
        assertEquals(ocme1, ma.getEvent());

        del = (DelayAnimation) anims[index++];
        assertEquals(1, del.getLife());

        ma = (MessageAnimation) anims[index++];
        assertEquals(ocme2, ma.getEvent());

        del = (DelayAnimation) anims[index++];
        assertEquals(1, del.getLife());

        ma = (MessageAnimation) anims[index++];
        assertEquals(ocme3, ma.getEvent());

        ma = (MessageAnimation) anims[index++];
        assertEquals(ocme4, ma.getEvent());

        ma = (MessageAnimation) anims[index++];
        assertEquals(ocme5, ma.getEvent());
    }

    /**
     * Checks a craft destroyed during its own move by a missile already in flight. The move event
     * links the missile's move, and the animations put the missile's move inside the craft's turn.
     */
    public void testCraftDestroyedDuringTurnByMissile() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByMissile() *************************");
        // Both players fly the same missile fighter, and the computer gets an extra fighter placed
        // at (800,500).
        CraftDesign ud = new CraftDesign("MissileFighter", defaultHull, standardEngine, missileWeapon);
        createMap(ud, ud, false);
        // The extra craft is pushed to the client with updateDelegates before the battle starts.
        Craft craft = newCraft(testFighterDesign, computerPlayer, solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        completedCallbackSyncroniser.waitTillComplete();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(400, 500));
        crafts[0].setDirection(90);
        crafts[1].setLocation(new Location(700, 500));
        crafts[1].setDirection(0);
        crafts[2].setLocation(new Location(800, 500));
        crafts[2].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(craft.getName(), crafts[2].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // The user fires all its weapons at the computer craft, which launches the missile. Its
        // weapons are then discharged and its move set to zero, so it takes no further action.
        crafts[0].fireAllWeapons(crafts[1]);
        crafts[0].dischargeWeapons();
        crafts[0].setMoveRemaining(0.0d);

        // Both crafts share one design, so the attacker's maximum minus 1, 19 of 20, reads as 0.95
        // on the target.
        crafts[1].getCraft().setDamage(crafts[0].getCraft().getMaxDamage() - 1);

        crafts[2].dischargeWeapons();
        crafts[2].setMoveRemaining(0.0d);

        // The launched missile is the battle's first automaton. It is put 10 units short of the
        // target.
        Missiles missiles = (Missiles) MotEngine.instance.getBattles().getActiveBattle().getAutomatons()[0];
        missiles.setLocation(new Location(690, 500));
        // The target's move toward the attacker is only a turn, from 0 to 355. While it turns, the
        // missile covers the last 10 units and strikes.
        crafts[1].moveTo(crafts[0]);

        serverProxy._processQueuedEvents();
        // Recorded order after the drain: launch, move, fire, destroyed.
        BattleMissileLaunchEvent event2 = (BattleMissileLaunchEvent) userClientProxy.getEvent(0);
        BattleCraftMoveEvent event = (BattleCraftMoveEvent) userClientProxy.getEvent(1);
        ObjectMovement[] movements = event.getMovements();
        MotEvent[] events = event.getLinkedEvents();
        assertEquals(1, movements.length);
        assertEquals(355, ((ObjectTurn) movements[0]).getTo());

        assertEquals(1, events.length);

        BattleMissileMoveEvent bmme = (BattleMissileMoveEvent) events[0];
        assertLocationCoords(690, 500, bmme.getFrom());
        assertLocationCoords(700, 500, bmme.getTo());

        BattleWeaponFireEvent event3 = (BattleWeaponFireEvent) userClientProxy.getEvent(2);
        assertEquals(missileWeapon.getName(), event3.getWeapon());
        // The fire event's source is the missile automaton itself, which has no shield.
        assertEquals(missiles.getName(), event3.getSource());
        assertEquals(computerCraftDelegate.getName(), event3.getTarget());
        assertLocationCoords(700, 500, event3.getSourceLocation(null));
        assertLocationCoords(700, 500, event3.getTargetLocation(null));

        assertLocationCoords(700, 500, event3.getOldSourceState().getLocation());
        assertEquals(90, event3.getOldSourceState().getDirection());
        assertEquals(0.00, event3.getOldSourceState().getDamagePercent(), 0.01);
        assertEquals(0.0, event3.getOldSourceState().getShieldPercent());

        assertLocationCoords(700, 500, event3.getOldTargetState().getLocation());
        assertEquals(355, event3.getOldTargetState().getDirection());
        assertEquals(0.95, event3.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, event3.getOldTargetState().getShieldPercent());

        assertLocationCoords(700, 500, event3.getNewSourceState().getLocation());
        assertEquals(90, event3.getNewSourceState().getDirection());
        assertEquals(0.0, event3.getNewSourceState().getDamagePercent());
        assertEquals(0.0, event3.getNewSourceState().getShieldPercent());

        assertLocationCoords(700, 500, event3.getNewTargetState().getLocation());
        assertEquals(355, event3.getNewTargetState().getDirection());
        assertEquals(1.0, event3.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, event3.getNewTargetState().getShieldPercent());

        assertNull(event3.getSourceDescription());
        // The 6.0 hit on 19 of 20 ends at full damage.
        assertEquals("6.0", event3.getTargetDescription());

        BattleDestroyedEvent event4 = (BattleDestroyedEvent) userClientProxy.getEvent(3);
        assertEquals(computerCraftDelegate.getName(), event4.getTarget());
        assertLocationCoords(700, 500, event4.getLocation(null));

        assertLocationCoords(700, 500, event4.getOldState().getLocation());
        assertEquals(355, event4.getOldState().getDirection());
        assertEquals(0.95, event4.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.0, event4.getOldState().getShieldPercent());

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event2, null);
        swingEventConsumer.process(event, null);
        swingEventConsumer.process(event3, null);
        swingEventConsumer.process(event4, null);
        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Four animations: the launch, the turn with the missile's move linked to it, the damage,
        // and the explosion. The missile's fire event adds no beam animation.
        assertEquals(4, anims.length);
        int count = 0;

        MissileLaunchAnimation mla = (MissileLaunchAnimation) anims[count++];

        // The turn animation holds the missile move as its one linked animation, so both are drawn
        // together.
        CraftTurnAnimation cta = (CraftTurnAnimation) anims[count++];
        assertEquals(0d, cta.getFromDirection());
        assertEquals(355d, cta.getToDirection());
        LinkedAnimation[] linkedX = cta.getLinkedAnimations();
        assertEquals(1, linkedX.length);
        MoveMissileLinkedAnimation mmla0 = (MoveMissileLinkedAnimation) linkedX[0];
        assertLocationCoords(690, 500, mmla0.getSource());
        assertLocationCoords(700, 500, mmla0.getDestination());

        DamageAnimation da = (DamageAnimation) anims[count++];
        assertEquals("6.0", da.getMessage());
        assertEquals(computerCraft.getName(), da.getTarget().getName());
        assertLocationCoords(700, 500, da.getOldState().getLocation());
        assertEquals(0.95, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(0.0, da.getOldState().getShieldPercent());

        assertLocationCoords(700, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertSameArray(null, da.getLinkedAnimations());

        ExplodeAnimation ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(700, 500, ea.getImage().getLocation());
    }

    /**
     * Checks a craft destroyed by asteroids partway through a straight move. It needs exactly
     * three events, and the animation order follows the order the events are processed in.
     */
    public void testCraftDestroyedDuringTurnByAsteroids() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByAsteroids() *************************");
        CraftDesign ud = new CraftDesign("MissileFighter", defaultHull, standardEngine, missileWeapon);
        // The true flag marks the user planet as having asteroids. Unlike in
        // testCraftMoveThroughAsteroidBelt, no field is created by hand.
        createMap(ud, ud, true);
        Craft c = newCraft(testFighterDesign, computerPlayer, solarSystem);

        clearEvents2();

        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(c.getName(), crafts[2].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Only the computer craft is placed. It faces 270, toward its destination.
        crafts[1].setLocation(new Location(775, 500));
        crafts[1].setDirection(270);
        crafts[1].getCraft().setDamage(crafts[0].getCraft().getMaxDamage() - 1);
        // The move toward (650,500) ends after one shift at (750,500), 25 units from its start,
        // with speed modification 1.
        crafts[1].moveTo(new LocationAndDirection(650, 500, 270));

        BattleCraftMoveEvent event = (BattleCraftMoveEvent) userClientProxy.getEvent(0);
        ObjectMovement[] ms = event.getMovements();
        MotEvent[] es = event.getLinkedEvents();
        assertEquals(1, ms.length);

        assertLocationCoords(775, 500, ((ObjectShift) ms[0]).getOrigin());
        assertLocationCoords(750, 500, ((ObjectShift) ms[0]).getDestination());
        assertEquals(1d, ((ObjectShift) ms[0]).getSpeedModification());

        // At (750,500) an asteroid hit of 5.0 takes the craft from undestroyed to destroyed.
        BattleDamageEvent event2 = (BattleDamageEvent) userClientProxy.getEvent(1);
        es = event2.getLinkedEvents();
        assertEquals(computerCraftDelegate.getName(), event2.getTarget());
        assertLocationCoords(750, 500, event2.getOldTargetState().getLocation());
        assertEquals(false, event2.getOldTargetState().isDestroyed());

        assertLocationCoords(750, 500, event2.getNewTargetState().getLocation());
        assertEquals(true, event2.getNewTargetState().isDestroyed());

        assertEquals("5.0", event2.getTargetDescription());

        // The destroyed event carries no linked events.
        BattleDestroyedEvent event3 = (BattleDestroyedEvent) userClientProxy.getEvent(2);
        es = event3.getLinkedEvents();
        assertEquals(computerCraftDelegate.getName(), event3.getTarget());
        assertLocationCoords(750, 500, event3.getLocation(null));

        assertLocationCoords(750, 500, event3.getOldState().getLocation());
        assertEquals(270, event3.getOldState().getDirection());
        assertEquals(0.95, event3.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.0, event3.getOldState().getShieldPercent());
        assertSameArray(null, es);

        // Exactly three events: the move, the damage and the destruction.
        assertEquals(3, userClientProxy.getQtyEvent());

        animations.getAnimations().stopAll();
        // Processed as move, destroyed, damage, which differs from the recorded order. The
        // animations follow this processing order: shift, explosion, damage.
        swingEventConsumer.process(event, null);
        swingEventConsumer.process(event3, null);
        swingEventConsumer.process(event2, null);
        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        assertEquals(3, anims.length);
        int count = 0;

        CraftShiftAnimation csa = (CraftShiftAnimation) anims[count++];
        assertLocationCoords(775, 500, csa.getSource());
        assertLocationCoords(750, 500, csa.getDestination());
        assertEquals(.95, csa.getState().getDamagePercent());

        ExplodeAnimation ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(750, 500, ea.getImage().getLocation());

        DamageAnimation da = (DamageAnimation) anims[count++];
        assertEquals("5.0", da.getMessage());
        assertLocationCoords(750, 500, da.getOldState().getLocation());
        assertEquals(0.95, da.getOldState().getDamagePercent(), 0.01);
        assertLocationCoords(750, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
    }

    /**
     * Checks a detonator that destroys its own carrier. The ring damage that follows reaches a
     * craft from each side, and since this removes the user's only craft, a battle end event
     * follows.
     */
    public void testDetonator() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testDetonator() *************************");
        // The computer's detonator fighter carries only the detonator weapon. A second computer
        // fighter is placed at (610,500).
        CraftDesign ud = new CraftDesign("DetonatorFighter", defaultHull, standardEngine, detonatorWeapon);
        createMap(testFighterDesign, ud, false);
        Craft computer = newCraft(testFighterDesign, computerPlayer, solarSystem);

        clearEvents2();
        serverProxy.craftAttackCmd(userCraftDelegate, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(completedCallbackSyncroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent bce0 = (NewBattleEvent) userClientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate ds = DeligateCacheManager.getBattle(bce0.getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[0].setDirection(90);
        crafts[1].setLocation(new Location(550, 500));
        crafts[1].setDirection(270);
        crafts[2].setLocation(new Location(610, 500));
        crafts[2].setDirection(270);

        BattleCraftDelegate[] battleCrafts = ds.getCrafts();
        assertEquals(userCraft.getName(), crafts[0].getName());
        assertEquals(computerCraft.getName(), crafts[1].getName());
        assertEquals(computer.getName(), crafts[2].getName());

        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // Leaves the user's craft one point short of destruction.
        crafts[0].getCraft().setDamage(crafts[0].getCraft().getMaxDamage() - 1);
        // The computer's craft fires only its detonator at the user craft, with a count of 1.
        crafts[1].fireWeapon(crafts[0], crafts[1].getWeapon(detonatorWeapon), 1);

        serverProxy._processQueuedEvents();

        // The detonating craft's own destroyed event comes first.
        BattleDestroyedEvent event2 = (BattleDestroyedEvent) userClientProxy.getEvent(0);
        assertEquals(computerCraftDelegate.getName(), event2.getTarget());
        assertLocationCoords(550, 500, event2.getLocation(null));

        assertLocationCoords(550, 500, event2.getOldState().getLocation());
        assertEquals(270, event2.getOldState().getDirection());
        assertEquals(0.00, event2.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.0, event2.getOldState().getShieldPercent());

        // The ring is centred on the detonated craft at (550,500) and carries no weapon.
        BattleDamageRingEvent event = (BattleDamageRingEvent) userClientProxy.getEvent(1);
        assertLocationCoords(550, 500, event.getLocation());
        assertEquals(crafts[1].getName(), event.getSource());

        assertNull(event.getWeapon());

        // Linked events: the user craft's destruction and damage, then damage to the computer's
        // other craft at (610,500). The ring hits both sides.
        MotEvent[] events = event.getLinkedEvents();
        assertEquals(3, events.length);

        assertLocationCoords(500, 500, ((BattleDestroyedEvent) events[0]).getLocation(null));
        assertBattleObjectMatches(crafts[0], ((BattleDestroyedEvent) events[0]).getTarget());

        assertLocationCoords(500, 500, ((BattleDamageEvent) events[1]).getOldTargetState().getLocation());
        assertBattleObjectMatches(crafts[0], ((BattleDamageEvent) events[1]).getTarget());

        assertLocationCoords(610, 500, ((BattleDamageEvent) events[2]).getOldTargetState().getLocation());
        assertBattleObjectMatches(crafts[2], ((BattleDamageEvent) events[2]).getTarget());

        // With the user's only craft gone, the battle's end is recorded third.
        BattleEndEvent bee = (BattleEndEvent) userClientProxy.getEvent(2);

        animations.getAnimations().stopAll();
        swingEventConsumer.process(event2, null);
        swingEventConsumer.process(event, null);

        BattleAnimation[] anims = animations.getAnimations().getAllAnimations();
        // Six animations. The destroyed event gives the carrier's explosion. The ring gives the
        // burst at (550,500), the user craft's explosion, two "75.0" damage animations and a
        // closing delay.
        assertEquals(6, anims.length);
        int count = 0;

        ExplodeAnimation ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(550, 500, ea.getImage().getLocation());

        WarpCoreOverloadAnimation wcoa = (WarpCoreOverloadAnimation) anims[count++];
        assertLocationCoords(550, 500, wcoa.getSource().getLocation());

        ea = (ExplodeAnimation) anims[count++];
        assertLocationCoords(500, 500, ea.getImage().getLocation());

        DamageAnimation da = (DamageAnimation) anims[count++];
        assertEquals("75.0", da.getMessage());
        assertEquals(userCraft.getName(), da.getTarget().getName());
        assertLocationCoords(500, 500, da.getOldState().getLocation());
        assertEquals(0.95, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(500, 500, da.getNewState().getLocation());
        assertEquals(1.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(blueColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());

        da = (DamageAnimation) anims[count++];
        assertEquals("75.0", da.getMessage());
        assertEquals(computer.getName(), da.getTarget().getName());
        assertLocationCoords(610, 500, da.getOldState().getLocation());
        assertEquals(0.0, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());

        assertLocationCoords(610, 500, da.getNewState().getLocation());
        assertEquals(.7, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(greenColor, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());

        DelayAnimation dela = (DelayAnimation) anims[count++];
    }

    /**
     * A damage event with neither an old nor a new state falls back to a blank state at the
     * target location.
     */
    public void testDamageAnimationWithoutStates() throws Exception {
        // Builds a damage event directly, with no old or new state. The Damage carries the message
        // text, an amount of 5 and the location (40,60).
        BattleDamageEvent event = new BattleDamageEvent("Battle", null, new Damage("5.0", 5, 0, false, new Location(40, 60), null, null));
        // Every optional argument is null. The only non-null argument besides the event is true.
        DamageAnimation da = new DamageAnimation(event, null, null, null, null, true, null);
        // The fallback state takes its location from the Damage's location.
        assertLocationCoords(40, 60, da.getNewState().getLocation());
    }

    /**
     * An exclusive animation at the head of the list is the active one, so the list has an active
     * animation for the craft that it animates.
     */
    public void testActiveAnimationForExclusiveHead() throws Exception {
        // Made directly, without the delegate cache; it only serves as an identity to match
        // against.
        final BattleCraftDelegate craft = new MotBattleCraftDelegate();
        BattleAnimationList anims = new BattleAnimationList();
        // The anonymous delay claims to animate only this exact delegate, compared by reference.
        anims.add(new DelayAnimation() {
            public boolean isAnimated(BattleObjectDelegate object) {
                return object == craft;
            }
        });
        // The delay is the only entry in the list.
        assertTrue(anims.containsActiveAnimationFor(craft));
    }

    /**
     * Checks that every image file used by the Humans craft graphics exists on disk, under the
     * images folder relative to the working directory.
     */
    public void testFilesExist() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testFilesExist() *************************");

        // Reads the Humans graphics list after setUp, so the two WithOffsets variants registered
        // by setupHumanGraphics are checked too.
        RaceGraphics rg = GraphicsFactory.getRaceGraphicsList().getGraphicsFor("Humans");
        CraftGraphics[] cgs = rg.getCraftGraphicsAsArray();
        CraftGraphics cg;
        for (int i = 0; i < cgs.length; i++) {
            cg = cgs[i];
            // Graphics whose name contains one of these four fragments use a single file with no
            // player colour. All others need one file per player colour.
            if (!cg.getName().contains("AirMan")
                && !cg.getName().contains("WaterMan")
                && !cg.getName().contains("kaan")
                && !cg.getName().contains("Sentinel")) {
                PlayerColor[] cc = PlayerColor.gePlayerColors();
                PlayerColor c;
                for (int j = 0; j < cc.length; j++) {
                    c = cc[j];

                    // Path: the crafts folder, the normal picture name, an underscore, the
                    // colour's string form, then the graphics' file extension.
                    String fileName = "resources/images/crafts/" + cg.getPictureNormal() + "_" + c + cg.getFileExtension();
                    assertTrue("Image " + fileName + " does not exist", new File(fileName).exists());
                    // The cloaked picture is optional. When it is set, it must exist for every
                    // colour too.
                    if (cg.getPictureCloaked() != null) {
                        fileName = "resources/images/crafts/" + cg.getPictureCloaked() + "_" + c + cg.getFileExtension();
                        assertTrue("Image " + fileName + " does not exist", new File(fileName).exists());
                    }
                }
            } else {
                // The uncoloured case checks only the normal picture.
                String fileName = "resources/images/crafts/" + cg.getPictureNormal() + cg.getFileExtension();
                assertTrue("Image " + fileName + " does not exist", new File(fileName).exists());
            }
        }
    }

    /**
     * Clears the logger and runs the suite with the JUnit text runner.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

    /**
     * Called through the server proxy that setUp gave this test. Every event is appended to the
     * inherited events list in arrival order; the linked event argument is not used.
     */
    @Override
    public void process(MotEvent currentEvent, LinkedEventBase destroyMessage) throws ApplicationError, ValidationError {
        Logger.logDebug("DeligateTest.process() EVENT " + currentEvent.toString());
        events.add(currentEvent);
    }

    /**
     * Empties the local list and both recording proxies. Both proxies are set in createMap, so
     * this must not be called before createMap.
     */
    @Override
    protected void clearEvents2() {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        events.clear();
        userClientProxy.clear();
        computerClientProxy.clear();
    }
}
