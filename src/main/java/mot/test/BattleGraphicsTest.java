/*
 * Sets up a battle in a game that is already running and shows it in the main window. The first
 * user player and the first computer player are put at war. A new planet for the user gets missile
 * weapons, a scanner and the largest battle-station orbital with sentinel modules. Both sides get
 * fleets at that planet, the enemy's fleet is ordered to attack it, and the turn is ended through
 * the client proxy store so the battle is resolved.
 */
package mot.test;

import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

public class BattleGraphicsTest extends TestBase
{
    public BattleGraphicsTest(String name)
    {
        super(name);
    }

    public void runInGame(MotEngine engine, MainWindow window) throws ApplicationError, ValidationError
    {
        //setup world with some stuff

        UserPlayer player = engine.getPlayers().getUserPlayers()[0];
        ComputerPlayer enemy = engine.getPlayers().getComputerPlayers()[0];
        engine.getRelations().setWar(player, enemy);
        Planet planet = newPlanet("TestSS-A", newSolarSystem("TestSS", 500, 500), player, 100, 1.0);
        Hull planetHull = Technologies.getHull("Defender 45");
        Hull defenderHull = Technologies.getHull("Defender 75");
        Engine fusionEngine = Technologies.getEngine("Fusion 40");
        Weapon fusionBeam = Technologies.getWeapon("FusionBeam");
        Weapon sentinelBotWeapon = Technologies.getWeapon("Detonator");
        Weapon mineLaying = Technologies.getWeapon("Droid Mine");
        Weapon super15 = Technologies.getWeapon("Missile 15");
        Scanner photon200 = Technologies.getScanner("Photon 200");
        Computer electronic25 = Technologies.getComputer("Electronic 25");
        Module sentinelModule = Technologies.getModules().getBestSentinels();
        Hull battleStation = Technologies.getHulls().getBiggestBattleStationHull();
        // Planet defenses: one missile weapon, one scanner, and an orbital built on the biggest
        // battle-station hull.
        planet.setWeapons(new Weapons(super15));
        planet.setScanners(new Scanners(photon200));
        planet.setOrbital(new Orbital(battleStation, photon200, new Modules(sentinelModule)));

        //add all techs - items,specials
        player.addTechnology(Technologies.getSpecials().getStationFighterBays());
        player.addTechnology(Technologies.getSpecials().getFighterBays());
        player.addTechnology(Technologies.getMiscTechnologies().getMineField());
        player.addTechnology(Technologies.getMiscTechnologies().getKamikaziTechnology());


        // Fighter design: energy shield, mine layer, four fusion beams and a missile. The suicide
        // design uses the smaller hull with the detonator weapon.
        CraftDesign fighter = new CraftDesign("Fighter", defenderHull, fusionEngine, photon200, electronic25, Technologies.getShield("Energy 20"), mineLaying, fusionBeam, fusionBeam, fusionBeam, fusionBeam, super15);
        CraftDesign detonator = new CraftDesign("Suicide", planetHull, fusionEngine, photon200, electronic25, Technologies.getShield("Energy 10"), mineLaying, sentinelBotWeapon);
        newFleet(player, planet, fighter, 2);
        // Enemy fleet of one fighter and three suicide craft, sent to attack the user's planet,
        // which is defended by two fighters.
        newFleet(enemy, planet, fighter, 1, detonator, 3).attack(planet);
        //goto next turn
        ProxyStore.getInstance().endTurnCmd(null, window);
    }

}
