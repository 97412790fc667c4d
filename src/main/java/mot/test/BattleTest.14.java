package mot.test;
import junit.textui.TestRunner;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.RoutedEvent;
import mot.common.event.StartTurnEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.WreckageCraft;
import mot.engine.command.BattleCraftLaunchFightersCmd;
import mot.engine.command.CraftAttackCmd;
import mot.engine.command.EndTurnCmd;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.setup.MotFactory;
import mot.engine.technology.ShieldInstance;

public class BattleTest extends TestBase implements ClientProxy {
    private SolarSystem ssystem;
    private SolarSystem ssystem2;
    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private Planet planet;
    private Battle battle;
    private Craft firstCraft;
    private Craft secondCraft;
    private Craft thirdCraft;
    private Craft craft4;
    private BattleCraft[] bcrafts;
    private BattlePlanet battlePlanet;
    private MotEvent lastEvent = null;
    private boolean weaponFired = false;
    private int weaponFireCount = 0;
    private int missEvents = 0;
    private int shieldCount = 0;
    private int damageCount = 0;
    private int fireCount = 0;
    private int droidMineLaunchCount = 0;
    private int attackCount = 0;
    private String attackedCraftName;
    private BattleCraftMoveEvent craftMoveEvent;
    private BattleCraftTeleportEvent lastTeleportEvent;
    private BattleDamageEvent damageEvent;
    private BattleObjectTriggerEvent lastObjectTriggerEvent;
    private BattleEndEvent battleEndEvent;
    private RoutedEvent routedEvent;
    private BattleWeaponFireEvent lastFireEvent;
    private BattleObjectNotificationEvent lastNotificationEvent;
    private BattleDamageRingEvent lastDamageRingEvent;
    private BattleDamageRingEvent damageRingEvent2;
    private BattleDroidMineLaunchEvent lastDroidMineLaunchEvent;

    // ------- Individual Tests -----------
    
    public void testIncineratorSpecialAndNoWreckageHulls() throws Exception {
        Logger.logDebug("*******************************  WarTest.testIncineratorSpecialAndNoWreckageHulls() *************************");
        CraftDesign des = new CraftDesign ("IncineratorFighter", fighterHull, fighterDrive, incineratorTech, incineratorExtraTech);

        createMapAndThreeCraft (new Weapons(basicWeaponTech)
                                ,stationHull, true, true
                                , testFighterDesign, testFighterDesign, des, null);

        BattlePlanet planet = battle.getPlanet();

        BattleCraft battleStation = battle.getCraft ("BattleStation1");
        BattleCraft fighter1  = battle.getCraft ("TestFighter1");
        BattleCraft fighter2  = battle.getCraft ("TestFighter2");
        BattleCraft incFighter  = battle.getCraft ("IncineratorFighter1");
        // The "IncineratorFighter111" name is kept exactly as it stands; the lookup must match the
        // name the battle assigns to the second incinerator craft.
        BattleCraft incFighter2  = battle.getCraft ("IncineratorFighter111");
        
        BattleCraft sentinel1 = battle.getCraft ("BattleSentinel1");
        
        // no wreckage from incinerator fighters, battle station or sentinel
        
        assertEquals (true, incFighter.getCraft().getSpecials().containsGroup("Incinerator"));
        
        // A null destroyer is a valid case here; the craft must still be marked destroyed and
        // removed from the battle's craft lookup.
        incFighter.destroy (null, null, null);
        
        assertEquals (true, incFighter.isDestroyed());
        assertEquals (null, battle.getCraft ("IncineratorFighter1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // Same check as above, but with a destroying player, so both paths of destroy are covered
        // for the no-wreckage rule.
        incFighter2.destroy (computerPlayer, null, null);
        
        assertEquals (true, incFighter2.isDestroyed());
        assertEquals (null, battle.getCraft ("IncineratorFighter111"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        battleStation.destroy (computerPlayer2, null, null);
        
        assertEquals (true, battleStation.isDestroyed());
        assertEquals (null, battle.getCraft ("BattleStation1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        sentinel1.destroy (computerPlayer2, null, null);
        
        assertEquals (true, sentinel1.isDestroyed());
        assertEquals (null, battle.getCraft ("BattleSentinel1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // ================ fighter =======================
        
        // fighter dropped from planet
        
        planet.launchFighters();
        
        // A fighter launched from the planet is named "BattleFighter1"; destroying it must not
        // produce wreckage either.
        BattleCraft fighter = battle.getCraft ("BattleFighter1");
        fighter.destroy (computerPlayer2, null, null);
        
        // This checks the incinerator craft and the name "Fighter1", not the planet fighter just
        // destroyed, so it passes regardless of that fighter's state.
        assertEquals (true, incFighter.isDestroyed());
        assertEquals (null, battle.getCraft ("Fighter1"));
        
        assertWreckages (null, battle.getWreckages().getWrecks());
        
        // An ordinary test fighter is the control case: it is the only destroy in this test that
        // must leave a wreck.
        fighter1.destroy (computerPlayer2, null, null);
        
        assertEquals (true, fighter1.isDestroyed());
        assertEquals (null, battle.getCraft ("TestFighter1"));
        
        // Exactly one wreck is expected, so any earlier destroy that left wreckage would make this
        // count fail.
        assertEquals (1, battle.getWreckages().getWrecks().length);
        assertEquals ("TestFighter1", ((WreckageCraft)battle.getWreckages().getWrecks()[0]).getBattleCraft().getName());
    }
    

    /** Shield span special recharges the shields of a craft in range */
    public void testShieldSpanSpecial() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testShieldSpanSpecial() *************************");

        CraftDesign des2 = new CraftDesign ("SpanningShieldFighter", fighterHull, fighterDrive, shieldTech, shieldSpanSpecial);

        createMapAndThreeCraft (testFighterDesign , des2, testFighterDesign, null);
        bcrafts = battle.getCrafts();

        // Index 1 is the craft with the spanning shield special and index 2 is the ordinary
        // fighter whose shield receives the drained power.
        ShieldInstance shield1  = bcrafts[1].getShields()[0];
        ShieldInstance shield2  = bcrafts[2].getShields()[0];

        // Dropping the shield to 8 of 10 makes it need recharging, with a remaining recharge
        // allowance of 2.0 for this turn.
        shield2.setPower(8.0);
        assertEquals (shield2, bcrafts[2].getShieldsThatRequireRecharging());
        assertEquals (8.0, shield2.getPower(), 0.001);
        assertEquals (2.0, shield2.getMaxRecharge(), 0.001);

        lastEvent = null;
        // One recharge pass moves 0.5 into shield2: power goes 8.0 -> 8.5 and the remaining
        // recharge allowance 2.0 -> 1.5.
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        assertEquals (8.5, shield2.getPower(), 0.001);
        assertEquals (1.5, shield2.getMaxRecharge(), 0.001);
        // The transfer is reported as a weapon fire event from the spanning craft to the target,
        // so lastEvent must be reset before the call.
        assertEquals (bcrafts[1].getName(), ((BattleWeaponFireEvent)lastEvent).getSource());
        assertEquals (bcrafts[2].getName(), ((BattleWeaponFireEvent)lastEvent).getTarget());
        assertEquals ("ShieldDrain", ((BattleWeaponFireEvent)lastEvent).getWeaponTechnology().getGroup());
        assertEquals ("+0.5", ((BattleWeaponFireEvent)lastEvent).getTargetDescription());
        
        // fill up shield2
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        // Four more passes of 0.5 each take shield2 from 8.5 to the cap of 10.0, and the allowance
        // falls to 0.
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        
        // A full shield is no longer returned as needing a recharge.
        assertEquals (null, bcrafts[2].getShieldsThatRequireRecharging());
        assertEquals (10.0, shield2.getPower(), 0.001);
        assertEquals (0.0, shield2.getMaxRecharge(), 0.001);
        
        // bcraft[2] out of range
        
        bcrafts[2].setLocation(new Location (851, 500));
        
        // After moving the target to x = 851 it is out of span range, so this power drop must stay
        // uncharged.
        shield2.setPower(8.0);
        
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains shield1 into shield2
        // Out of range, no power is moved, leaving 8.0 and the full 2.0 allowance.
        assertEquals (8.0, shield2.getPower(), 0.001);
        assertEquals (2.0, shield2.getMaxRecharge(), 0.001);
    }
    
    /** span shields with 2 shields each */
    public void testShieldSpanSpecialWithMultipleShields() throws Exception 
    {
        Logger.logDebug("*******************************  WarTest.testShieldSpanSpecialWithMultipleShields() *************************");

        CraftDesign des1a = new CraftDesign ("SpanningShieldFighter", fighterHull, fighterDrive, shieldTech, shieldTech, shieldSpanSpecial);

        createMapAndThreeCraft (testFighterDesign, des1a, des1a, null);
        bcrafts = battle.getCrafts();

        // Both craft at index 1 and 2 carry two shields, so the spanning craft has two sources to
        // drain from.
        ShieldInstance shield1  = bcrafts[1].getShields()[0];
        ShieldInstance shield2  = bcrafts[1].getShields()[1];

        ShieldInstance shield3  = bcrafts[2].getShields()[0];
        ShieldInstance shield4  = bcrafts[2].getShields()[1];

        // Only the second shield of the target is lowered, so it is the one returned as needing
        // recharge.
        shield4.setPower(8.0);
        assertEquals (shield4, bcrafts[2].getShieldsThatRequireRecharging());
        assertEquals (8.0, shield4.getPower(), 0.001);
        assertEquals (2.0, shield4.getMaxRecharge(), 0.001);

        lastEvent = null;
        // With two source shields the transfer is 1.0 rather than 0.5: power 8.0 -> 9.0, allowance
        // 2.0 -> 1.0, reported as "+1".
        bcrafts[1].rechargeShields();    // ShieldDrainWeapon drains into shield4
        assertEquals (9.0, shield4.getPower(), 0.001);
        assertEquals (1.0, shield4.getMaxRecharge(), 0.001);
        assertEquals (bcrafts[1].getName(), ((BattleWeaponFireEvent)lastEvent).getSource());
        assertEquals (bcrafts[2].getName(), ((BattleWeaponFireEvent)lastEvent).getTarget());
        assertEquals ("ShieldDrain", ((BattleWeaponFireEvent)lastEvent).getWeaponTechnology().getGroup());
        assertEquals ("+1", ((BattleWeaponFireEvent)lastEvent).getTargetDescription());
    }

    public void testAutomatedRepair () throws Exception {

        Logger.logDebug("*******************************  WarTest.testAutomatedRepair() *************************");

        // --- Test Automated Repair of 2 damage points each turn !
        createMapAndTwoCraft (testFighterDesign, 400
                              , testFighterDesign, 600
                              , null);

        Specials specials = new Specials();
        specials.add(automatedRepairSpecial);
        
        // Specials are replaced on the underlying craft, after the battle was set up, so only
        // bcrafts[0] repairs.
        bcrafts[0].getCraft().setSpecials(specials);

        assertEquals (0.0, bcrafts[0].getDamage());
        // 10 damage points, then one turn start with automated repair leaves 8.0, that is 2 points
        // healed per turn against a maximum of 20.
        bcrafts[0].damage(10D, computerPlayer, null, null);
        bcrafts[0].startTurn();
        
        assertEquals (20, bcrafts[0].getCraft().getMaxDamage());
        assertEquals ("Damage has been healed", 8.0, bcrafts[0].getDamage());
        
        // Reset so the assertion below only sees the end event raised by this battle ending.
        battleEndEvent = null;

        bcrafts[1].destroy (null, null, null);

        battle.endBattle();
        // End events are queued; the battle end event only reaches notify after the queue is
        // broadcast.
        MotEngine.getInstance().getProxyManager().broadcastQueue();
 
        assertEquals (bcrafts[1].getName(), battleEndEvent.getCraftDestroyd()[0]);

        // --------------------------- Battle Restart - automatic repair again

        thirdCraft = newCraft (testFighterDesign, computerPlayer2, ssystem2);

        // A second battle in another system reuses firstCraft; its damage must come back as 0, so
        // repair between battles fully heals it.
        battle = startBattle (ssystem2);

        battle.join (firstCraft, true);
        battle.join (thirdCraft, false);

        battle.setup();
        bcrafts = battle.getCrafts();

        assertEquals (firstCraft.getName(), bcrafts[0].getName());
        assertEquals (0.0, bcrafts[0].getDamage());
    }

    public void testNebula() throws Exception {

        Logger.logDebug("*******************************  WarTest.testNebula() *************************");
        // --- Test Cloak level of Nebula

        SetupOptions opt = new SetupOptions();
        // Player cloak level 200 from the setup options is expected on the player character but
        // not on battle objects.
        opt.setOption("cloak-level", "200", 0);
        createMap (opt);

        // A nebula at (100, 150) with size 150 is created before the battle so it affects cloak,
        // visibility and shields.
        MotFactory.createNebula (new Location(100, 150), 150);

        CraftDesign des = new CraftDesign ("TF1", fighterHull, fighterDrive, shieldTech, firstExtraTech, secondExtraTech, fighterWeapon);
        CraftDesign des2 = new CraftDesign ("TF2", fighterHull, fighterDrive, fighterWeapon);

        firstCraft  = newCraft (des, computerPlayer, ssystem);
        secondCraft = newCraft (des2, computerPlayer, ssystem);
        thirdCraft  = newCraft (des, computerPlayer2, ssystem);
        craft4 = newCraft (des2, computerPlayer2, ssystem);

        Shields shields = new Shields (shieldTech);
        planet.setShields (shields);
        Weapons weapons = new Weapons ();
        weapons.add (basicWeaponTech);
        planet.setWeapons (weapons);

        battle = startBattle (ssystem);

        battle.join (planet);
        battle.join (firstCraft, true);
        battle.join (secondCraft, true);
        battle.join (thirdCraft, false);
        battle.join (craft4, false);
        
        battle.setup();
        
        battlePlanet = battle.getPlanet();
        bcrafts = battle.getCrafts();

        // Both sides are placed 700 apart and facing each other, at x = 200 heading 90 and x = 900
        // heading 270.
        bcrafts[0].setLocation (new Location (200, 480));
        bcrafts[1].setLocation (new Location (200, 520));
        bcrafts[2].setLocation (new Location (900, 480));
        bcrafts[3].setLocation (new Location (900, 520));

        bcrafts[0].setDirection (90);
        bcrafts[1].setDirection (90);
        bcrafts[2].setDirection (270);
        bcrafts[3].setDirection (270);

        assertEquals (200, computerPlayer.getPlayerCharacter().getCloakLevel());
        // Inside the battle every object has cloak 0 and is visible to both players despite the
        // player cloak of 200.
        assertEquals (0, battlePlanet.getCloakLevel());
        assertEquals (0, bcrafts[0].getCloakLevel());
        assertEquals (0, bcrafts[1].getCloakLevel());
        assertEquals (0, bcrafts[2].getCloakLevel());
        assertEquals (0, bcrafts[3].getCloakLevel());

        assertEquals (true, battlePlanet.isVisible (computerPlayer));
        assertEquals (true, bcrafts[0].isVisible (computerPlayer));
        assertEquals (true, bcrafts[1].isVisible (computerPlayer));
        assertEquals (true, bcrafts[2].isVisible (computerPlayer));
        assertEquals (true, bcrafts[3].isVisible (computerPlayer));

        assertEquals (true, battlePlanet.isVisible (computerPlayer2));
        assertEquals (true, bcrafts[0].isVisible (computerPlayer2));
        assertEquals (true, bcrafts[1].isVisible (computerPlayer2));
        assertEquals (true, bcrafts[2].isVisible (computerPlayer2));
        assertEquals (true, bcrafts[3].isVisible (computerPlayer2));

        // No battle object has shields, although the planet and two designs were given shield tech
        // before the battle.
        assertNull (battlePlanet.getShields());
        assertNull (bcrafts[0].getShields());
        assertNull (bcrafts[1].getShields());
        assertNull (bcrafts[2].getShields());
        assertNull (bcrafts[3].getShields());

        //  ----------

        bcrafts[2].setLocation (new Location (300, 480));
        bcrafts[3].setLocation (new Location (300, 520));

        bcrafts[0].fireAllWeapons (bcrafts[2]);
        // Firing all weapons against an unshielded target must cause exactly 2.0 damage.
        assertEquals (2.0, bcrafts[2].getDamage(), 0.01);
    }

    public void testPlanetWithNoWeapons() throws Exception {

        Logger.logDebug("*******************************  WarTest.testPlanetWithNoWeapons() *************************");
        // --- Test Planet without weapons

        createUserPlayerMap(null);
        // The user player owns the attacked planet here, and the planet gets shields and scanners
        // but no weapons.
        userPlayer.addSpecial(playerSpecial);
        firstCraft = newCraft (testFighterDesign, computerPlayer2, ssystem);
        planet.setShields (new Shields (shieldTech));
        planet.setScanners (new Scanners (scannerTech));
        
        firstCraft.attack (planet);
        
        // The attack command creates the battle, so it is taken as the first battle from the
        // engine.
        battle = MotEngine.instance.getBattles().getBattles()[0];
        battle.setup();
        battlePlanet = battle.getPlanet();
        bcrafts = (BattleCraft[])findCraftsNamed (battle.getCrafts(), new BattleCraft[1], "TestFighter1");

        bcrafts[0].setLocation (new Location (300, 500));
        bcrafts[0].setDirection (270);

        // The attacker moves first; getNextToMove(true) then runs its turn and hands over to the
        // planet.
        assertEquals (bcrafts[0], battle._getNextToMove());
        
        clearEvents2();
        assertEquals (battlePlanet, battle.getNextToMove(true));
        
        // The attacker's turn must raise a move event then a fire event aimed at the planet, in
        // that order.
        assertEquals (bcrafts[0].getName(), ((BattleCraftMoveEvent)events.get(0)).getName());
        assertEquals (bcrafts[0].getName(), ((BattleWeaponFireEvent)events.get(1)).getSource());
        assertEquals (battlePlanet.getName(), ((BattleWeaponFireEvent)events.get(1)).getTarget());

        // Launch fighters from the planet
        
        clearEvents2();
        // A planet without weapons can still launch fighters; four are expected, all owned by the
        // planet's owner.
        new BattleCraftLaunchFightersCmd (userPlayer, battle, battlePlanet).run();
        
        bcrafts = (BattleCraft[])findCraftsNamed (battle.getCrafts(), new BattleCraft[5], "TestFighter1", "BattleFighter1", "BattleFighter2", "BattleFighter3", "BattleFighter4");
        
        assertEquals (computerPlayer2, bcrafts[0].getOwner());
        assertEquals (userPlayer, bcrafts[1].getOwner());
        assertEquals (userPlayer, bcrafts[2].getOwner());
        assertEquals (userPlayer, bcrafts[3].getOwner());
        assertEquals (userPlayer, bcrafts[4].getOwner());
        
        // The four new fighters are the user's only craft, and each raises a new-craft event in
        // launch order.
        assertEquals (4, battle.getCrafts(userPlayer).length);
        assertEquals (bcrafts[1].getName(), ((BattleCraftNewEvent)events.get(0)).getBattleCraft().getName());
        assertEquals (bcrafts[2].getName(), ((BattleCraftNewEvent)events.get(1)).getBattleCraft().getName());
        assertEquals (bcrafts[3].getName(), ((BattleCraftNewEvent)events.get(2)).getBattleCraft().getName());
        assertEquals (bcrafts[4].getName(), ((BattleCraftNewEvent)events.get(3)).getBattleCraft().getName());
 
        // The first launched fighter gets the next move.
        assertEquals (bcrafts[1], battle._getNextToMove());
        
        // destroy all userplayer's crafts
        
        bcrafts[1]._destroy();
        bcrafts[2]._destroy();
        bcrafts[3]._destroy();
        bcrafts[4]._destroy();
        
        // -- new turn of the computer player, the battle has ended
        
        bcrafts[0].startTurn();
        
        clearEvents2();
        // With no user craft left, no one is next to move and the battle must report it has ended.
        assertEquals (null, battle.getNextToMove(true));

        assertTrue (battle.hasEnded());
    }

    public void testBattleCancel () throws Exception {

        Logger.logDebug("*******************************  WarTest.testBattleCancel() *************************");
        // --- Test Battle cancellation

        createUserPlayerMap(null);
        firstCraft = newCraft (testFighterDesign, userPlayer, ssystem2);
        secondCraft = newCraft (testFighterDesign, computerPlayer2, ssystem2);
        
        // A null attack target is passed; the battle is still started against the other craft in
        // the system.
        new CraftAttackCmd (firstCraft, null, userPlayer).run();
        
        battle = MotEngine.instance.getBattles().getBattles()[0];

        bcrafts = (BattleCraft[])findCraftsNamed (battle.getCrafts(), new BattleCraft[2], "TestFighter1", "TestFighter2");

        // Destroying the only opponent ends the battle immediately and removes it from the
        // engine's list, which becomes null rather than empty.
        secondCraft.destroy();

        assertEquals (true, battle.hasEnded());
        assertNull (MotEngine.instance.getBattles().getBattles());

        clearEvents2();
        // Ending the turn after a cancelled battle must start the next turn without announcing a
        // new battle.
        new EndTurnCmd (userPlayer).run();
        assertNull (findLastEvent (NewBattleEvent.class));
        assertNotNull (findLastEvent (StartTurnEvent.class));
    }

    // ------- Utilities -----------

    @Override
    public void notify (MotEventFactory factory) throws ApplicationError {
        // Events from a factory are created for the owner returned by getOwner before being
        // recorded.
        notify (factory.createEvent (getOwner()));
    }

    /**
     * Each event is recorded in the event list and lastEvent, then sorted into per-type counters
     * and last-event fields checked by the tests.
     */
    @Override
    public void notify (MotEvent factory) throws ApplicationError {
        
        // no Client assertions here ...
        
        events.add (factory);
        lastEvent = factory;

        if (factory instanceof BattleDestroyedEvent) {

            attackedCraftName = ((BattleDestroyedEvent)factory).getTarget();
            attackCount++;
        }

        else if (factory instanceof BattleWeaponFireEvent) {
            weaponFired = true;
            weaponFireCount++;
            lastFireEvent = (BattleWeaponFireEvent)factory;
        }

        else if (factory instanceof BattleDamageEvent) {
            damageEvent = (BattleDamageEvent)factory;
        }

        else if (factory instanceof BattleDamageRingEvent) {
            // The previous ring event is kept so tests can check the last two damage ring events.
            damageRingEvent2 = lastDamageRingEvent;
            lastDamageRingEvent = (BattleDamageRingEvent)factory;
        }

        else if (factory instanceof BattleDroidMineLaunchEvent) {
            lastDroidMineLaunchEvent = (BattleDroidMineLaunchEvent)factory;
            droidMineLaunchCount++;
        }

        else if (factory instanceof BattleWeaponMissEvent) {
            missEvents++;
        }

        else if (factory instanceof BattleCraftSurrenderEvent) {
            shieldCount++;
        }

        else if (factory instanceof BattleFearEvent) {
            damageCount++;
        }

        else if (factory instanceof BattleMissileLaunchEvent) {
            fireCount++;
        }

        else if (factory instanceof BattleCraftMoveEvent) {
            craftMoveEvent = (BattleCraftMoveEvent)factory;
        }
        
        else if (factory instanceof BattleObjectNotificationEvent) {
            lastNotificationEvent = (BattleObjectNotificationEvent) factory;
        }

        else if (factory instanceof BattleCraftTeleportEvent) {
            lastTeleportEvent = (BattleCraftTeleportEvent)factory;
        }

        else if (factory instanceof BattleObjectTriggerEvent) {
            lastObjectTriggerEvent = (BattleObjectTriggerEvent)factory;
        }

        else if (factory instanceof BattleEndEvent) {
            battleEndEvent = (BattleEndEvent)factory;
            // Logged with the destroyed craft names to help trace which battle end the test saw.
            Logger.logDebug ("EndBattleEvent received in Battle Test " + Comp.toString (battleEndEvent.getCraftDestroyd()));
        }
        
        else if (factory instanceof RoutedEvent) {
            routedEvent = (RoutedEvent)factory;
            Logger.logDebug ("RoutedEvent received in Battle Test " + Comp.toString (routedEvent.getCraftDestroyed()));
        }
    }
    
    @Override
    protected void clearEvents2() {
        super.clearEvents2();
        // lastEvent is kept in this class, so it is reset together with the base event list.
        lastEvent = null;
    }

    @Override
    public Player getOwner() {
        // Events are created for the computer player when present, otherwise for the user player.
        if (computerPlayer == null) return userPlayer;
        return computerPlayer;
    }

    public static void main (String[] args) {
        Logger.clearContents();
        TestRunner.run (suite());
    }

}
