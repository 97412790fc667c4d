/*
 * JUnit tests that run the research and technology rules against the technology, race and graphics
 * data the game loads. setUp deletes saved update files, makes a new engine instance, flushes the
 * cached technology lists, tree, leader lists, options and graphics, then builds two players from
 * the general setup options, so each test starts from base data with fresh player1 and player2.
 * Tests either feed research points through a player or a project and check discoveries,
 * prerequisites, carried-over points and planet upgrades, or check the data itself. Others pick
 * each race's special craft designer, or write technology lists under updates/ and reload them
 * after a flush. Several tests change shared static caches, so setUp flushes before every test and
 * testSaveAndLoadTechs restores the base data at its end.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.galaxy.GalaxyMapProject;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.designs.CraftDesigns;
import mot.common.designs.TransportDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGifts;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.mayor.CraftDesignerDamageBot;
import mot.engine.players.mayor.CraftDesignerDroidMine;
import mot.engine.players.mayor.CraftDesignerInvader;
import mot.engine.players.mayor.CraftDesignerPlague;
import mot.engine.players.mayor.CraftDesignerPsi;
import mot.engine.players.mayor.CraftDesignerSpecial;

/**
 * Extends TestBase, which supplies newPlayer, newPlanet, newSolarSystem, firstPlayerSetting,
 * secondPlayerSetting and the assertSame and assertEachTechnologySame helpers used below.
 */
public class ResearchTestOnLiveXML extends TestBase
{
	/**
	 * Technology names used both to look up technologies and to check a player's category lists
	 * with contains. Each must match a name in the technology data exactly, character for
	 * character, or the lookups and contains checks below fail.
	 */
	public static final String massDriver22 = "Mass Driver 2";
	public static final String energy10 = "Energy 10";
	public static final String fusion25x = "Fusion 25x";
	public static final String colonyModule72 = "Colony Module 7";
	public static final String computerisedI = "Computerised I";
	public static final String researchLaboratoryI = "Research Laboratory I";
	public static final String terraformingI = "Terraforming I";
	public static final String electronic50 = "Electronic 50";
	public static final String electronic80 = "Electronic 80";
	/**
	 * Private names used only by the tests in this class; the same lookup rule applies.
	 */
	private static final String colonyModule82 = "Colony Module 8";
	private static final String fusion25 = "Fusion 25";
	private static final String flyer1002 = "Flyer 100";
	private static final String shieldModulatorI = "Shield Modulator I";
	private static final String photon150 = "Photon 150";
	private static final String photon200 = "Photon 200";
	private static final String energy20 = "Energy 20";

	/**
	 * Rebuilt by setUp before every test, so one test's research never leaks into another's.
	 */
	private Player player1;
	private Player player2;
	/**
	 * The full list of player names is passed to every newPlayer call, including the player being
	 * created.
	 */
	private String[] playerNames = { "TestPlayer1", "TestPlayer2"};

	/**
	 * The logger is reset once for the whole suite here, not in setUp. The suite is built by
	 * reflection from this class's test methods.
	 */
	public static Test suite()
	{
		Logger.clearContents();
		Logger.setInMemory(false);

		return new TestSuite(ResearchTestOnLiveXML.class);
	}

	/**
	 * JUnit 3 builds one instance per test method and passes the method's name here, so the player
	 * fields are never shared between tests.
	 */
	public ResearchTestOnLiveXML(String name)
	{
		super(name);
	}

	protected void setUp()
	{
		try
		{
			// Update files are removed before the flushes, so the lists reloaded afterwards come
			// from base data, not from files that a failed run of testSaveAndLoadTechs left in
			// updates/. The flushes must follow the new engine instance so every cache is rebuilt
			// for it.
			Technologies.removeUpdates();
			TechnologyTree.removeUpdates();
			MotEngine.newInstance();
			Technologies.flush();
			TechnologyTree.flush();
			GeneralDetailsList.flush();
	        GovenorDetailsList.flush();
	        OptionsFactory.flush();
	        GraphicsFactory.flush();
        	
			// Both players are built from the same SetupOptions object. player2 must come from
			// secondPlayerSetting, which the tests below cast to ComputerPlayer.
			SetupOptions so = OptionsFactory.getGeneralOptions();
			player1 = newPlayer(playerNames[0], firstPlayerSetting, so, playerNames);
			player2 = newPlayer(playerNames[1], secondPlayerSetting, so, playerNames);
		}
		catch (Exception sxe)
		{
			// Logged, then rethrown unchecked, so the test is reported as an error with its cause
			// instead of running on half-built players.
			Logger.logError("Failed " , sxe);
			throw new RuntimeException("Failed ", sxe);
		}
	}

	public void testAllTechnologiesAreInTechTree() throws Exception
	{
		
		Logger.logDebug("*******************************  ResearchTest.testAllTechnologiesAreInTechTree() *************************");
		
		// Passes when every technology the tree returns is in the full technology list; contains
		// takes the whole array at once.
		Technology[] graphLeaves = TechnologyTree.getInstance().getTechnologies();
		TechnologyList allTechs = Technologies.getTechnologies();
		if(!allTechs.contains(graphLeaves))
		{
			// The difference is computed only on failure. It holds the tree technologies absent
			// from the full list, written to the debug log so the missing names can be found.
			TechnologyList diff = new GeneralTechnologyList(graphLeaves).getAllExcluding(new GeneralTechnologyList(allTechs.getAllAsArray()));
			Logger.logDebug("DIFFERENCE = " + diff);
			fail("MISSING TECHS");
		}
	}

	/**
	 * Discover all without setting any preextant disoveries.
	 */
	public void testDiscovery() throws Exception
	{
		Logger.logDebug("*******************************  ResearchTest.testDiscovery() *************************");
		
		// Runs up to 100 turns of 51 research points each. The loop returns, and the test passes,
		// once the player has nothing left to research after at least one turn. A project needing
		// more than 51 points stays current across several turns, so prp and rp are then the same
		// project.
		for (int i = 0; i < 100; i++)
		{
			// The project held before this turn's points. It is compared with the project after
			// them to check the cheapest-first order.
			ResearchProject prp = player1.getResearchProject();
			player1.addResearch(51);
			ResearchProject rp = player1.getResearchProject();

			// Checked after addResearch. With i == 0 the player had nothing to research from the
			// start, and the assertion fails; with i > 0 all research is done.
			if(!player1.hasResearchProject())
			{
				Logger.logDebug("NOTHING MORE TO RESEARCH");
				assertTrue("Must have researched somehting", i > 0);
				return;
			}
			assertNotNull("Have a research Project", rp);

			log(player1, i);
			assertFalse("Should not research something already discovered",
				player1.hasDiscovered(rp.getTechnology()));

			// Each project's technology must have a node in the tree. Without one, the
			// prerequisite checks below would have nothing to check and would throw on the null
			// node.
			TechnologyTreeNode node =
				TechnologyTree.getInstance().getNode(rp.getTechnology());

			assertNotNull("Tech " + rp.getTechnology().getName()
				+ " must be in tech tree XML file", node);
			// The missing prerequisites are logged before the assertion, so the debug log shows
			// them next to the turn listing written by log.
			if (!player1.hasDiscovered(node.getParentsAsArray()))
			{
				Logger.logDebug(
					"Player has not discovered all techs "
						+ rp.getTechnology().getName()
						+ " depends on : "
						+ Comp.toStringNamedItems(node.getParents()));
			}
			assertTrue(
				"Player has not discovered all techs "
					+ rp.getTechnology().getName()
					+ " depends on : "
					+ Comp.toStringNamedItems(node.getParents()),
				player1.hasDiscovered(node.getParentsAsArray()));

			// Cost may not fall from one project to the next unless the previous project was a
			// Theory. Example: a previous cost of 250 followed by 200 fails. While a project is
			// unfinished, prp and rp are the same, the costs are equal, and nothing fails.
			if (prp != null
				&& rp.getTechnology().getCostToResearch()
					< prp.getTechnology().getCostToResearch()
				&& !(prp.getTechnology() instanceof Theory))
			{
				fail(
					"Should by default research cheapest thing to research"
						+ " rp cost="
						+ rp.getTechnology().toString()
						+ " prpCost="
						+ prp.getTechnology().toString());
			}

		}

	}

	public void testAbilities() throws Exception
	{
		
		Logger.logDebug("*******************************  ResearchTest.testAbilities() *************************");
		
		//setup
		
		ComputerPlayer cs = (ComputerPlayer)this.player2;

		// The starting technologies must include these two. contains is called with a name here
		// and with a Technology object further down.
		assertTrue("Have technology", cs.getSpecials().contains("Colony Module 8"));
		assertTrue("Have technology", cs.getEngines().contains(fusion25));

		// A populated planet owned by player2; the endTurn call below is expected to add research
		// work from it.
		Planet planet = newPlanet("SS1-A", newSolarSystem("SS1", 100, 100), player2);
		planet.setPopulation(100);

		// Research a new weapon
		Technology weapon = Technologies.getWeapon(massDriver22);
		ResearchProject rp = new ResearchProject(weapon, player2, false);
		player2.setResearchProject(rp);
		// A project set just now has done no work yet; this gives a zero baseline for the endTurn
		// check.
		assertEquals("No research Done", 0, cs.getResearchProject().getWork());
		planet.endTurn();
		assertTrue("Research Done", cs.getResearchProject().getWork() > 0);
		// Work is reset after the endTurn check, so the point counts below are exact.
		cs.getResearchProject().setWork(0);

		assertEquals("Has Correct Research Cost",250, weapon.getCostToResearch());
		
		// 200 of the 250 points: the weapon is still not owned and the project holds 200.
		player2.addResearch(200);
		assertEquals("Correct research Done", 200, cs.getResearchProject().getWork());
		assertFalse("Have technology", cs.getWeapons().contains(weapon));
		// 260 points against a cost of 250 completes the weapon. The 10 left over carry into the
		// next project the player picks, which is why getResearchProject now reports 10.
		player2.addResearch(60); // Add Rest
		assertEquals("Correct research Done", 10, cs.getResearchProject().getWork());
		assertTrue("Have technology", cs.getWeapons().contains(weapon));
		assertTrue("Have technology", cs.getWeapons().contains(massDriver22));

		// upgrade all abilities to test effects

		player2.addTechnology(Technologies.getEngine("Fusion 25x"));
		assertTrue("Have technology", cs.getEngines().contains(fusion25x));

		player2.addTechnology(Technologies.getComputer("Electronic 80"));
		assertTrue("Have technology", cs.getComputers().contains(electronic80));

		player2.addTechnology(Technologies.getHull("Flyer 100"));
		assertTrue("Have technology", cs.getHulls().contains(flyer1002));

		player2.addTechnology(Technologies.getSpecial("Colony Module 7"));
		assertTrue("Have technology", cs.getSpecials().contains(colonyModule72));

		player2.addTechnology(Technologies.getSpecial("Shield Modulator I"));
		assertTrue("Have technology", cs.getSpecials().contains(shieldModulatorI));

		player2.addTechnology(Technologies.getScanner("Photon 150"));
		assertTrue("Have technology", cs.getScanners().contains(photon150));

		player2.addTechnology(Technologies.getShield("Energy 20"));
		assertTrue("Have technology", cs.getShields().contains(energy20));
	}

	public void testUpgrading() throws Exception
	{
		Logger.logDebug("*******************************  ResearchTest.testUpgrading() *************************");
		
		ComputerPlayer cs = (ComputerPlayer)this.player2;

		// Upgrading test
		Planet planet = newPlanet("SS1-A", newSolarSystem("SS1", 100, 100), player2);
		// A new planet is checked against a null expected technology, before any scanner research.
		assertTechnologyIn("Have technology", null, planet.getScanners());

		// Research a new Scanner
		Scanner scanner = Technologies.getScanner(photon150);
		
		// The project is set as cs's current one, then fed points directly through the project
		// rather than through the player. The tests expect 100000 points to finish it in a single
		// call.
		ResearchProject rp = new ResearchProject(scanner, cs, false);
		cs.setResearchProject(rp);
		
		rp.addResearch(100000);
		
		// Completing the scanner installs it on the player's planet: exactly one scanner, Photon
		// 150, and no Photon 200 yet.
		assertEquals("Have technology", 1, planet.getScanners().getQuantity());
		assertEquals("Have technology", true,  planet.getScanners().contains(photon150));
		assertEquals("Have technology", false,  planet.getScanners().contains(photon200));

		 // add better scanner
		Scanner scanner2 = Technologies.getScanner("Photon 200");
		ResearchProject rp2 = new ResearchProject(scanner2, cs, false);
		cs.setResearchProject(rp2);
		
		rp2.addResearch(100000);
		
		// Still exactly one scanner after the better one is researched, so Photon 200 replaced
		// Photon 150 instead of being added beside it.
		assertEquals("Have technology", 1, planet.getScanners().getQuantity());
		assertEquals("Have technology", true,  planet.getScanners().contains(photon200));

	}

	/**
	 * Snapshots every technology category and the tree, flushes them, preloads them again, and
	 * compares the reloaded data with the snapshot. The second half does the same for gifts,
	 * galaxy and race graphics, image and animation configs, generals, governors, moral choices,
	 * relics and craft designs.
	 */
	public void IGNOREtestLoadTechsUsingDOMParser() throws Exception
	{
		// All the existing techs
		Biotechnologies biologies = Technologies.getBiotechnologies();
		Computers computers = Technologies.getComputers();
		Engines engines = Technologies.getEngines();
		Factories factories = Technologies.getFactories();
		Hulls hulls = Technologies.getHulls();
		Laboratories laboratories = Technologies.getLaboratories();
		Scanners scanners = Technologies.getScanners();
		Shields shields = Technologies.getShields();
		Weapons weapons = Technologies.getWeapons();
		Theories theories = Technologies.getTheories();
		Modules modules = Technologies.getModules();
		Specials specials = Technologies.getSpecials();
		MiscTechnologies miscTechnologies = Technologies.getMiscTechnologies();
		TechnologyTree predynamicTree = TechnologyTree.getInstance();

		// Flush To ensure brand new list generated
		Technologies.flush();
		TechnologyTree.flush();

		// preLoad rebuilds the flushed lists and tree, so the getters below return the fresh
		// copies to compare.
		Technologies.preLoad();
		TechnologyTree.preLoad();

		// Check everything has been loaded correctly
		assertEachTechnologySame(biologies, Technologies.getBiotechnologies());
		assertEachTechnologySame(computers, Technologies.getComputers());
		assertEachTechnologySame(engines, Technologies.getEngines());
		assertEachTechnologySame(factories, Technologies.getFactories());
		assertEachTechnologySame(hulls, Technologies.getHulls());
		assertEachTechnologySame(laboratories, Technologies.getLaboratories());
		assertEachTechnologySame(scanners, Technologies.getScanners());
		assertEachTechnologySame(shields, Technologies.getShields());
		assertEachTechnologySame(weapons, Technologies.getWeapons());
		assertEachTechnologySame(theories, Technologies.getTheories());
		assertEachTechnologySame(modules, Technologies.getModules());
		assertEachTechnologySame(specials, Technologies.getSpecials());
		assertEachTechnologySame(
			miscTechnologies,
			Technologies.getMiscTechnologies());
		assertEachTechnologySame(
			miscTechnologies,
			Technologies.getMiscTechnologies());

		//ensure tree same
		TechnologyTree postDynamicTree = TechnologyTree.getInstance();
		assertSameTree(predynamicTree, postDynamicTree);

		// Check everything has reloaded
		assertDistinctTechnologies(
			biologies,
			Technologies.getBiotechnologies());
		assertDistinctTechnologies(computers, Technologies.getComputers());
		assertDistinctTechnologies(engines, Technologies.getEngines());
		assertDistinctTechnologies(factories, Technologies.getFactories());
		assertDistinctTechnologies(hulls, Technologies.getHulls());
		assertDistinctTechnologies(
			laboratories,
			Technologies.getLaboratories());
		assertDistinctTechnologies(scanners, Technologies.getScanners());
		assertDistinctTechnologies(shields, Technologies.getShields());
		assertDistinctTechnologies(weapons, Technologies.getWeapons());
		assertDistinctTechnologies(theories, Technologies.getTheories());
		assertDistinctTechnologies(modules, Technologies.getModules());
		assertDistinctTechnologies(specials, Technologies.getSpecials());
		assertDistinctTechnologies(
			miscTechnologies,
			Technologies.getMiscTechnologies());

		//Flush To ensure brand new list generated
		//Other GUI stuff
		MoralChoices.flush();
		CraftDesigns.flush();

		// Snapshots of the remaining data sets, each taken before its preLoad below so there is
		// something to compare against.
		AncientGifts gifts = AncientGiftsFactory.getAncientGifts();
		GalaxyGraphicsList ggl = GraphicsFactory.getGalaxyGraphicsList();
		RaceGraphicsList rgl = GraphicsFactory.getRaceGraphicsList();
		ImageConfigFactory igf = ImageConfigFactory.getInstance();
		GeneralDetailsList gdl = GeneralDetailsList.getInstance();
		GovenorDetailsList gov = GovenorDetailsList.getInstance();
		MoralChoiceList mcl = MoralChoices.getMoralChoices();
		SetupOptions relics = RelicsFactory.getRelics();
		AnimationConfigFactory acons = AnimationConfigFactory.getInstance();
		CraftDesigns cdesigns = CraftDesigns.getInstance();

		AncientGiftsFactory.preLoad();
		GraphicsFactory.preLoadGalaxyGraphics();
		GraphicsFactory.preLoadRaceGraphics();
		ImageConfigFactory.preLoad();
		GeneralDetailsList.preLoad();
		GovenorDetailsList.preLoad();
		MoralChoices.preLoad();
		RelicsFactory.preLoad();
		AnimationConfigFactory.preLoad();
		CraftDesigns.preLoad();

		assertSameGifts(gifts, AncientGiftsFactory.getAncientGifts());
		assertSameGalaxyGraphics(
			ggl,
			GraphicsFactory.getGalaxyGraphicsList());
		assertSameRaceGraphicsList(
			rgl,
			GraphicsFactory.getRaceGraphicsList());
		assertSameImageConfigFactory(igf, ImageConfigFactory.getInstance());
		assertSameGeneralsList(gdl, GeneralDetailsList.getInstance());
		assertSameGovenorsList(gov, GovenorDetailsList.getInstance());
		assertSameMoralChoices(mcl, MoralChoices.getMoralChoices());
		assertSameSetupOptions(relics, RelicsFactory.getRelics());
		assertSameAnimationConfigs(acons, AnimationConfigFactory.getInstance());
		assertSameCraftDesigns(cdesigns, CraftDesigns.getInstance());

	}

	/**
	 * Gives each race every technology and 1.5 as the third newPlayer argument. Each race except
	 * Humans must then get one particular special craft designer class.
	 */
	public void testPlayerPersonalityEffectsCraftDesign() throws Exception
	{
		Logger.logDebug("*******************************  ResearchTest.testPlayerPersonalityEffectsCraftDesign() *************************");
		
		// Every known technology. Each player below receives all of them, so the designer chosen
		// depends on the race and not on research.
		TechnologyList authorsGame = Technologies.getTechnologies();
		String playerName = "Humans";
		RaceOptions ro = OptionsFactory.getRaceOptions(playerName);
		// The race name serves both as the player name and as the key for its RaceOptions. Apart
		// from the player, the only change from testPlayerPersonalityOffOnEasyGames is 1.5 here
		// against 1.0 there.
		ComputerPlayer humans =
			newPlayer(
				playerName,
				firstPlayerSetting, 1.5, null, 
				ro, 
				this.playerNames);
				
		Planet humanPlanet = newPlanet("HumanHome-A", newSolarSystem("HumanHome", 100, 100), player1);
		humans.addTechnologies(authorsGame);
		humanPlanet.setQtyFactories(100);
		humanPlanet.setPopulation(200);
		// For Humans only the current designer is read, without getAndUpdate, and none may be set.
		assertNull(humans.getMayor().getCraftDesignerFactory().getSpecialCraftDesigner());
		
		playerName = "Bears";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer bears = newPlayer(playerName, firstPlayerSetting, 1.5, null, ro, playerNames);
		bears.addTechnologies(authorsGame);
		// getAndUpdate picks and stores the designer for the player passed in. The expected
		// classes are: Bears Invader, Ghosts Psi, Shifters Plague, Machines DamageBot, Birds
		// DroidMine.
		CraftDesignerSpecial sd = bears.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(bears);
		assertEquals(CraftDesignerInvader.class, sd.getClass());
		
		playerName = "Ghosts";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer ghosts =  newPlayer(playerName, firstPlayerSetting, 1.5, null, ro, playerNames);
		ghosts.addTechnologies(authorsGame);
		sd = ghosts.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(ghosts);
		assertEquals(CraftDesignerPsi.class, sd.getClass());

		playerName = "Shifters";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer shifters = newPlayer(playerName, firstPlayerSetting, 1.5, null, ro, playerNames);
		shifters.addTechnologies(authorsGame);
		sd = shifters.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(shifters);
		assertEquals(CraftDesignerPlague.class, sd.getClass());

		playerName = "Machines";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer machines =  newPlayer(playerName, firstPlayerSetting, 1.5, null, ro, playerNames);
		machines.addTechnologies(authorsGame);
		sd = machines.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(machines);
		assertEquals(CraftDesignerDamageBot.class, sd.getClass());

		playerName = "Birds";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer birds = newPlayer(playerName, firstPlayerSetting, 1.5, null, ro, playerNames);
		birds.addTechnologies(authorsGame);
		sd = birds.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(birds);
		assertEquals(CraftDesignerDroidMine.class, sd.getClass());

		
	}

	/**
	 * Same races and technologies as the test above, but with 1.0 in place of 1.5. getAndUpdate
	 * must then return null for every race.
	 */
	public void testPlayerPersonalityOffOnEasyGames() throws Exception
	{
		Logger.logDebug("*******************************  ResearchTest.testPlayerPersonalityEffectsCraftDesign() *************************");
		
		TechnologyList authorsGame = Technologies.getTechnologies();
		String playerName = "Humans";
		RaceOptions ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer humans =  newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		Planet humanPlanet = newPlanet("HumanHome-A", newSolarSystem("HumanHome", 100, 100), player1);
		humans.addTechnologies(authorsGame);
		humanPlanet.setQtyFactories(100);
		humanPlanet.setPopulation(200);
		assertNull(humans.getMayor().getCraftDesignerFactory().getSpecialCraftDesigner());
		
		playerName = "Bears";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer bears = newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		bears.addTechnologies(authorsGame);
		CraftDesignerSpecial sd = bears.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(bears);
		assertNull(sd);
		
		playerName = "Ghosts";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer ghosts = newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		ghosts.addTechnologies(authorsGame);
		sd = ghosts.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(ghosts);
		assertNull(sd);

		playerName = "Shifters";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer shifters = newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		shifters.addTechnologies(authorsGame);
		sd = shifters.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(shifters);
		assertNull(sd);

		playerName = "Machines";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer machines = newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		machines.addTechnologies(authorsGame);
		sd = machines.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(machines);
		assertNull(sd);

		playerName = "Birds";
		ro = OptionsFactory.getRaceOptions(playerName);
		ComputerPlayer birds = newPlayer(playerName, firstPlayerSetting, 1.0, null, ro, playerNames);
		birds.addTechnologies(authorsGame);
		sd = birds.getMayor().getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(birds);
		assertNull(sd);


	}

	/**
	 * Every technology in the data carries a description, so no panel prints "null" for it.
	 */
	public void testTechnologiesHaveDescriptions() throws Exception
	{
		// The technology's name is the assertion message, so a failure names the technology
		// without a description.
		Technology[] techs = Technologies.getTechnologies().getAllAsArray();
		for (int i = 0; i < techs.length; i++)
			assertNotNull(techs[i].getName(), techs[i].getDescription());
	}

	public void testTechsExistThatAreNamesInTheGame() throws Exception
	{
 		// Both lookups are by exact name, so these entries must keep these names in the data.
 		assertNotNull(Technologies.getMiscTechnology("Basic Planet Construction"));
		assertNotNull(Technologies.getMiscTechnology("Advanced Planet Construction"));
	} 


	public void testSaveAndLoadTechs() throws Exception
	{
		// Repeats setUp's removal, so the first assertions below see base data even if earlier
		// work in this run saved update files.
		Technologies.removeUpdates();
		TechnologyTree.removeUpdates();

		Weapons weaponTech = Technologies.getWeapons();
		Biotechnologies bioTech = Technologies.getBiotechnologies();
		Computers computerTech = Technologies.getComputers();
		Engines engineTech = Technologies.getEngines();
		Factories factoryTech = Technologies.getFactories();
		Hulls hullTech = Technologies.getHulls();
		Laboratories labTech = Technologies.getLaboratories();
		MiscTechnologies miscTech = Technologies.getMiscTechnologies();
		Modules moduleTech = Technologies.getModules();
		Scanners scannerTech = Technologies.getScanners();
		Shields shieldsTech = Technologies.getShields();
		Specials specialorg = Technologies.getSpecials();
		Theories theoriesTech = Technologies.getTheories();
		TechnologyTree techTree = TechnologyTree.getInstance();

		// The new names must be absent before they are added; only then do the later true checks
		// prove both the add and the reload. The tree is checked by the key "theory , NEWTHEORY".
		assertFalse(weaponTech.contains("NEWWEAPON"));
		assertFalse(bioTech.contains("NEWBIO"));
		assertFalse(computerTech.contains("NEWCOMP"));
		assertFalse(engineTech.contains("NEWENGINE"));
		assertFalse(factoryTech.contains("NEWFACTORY"));
		assertFalse(hullTech.contains("NEWHULL"));
		assertFalse(labTech.contains("NEWLAB"));
		assertFalse(miscTech.contains("NEWMINEFIELD"));
		assertFalse(moduleTech.contains("NEWMODULE"));
		assertFalse(scannerTech.contains("NEWSCANNER"));
		assertFalse(shieldsTech.contains("NEWSHIELD"));
		assertFalse(specialorg.contains("NEWSPECIAL"));
		assertFalse(theoriesTech.contains("NEWTHEORY"));
		assertFalse(techTree.contains("theory , NEWTHEORY"));

		// Each new entry clones the first entry of its category and only renames it, so its other
		// fields are filled. The cast must match the list's element type.
		Weapon weapon = (Weapon) weaponTech.getAllAsArray()[0].cloneTechnology();
		weapon.setName("NEWWEAPON");
		weaponTech.add(weapon);

		Biotechnology bio = (Biotechnology) bioTech.getAllAsArray()[0].cloneTechnology();
		bio.setName("NEWBIO");
		bioTech.add(bio);

		Computer computer = (Computer) computerTech.getAllAsArray()[0].cloneTechnology();
		computer.setName("NEWCOMP");
		computerTech.add(computer);

		Engine engine = (Engine) engineTech.getAllAsArray()[0].cloneTechnology();
		engine.setName("NEWENGINE");
		engineTech.add(engine);

		Factory factory = (Factory) factoryTech.getAllAsArray()[0].cloneTechnology();
		factory.setName("NEWFACTORY");
		factoryTech.add(factory);

		Hull hull = (Hull) hullTech.getAllAsArray()[0].cloneTechnology();
		hull.setName("NEWHULL");
		hullTech.add(hull);

		Laboratory lab = (Laboratory) labTech.getAllAsArray()[0].cloneTechnology();
		lab.setName("NEWLAB");
		labTech.add(lab);

		// The misc list gets a fresh MineField with default fields instead of a clone of an
		// existing entry.
		MiscTechnology misc = new MineField();
		misc.setName("NEWMINEFIELD");
		miscTech.add(misc);

		Module module = (Module) moduleTech.getAllAsArray()[0].cloneTechnology();
		module.setName("NEWMODULE");
		moduleTech.add(module);

		Scanner scanner = (Scanner) scannerTech.getAllAsArray()[0].cloneTechnology();
		scanner.setName("NEWSCANNER");
		scannerTech.add(scanner);

		Shield shield = (Shield) shieldsTech.getAllAsArray()[0].cloneTechnology();
		shield.setName("NEWSHIELD");
		shieldsTech.add(shield);

		Special special = (Special) specialorg.getAllAsArray()[0].cloneTechnology();
		special.setName("NEWSPECIAL");
		specialorg.add(special);

		Theory theory = (Theory) theoriesTech.getAllAsArray()[0].cloneTechnology();
		theory.setName("NEWTHEORY");
		theoriesTech.add(theory);

		// The tree gets a copy of its first node, pointed at the new theory, so the tree written
		// below includes NEWTHEORY.
		TechnologyTreeNode theNode = techTree.getNodesAsArray()[0].clone();
		theNode.setNode(theory);
		techTree.setNode(theNode);

		//clone existing
		Weapons weaponTechO = new Weapons(weaponTech);
		Biotechnologies bioTechO = new Biotechnologies(bioTech);
		Computers computerTechO = new Computers(computerTech);
		Engines engineTechO = new Engines(engineTech);
		Factories factoryTechO = new Factories(factoryTech);
		Hulls hullTechO = new Hulls(hullTech);
		Laboratories labTechO = new Laboratories(labTech);
		MiscTechnologies miscTechO = new MiscTechnologies(miscTech);
		Modules moduleTechO = new Modules(moduleTech);
		Scanners scannerTechO = new Scanners(scannerTech);
		Shields shieldsTechO = new Shields(shieldsTech);
		Specials specialorgO = new Specials(specialorg);
		Theories theoriesTechO = new Theories(theoriesTech);
		TechnologyTree techTreeO = new TechnologyTree(techTree);

		XMLWriter xSerialiser;
		// Each category uses a fresh writer and is saved to its own file under updates/, relative
		// to the working directory. These are the files read back after the flush.
		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getWeapons().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_weapons.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getBiotechnologies().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_bios.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getComputers().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_computers.xml"));
		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);

		Technologies.getEngines().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_engines.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getFactories().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_factories.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getHulls().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_hulls.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getLaboratories().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_labs.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getMiscTechnologies().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_misc.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getModules().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_modules.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getScanners().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_scanners.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getShields().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_shields.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getSpecials().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_specials.xml"));

		xSerialiser = new XMLWriter((String) null, (String) null, (String) null, true);
		Technologies.getTheories().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_theories.xml"));
		
		// The tree is written last with its own writer, so its file includes the node added for
		// NEWTHEORY.
		XMLWriter xSerialiser0 = new XMLWriter((String) null, (String) null, (String) null, true);
		TechnologyTree.getInstance().toXML(xSerialiser0);
		xSerialiser0.save(new File("updates/tech_tree.xml"));

		// After this flush the getters reload the data and pick up the update files just saved.
		Technologies.flush();
		TechnologyTree.flush();
		
		// The copies must still hold the new entries; otherwise the comparisons below could pass
		// against lists that never held them.
		assertTrue(weaponTechO.contains("NEWWEAPON"));
		assertTrue(bioTechO.contains("NEWBIO"));
		assertTrue(computerTechO.contains("NEWCOMP"));
		assertTrue(engineTechO.contains("NEWENGINE"));
		assertTrue(factoryTechO.contains("NEWFACTORY"));
		assertTrue(hullTechO.contains("NEWHULL"));
		assertTrue(labTechO.contains("NEWLAB"));
		assertTrue(miscTechO.contains("NEWMINEFIELD"));
		assertTrue(moduleTechO.contains("NEWMODULE"));
		assertTrue(scannerTechO.contains("NEWSCANNER"));
		assertTrue(shieldsTechO.contains("NEWSHIELD"));
		assertTrue(specialorgO.contains("NEWSPECIAL"));
		assertTrue(theoriesTechO.contains("NEWTHEORY"));
		assertTrue(techTreeO.contains("theory , NEWTHEORY"));

		// Compare against the techs reloaded from the saved files
		assertEachTechnologySame(weaponTechO, Technologies.getWeapons());
		assertEachTechnologySame(bioTechO, Technologies.getBiotechnologies());
		assertEachTechnologySame(computerTechO, Technologies.getComputers());
		assertEachTechnologySame(engineTechO, Technologies.getEngines());
		assertEachTechnologySame(factoryTechO, Technologies.getFactories());
		assertEachTechnologySame(hullTechO, Technologies.getHulls());
		assertEachTechnologySame(labTechO, Technologies.getLaboratories());
		assertEachTechnologySame(miscTechO, Technologies.getMiscTechnologies());
		assertEachTechnologySame(moduleTechO, Technologies.getModules());
		assertEachTechnologySame(scannerTechO, Technologies.getScanners());
		assertEachTechnologySame(shieldsTechO, Technologies.getShields());
		assertEachTechnologySame(specialorgO, Technologies.getSpecials());
		assertEachTechnologySame(theoriesTechO, Technologies.getTheories());
		assertSameTree(techTreeO, TechnologyTree.getInstance());
		
		// Deleting the update files and flushing again must restore the base data without the new
		// entries, leaving later tests on the data they expect.
		Technologies.removeUpdates();
		TechnologyTree.removeUpdates();
		Technologies.flush();
		TechnologyTree.flush();

		weaponTech = Technologies.getWeapons();
		bioTech = Technologies.getBiotechnologies();
		computerTech = Technologies.getComputers();
		engineTech = Technologies.getEngines();
		factoryTech = Technologies.getFactories();
		hullTech = Technologies.getHulls();
		labTech = Technologies.getLaboratories();
		miscTech = Technologies.getMiscTechnologies();
		moduleTech = Technologies.getModules();
		scannerTech = Technologies.getScanners();
		shieldsTech = Technologies.getShields();
		specialorg = Technologies.getSpecials();
		theoriesTech = Technologies.getTheories();
		techTree = TechnologyTree.getInstance();

		assertFalse(weaponTech.contains("NEWWEAPON"));
		assertFalse(bioTech.contains("NEWBIO"));
		assertFalse(computerTech.contains("NEWCOMP"));
		assertFalse(engineTech.contains("NEWENGINE"));
		assertFalse(factoryTech.contains("NEWFACTORY"));
		assertFalse(hullTech.contains("NEWHULL"));
		assertFalse(labTech.contains("NEWLAB"));
		assertFalse(miscTech.contains("NEWMINEFIELD"));
		assertFalse(moduleTech.contains("NEWMODULE"));
		assertFalse(scannerTech.contains("NEWSCANNER"));
		assertFalse(shieldsTech.contains("NEWSHIELD"));
		assertFalse(specialorg.contains("NEWSPECIAL"));
		assertFalse(theoriesTech.contains("NEWTHEORY"));
		assertFalse(techTree.contains("theory , NEWTHEORY"));

	}

	/**
	 * Update files for wonders and humanities are removed with the other technology updates.
	 */
	public void testRemoveUpdatesRemovesWondersAndHumanities() throws Exception
	{
		// Writes wonders and humanities update files with the two-argument writer. removeUpdates
		// must then delete both, as it does the other technology update files.
		XMLWriter xSerialiser = new XMLWriter((String) null, (String) null);
		Technologies.getWonders().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_wonders.xml"));
		xSerialiser = new XMLWriter((String) null, (String) null);
		Technologies.getHumanities().toXML(xSerialiser);
		xSerialiser.save(new File("updates/tech_humanities.xml"));

		Technologies.removeUpdates();

		assertFalse(new File("updates/tech_wonders.xml").exists());
		assertFalse(new File("updates/tech_humanities.xml").exists());
	}

	public void testDefaultCraftGraphicsExist() throws Exception
	{
		// The race graphics list must supply a default hull graphic.
		assertNotNull(GraphicsFactory.getRaceGraphicsList().getDefaultHullGraphics());
	}

	/**
	 * The craft graphics that the code asks for by name (a transport, its project on the map, the
	 * default hull) exist in the data for every race.
	 */
	public void testNamedCraftGraphicsExist() throws Exception
	{
		// Read afresh, as at the program's start, so no race copies the fixture's graphics.
		RaceGraphicsList.referenceRaceGraphics = null;
		// The flush makes the next getRaceGraphicsList call read the graphics again with the
		// static reference cleared.
		GraphicsFactory.flush();
		// A new TransportDesign with no graphics of its own maps to the plain hull image path.
		assertEquals("images/crafts/hull.png", GalaxyMapProject._getImage(new TransportDesign()));
		assertNotNull(GraphicsFactory.getRaceGraphicsList().getDefaultHullGraphics());
		// Each race must have hull graphics named Transport. The race name is the failure message,
		// so a failure names the race.
		RaceGraphics[] races = GraphicsFactory.getRaceGraphicsList().getRaceGraphicsAsArray();
		for (int i = 0; i < races.length; i++)
			assertNotNull(races[i].getName(), GraphicsFactory.getRaceGraphicsList().getHullGraphics(races[i].getName(), "Transport"));
	}
	
	/**
	 * Builds one debug entry per turn: each category's names joined with commas, skipping any
	 * category the player returns as null, plus the current project's description or "No Project".
	 * Its parameter player1 hides the field of the same name; the player passed in is the one
	 * logged.
	 */
	public void log(Player player1,int i) throws Exception 
	{
		StringBuffer techsList = new StringBuffer();
		if(player1.getFactories()!=null)
			techsList.append("\nFactories =" + player1.getFactories().getNames(", "));
		if(player1.getLaboratories()!=null)
			techsList.append("\nLaboratories =" + player1.getLaboratories().getNames(", "));
		if(player1.getHulls()!=null)
			techsList.append("\nHulls =" + player1.getHulls().getNames(", "));
		if(player1.getComputers()!=null)
			techsList.append("\nComputers =" + player1.getComputers().getNames(", "));
		if(player1.getWeapons()!=null)
			techsList.append("\nWeapons =" + player1.getWeapons().getNames(", "));
		if(player1.getShields()!=null)
			techsList.append("\nShields =" + player1.getShields().getNames(", "));
		if(player1.getScanners()!=null)
			techsList.append("\nScanners =" + player1.getScanners().getNames(", "));
		if(player1.getSpecials()!=null)
			techsList.append("\nSpecials =" + player1.getSpecials().getNames(", "));
		if(player1.getEngines()!=null)
			techsList.append("\nEngines =" + player1.getEngines().getNames(", "));
		if(player1.getBiotechnologies()!=null)
			techsList.append("\nBiotechnologies =" + player1.getBiotechnologies().getNames(", "));
			
		String name = "No Project";
		if (player1.getResearchProject() != null)
			name = player1.getResearchProject().getProjectDescription();
		Logger.logDebug(
			"TURN " + i + " " + name + "\nResearched Technologies:" + techsList.toString());
	}

	/**
	 * Left empty; the shared state is reset at the start of each test by setUp instead.
	 */
	@Override
	protected void tearDown()
	{

	}

	/**
	 * Runs the suite with the JUnit text runner outside a build tool. The logger is cleared here
	 * and again inside suite().
	 */
	public static void main(String[] args)
	{
		Logger.clearContents();
	
		TestRunner.run(suite());
	}
}
