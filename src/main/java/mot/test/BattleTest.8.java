package mot.test;
import mot.common.bean.Location;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.RoutedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.GeneralBasic;

/**
 * Battle scenarios between computer players on maps built by TestBase; implements ClientProxy so
 * the test can capture the events the engine broadcasts into the event fields below.
 */
public class BattleTest extends TestBase implements ClientProxy {
    private SolarSystem solarSystem;
    private SolarSystem battleSystem;
    private SolarSystem solarSystem3;

    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private ComputerPlayer computerPlayer3;

    private Planet planet;
    private Planet planet2;
    private Planet planet3;
    private Battle battle;
    private Craft firstCraft;
    private Craft secondCraft;
    private BattleCraft battleCrafts[];

    /**
     * Each field holds the last event of its kind seen by the test; tests reset them to null
     * before acting so a stale event from an earlier step cannot satisfy an assertion.
     */
    private BattleCraftMoveEvent craftMoveEvent;
    private BattleEndEvent battleEndEvent;
    private RoutedEvent routedEvent;

    /**
     * Checks that a command module on a mothership gives its owner's other crafts turning, speed,
     * attack, defence and initiative bonuses, that the opposing player gets none, and that all
     * bonuses vanish once the mothership is destroyed.
     */
    public void testFleetBonuses() throws Exception {
        Logger.logDebug("*******************************  WarTest.testFleetBonuses() *************************");
        createMap(null);
        CraftDesign testMotherShip1 = new CraftDesign("Mother", flyer100, fusion25Engine, electronic25Computer, commandModule, massDriver1);
        CraftDesign testFighterDesign1 = new CraftDesign("Fighter", flyer30, fusion25Engine, electronic25Computer, massDriver1);
        // Only testMotherShip1 carries commandModule, so computerPlayer receives the fleet bonuses
        // and computerPlayer2 does not.
        Craft mothership1 = newCraft(testMotherShip1, computerPlayer, battleSystem);
        Craft fighter1 = newCraft(testFighterDesign1, computerPlayer, battleSystem);
        Craft fighter2 = newCraft(testFighterDesign1, computerPlayer2, battleSystem);

        // The boolean passed to join puts a craft on one side: true for computerPlayer's crafts,
        // false for its opponent. setup must come after all joins.
        battle = startBattle(battleSystem);
        battle.join(mothership1, true);
        battle.join(fighter1, true);
        battle.join(fighter2, false);
        battle.setup();
        battle._addUserPlayerForTestHarness(computerPlayer);

        // The array order follows join order: [0] mothership, [1] bonused fighter, [2] enemy
        // fighter.
        battleCrafts = battle.getCrafts();

        // Test fleet baseTurningBonus
        battleCrafts[0].setLocation(new Location(100, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(275);
        battleCrafts[2].setLocation(new Location(550, 500));
        battleCrafts[2].setDirection(270);

        craftMoveEvent = null;
        // Starting at 275 degrees, the fighter must first turn to 90 to face its target at
        // 550,500, so part of its move is spent turning.
        battleCrafts[1].moveTo(battleCrafts[2]);

        // Turning speed 240 is the base 200 raised by the 0.2 bonus (200 * 1.2).
        assertEquals(0.2, battle.getPlayerBonuses(computerPlayer).getFleetBattleTurningBonus().doubleValue(), 0);
        assertEquals(240.00, battleCrafts[1].getTurningSpeed(), 0);
        assertEquals(90, battleCrafts[1].getDirection());
        assertLocationCoords(419, 500, battleCrafts[1].getLocation());

        // Check events
        assertEquals(2, craftMoveEvent.getMovements().length);

        // About 73% of the move is spent turning and the remaining 27% moves the craft from 390 to
        // 419.
        assertEquals(.73, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getMovePercent(), .1);
        assertEquals(90, ((ObjectTurn) craftMoveEvent.getMovements()[0]).getTo());

        assertEquals(.27, ((ObjectShift) craftMoveEvent.getMovements()[1]).getMovePercent(), .1);
        assertLocationCoords(390, 500, ((ObjectShift) craftMoveEvent.getMovements()[1]).getOrigin());
        assertLocationCoords(419, 500, ((ObjectShift) craftMoveEvent.getMovements()[1]).getDestination());

        // Test fleet baseSpeedBonus
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(90);
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        // Speed 110 is the base 100 raised by the 0.1 bonus, yet the craft stops at 500 instead of
        // 500 plus 110, which leaves it 50 units short of its target.
        assertEquals(0.1, battle.getPlayerBonuses(computerPlayer).getFleetBattleSpeedBonus().doubleValue(), 0);
        assertEquals(110.00, battleCrafts[1].getSpeed(), 0);
        assertLocationCoords(500, 500, battleCrafts[1].getLocation());

        // Test fleetAttackerModification
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireWeapons(battleCrafts[2], null, -1);

        assertEquals(0.5, battle.getPlayerBonuses(computerPlayer).getFleetAttackerModification().doubleValue(), 0);
        assertEquals(3.4, battleCrafts[2].getDamage(), .1);

        // Initiative 265 here against 180 without the mothership shows the 0.3 initiative bonus on
        // top of manoeuvrability 200 (itself up from 175).
        assertEquals(0.3, battle.getPlayerBonuses(computerPlayer).getFleetInitiativeBonus().doubleValue(), 0);
        assertEquals(200, battleCrafts[1].getManoeuvrability());
        assertEquals(265, battleCrafts[1].getInitiative());

        // Test fleetDefenderModification
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);

        // The defender modification lowers damage taken: 0.35 with the bonus against 0.43 for the
        // same shot later, when the target no longer counts as defended.
        assertEquals(0.75, battle.getPlayerBonuses(computerPlayer).getFleetDefenderModification().doubleValue(), 0);
        assertEquals(0.35, battleCrafts[1].getDamage(), .1);

        // The mothership is slower (160 turning, 73 speed) than the fighters and does not show the
        // 200 and 100 of an unbonused fighter.
        assertEquals(160.0, battleCrafts[0].getTurningSpeed(), 0);
        assertEquals(73.0, battleCrafts[0].getSpeed(), 0);

        // player2 gets no fleet bonuses
        battleCrafts[2].getCraft().setDamage(0);
        // The mothership is moved next to the target so that range does not limit its shot.
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[0].rechargeWeapons();
        battleCrafts[0].fireWeapons(battleCrafts[2], null, -1);
        // A shot from the mothership deals about 2.4 damage, which is less than the 3.4 dealt by
        // the bonused fighter.
        assertEquals(2.4, battleCrafts[2].getDamage(), .1);
        // A player with no command module gets null, not zero, for every fleet bonus.
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetAttackerModification());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetDefenderModification());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetBattleSpeedBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetBattleTurningBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetInitiativeBonus());
        assertEquals(null, battle.getPlayerBonuses(computerPlayer2).getFleetRangeModification());

        battleCrafts[2].getCraft().setDamage(0);

        assertEquals(200.0, battleCrafts[2].getTurningSpeed(), 0);
        assertEquals(100.0, battleCrafts[2].getSpeed(), 0);

        battleCrafts[1].setLocation(new Location(500, 500));
        battleCrafts[1].setDirection(90);

        battleCrafts[2].setLocation(new Location(550, 500));
        battleCrafts[2].setDirection(270);

        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);
        assertEquals(.43, battleCrafts[1].getDamage(), .1);

        // Get rid of mothership
        battleCrafts[0].destroy(null, null, null);
        battleCrafts[1].getCraft().setDamage(0);

        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setDirection(275);
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetBattleTurningBonus());
        assertEquals(200.00, battleCrafts[1].getTurningSpeed(), 0);
        assertEquals(90, battleCrafts[1].getDirection());
        // Without the turning bonus, the same turn from 275 takes more of the move, so the fighter
        // only reaches 402 instead of 419.
        assertLocationCoords(402, 500, battleCrafts[1].getLocation());

        // Test fleet baseSpeedBonus
        battleCrafts[1].setLocation(new Location(390, 500));
        battleCrafts[1].setMoveRemaining(1);
        battleCrafts[1].moveTo(battleCrafts[2]);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetBattleSpeedBonus());
        assertEquals(100.00, battleCrafts[1].getSpeed(), 0);
        assertLocationCoords(490, 500, battleCrafts[1].getLocation());

        // Test fleetAttackerModification
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].getCraft().setDamage(0);
        battleCrafts[1].rechargeWeapons();
        battleCrafts[1].fireWeapons(battleCrafts[2], null, -1);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetAttackerModification());
        assertEquals(2, battleCrafts[2].getDamage(), 0);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetInitiativeBonus());
        assertEquals(175, battleCrafts[1].getManoeuvrability());
        assertEquals(180, battleCrafts[1].getInitiative());

        // Test fleetDefenderModification
        battleCrafts[1].getCraft().setDamage(0);
        battleCrafts[2].getCraft().setDamage(0);
        battleCrafts[2].rechargeWeapons();
        battleCrafts[2].fireWeapons(battleCrafts[1], null, -1);

        //noinspection ConstantConditions
        assertEquals(null, battle.getPlayerBonuses(computerPlayer).getFleetDefenderModification());
        assertEquals(2, battleCrafts[1].getDamage(), 0);
    }

    /**
     * A full engine turn with two hostile crafts in one system must start and resolve a battle
     * automatically; the defender design is expected to win.
     */
    public void testComputerWar() throws Exception {
        Logger.logDebug("*******************************  WarTest.testComputerWar() *************************");
        createMap(null);
        firstCraft = newCraft(testFighterDesign, computerPlayer, battleSystem);
        secondCraft = newCraft(testDefenderDesign, computerPlayer2, battleSystem);
        MotEngine.instance.endTurn(computerPlayer);

        assertEquals("Player2 won the battle", 0, computerPlayer.getQtyCrafts());
        assertEquals("Player2 won the battle", 1, computerPlayer.getQtyBattles());
        assertEquals("Player2 won the battle", 1, computerPlayer2.getQtyBattles());
        assertEquals("Player2 won the battle", 0, computerPlayer.getQtyBattlesWon());
        assertEquals("Player2 won the battle", 1, computerPlayer2.getQtyBattlesWon());
    }

    /**
     * Battle ends only when one side has no crafts left; destroyed crafts and retreated crafts are
     * reported in separate events.
     */
    public void testBattleLose() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBattleLose() *************************");

        createMap(null);

        battleEndEvent = null;
        routedEvent = null;

        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft4 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
        Craft craft5 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
        // craft6 does not join the battle, so it must survive the rout and remain the player's
        // only craft in the system.
        Craft craft6 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        // This extra craft stays out of the battle but still counts toward computerPlayer2's
        // crafts in the system.
        newCraft(testFighterDesign, computerPlayer2, battleSystem);

        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.join(craft3, true);
        battle.join(craft4, false);
        battle.join(craft5, false);
        battle.setup();

        // Check basic battle settings
        assertFalse(battle.hasEnded());
        assertTrue(battle.contains(computerPlayer));
        assertEquals(3, battle.getQtyCraft(computerPlayer));
        assertEquals(2, battle.getQtyCraft(computerPlayer2));
        assertEquals(2, battle.getQtyEnemyCraft(computerPlayer));
        assertEquals(3, battle.getQtyEnemyCraft(computerPlayer2));

        BattleCraft[] crafts = battle.getCrafts();

        // Check the battle's crafts
        assertEquals(5, crafts.length);
        assertEquals(craft1, crafts[0].getCraft());
        assertEquals(craft2, crafts[1].getCraft());
        assertEquals(craft3, crafts[2].getCraft());
        assertEquals(craft4, crafts[3].getCraft());
        assertEquals(craft5, crafts[4].getCraft());

        crafts[0].destroy(null, null, null);

        assertFalse(battle.hasEnded());
        assertEquals(2, battle.getQtyCraft(computerPlayer));
        assertEquals(4, battle.getQtyCraft());

        // Craft 2 retreats
        crafts[1].retreat();
        assertFalse(battle.hasEnded());
        assertEquals(1, battle.getQtyCraft(computerPlayer));
        assertEquals(3, battle.getQtyCraft());

        crafts[4].destroy(null, null, null);
        assertFalse(battle.hasEnded());
        assertEquals(1, battle.getQtyCraft(computerPlayer2));
        assertEquals(2, battle.getQtyCraft());

        crafts[2].destroy(null, null, null);

        // BattleEndEvent and RoutedEvent are queued and only reach this proxy when the queue is
        // broadcast.
        MotEngine.getInstance().getProxyManager().broadcastQueue();

        assertTrue(battle.hasEnded());
        assertEquals(0, battle.getQtyCraft(computerPlayer));
        assertEquals(1, battle.getQtyCraft(computerPlayer2));
        assertEquals(false, battle.isWinner(computerPlayer));
        assertEquals(true, battle.isWinner(computerPlayer2));

        // Check events
        assertNotNull(battleEndEvent);
        assertNotNull(routedEvent);

        // Battle starting crafts
        assertEquals(5, battle.getStartingCrafts().length);
        assertEquals(craft1, battle.getStartingCrafts()[0]);
        assertEquals(craft2, battle.getStartingCrafts()[1]);
        assertEquals(craft3, battle.getStartingCrafts()[2]);
        assertEquals(craft4, battle.getStartingCrafts()[3]);
        assertEquals(craft5, battle.getStartingCrafts()[4]);

        // Routed crafts
        assertEquals(1, battle.getRetreatedCraft().length);
        // Only crafts that retreated are listed here; destroyed crafts are listed in
        // battleEndEvent.
        assertEquals(craft2, battle.getRetreatedCraft()[0].getCraft());

        // Remaining crafts
        assertNull(battle.getCrafts(computerPlayer));
        assertEquals(1, battle.getCrafts(computerPlayer2).length);
        assertEquals(false, battle.isWinner(computerPlayer));
        assertEquals(true, battle.isWinner(computerPlayer2));

        // craft1 must stay destroyed even though it appears among the retreated crafts.
        assertTrue("craft1 was destroyed even though it retreated", craft1.isDestroyed());

        Craft[] crafts6 = computerPlayer.getCraftsAt(battleSystem, true, true);
        assertEquals(1, crafts6.length);
        assertEquals(craft6, crafts6[0]);

        Craft[] craft2As2 = computerPlayer2.getCraftsAt(battleSystem, true, true);
        assertEquals("Crafts have not routed", 2, craft2As2.length);

        // Destroyed names appear in the order the crafts were destroyed, not the order they
        // joined.
        assertEquals(3, battleEndEvent.getCraftDestroyd().length);
        assertEquals("TestFighter1", battleEndEvent.getCraftDestroyd()[0]);
        assertEquals("TestFighter5", battleEndEvent.getCraftDestroyd()[1]);
        assertEquals("TestFighter3", battleEndEvent.getCraftDestroyd()[2]);

        // When a side loses, the craft that retreated earlier is destroyed as well and is reported
        // in the routed event.
        assertEquals(1, routedEvent.getCraftDestroyed().length);
        assertEquals("TestFighter2", routedEvent.getCraftDestroyed()[0]);
    }

    /**
     * A craft that retreats while its side still fights survives; the last craft to retreat ends
     * the battle and is destroyed.
     */
    public void testRoute() throws Exception {
        Logger.logDebug("*******************************  WarTest.testRoute() *************************");

        createMap(null);

        Craft craft1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        Craft craft4 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft craft5 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        battle = startBattle(battleSystem);
        battle.join(craft1, true);
        battle.join(craft2, true);
        battle.join(craft3, false);
        battle.setup();

        BattleCraft[] crafts = battle.getCrafts();

        crafts[0].retreat();
        assertEquals(false, battle.hasEnded());

        // Ending the turn lets craft1's retreat complete before craft2 retreats, so only craft2 is
        // lost.
        battle.endTurn();
        crafts[1].retreat();
        assertEquals(true, battle.hasEnded());

        assertEquals(false, craft1.isDestroyed());
        assertEquals(true, craft2.isDestroyed());
        assertEquals(false, craft3.isDestroyed());
        assertEquals(false, craft4.isDestroyed());
        assertEquals(false, craft5.isDestroyed());

        assertEquals(2, computerPlayer.getCrafts().length);
        assertEquals(craft1, computerPlayer.getCrafts()[0]);
        assertEquals(craft4, computerPlayer.getCrafts()[1]);
    }

    /**
     * A player with crafts but no colony is removed at the end of the turn, together with its
     * crafts, while its former planet stays on the map.
     */
    public void testPlayerLose() throws Exception {
        Logger.logDebug("*******************************  WarTest.testPlayerLose() *************************");
        createMapWithThreePlayers(null);

        // create craft
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, solarSystem);
        Craft craft3 = newCraft(testFighterDesign, computerPlayer2, battleSystem);

        // create ships for player3, then destroy his colony
        newCraft(testFighterDesign, computerPlayer3, solarSystem3);

        planet3.removeColony();

        // Removing the colony does not remove the player yet; removal waits for endTurn.
        assertEquals("Players removed at end of turn", 3, MotEngine.instance.getPlayers().getQuantity());

        MotEngine.instance.endTurn(computerPlayer);
        
        Players players = MotEngine.instance.getPlayers();
        Crafts crafts = MotEngine.instance.getCrafts();
        Planets planets = MotEngine.instance.getPlanets();
        MotEngine.instance.getRelations();
        
        Player[] playerList = players.getPlayers();

        // check ending game situation
        assertEquals("Players removed at end of turn", 2, players.getQuantity());//after player is removed from list, this will be 2 instead of 3.
        assertEquals("Players removed at end of turn", 2, crafts.getCrafts().length);
        assertEquals("Players removed at end of turn", 3, planets.getPlanets().length);

        // The third planet is planet3, now empty and without an owner.
        assertEquals("Players removed at end of turn", 0.0, planets.getPlanets()[2].getPopulation(), 0);
        assertEquals("Players removed at end of turn", null, planets.getPlanets()[2].getOwner());

        assertEquals("Player 1 still exists", computerPlayer, playerList[0]);
        assertEquals("Player 1 still exists", craft2, playerList[0].getCrafts()[0]);
        assertEquals("Player 1 still exists", planet, playerList[0].getPlanets()[0]);

        assertEquals("Player 2 still exists", computerPlayer2, playerList[1]);
        assertEquals("Player 2 still exists", craft3, playerList[1].getCrafts()[0]);
        assertEquals("Player 2 still exists", planet2, playerList[1].getPlanets()[0]);
        
    }

    /**
     * Create a fleet, and attack planet2.
     */
    public void testBombard() throws Exception {
        Logger.logDebug("*******************************  WarTest.testBombard() *************************");
        createMap(null);

        GeneralBasic general = (GeneralBasic) computerPlayer.getGeneral();

        planet2.setPopulation(10);
        planet2.setQtyFactories(10);
        // An attack task with two crafts aimed at planet2; the crafts must be added to the task
        // before the fleet is assigned.
        CraftTask task = new CraftTaskAttack(planet2, computerPlayer, 2, null);
        Craft testmother1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        Craft testfighter1 = newCraft(testFighterDesign, computerPlayer, battleSystem);
        general.add(task);
        task.add(testmother1);
        task.add(testfighter1);
        general.assignTaskToFleet(testmother1.getFleet());

        assertEquals("planet2 has been bombarded", 8, planet2.getPopulation(), 0);
        assertEquals("planet2 has been bombarded", 8, planet2.getQtyFactories(), 0);
    }
}
