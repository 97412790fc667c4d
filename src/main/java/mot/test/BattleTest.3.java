package mot.test;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Specials;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattleStation;
import mot.engine.battles.Missiles;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

/**
 * This class will test the Java code for battles
 *
 */
public class BattleTest extends TestBase implements ClientProxy
{
   private SolarSystem solarSystem;
   private SolarSystem battleSystem;
   private UserPlayer userPlayer;
   private ComputerPlayer computerPlayer;
   private ComputerPlayer computerPlayer2;
   private Planet planet;
   private Battle battle;
   private Craft firstCraft;
   private BattleCraft[] battleCrafts;
   private BattlePlanet battlePlanet;
   private BattleCraftMoveEvent craftMoveEvent;
   private BattleCraftTeleportEvent lastTeleportEvent;
   private BattleWeaponFireEvent lastFireEvent;
   private BattleDamageRingEvent lastDamageRingEvent;
   private BattleDamageRingEvent damageRingEvent2;
   private BattleDroidMineLaunchEvent lastDroidMineLaunchEvent;

   /**
    * Teleports ignore the normal move path: no move event is raised, the whole move is spent at
    * once, and the craft lands even on an asteroid field.
    */
   public void testTeleport() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testTeleport() *************************");
      
      CraftDesign teleportFighterDesign = new CraftDesign("TeleportFighter",  flyer30, teleportEngine, massDriver1);
      // The teleport fighter starts at x 400 and the test fighter at x 600, both at y 500 and
      // facing 90.
      createMapAndTwoCraft(teleportFighterDesign, 400, testFighterDesign, 600, null);
      
      assertEquals("MassDriver1", battleCrafts[0].getWeapons()[0].getWeapon().getName());
      assertEquals(2, battleCrafts[0].getWeapons()[0].getDamage(), 0);
      assertEquals(1, battleCrafts[0].getWeapons()[0].getQty());
      
      // Teleport a short distance.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      // With a move fraction of 0.5 the craft still lands at 575, 25 short of the target's 600,
      // and the event reports a full move of 1.0.
      battleCrafts[0]._moveTo(battleCrafts[1].getLocation(), 0.5);
      assertLocationCoords(575, 500, battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      assertEquals(0, battleCrafts[0].getMoveRemaining(), 0.001);
      assertEquals(null, craftMoveEvent);
      // The percent reported is the share of the move spent, not the fraction passed to _moveTo,
      // so 1.0 is expected here.
      assertEquals(1.0, lastTeleportEvent.getPercentMove(), 0.001);
      assertLocationCoords(400, 500, lastTeleportEvent.getOldState().getLocation());
      assertLocationCoords(575, 500, lastTeleportEvent.getNewState().getLocation());
      assertEquals(90, lastTeleportEvent.getOldState().getDirection());
      assertEquals(90, lastTeleportEvent.getNewState().getDirection());
      // The teleport engine's impulse speed is 500, so the 500-unit jump from 600 to 100 below
      // fits in one full move.
      assertEquals(500, teleportEngine.getImpulseSpeed());
      
//    Teleport a long distance.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      // Location, direction and move remaining are reset by hand because the first teleport used
      // up the whole move.
      battleCrafts[0].setLocation(new Location(600, 500));
      battleCrafts[0].setDirection(90);
      battleCrafts[0].setMoveRemaining(1);      
      battleCrafts[0]._moveTo(new Location(100, 500), 1);
      assertLocationCoords(100, 500, battleCrafts[0].getLocation());
      // The craft turns to face its target on arrival: heading west from 600 to 100 gives 270.
      assertEquals(270, battleCrafts[0].getDirection());
      assertEquals(null, craftMoveEvent);
      assertEquals(1.0, lastTeleportEvent.getPercentMove(), 0.001);
      assertLocationCoords(600, 500, lastTeleportEvent.getOldState().getLocation());
      assertLocationCoords(100, 500, lastTeleportEvent.getNewState().getLocation());
      assertEquals(90, lastTeleportEvent.getOldState().getDirection());
      assertEquals(270, lastTeleportEvent.getNewState().getDirection());
      
      // Put in an incumbant to tp through.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      battleCrafts[0].setLocation(new Location(400, 500));
      battleCrafts[0].setDirection(0);
      IncumbentFactory.createAsteroidField(battle);
      // The asteroid field must cover 750,500 so that the later jump to that point ends inside it.
      assertTrue(battle.getIncumbents().getIncumbants()[0].inside(new Location(750, 500)));
      
      // Add a spacial distortion.
      IncumbentFactory.createSpacialDistortion(battle, computerPlayer2, new Rectangle(600, 400, 50, 200));
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0]._moveTo(new Location(900, 500), 1);
      // Neither the distortion nor the field stops the jump; the craft lands exactly on 900,500
      // with no damage.
      assertSameLocation(new Location(900, 500), battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      assertEquals(0, battleCrafts[0].getDamage(), 0.001); // Didn't hit asteroid field.
      
      // Teleport into the asteroid field.
      craftMoveEvent =  null;
      lastTeleportEvent = null;
      battleCrafts[0].setLocation(new Location(400, 500));
      // The starting direction of 180 is overwritten on arrival, so the direction checked
      // afterwards is 90 whatever it was before.
      battleCrafts[0].setDirection(180);
      assertEquals(0, battleCrafts[0].getDamage(), 0.001);
      
      battleCrafts[0].setMoveRemaining(1.0);            
      battleCrafts[0]._moveTo(new Location(750, 500), 1);
      assertSameLocation(new Location(750, 500), battleCrafts[0].getLocation());
      assertEquals(90, battleCrafts[0].getDirection());
      // Ending a teleport inside the asteroid field costs 5 damage; passing through the field
      // costs nothing.
      assertEquals(5, battleCrafts[0].getDamage(), 0.001); // Did hit asteroid field.
   }
   
   /**
    * A missile chasing a teleporting craft follows it to its new spot in the same turn.
    */
   public void testTeleportWithMissileStrike() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testTeleportWithMissileStrike() *************************");
      
      CraftDesign teleportFighterDesign = new CraftDesign("TeleportFighter",  flyer60, teleportEngine,   massDriver1);
      CraftDesign missileFighterDesign = new CraftDesign("MissileFighter",  flyer60, fusion25Engine, missile6);
      // The missile fighter starts at x 400 and the teleport fighter at x 700, both at y 500.
      createMapAndTwoCraft(missileFighterDesign, 400, teleportFighterDesign, 700, null);
      
      // Fire a missile at 700, 500. 
      battleCrafts[0].fireAllWeapons(battleCrafts[1]);
      battleCrafts[0].endTurn();
      // The fired missile must be the first automaton in the battle, because of the cast and the
      // index 0 below.
      Missiles missiles = (Missiles)battle.getAutomatons()[0];
      assertLocationCoords(400, 500, missiles.getLocation());
      // The missile speed of 250 is short of the 300-unit gap, so the missile cannot hit at 700
      // this turn.
      assertEquals(250, missiles.getSpeed());
      assertEquals(battleCrafts[1], missiles.getTarget());
      
      // The craft will teleport to 431, and the missile will move to meet it. 
      events.clear();
      craftMoveEvent =  null;
      lastTeleportEvent = null;      
      // The teleport stops at 431, 31 past the missile fighter at 400, so its exclusion distance
      // keeps it clear of the target.
      battleCrafts[1].moveTo(battleCrafts[0]);
      battleCrafts[1].endTurn();
      // The order of events matters: the teleport comes first, then the missile move, then the
      // strike at the new place.
      Object[] eventArray = events.toArray();
      
      // The tp event will occur before the missle event. 
      assertLocationCoords(700, 500, ((BattleCraftTeleportEvent)eventArray[0]).getOldState().getLocation());
      assertLocationCoords(431, 500, ((BattleCraftTeleportEvent)eventArray[0]).getNewState().getLocation());
      assertLocationCoords(400, 500, ((BattleMissileMoveEvent)eventArray[1]).getFrom());      
      assertLocationCoords(431, 500, ((BattleMissileMoveEvent)eventArray[1]).getTo());
      assertEquals("Missile1", ((BattleWeaponFireEvent)eventArray[2]).getSource());
      assertLocationCoords(431, 500, ((BattleWeaponFireEvent)eventArray[2]).getNewTargetState().getLocation());      
   }

   /**
    * Each craft that moves should keep out of an exclusion zone around its chosen enemy; the
    * zone's radius depends on the craft.
    */
   public void testMovementWithExclusionZones() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testMovementWithExclusionZones() *************************");

      // Run a fight with one suicide fighter and one burst fighter.
      createMapAndTwoCraft(testFighterDesign, testFighterDesign, null);
      // The suicide fighter carries a detonator and a droid mine, and no gun.
      Craft vipCraft = newCraft(new CraftDesign("SuicideFighter",  flyer30, fusion25Engine, detonator, droidMine), computerPlayer, battleSystem);
      battle.join(vipCraft, false);
      Craft burstCraft = newCraft(new CraftDesign("BurstFighter",  flyer30, fusion25Engine, shieldBurst), computerPlayer, battleSystem);
      battle.join(burstCraft, false);
      // The battle builds new BattleCraft objects when a craft joins, so the array has to be
      // fetched again.
      battleCrafts = battle.getCrafts();      // Different objects!!
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(900, 500));
      battleCrafts[2].setLocation(new Location(100, 470));
      battleCrafts[3].setLocation(new Location(100, 530));
      // Ending the enemy's turn keeps it still while the computer crafts pick their orders.
      battleCrafts[1].endTurn();
      battleCrafts[2].setMoveRemaining(1.0);

      battleCrafts[2].getNextOrders();
      // The suicide fighter's zone has radius 75 and the burst fighter's radius 80, both centred
      // on the enemy at 900,500.
      assertLocationCoords(154, 472, battleCrafts[2].getLocation());
      assertExclusionZone(900, 500, 75, battleCrafts[2].getExclusionZone());
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      assertLocationCoords(156, 528, battleCrafts[3].getLocation());
      assertExclusionZone(900, 500, 80, battleCrafts[3].getExclusionZone());
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      // The test fighter moves its full 100 units straight east with no exclusion zone.
      assertLocationCoords(200, 500, battleCrafts[0].getLocation());
      assertEquals(null, battleCrafts[0].getExclusionZone());
      
      // Add two more enemy fighters. Then try again. 
      Craft dieCraft1 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
      battle.join(dieCraft1, false);
      Craft dieCraft2 = newCraft(testFighterDesign, computerPlayer2, battleSystem);
      battle.join(dieCraft2, false);
      battleCrafts = battle.getCrafts();      // Different objects!!
      // The new enemy crafts end their turn so they do not move during the checks.
      battleCrafts[4].endTurn();
      battleCrafts[5].endTurn();     
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(900, 500));
      battleCrafts[2].setLocation(new Location(100, 470));
      battleCrafts[3].setLocation(new Location(100, 530));
      battleCrafts[4].setLocation(new Location(900, 200));
      battleCrafts[5].setLocation(new Location(900, 800));
      // Exclusion zones are cleared so each craft picks a new target from the new layout.
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      
      battleCrafts[2].setMoveRemaining(1.0);

      // None of the fighters will fire.
      battleCrafts[2].getNextOrders();
      assertLocationCoords(200, 474, battleCrafts[2].getLocation());
      assertExclusionZone(900, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);


      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      // The burst fighter now heads for the lower enemy at 900,800 rather than the one straight
      // ahead.
      assertLocationCoords(184, 558, battleCrafts[3].getLocation());
      assertExclusionZone(900, 800, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      // With enemies above and below, the test fighter turns toward one of them, which costs some
      // of its move; it ends at 175,471.
      assertLocationCoords(175, 471, battleCrafts[0].getLocation());
      assertEquals(battleCrafts[0].getName(), craftMoveEvent.getName());
      assertEquals(null, battleCrafts[0].getExclusionZone());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[0].setLocation(new Location(100, 800));
      battleCrafts[0].setMoveRemaining(1.0);      
      battleCrafts[0].getNextOrders();
      assertLocationCoords(174, 745, battleCrafts[0].getLocation());
      assertEquals(null, battleCrafts[0].getExclusionZone());      
      
      // Try again with new positions.
      battleCrafts[0].setLocationDirection(new Location(550, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(100, 470), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      
      
      // Weapons are recharged so a missed shot can only come from the AI choosing not to fire.
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(185, 441, battleCrafts[2].getLocation());
      assertExclusionZone(900, 200, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      battleCrafts[3].rechargeWeapons();
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      assertLocationCoords(186, 559, battleCrafts[3].getLocation());
      assertExclusionZone(900, 800, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);      
      
      // Try again, for the suicide fighter. 
      battleCrafts[0].setLocationDirection(new Location(100, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(400, 500), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);    
      
      // The suicide fighter will fly toward the enemy without firing.
      assertEquals(true, battleCrafts[2].isSuicideFighter());
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(500, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertEquals(null, lastFireEvent);
      
      // The other fighter is unaffected.
      assertEquals(false, battleCrafts[3].isDestroyed());      
      
      // Try again from the same positions.
      battleCrafts[0].setLocationDirection(new Location(100, 500), 90);
      battleCrafts[1].setLocationDirection(new Location(600, 500), 270);
      battleCrafts[2].setLocationDirection(new Location(400, 500), 90);
      battleCrafts[3].setLocationDirection(new Location(100, 530), 90);      
      battleCrafts[4].setLocationDirection(new Location(900, 200), 270);
      battleCrafts[5].setLocationDirection(new Location(900, 800), 270);      
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);    
      
      // The suicide fighter will fly toward the other fighter.
      craftMoveEvent =  null;
      lastDamageRingEvent = null;
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      assertLocationCoords(500, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());      
      assertEquals(null, lastDamageRingEvent);      
      
      // Starting from 500, the fighter can only get 75 closer to the target at 600 before reaching
      // the edge of its zone.
      craftMoveEvent =  null;
      // The suicide fighter will explode, because it cannot fly any further.
      battleCrafts[2].rechargeWeapons();
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();
      // It stops at 575, on the zone's edge, then blows up with its detonator and launches its
      // droid mine.
      assertLocationCoords(575, 500, battleCrafts[2].getLocation());
      assertExclusionZone(600, 500, 75, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      
      // The suicide fighter sets off a damage ring.
      assertEquals(battleCrafts[2].getName(), damageRingEvent2.getSource());
      
      // The suicide fighter's droid mine sets off a damage ring.
      assertEquals("DroidMine1", lastDamageRingEvent.getSource());     
      // The mine records the suicide fighter's name as its origin, which ties the mine's ring back
      // to the suicide fighter.
      assertEquals(battleCrafts[2].getName(), lastDroidMineLaunchEvent.getDroidMine().getOrigin());
   }
   
   /**
    * Fast engines cover a longer distance, so the crafts reach their targets and trigger damage
    * rings in a single move.
    */
   public void testFastMovementWithExclusionZones() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testFastMovementWithExclusionZones() *************************");

      // Run a fight with one suicide fighter and one burst fighter.
      createMapAndTwoCraft(testFastFighterDesign, testFighterDesign, null);
      setupFlyer200Graphics();
      Craft vipCraft = newCraft(new CraftDesign("SuicideFighter",  flyer30, fusion400Engine, detonator, droidMine), computerPlayer, battleSystem);
      battle.join(vipCraft, false);
      Craft burstCraft = newCraft(new CraftDesign("BurstFighter",  flyer30, fusion400Engine, energy20Shield, shieldBurst), computerPlayer, battleSystem);
      battle.join(burstCraft, false);
      Craft big1 = newCraft(testBigFighterDesign, computerPlayer2, battleSystem);
      battle.join(big1, false);
      Craft big2 = newCraft(testBigFighterDesign, computerPlayer2, battleSystem);
      battle.join(big2, false);            
      battleCrafts = battle.getCrafts();      // Different objects!!
      battleCrafts[1].endTurn();
      battleCrafts[4].endTurn();
      battleCrafts[5].endTurn();
      battleCrafts[0].setLocation(new Location(100, 500));
      battleCrafts[1].setLocation(new Location(200, 500));
      battleCrafts[2].setLocation(new Location(100, 500));
      battleCrafts[3].setLocation(new Location(100, 500));
      battleCrafts[4].setLocation(new Location(300, 300));
      battleCrafts[5].setLocation(new Location(300, 800));
      battleCrafts[0].setExclusionZone(null);
      battleCrafts[2].setExclusionZone(null);
      battleCrafts[3].setExclusionZone(null);      

      // The burst fighter flies toward the upper enemy and sets off a damage ring.
      battleCrafts[3].setMoveRemaining(1.0);
      battleCrafts[3].getNextOrders();
      // Queued events are sent out here so that the event fields hold this move's events before
      // the checks.
      MotEngine.instance.getProxyManager().broadcastQueue();
      assertLocationCoords(267, 333, battleCrafts[3].getLocation());
      assertExclusionZone(300, 300, 80, battleCrafts[3].getExclusionZone());
      assertEquals(battleCrafts[3].getName(), craftMoveEvent.getName());
      assertEquals(battleCrafts[3].getName(),lastDamageRingEvent.getSource());
      assertLocationCoords(267, 333, lastDamageRingEvent.getLocation());
      
      // The suicide fighter flies toward the lower enemy and launches a droid mine.
      battleCrafts[2].setMoveRemaining(1.0);
      battleCrafts[2].getNextOrders();     
      MotEngine.instance.getProxyManager().broadcastQueue();
      assertLocationCoords(276, 767, battleCrafts[2].getLocation());
      // This suicide fighter's zone has radius 275, far larger than the 75 seen with the slower
      // engine.
      assertExclusionZone(300, 800, 275, battleCrafts[2].getExclusionZone());
      assertEquals(battleCrafts[2].getName(), craftMoveEvent.getName());
      assertLocationCoords(276, 767, damageRingEvent2.getLocation());      
      assertEquals(battleCrafts[2].getName(), damageRingEvent2.getSource());
      assertLocationCoords(276, 767, lastDroidMineLaunchEvent.getDroidMine().getState().getLocation());     
      // The last damage ring comes from the droid mine and the one before it from the suicide
      // fighter, both at 276,767.
      assertEquals(lastDroidMineLaunchEvent.getDroidMine().getName(), lastDamageRingEvent.getSource());
      assertLocationCoords(276, 767, lastDamageRingEvent.getLocation());
   }
   
   public void testSpecialsThatEffectMovement() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testSpecialsThatEffectMovement() *************************");
      
      createMapAndTwoCraft(testFighterDesign, testDefenderDesign, null);
      // The augmented engines special raises speed from 100 to 110 and turning speed from 200 to
      // 220.
      firstCraft.setSpecials(new Specials(augmentedEnginesSpecial));
      assertEquals("Fighter has speed 100", 110, battleCrafts[0].getSpeed());
      assertEquals("Fighter has turning speed 100", 220, battleCrafts[0].getTurningSpeed());
      
      battleCrafts[0].setLocation(new Location(100,100));
      battleCrafts[0].setDirection(70);
      battleCrafts[0].setMoveRemaining(1);
      
      battleCrafts[1].setLocation(new Location(300,300));
      battleCrafts[1].setDirection(0);
      
      // Fighter will fly toward 500,100. It will not be able to reach it with this distance.
      battleCrafts[0]._moveTo(new Location(500,100));
      assertEquals("craft1 pointing to 500, 100", 90, battleCrafts[0].getDirection());
      // Turning from 70 to 90 uses no visible distance, and all 100 units of the move go east,
      // ending at 200,100.
      assertEquals("craft1 has moved toward 500, 100", 200, battleCrafts[0].getLocation().getX());
      assertEquals("craft1 has moved toward 500, 100", 100, battleCrafts[0].getLocation().getY());
      
      // Remove the special, and damage the craft.
      firstCraft.setSpecials(null);
      assertEquals("Fighter has speed 100", 20, firstCraft.getMaxDamage());
      // Half of the maximum damage of 20 cuts speed to 87 and turning to 175, about 0.875 of
      // normal speed.
      firstCraft.setDamage(10);
      assertEquals("Fighter has speed 100", 87, battleCrafts[0].getSpeed());
      assertEquals("Fighter has turning speed 100", 175, battleCrafts[0].getTurningSpeed());
      battleCrafts[0].setLocation(new Location(100,100));
      battleCrafts[0].setDirection(70);
      battleCrafts[0].setMoveRemaining(1);
      
      // Fighter will fly toward 500,100. It will not be able to reach it with this distance.
      battleCrafts[0]._moveTo(new Location(500,100));
      assertEquals("craft1 pointing to 500, 100", 90, battleCrafts[0].getDirection());
      // With speed 87 the craft ends at 177,100; the end is 77 along, not 87.
      assertEquals("craft1 has moved toward 500, 100", 177, battleCrafts[0].getLocation().getX());
      assertEquals("craft1 has moved toward 500, 100", 100, battleCrafts[0].getLocation().getY());
      
      // Damage is reset because the craft is shared state that later steps must not see damaged.
      firstCraft.setDamage(0);
   }
   
   /**
    * Turn order goes by initiative: the station first, then crafts from highest to lowest
    * initiative, with the planet at the end.
    */
   public void testNextCraftToMove() throws Exception
   {
      Logger.logDebug("*******************************  WarTest.testNextCraftToMove() *************************");
      
      createUserPlayerMap(null);
      Craft userCraft = newCraft(testFighterDesign, userPlayer, solarSystem);
      Craft computerCraft = newCraft(testDefenderDesign, computerPlayer2, solarSystem);
      planet.setWeapons(new Weapons(missile6));
      planet.setOrbital(new Orbital(battleStationI, null, null));
      battle = startBattle(battleSystem);
      battle.join(userCraft, false);
      // The second argument to join controls which side the craft joins or which position it
      // takes; the computer craft is passed true.
      battle.join(computerCraft, true);
      battle.join(planet);
      battle.setup();
      battlePlanet = battle.getPlanet();
      battleCrafts = battle.getCrafts();

      // Get the next to move.
      BattleCraft battleCraft1 = battleCrafts[1];
      BattleCraft battleCraft2 = battleCrafts[2];
      // The orbital station comes first in the craft list, before the crafts that joined.
      BattleStation battleStation = (BattleStation)battleCrafts[0];
      assertEquals(userCraft, battleCraft1.getCraft());
      assertEquals(computerCraft, battleCraft2.getCraft());
      assertEquals(175, battleCraft1.getInitiative());
      assertEquals(150, battleCraft2.getInitiative());
      
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      // A craft on the wait list is skipped until the crafts after it have moved.
      battle.addToWaitList(battleCraft1);
      assertEquals(battleCraft2, battle.getNextToMove(false));// Computer craft.
      // Asking again returns the same craft until it ends its turn or has moved.
      assertEquals(battleCraft2, battle.getNextToMove(false));// Computer craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(true, battleCraft2.hasMoved());
      battleStation.endTurn();
      // Back to user craft.
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      assertEquals(battleCraft1, battle.getNextToMove(true));// User craft.
      battleCraft1.endTurn();
      // Battle planet.
      assertEquals(battlePlanet, battle.getNextToMove(true));// Battle planet.
      assertEquals(battlePlanet, battle.getNextToMove(true));// Battle planet.
      battlePlanet.dischargeWeapons();
      
      // Destroy the user craft.
      battleCraft1.getCraft().setDamage(battleCraft1.getCraft().getMaxDamage()-1);
      battleCraft1.setLocation(new Location(500, 500));
      battleCraft1.setDirection(90);
      battleCraft2.setLocation(new Location(550, 500));
      battleCraft2.setDirection(270);      
      
      
      battleCraft2.rechargeWeapons();
      battleCraft2.fireAllWeapons(battleCraft1);
      assertTrue(battleCraft1.isDestroyed());
      // A destroyed craft is taken out of both the craft list and the wait list.
      assertEquals(2, battle.getCrafts().length);
      assertEquals(battleStation, battle.getCrafts()[0]);
      assertEquals(battleCraft2, battle.getCrafts()[1]);
      assertCraftList((BattleCraft) null, battle.getWaitingCraft());
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
      assertEquals(battleStation, battle.getNextToMove(true));// Station craft.
   }
}
