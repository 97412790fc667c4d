/*
 * Tests how the computer player's mayor picks each planet's next build project and splits the
 * planet's output between production and research. setUp replaces the engine with
 * `MotEngine.newInstance()` and builds one computer player, a solar system at (100,100) and a
 * planet that player owns. Each test then changes population, factories, crafts, technologies,
 * relations or the engine date. It either pays off the current project or ends turns so the mayor
 * chooses again, or it calls the mayor directly through `notifyNoProject` and `setPercents`. The
 * assertions check the chosen project's name or class, the contents of the chosen design, and the
 * production and research shares.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Module;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.mayor.CraftDesignerFactory;
import mot.engine.players.mayor.Mayor;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

public class MayorTest extends TestBase {
    /**
     * Objects built by setUp, so every test starts from the same world of one player and one
     * planet.
     */
    private SetupOptions   options;
    private ComputerPlayer player;
    private SolarSystem    solarSystem;
    private Planet         planet;

    /**
     * Clears the logger and turns off in-memory logging before collecting this class's test
     * methods into a suite.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(MayorTest.class);
    }

    public MayorTest(String name) {
        super(name);
    }

    /**
     * The new engine instance is created first, so the configs, player, system and planet made
     * after it belong to that instance and not to one left by an earlier test.
     */
    protected void setUp() {
        try {
            MotEngine.newInstance();
            setupConfigs();

            final String[] names = {"TestPlayer1"};
            options = OptionsFactory.getGeneralOptions();
            player = newPlayer(names[0], blueColor, options, names);
            solarSystem = newSolarSystem("SS1", 100, 100);
            planet = newPlanet("SS1-A", solarSystem, player);
        } catch (final Exception e) {
            Logger.logError("Failed ", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Nothing to release; the next setUp creates a fresh engine anyway.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Walks the mayor's build order by paying exactly the current project's cost with
     * `addProduction`, which completes it and makes the mayor choose again. Between completions,
     * crafts and planet weapons are added by hand to reach the counts named in the assertion
     * messages: a colony craft, then a military craft, then a Missile6 weapon, another military
     * craft, an Energy10 shield, a BattleStationI station and finally a Photon100 scanner.
     */
    public void testBuildPiorities() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testBuildPiorities() *************************");
        planet.setPopulation(100);
        planet.setQtyFactories(100);
        // One end of turn gives the planet its first project, which the first assertion reads.
        planet.endTurn();

        Project project;
        CraftDesign craftDesign;
        Weapon[] weapons;
        WeaponBaysDesign weaponBays;

        project = planet.getProject();
        assertEquals("Mayor always build a colony craft first", "Coloniser1_", project.getName());
        craftDesign = ((ProjectCraft)project).getCraftDesign();
        weaponBays = craftDesign.getWeaponBays();
        assertTrue("Planet is not building a millitary craft", craftDesign.canColonise());
        assertTrue("Colony craft has no weapons", weaponBays == null);

        // With a coloniser now owned, completing the pending coloniser project makes the mayor
        // move on to a military design.
        newCraft(coloniserDesign, player, solarSystem);
        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
        project = planet.getProject();
        assertEquals("Mayor builds military craft after colony craft", "Military1_", project.getName());
        craftDesign = ((ProjectCraft)project).getCraftDesign();
        weapons = craftDesign.getWeaponBays().getAllWeapons();
        assertFalse("Planet is building a millitary craft", craftDesign.canColonise());
        assertTrue("Military craft has weapons", weapons.length > 0);

        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
        final Craft craft1 = player.getCrafts()[1];

        assertEquals("Mayor build 1 weapon for evey military craft owned", "Missile6", planet.getProject().getName());
        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
        assertEquals("Mayor builds military craft after colony crafts", "Military1_", planet.getProject().getName());
        // Two fighters plus three Missile6 weapons on the planet, one of them from completing the
        // Missile6 project, keep the weapon count level with the military craft count. The next
        // completion then yields the shield rather than another weapon.
        newCraft(testFighterDesign, player, solarSystem);
        newCraft(testFighterDesign, player, solarSystem);

        planet.getWeapons().add(Technologies.getWeapon("Missile6"));
        planet.getWeapons().add(Technologies.getWeapon("Missile6"));
        planet.getWeapons().add(Technologies.getWeapon("Missile6"));
        // The shield and, further down, the hull must be known to the player before the mayor can
        // choose them as projects.
        player.addShield(Technologies.getShield("Energy10"));

        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
        final Craft craft4 = player.getCrafts()[4];
        assertEquals("Mayor build 1 shield when military craft > 3", "Energy10", planet.getProject().getName());
        // A fifth military craft and a fifth planet weapon, so the next completion moves past the
        // shield to the battle station.
        newCraft(testFighterDesign, player, solarSystem);
        planet.getWeapons().add(Technologies.getWeapon("Missile6"));

        player.addHull(Technologies.getHull("BattleStationI"));

        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());

        assertEquals("Mayor build 1 battle station when military craft > 4", "BattleStationI", planet.getProject().getName());

        // Two more crafts and two more weapons bring the military count above six, so the mayor
        // picks the scanner after the battle station is paid off.
        newCraft(testFighterDesign, player, solarSystem);
        newCraft(testFighterDesign, player, solarSystem);
        planet.getWeapons().add(Technologies.getWeapon("Missile6"));
        planet.getWeapons().add(Technologies.getWeapon("Missile6"));

        planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
        assertEquals("Mayor build 1 scanner when military craft > 6", "Photon100", planet.getProject().getName());
    }

    /**
     * Checks that a new colony module leads the mayor to a second coloniser design.
     */
    public void testUpgradeColoniser() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testUpgradeColoniser() *************************");
        planet.setPopulation(100);
        planet.setQtyFactories(100);
        MotEngine.getInstance().endTurn(player);
        Project project = planet.getProject();

        assertEquals("Planet is building a colony craft", "Coloniser1_", project.getName());

        // Compares project identity, so the loop runs until the planet finishes the current
        // project and the mayor assigns a different object; it relies on production eventually
        // completing it.
        while (project == planet.getProject()) {
            MotEngine.getInstance().endTurn(player);
        }

        assertTrue("Player now has a colony craft", player.getColonyCraft() != null);

        project = planet.getProject();
        assertTrue("Now Building a military craft design=" + project.getName(),
                   project.getName().startsWith("Military"));
        // The new module alone does not change the design. The project is cleared to force a fresh
        // choice, and the date moves 21 ahead so the design refresh period used in
        // testUpgradeMilitary has passed.
        player.addSpecial(Technologies.getSpecial("ColonyModule7"));
        planet.setProject(null);
        MotEngine.getInstance().setDate(MotEngine.getInstance().getDate() + 21);
        MotEngine.getInstance().endTurn(player);

        project = planet.getProject();
        assertTrue("Now upgrading coloniser", project.getName().equals("Coloniser2_"));

        while (project == planet.getProject()) {
            MotEngine.getInstance().endTurn(player);
        }

        // The coloniser just built is expected to carry the newer module.
        final Craft colonyCraft = player.getColonyCraft();

        assertTrue("Planet is building a more up to date colony craft", colonyCraft.canColonise());
        assertTrue("New colony craft contains a better colony module",
                   colonyCraft.getSpecials().contains("ColonyModule7"));
    }

    /**
     * Checks that new weapon and shield technology produces a second military design, but only
     * once enough game time has passed.
     */
    public void testUpgradeMilitary() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testUpgradeMilitary() *************************");
        planet.setWeapons(new Weapons());
        planet.setPopulation(100);
        planet.setQtyFactories(100);
        // Research is pushed negative and funds made very large; the test then relies only on the
        // technology it adds by hand.
        player.addResearch(-10000);
        player.setFunds(999999999);
        MotEngine.getInstance().endTurn(player);
        assertEquals("Planet is building a colony craft", "Coloniser1_", planet.getProject().getName());

        Project project = planet.getProject();

        while (project == planet.getProject()) {
            MotEngine.getInstance().endTurn(player);
            // The date is pinned at 3000 on every turn, so waiting for the project to finish does
            // not also trigger a design refresh.
            MotEngine.instance.setDate(3000);
        }

        assertTrue("Player now has a craft", player.getCrafts().length == 1);
        assertTrue("Player now has a colony craft", player.getColonyCraft().canColonise());
        assertEquals("Mayor builds Military craft if it has a colony craft", "Military1_", planet.getProject().getName());

        project = planet.getProject();

        while (project == planet.getProject()) {
            MotEngine.getInstance().endTurn(player);
            MotEngine.instance.setDate(3000);
        }

        assertEquals("Now have military craft", 1, player.getQtyMiliratyCrafts());

        final Craft[] crafts = player.getCrafts();

        assertTrue("Player now has a colony craft " + crafts.length, crafts.length == 2);
        assertEquals("Planet is building a weapon", "Missile6", planet.getProject().getName());
        // New technology and a cleared project, but at the same date the mayor still returns
        // Military1_.
        player.addWeapon(Technologies.getWeapon("MassDriver2"));
        player.addShield(Technologies.getShield("Energy20"));
        planet.setProject(null);
        // The planet is reset to a single Missile6 to match its single military craft, so the
        // mayor chooses a craft instead of another weapon.
        planet.setWeapons(new Weapons(Technologies.getWeapon("Missile6")));
        MotEngine.getInstance().endTurn(player);
        assertEquals("Designs only updated every 20 years", "Military1_", planet.getProject().getName());
        // Thirty years after 3000 passes the refresh period, so the cleared project becomes
        // Military2_.
        MotEngine.instance.setDate(3030);
        planet.setProject(null);
        planet.setWeapons(new Weapons(Technologies.getWeapon("Missile6")));
        MotEngine.getInstance().endTurn(player);
        assertEquals("Planet is building a millitary craft", "Military2_", planet.getProject().getName());
        // A new planet has no weapons yet while the player owns a military craft, so its first
        // project is Missile6.
        final Planet otherPlanet = newPlanet("SS1-B", solarSystem, player);
        MotEngine.getInstance().endTurn(player);
        assertEquals("Planet is building a millitary craft", "Missile6", otherPlanet.getProject().getName());
        project = planet.getProject();

        while (project == planet.getProject()) {
            MotEngine.getInstance().endTurn(player);
        }

        // Index 2 is the third craft, after the colony craft and the first military craft.
        final Craft craft = player.getCrafts()[2];

        assertTrue("Planet has buildt a more up to date military craft", !craft.canColonise());
        assertTrue("New military craft contains a better Weapon", craft.getWeaponBays().contains("MassDriver2"));
        assertTrue("New military craft contains a better Shield", craft.getShields().contains("Energy20"));
    }

    /**
     * Uses a race player with craft personality switched on and two droid technologies to check
     * how the craft designer factory mixes ordinary and special military designs. The special
     * designer's ratio for this player is 0.25. One Military1_ is followed by another. After four
     * Military1_ crafts the next choice is DroidFighter1_, and after that one droid it is
     * Military1_ again.
     */
    public void testCraftDesignProportions() throws Exception {
        Logger.logDebug(
                "*******************************  MayorTest.testCraftDesignProportions() *************************");
        final ComputerPlayer racePlayer;
        final CraftDesignerFactory craftDesignerFactory;

        final String raceName = "Birds";
        final String[] names = {raceName, "TestPlayer1"};
        final RaceOptions raceOptions = OptionsFactory.getRaceOptions(raceName);
        // The 1.5 and the null are passed to this `newPlayer` overload as they stand; the race
        // options come from the "Birds" race.
        racePlayer = newPlayer(raceName, blueColor, 1.5, null, raceOptions, names);
        racePlayer.getPlayerCharacter().setCraftsPlayerPersonalityOn(true);
        racePlayer.getPlayerCharacter().setBattleSpeedBonus(2);
        racePlayer.addTechnology(droidMine);
        racePlayer.addTechnology(detonator);

        craftDesignerFactory = racePlayer.getMayor().getCraftDesignerFactory();

        // Designs are requested straight from the factory with no planet project involved, and
        // each result is added as a real craft so the next request sees the updated fleet.
        CraftDesign craftDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(racePlayer);

        assertEquals("Military1_", craftDesign.getName());
        assertEquals(true, craftDesign.getWeaponTechs().contains(massDriver1));
        assertEquals(0.25, craftDesignerFactory.getSpecialCraftDesigner().getRatio(racePlayer), 0.001);
        newCraft(craftDesign, racePlayer, solarSystem);

        craftDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(racePlayer);

        assertEquals("Military1_", craftDesign.getName());
        assertEquals(true, craftDesign.getWeaponTechs().contains(massDriver1));
        newCraft(craftDesign, racePlayer, solarSystem);
        newCraft(craftDesign, racePlayer, solarSystem);
        newCraft(craftDesign, racePlayer, solarSystem);

        craftDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(racePlayer);

        assertEquals("DroidFighter1_", craftDesign.getName());
        assertEquals(true, craftDesign.getWeaponTechs().contains(droidMine));
        newCraft(craftDesign, racePlayer, solarSystem);

        craftDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(racePlayer);

        assertEquals("Military1_", craftDesign.getName());
        assertEquals(true, craftDesign.getWeaponTechs().contains(massDriver1));
    }

    /**
     * Checks how isolationism and war change a planet's production and research shares.
     */
    public void testIsolationism() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testIsolationism() *************************");

        // another player with a planet in a second solar system.
        final String[] names = {"TestPlayer2"};
        final ComputerPlayer otherPlayer = newPlayer(names[0], blueColor, options, names);
        final SolarSystem newSolarSystem = newSolarSystem("SS2", 150, 100);
        final Planet otherPlanet2 = newPlanet("SS2-A", newSolarSystem, otherPlayer);

        // The planet is given a coloniser, shields, eight missiles, a scanner and a battle station
        // before the mayor runs, so its project is the plain Military1_ design.
        newCraft(coloniserDesign, player, planet);
        planet.setShields(new Shields(energy10Shield));
        planet.setWeapons(new Weapons(missile6, 8));
        planet.setScanners(new Scanners(photon100Scanner));
        buildBattleStation(battleStationI, planet);

        player.setIsolationist(true);

        Mayor mayor;

        mayor = player.getMayor();
        mayor.notifyNoProject(planet);
        mayor.setPercents(planet);

        assertEquals("Military1_", ((ProjectCraft)planet.getProject()).getName());
        // While isolationist and at peace the shares are about 0.134 production and 0.536
        // research. After war is declared both are about 0.335, so the total stays about 0.67 and
        // only the split changes.
        assertEquals(0.134, planet.getPercentProduction(), 0.01);
        assertEquals(0.536, planet.getPercentResearch(), 0.01);

        // War is declared against the player that owns the planet in the second system.
        MotEngine.instance.getRelationsNotNull().setWar(player, otherPlayer);
        mayor.setPercents(planet); // should be distracted from (timeless) research

        assertEquals(0.335, planet.getPercentProduction(), 0.01);
        assertEquals(0.335, planet.getPercentResearch(), 0.01);
    }

    /**
     * Checks when the general asks for an outpost and which planet takes on building it. The
     * longest engine range is 150. SS2 at (200,100) is 100 from SS1 and within that range, while
     * SS3 at (300,100) is 200 away and holds the only free planet.
     */
    public void testBuildOutpost() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testBuildOutpost() *************************");
        final Craft craft = newCraft(coloniserDesign, player, solarSystem);
        player.getHulls().add(Technologies.getHull("Outpost"));
        player.getMayor().notifyNoProject(planet);
        // Before any coloniser has a task, no outpost is needed, so the mayor's project is a
        // craft.
        assertEquals(false, player.getGeneral().needOutpost());
        assertEquals(ProjectCraft.class, planet.getProject().getClass());
        assertEquals(150, player.getEngines().getLongestRangeEngine().getMaxTravelDistance());

        final SolarSystem newSolarSystem = newSolarSystem("SS2", 200, 100);
        final SolarSystem newSolarSystem2 = newSolarSystem("SS3", 300, 100);
        final Planet otherPlanet = newPlanet("SS3-A", newSolarSystem2, null, 80, 0.8);
        planet.setProject(null);
        // Assigning the coloniser a task makes the general need an outpost. The next
        // `notifyNoProject` takes up that need and clears it, and the outpost is aimed at SS2.
        player.getGeneral().assignTaskToCraft(craft);
        assertEquals(true, player.getGeneral().needOutpost());
        player.getMayor().notifyNoProject(planet); // set up build outpost
        final ProjectOutpost project = (ProjectOutpost)planet.getProject();
        assertEquals(false, player.getGeneral().needOutpost());
        assertEquals("Outpost", project.getOutpost().getName());
        assertEquals(newSolarSystem, project.getTarget());

        // A second coloniser with a task raises the need again.
        final Craft craft2 = newCraft(coloniserDesign, player, solarSystem);
        player.getGeneral().assignTaskToCraft(craft2);
        assertEquals(true, player.getGeneral().needOutpost());

        final Planet planet2 = newPlanet("SS1-B", solarSystem, player);
        // The need stays set after this call, but planet2 does not take it while the first planet
        // is still building an outpost.
        player.getMayor().notifyNoProject(planet2); // should not set up build outpost on planet2 as planet is already building
        assertFalse(ProjectOutpost.class == planet2.getProject().getClass());

        // Building the outpost hands it to a transport carrying a deploy-station task with the
        // Outpost hull, and the need stays set.
        project.build(planet);
        planet.setProject(null);
        final Transport transport = player.getTransportManager().getTransportsAsArray()[0];
        assertEquals(outpost, ((TransportTaskDeployStation)transport.getTask()).getOrbital().getHullTech());
        assertEquals(true, player.getGeneral().needOutpost());

        planet2.setProject(null);
        player.getMayor().notifyNoProject(planet2); // should not set up build outpost on planet2 as there is a transport transporting it.
        assertFalse(ProjectOutpost.class == planet2.getProject().getClass());
        assertEquals(true, player.getGeneral().needOutpost());

        // Once the transport has no task, planet2 takes on the outpost and the need is cleared.
        transport.setTask(null);
        planet2.setProject(null);
        player.getMayor().notifyNoProject(planet2); // should now set up build outpost on planet2 as there is no transport transporting it.
        assertEquals(false, player.getGeneral().needOutpost());
        assertEquals(ProjectOutpost.class, planet2.getProject().getClass());
    }

    /**
     * Two free planets in the home system: SS1-B has a production bonus of 3 and SS1-C has a warp
     * crystal resource. With the SpaceStation hull known, the mayor's station project targets
     * SS1-C.
     */
    public void testBuildMiningStationForPlanet() throws Exception {
        Logger.logDebug(
                "*******************************  MayorTest.testBuildMiningStationForPlanet() *************************");
        final Planet otherPlanet = newPlanet("SS1-B", solarSystem, null, 110, 0.1);
        otherPlanet.setProductionBonus(3);
        final Planet otherPlanet2 = newPlanet("SS1-C", solarSystem, null, 110, 0.1);
        otherPlanet2.setResource(new ResourceWarpCrystal());
        newCraft(coloniserDesign, player, solarSystem);
        player.getHulls().add(Technologies.getHull("SpaceStation"));
        player.getMayor().notifyNoProject(planet);
        assertEquals(spaceStation, ((ProjectSpaceStation)planet.getProject()).getSpaceStation());
        assertEquals(otherPlanet2, ((ProjectSpaceStation)planet.getProject()).getTarget().getPlanet());
    }

    /**
     * The same two planets plus a black hole at (125,150); this time the station project targets
     * the black hole rather than either planet.
     */
    public void testBuildMiningStationForBlackHole() throws Exception {
        Logger.logDebug(
                "*******************************  MayorTest.testBuildMiningStationForBlackHole() *************************");
        final Planet otherPlanet = newPlanet("SS1-B", solarSystem, null, 110, 0.1);
        otherPlanet.setProductionBonus(3);
        final BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(125, 150));
        final Planet otherPlanet2 = newPlanet("SS1-C", solarSystem, null, 110, 0.1);
        otherPlanet2.setResource(new ResourceWarpCrystal());
        newCraft(coloniserDesign, player, solarSystem);
        player.getHulls().add(Technologies.getHull("SpaceStation"));
        player.getMayor().notifyNoProject(planet);
        assertEquals(spaceStation, ((ProjectSpaceStation)planet.getProject()).getSpaceStation());
        assertEquals(blackHole, ((ProjectSpaceStation)planet.getProject()).getTarget().getStellarObject());
    }

    /**
     * Builds a station for a free planet with tritan ore, then checks its modules. After the ore
     * extractor module is known and the station is built, the orbital holds a core habitat and the
     * extractor in that order. Finishing HabitatI research then appends it to the same orbital as
     * a third module.
     */
    public void testBuildModules() throws Exception {
        Logger.logDebug("*******************************  MayorTest.testBuildModules() *************************");
        final Planet otherPlanet2 = newPlanet("SS1-B", solarSystem, null, 60, 0.1);
        otherPlanet2.setResource(new ResourceTritanOre());
        newCraft(coloniserDesign, player, solarSystem);
        player.getHulls().add(spaceStation);
        player.getMayor().notifyNoProject(planet);
        assertEquals(spaceStation, ((ProjectSpaceStation)planet.getProject()).getSpaceStation());
        player.addModule(oreExtractor);
        planet.getProject().build(planet);
        player.getMayor().notifyNoProject(planet);
        // After the station is built, the planet's mining station record points at the ore planet.
        assertEquals(otherPlanet2, planet.getMiningStation().getPlanet());

        Module[] modules;
        modules = otherPlanet2.getOrbital().getModuleTechs().getModules();
        assertEquals(2, modules.length);
        assertEquals(coreHabitat, modules[0]);
        assertEquals(oreExtractor, modules[1]);
        player.finishResearchProject(new ResearchProject(habitatI, player, false), true, false);
        modules = otherPlanet2.getOrbital().getModuleTechs().getModules();
        assertEquals(3, modules.length);
        assertEquals(coreHabitat, modules[0]);
        assertEquals(oreExtractor, modules[1]);
        assertEquals(habitatI, modules[2]);
    }

    /**
     * Runs the suite with the text runner after clearing the logger.
     */
    public static void main(final String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
