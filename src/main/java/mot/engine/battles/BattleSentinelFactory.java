package mot.engine.battles;

import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * Builds stationary sentinel stations for a player from one shared design. The design uses the
 * biggest sentinel hull and a zero-cost immobile engine, which is registered once in the global
 * engine list. It adds the player's best computer, defense shield and scanner, as many of the
 * strongest unlimited-shot weapons as fit, two anti-missile weapons and a psi shield.
 * createSentinels places the requested number of stations in a column at x 500, evenly spaced down
 * the default bounds and facing 90.
 */
public class BattleSentinelFactory {

    private static final String SENTINEL_ENGINE_NAME = "_SentinelEngine_";

    public static void createSentinels(Battle _battle,
            Player _player,
            int _number) throws ApplicationError
    {
        // Splits the height into _number + 1 gaps so no station sits on an edge. Example: a height
        // of 900 with 2 sentinels gives a spacer of 300 and stations at y 300 and 600.
        int spacer =  GalaxyDefinitions.DEFAULT_BOUNDS.getHeight() / (_number + 1);

        // use same design for all sentinels
        CraftDesign design = BattleSentinelFactory.createBattleSentinelDesign(_player,
            true, true, true);
        // Only a warning is logged, and no craft are built without a design.
        if (design == null) {
            Logger.logWarning("Unable to create sentinels");
            return;
        }

        int y = spacer;
        Craft craft;
        BattleStation battleStation;
        for (int idx = 0; idx < _number; idx++) {
            craft = new Craft(_player,
                design, _battle.getOrbit());

            // Each craft is marked as arrived in the battle's orbit before it is wrapped as a
            // station.
            craft.arrivedAt(_battle.getOrbit(), false);

            battleStation = new BattleStation(_battle,
                    craft, false, null);

            // setup runs before the location and direction are set.
            battleStation.setup();
            battleStation.setLocation(new Location(500, y));
            battleStation.setDirection(90);

            _battle.add(battleStation);

            Logger.logWarning("BattleSentinelFactory.createSentinels()  player  "
                + battleStation);

            y += spacer;
        }
    }

    /**
     * Creates the most complete sentinel design the player's technologies allow.
     */
    public static CraftDesign createBattleSentinelDesign(Player _player,
        boolean allowShields,
        boolean allowComputers,
        boolean allowScanners)
        throws ApplicationError
    {
        CraftDesign design = new CraftDesign("BattleSentinel");

        Hull hull = Technologies.getHulls().getBiggestSentinelHull();
        if (hull == null) {
            Logger.logWarning("BattleSentinelFactory.createBattleSentinelDesign() No Sentinel Hull");
            return null;
        }

        design.setHull(hull);

        // add a dummy engine that does nothing and costs nothing
        Engine engine;
        Engines engines = Technologies.getEngines();
        // The engine is looked up by name, so it is created and added to the shared engine list
        // only the first time; later designs reuse it.
        engine = engines.getEngine(SENTINEL_ENGINE_NAME);
        if (engine == null) {
            engine = new Engine();
            engine.setName(SENTINEL_ENGINE_NAME);
            engine.setMaxTravelDistance(0);
            engine.setWarpSpeed(0);
            engine.setImpulseSpeed(0);
            engine.setTurningSpeed(180);
            engine.setSpace(0);
            engine.setCostToBuild(0);
            engine.setCostToResearch(0);

            // set it's technology group after everything else.
            engine.setGroup("AntiMatter");

            engines.add(engine);
        }
        design.setEngine(engine);

        if (allowComputers && _player.getComputers() != null) {
            Computer computer = _player.getComputers().getMostPowerfulComputer();
            design.setComputers(new Computers(computer));
        }

        if (allowShields && _player.getShields() != null) {
            Shield shield = _player.getShields().getBestDefenseShield();
            if (shield != null) {
                design.add(shield);
            }
        }

        if (allowScanners && _player.getScanners() != null) {
            Scanner scanner = _player.getScanners().getBestScanner();
            if (scanner != null) {
                design.setScanners(new Scanners(scanner));
            }
        }

        // Returns null when the player has no weapons, so createSentinels builds nothing even
        // though computers, shields or scanners may already be set on the design.
        Weapons playerWeapons = _player.getWeapons();
        if (playerWeapons == null
            || playerWeapons.getQuantity() == 0) {
            Logger.logWarning("BattleSentinelFactory.createBattleSentinelDesign()  player  "
                + _player.getName()
                + " does not have any weapons");
            return null;
        }

        // create enough beam weapons to fill the design
        WeaponBaysDesign bays = new WeaponBaysDesign();
        design.setWeaponBays(bays);

        // The space left is measured after the hull, engine, computer, shield and scanner are set.
        // The psi shield and anti-missile weapons are added later and are not part of this figure.
        int space = design.getRemainingSpace();

        // find the max damage beam weapon
        // limit to w/ infinate shots if any
        Weapon weapon = _player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
        if (weapon == null) {
            Logger.logWarning("BattleSentinelFactory.createBattleSentinelDesign()  player  "
                + _player.getName()
                + " does not have any beam weapons");
            // With no unlimited-shot weapon, the design is still returned and used, but without
            // weapons.
            return design;
        }

        // Example: 20 space left and a weapon taking 6 gives 3 copies. With only 4 space left,
        // max(1, 0) still adds one copy.
        int qty = Comp.max(1, space / weapon.getSpace());
        for (int idx = 0; idx < qty; idx++) {
            bays.addWeapon(weapon, 0);
        }

        // finally add two anti-missile weapons
        weapon = _player.getWeapons().getMaxDamageAntiMissileWeaponNotRetarget();
        if (weapon != null) {
            bays.addWeapon(weapon, 0);
            bays.addWeapon(weapon, 0);
        }

        if (allowShields && _player.getShields() != null) {
            Shield shield = _player.getShields().getBestPsiShield();
            if (shield != null) {
                design.add(shield);
            }
        }

        if (Logger.isFull()) {
            // The finished design is logged only at full logging level.
            design.log(_player.getName());
        }

        return design;
    }
}
