package mot.engine.battles;

import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Hull;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.StationMissileBase;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.common.SpaceStation;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Builds a space station 
 */
public class BattleStationFactory
{
	private static final String STATION_MISSILE_BASE = "Station Missile Base";

	/**
	 * Create a battle station on the specified planet.
	 * <p>
	 * Highest tech computer, shield, scanner.
	 * <p>
	 * As many beams as possible. Fighter bays from the orbital's modules.
	 * 
	 * @param planet The planet on which to create a battle station.
	 * @throws ApplicationError
	 */
    public static BattleStation createBattleStation(Battle battle, Planet planet) throws ApplicationError
    {
        Orbital orbital = planet.getOrbital();
        Player player = planet.getOwner();
        
        int fighters = 0;
        if(orbital != null)
        {
            Modules modules = orbital.getModuleTechs();
            if(modules != null)
            {
                fighters = modules.getQtyFighterBays();
            }
        }
        CraftDesign craftDesign = BattleStationFactory.createBattleStationDesign(orbital.getHullTech(), player, true, true, true, fighters);
        Craft craft = new Craft(player, craftDesign, battle.getOrbit());
        BattleStation battleStation = new BattleStation(battle, craft, false, new OrbitalReference(planet));
        craft.arrivedAt(battle.getOrbit(), false);

        return(battleStation);
    }

    /**
     * Create a battle station for a stellar object.
     * <p>
     * Space stations get the highest tech computer and shields; every station gets a scanner.
     * <p>
     * As many beams as possible. Space stations get their fighter bays.
     * 
     * @param stellarOrbital the stellar object orbital for which to create a battle station.
     * @throws ApplicationError
     */
    public static BattleStation createStellarObjectStation(Battle battle, StellarObjectOrbital stellarOrbital) throws ApplicationError
    {
        Orbital orbital = stellarOrbital.getOrbital();
        Player player = stellarOrbital.getOwner();
        boolean withShields = false;
        boolean withComputer = false;
        
        int fighters = 0;
        if(stellarOrbital instanceof SpaceStation)
        {
            SpaceStation spaceStation = (SpaceStation)stellarOrbital;
            withShields = true;            
            withComputer = true;            
            fighters = stellarOrbital.getQtyFighterBays();
        }
        
        CraftDesign craftDesign = BattleStationFactory.createBattleStationDesign(orbital.getHullTech(), player, withShields, withComputer, true, fighters);
        Craft craft = new Craft(player, craftDesign, battle.getOrbit());
        BattleStation battleStation = new BattleStation(battle, craft, false, new OrbitalReference(battle.getOrbit().getStellarObject()));
        craft.arrivedAt(battle.getOrbit(), false);

        return(battleStation);
    }

	/**
     * Return a battle station design for the specified hull and player technologies.
     * <p>
     * As many beams as possible, plus missiles and fighter bays where available.
     * @param hull
     * @param player
     * @param planetary add the best defense and psi shields
     * @param smartAI add the most powerful computer
     * @param targetting add the best scanner
     * @param fighters the quantity of fighter bays
     * @return craft design, or null if the player has no weapons
     * @throws ApplicationError
     */
    public static CraftDesign createBattleStationDesign(Hull hull, Player player, boolean planetary, boolean smartAI, boolean targetting, int fighters) throws ApplicationError
    {
        CraftDesign design = new CraftDesign("BattleStation");

        design.setHull(hull);

        // Add the most powerful computer
        if(smartAI && player.getComputers() != null)
        {
        	Computer computer = player.getComputers().getMostPowerfulComputer();
           	design.setComputers(new Computers(computer));
        }

        // Add one shield
        if(planetary && player.getShields() != null)
        {
        	Shield maxDefenseShield = player.getShields().getBestDefenseShield();
        	if(maxDefenseShield != null)
        	{
        		design.add(maxDefenseShield);
        	}
        }
		
		// Add a scanner
		if(targetting && player.getScanners() != null)
		{
			Scanner scanner = player.getScanners().getBestScanner();
			if(scanner != null)
			{
				design.setScanners(new Scanners(scanner)); 
			}
		}
        
        
        // Add the max possible weapons
        Weapons weapons = player.getWeapons();
        if(weapons == null || weapons.getQuantity() == 0)
        {
            Logger.logWarning("BattleStationFactory.createBattleStationDesign()  player  " + player.getName() + " does not have any weapons");
            return null;
        }
        WeaponBaysDesign weaponBay = new WeaponBaysDesign();
        design.setWeaponBays(weaponBay);
        int spaceLeft = design.getRemainingSpace();
        Weapon weapon = player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
        if(weapon == null)
        {
            Logger.logWarning("BattleStationFactory.createBattleStationDesign()  player  " + player.getName() + " does not have any beam weapons");
            return(design);
        }
        
        int qty = Comp.max(1, spaceLeft / weapon.getSpace());
        for(int i=0; i < qty; i++)
        {
            weaponBay.addWeapon(weapon, 0);
        }

        // add a missile base.
        if(player.getMiscTechnologies() != null && player.getMiscTechnologies().contains(STATION_MISSILE_BASE))
        {
            StationMissileBase missileBase = (StationMissileBase)player.getMiscTechnologies().get(STATION_MISSILE_BASE);
            Weapon missileWeapon = player.getWeapons().getMaxDamageWeaponWithGroup("Missile");
            if(missileWeapon != null)
            {
                int qtyMissiles = missileBase.getQtyMissiles();
                for(int i=0; i < qtyMissiles; i++)
                {
                    weaponBay.addWeapon(missileWeapon, 0);
                }
            }
        }

        // Add some fighter bays.
        if(fighters > 0)
        {
            Special fighterBay = Technologies.getSpecials().getStationFighterBays();
            if(fighterBay == null)
            {
                Logger.logWarning("Space Station missing fighters");
            }
            else
            {
                design.addSpecials(fighterBay, fighters);
            }
        }
        
        // Add a second shield
        if(planetary && player.getShields() != null)
        {
            Shield phaseShield = player.getShields().getBestPsiShield();
            if (phaseShield != null) 
            {
            	design.add(phaseShield);
            }
        }
        
    	// Note effect of battle station design.
        if(Logger.isFull())
        {
        	design.log(player.getName());
        }
        
    	return design;
    }
}
