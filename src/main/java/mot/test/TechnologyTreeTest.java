/*
 * Tests how a player's list of technologies available for research is built from a technology
 * tree, by taking a computer player (a user player in one test) through research steps and
 * checking the list after each step. Each test gets a fresh engine from setUp and a player with
 * every technology category cleared. It then builds a tree with an inherited helper such as
 * setUpBasicTree or setUpTreeWithTwoLevels, and uses technology fields that come from TestBase.
 * The tests combine addTechnology, missed technologies, node conditions and minimum research cost
 * restrictions. Most of them check entries by index, so order matters as well as membership.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.MinCostRestriction;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeConditionPercentage;
import mot.common.technology.TechnologyTreeNode;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

public class TechnologyTreeTest extends TestBase
{

	/**
	 * Player used by every test except testAutoDiscoverOutdatedTechnologies, which uses userPlayer
	 * instead.
	 */
	private ComputerPlayer computerPlayer;
	/**
	 * Set only by setupHumanGraphics, so it stays null in the other tests.
	 */
	private UserPlayer userPlayer;
	private SetupOptions setupOptions;
	private SolarSystem solarSystem;
	private Planet planet;
	
	private TechnologyTree technologyTree = new TechnologyTree();


	/**
	 * Resets the logger before building a JUnit suite from all public test methods of this class;
	 * main goes through here too.
	 */
	public static Test suite()
	{
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(TechnologyTreeTest.class);
	}

	public TechnologyTreeTest(String name)
	{
		super(name);
	}


	protected void setUp() throws ApplicationError
	{
		// A new engine is created first, then configs, then the player, solar system and planet,
		// in that order.
		MotEngine.newInstance();
		setupConfigs();

		try
		{
			final String[] playerNames = { "TestPlayer1" };
			
			setupOptions = OptionsFactory.getGeneralOptions();
			// newPlayer takes the whole name array as well as the single name; race is an
			// inherited field.
			computerPlayer = newPlayer(playerNames[0], race, setupOptions, playerNames);			
			solarSystem = newSolarSystem("SS1", 100, 100);
			// The planet is owned by the computer player, which ties the fixture player to a home
			// world.
			this.planet = newPlanet("SS1-A", solarSystem, computerPlayer);
					
			//clean player to zero technology level
		    computerPlayer.setEngines(null);
		    computerPlayer.setHulls(null);
		    computerPlayer.setWeapons(null);
		    computerPlayer.setComputers(null);
		    computerPlayer.setScanners(null);
		    computerPlayer.setShields(null);
		    computerPlayer.setTheories(null);
		    computerPlayer.setLaboratories(null);
		    computerPlayer.setFactories(null);
		    computerPlayer.setBiotechnologies(null);
		    computerPlayer.setMiscTechnologies(null);
		    computerPlayer.setSpecials(null);
		    // The missed list lives on the player character rather than the player, so it is
		    // cleared separately; testMissedTechnologies relies on this when it expects
		    // getMissedTechnology to return null before anything is marked missed.
		    computerPlayer.getPlayerCharacter().setMissedTechnologies(null);
			
		}
		catch (Exception e)
		{
			// A setup failure is logged and rethrown so the test reports it as the cause.
			Logger.logError("Failed ", e);
			throw new RuntimeException("Failed ", e);
		}
	}
	

	/**
	 * Builds the same fixture around a UserPlayer. The test that calls it does so after setUp has
	 * already run, so the engine is created again and solarSystem and planet are reassigned, while
	 * computerPlayer keeps the object from setUp.
	 */
	protected void setupHumanGraphics() throws ApplicationError
	{
		MotEngine.newInstance();
		setupConfigs();

		try
		{
			final String[] playerNames = { "TestPlayer1" };
			
			setupOptions = OptionsFactory.getGeneralOptions();
			// Unlike newPlayer, newUserPlayer takes no name array.
			userPlayer = newUserPlayer(playerNames[0], race, setupOptions);

			solarSystem = newSolarSystem("SS1", 100, 100);
			this.planet = newPlanet("SS1-A", solarSystem, userPlayer);
			
			//clean player to zero technology level
		    userPlayer.setEngines(null);
		    userPlayer.setHulls(null);
		    userPlayer.setWeapons(null);
		    userPlayer.setComputers(null);
		    userPlayer.setScanners(null);
		    userPlayer.setShields(null);
		    userPlayer.setTheories(null);
		    userPlayer.setLaboratories(null);
		    userPlayer.setFactories(null);
		    userPlayer.setBiotechnologies(null);
		    userPlayer.setMiscTechnologies(null);
		    userPlayer.setSpecials(null);
		    userPlayer.getPlayerCharacter().setMissedTechnologies(null);
		}
		catch (Exception e)
		{
			Logger.logError("Failed ", e);
			throw new RuntimeException("Failed ", e);
		}
	}	
	
	
	public void testAvailableListFlatTree() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testAvailableListFlatTree() *************************");
		
		// Setting an empty list is expected to read back as null, so an empty missed list and no
		// missed list look the same to callers.
		computerPlayer.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList());
		assertNull(computerPlayer.getPlayerCharacter().getMissedTechnologies());		
		
		setUpBasicTree();
		// With nothing researched, the basic tree gives 13 entries in this fixed order.
		Technology[] techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(13, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusionBeam4, techs[1]);
		assertEquals(fusion25Engine, techs[2]);
		assertEquals(fusion25xEngine, techs[3]);
		assertEquals(armour25, techs[4]);
		assertEquals(troopModule20, techs[5]);
		assertEquals(photon100Scanner, techs[6]);
		assertEquals(electronic25Computer, techs[7]);
		assertEquals(flyer100, techs[8]);
		assertEquals(energy10Shield, techs[9]);
		assertEquals(computerisedIIFactory, techs[10]);
		assertEquals(computerisedILaboratory, techs[11]);
		assertEquals(mineField, techs[12]);
		
		//simulate attempt of discovering new tech which is missed currently
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(energy10Shield);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(massDriver2);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fusion25xEngine);
		
		// The test flushes after marking technologies missed, but the addTechnology calls below
		// get no flush. The list is therefore expected to rebuild itself after research, but not
		// after a change to the missed list.
		computerPlayer.flushTechnologyAvailableForResearch();
		
		techs = computerPlayer.getTechnologyAvailableForResearch();

		// 13 minus the three missed entries (energy10Shield, massDriver2, fusion25xEngine) leaves
		// 10, and the remaining entries keep their order.
		assertEquals(10, techs.length);
		assertEquals(fusionBeam4, techs[0]);
		assertEquals(fusion25Engine, techs[1]);
		assertEquals(armour25, techs[2]);
		assertEquals(troopModule20, techs[3]);
		assertEquals(photon100Scanner, techs[4]);
		assertEquals(electronic25Computer, techs[5]);
		assertEquals(flyer100, techs[6]);
		assertEquals(computerisedIIFactory, techs[7]);
		assertEquals(computerisedILaboratory, techs[8]);
		assertEquals(mineField, techs[9]);
		
		//ensure technologies in missed list correctly handled
		computerPlayer.addTechnology(computerisedIIFactory);
		computerPlayer.addTechnology(troopModule20);
		computerPlayer.addTechnology(computerisedILaboratory);

		// 10 minus the three just researched leaves 7, so researched technologies drop out of the
		// list the same way missed ones do.
		techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(7, techs.length);
		assertEquals(fusionBeam4, techs[0]);
		assertEquals(fusion25Engine, techs[1]);
		assertEquals(armour25, techs[2]);
		assertEquals(photon100Scanner, techs[3]);
		assertEquals(electronic25Computer, techs[4]);
		assertEquals(flyer100, techs[5]);
		assertEquals(mineField, techs[6]);
	}
	
	
	public void testAvailableListOneTierTree() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testAvailableListFlatTree() *************************");

		setUpTreeWithCraftChain();
		// Only the first level of the craft chain is open: massDriver1, flyer30 and flyer60.
		Technology[] techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(3, techs.length);
		assertEquals(massDriver1, techs[0]);
		assertEquals(flyer30, techs[1]);
		assertEquals(flyer60, techs[2]);
		
		computerPlayer.addTechnology(flyer30);
		computerPlayer.addTechnology(researchLabI);
		// Researching flyer30 and researchLabI opens the full basic set of 13. That set comes
		// after the two first-level entries still unresearched, giving 15.
		techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(15, techs.length);
		assertEquals(massDriver1, techs[0]);
		assertEquals(flyer60, techs[1]);
		assertEquals(massDriver2, techs[2]);
		assertEquals(fusionBeam4, techs[3]);
		assertEquals(fusion25Engine, techs[4]);
		assertEquals(fusion25xEngine, techs[5]);
		assertEquals(armour25, techs[6]);
		assertEquals(troopModule20, techs[7]);
		assertEquals(photon100Scanner, techs[8]);
		assertEquals(electronic25Computer, techs[9]);
		assertEquals(flyer100, techs[10]);
		assertEquals(energy10Shield, techs[11]);
		assertEquals(computerisedIIFactory, techs[12]);
		assertEquals(computerisedILaboratory, techs[13]);
		assertEquals(mineField, techs[14]);
		
		computerPlayer.addTechnology(flyer60);
		computerPlayer.addTechnology(massDriver1);
		// Once every first-level entry is researched, the list equals the basic tree's 13.
		techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(13, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusionBeam4, techs[1]);
		assertEquals(fusion25Engine, techs[2]);
		assertEquals(fusion25xEngine, techs[3]);
		assertEquals(armour25, techs[4]);
		assertEquals(troopModule20, techs[5]);
		assertEquals(photon100Scanner, techs[6]);
		assertEquals(electronic25Computer, techs[7]);
		assertEquals(flyer100, techs[8]);
		assertEquals(energy10Shield, techs[9]);
		assertEquals(computerisedIIFactory, techs[10]);
		assertEquals(computerisedILaboratory, techs[11]);
		assertEquals(mineField, techs[12]);
		
		//now adding some Weapon Dependent Nodes and missed techs
		addWeaponDependentNodes();
		
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fusionBeam4);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fusion25xEngine);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(armour25);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(troopModule20);
		
		computerPlayer.addTechnology(electronic25Computer);
		computerPlayer.addTechnology(flyer100);
		computerPlayer.addTechnology(mineField);
		computerPlayer.addTechnology(computerisedIIFactory);
		computerPlayer.addTechnology(computerisedILaboratory);
		
		// Worked count: 13 minus 4 missed and 5 researched leaves massDriver2, fusion25Engine,
		// photon100Scanner and energy10Shield. Adding the two weapon-dependent nodes girator and
		// mindControl gives 6.
		techs = computerPlayer.getTechnologyAvailableForResearch();
		assertEquals(6, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusion25Engine, techs[1]);
		assertEquals(photon100Scanner, techs[2]);
		assertEquals(energy10Shield, techs[3]);
		assertEquals(girator, techs[4]);
		assertEquals(mindControl, techs[5]);
	}	
	

	public void testConditionPercent() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testConditionPercent() *************************");
		
		setUpTreeWithTwoLevels();
		
		// The node comes from the shared TechnologyTree instance, and its condition is replaced by
		// a 0.5 percentage condition tied to researchLabI.
		TechnologyTreeNode node = TechnologyTree.getInstance().getNode(researchLabII);
		node.setCondition(new TechnologyTreeConditionPercentage(researchLabI, 0.5));

		// The condition does not change the first level, which is still the three starting
		// entries.
		Technology[] techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(3, techs.length);
		assertEquals(massDriver1, techs[0]);
		assertEquals(flyer30, techs[1]);
		assertEquals(flyer60, techs[2]);
		
		computerPlayer.addTechnology(massDriver1);
		computerPlayer.addTechnology(flyer60);
		computerPlayer.addTechnology(researchLabI);
		
		// researchLabI opens four technologies; researchLabII stays out while none of those four
		// is researched.
		techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(5, techs.length);
		assertEquals(flyer30, techs[0]);
		assertEquals(massDriver2, techs[1]);
		assertEquals(fusionBeam4, techs[2]);
		assertEquals(fusion25Engine, techs[3]);
		assertEquals(fusion25xEngine, techs[4]);
		
		computerPlayer.addTechnology(flyer30);
		computerPlayer.addTechnology(flyer60);
		
		techs = computerPlayer.getTechnologyAvailableForResearch();

		// With none of the four opened by researchLabI researched, the condition is false and
		// researchLabII stays hidden.
		assertEquals(false, node.getCondition().isSatisfied(computerPlayer, null));
		
		assertEquals(4, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusionBeam4, techs[1]);
		assertEquals(fusion25Engine, techs[2]);
		assertEquals(fusion25xEngine, techs[3]);	
		
		computerPlayer.addTechnology(massDriver2);
		computerPlayer.addTechnology(fusionBeam4);
		computerPlayer.addTechnology(fusion25Engine);
		
		techs = computerPlayer.getTechnologyAvailableForResearch();

		// Once three of the four technologies opened by researchLabI are researched, the 0.5
		// condition holds, and researchLabII is listed after the one remaining entry.
		assertEquals(true, node.getCondition().isSatisfied(computerPlayer, null));
		assertEquals(2, techs.length);
		assertEquals(fusion25xEngine, techs[0]);
		assertEquals(researchLabII, techs[1]);
	}
	
	
	public void testAutoDiscoverOutdatedTechnologies() throws Exception
	{
		Logger.logDebug("*******************************  ResearchTest.testAutoDiscoverOutdatedTechnologies() *************************");
		// Switches this test to a user player; the computerPlayer built by setUp is not used
		// below.
		setupHumanGraphics();
		
		setUpTreeWithThreeLevels();
		
		Technology[] techs = this.userPlayer.getTechnologyAvailableForResearch();
		// getTechnologies is expected to return null while nothing is outdated, as the assertNull
		// checks show.
		Technology[] outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		assertTechnologyTripleInArray(massDriver1, flyer30, flyer60, techs);
		assertNull(outdated);
		
		
		userPlayer.addTechnology(massDriver1);
		userPlayer.addTechnology(flyer30);			
		userPlayer.addTechnology(flyer60);	
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();

		assertTechnologyInArray(researchLabI, techs);
		assertNull(outdated);

		
		userPlayer.addTechnology(researchLabI);	
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
				
		assertTechnologySextInArray(missile6, massDriver2, fusionBeam4, fusion25Engine, photon100Scanner, electronic25Computer, techs);
		assertNull(outdated);

		userPlayer.addTechnology(missile6);			
		userPlayer.addTechnology(massDriver2);	
		userPlayer.addTechnology(fusionBeam4);	
		userPlayer.addTechnology(fusion25Engine);	
		userPlayer.addTechnology(photon100Scanner);	

		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		assertTechnologyPairInArray(electronic25Computer, researchLabII, techs);
		assertNull(outdated);

		userPlayer.addTechnology(researchLabII);	
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		// electronic25Computer has been open since researchLabI and is still unresearched when
		// researchLabII is reached, so it becomes outdated but stays in the available list too.
		assertTechnologySeptInArray(electronic25Computer, missile15, fusion25xEngine, armour25, photon150Scanner, electronic40Computer, troopModule20, techs);
		assertTechnologyInArray(electronic25Computer, outdated);
		
		userPlayer.addTechnology(missile15);			
		userPlayer.addTechnology(fusion25xEngine);	
		userPlayer.addTechnology(armour25);	
		userPlayer.addTechnology(photon150Scanner);	
		userPlayer.addTechnology(electronic40Computer);	
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		assertTechnologyTripleInArray(electronic25Computer, troopModule20, researchLabIII, techs);
		assertTechnologyInArray(electronic25Computer, outdated);

		userPlayer.addTechnology(researchLabIII);	
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		assertTechnologyQuintInArray(electronic25Computer, troopModule20, fusion40Engine, armour200, photon400Scanner, techs);
		// troopModule20 was opened by researchLabII and joins the outdated list once
		// researchLabIII is reached, the same way electronic25Computer did one level earlier.
		assertTechnologyPairInArray(electronic25Computer, troopModule20, outdated);

		
		//
		// test discovering technology
		//
		
		Utils.setNextRandomProbability(0.01d);		
		Utils.setNextRandomInt(0);				
		// The fixed next random probability and random index make the discovery check
		// deterministic. With them, electronic25Computer is expected to be discovered, which
		// leaves troopModule20 as the only outdated entry.
		userPlayer.checkOutdatedTechnologyDiscovery();
		assertTrue(userPlayer.hasDiscovered(electronic25Computer));
		
		techs = userPlayer.getTechnologyAvailableForResearch();
		outdated = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		
		assertTechnologyQuadInArray(troopModule20, fusion40Engine, armour200, photon400Scanner, techs);
		assertTechnologyInArray(troopModule20, outdated);
	}
	

	public void testConditionPercentWithExcludeList() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testConditionPercentWithExcludeList() *************************");
		
		setUpTreeWithTwoLevels();
		
		TechnologyTreeNode node = TechnologyTree.getInstance().getNode(researchLabII);
		// This is the same 0.5 condition as in testConditionPercent, here checked with missed
		// technologies in the mix.
		node.setCondition(new TechnologyTreeConditionPercentage(researchLabI, 0.5));
		
		computerPlayer.addTechnology(massDriver1);
		computerPlayer.addTechnology(flyer30);
		computerPlayer.addTechnology(flyer60);
		computerPlayer.addTechnology(researchLabI);
		
		Technology[] techs = computerPlayer.getTechnologyAvailableForResearch();

		// The whole first level and researchLabI are researched, but none of the four it opens, so
		// the condition is false.
		assertEquals(false, node.getCondition().isSatisfied(computerPlayer, null));
		assertEquals(4, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusionBeam4, techs[1]);
		assertEquals(fusion25Engine, techs[2]);
		assertEquals(fusion25xEngine, techs[3]);
		
		// Two of the four are marked missed and one is researched, and the condition is then
		// expected to hold. Missed entries therefore do not keep researchLabII hidden.
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(massDriver2);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fusionBeam4);		
		
		computerPlayer.addTechnology(fusion25Engine);
		
		techs = computerPlayer.getTechnologyAvailableForResearch();

		assertEquals(true, node.getCondition().isSatisfied(computerPlayer, null));
		assertEquals(2, techs.length);
		assertEquals(fusion25xEngine, techs[0]);
		assertEquals(researchLabII, techs[1]);		
	}
	


	
	public void testRestrictionMinResearchCost() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testRestrictionMinResearchCost() *************************");
		
		setUpTreeWithTwoLevels();

		Technology[] techs;
		
		// researchLabI gets a minimum research cost of 50 and researchLabII one of 500; the
		// assertions below show when each may be listed.
		MinCostRestriction costRestriction = new MinCostRestriction();
		costRestriction.setMinCost(50);
		researchLabI.setMinResearchCostRestriction(costRestriction);
		
		costRestriction = new MinCostRestriction();
		costRestriction.setMinCost(500);
		researchLabII.setMinResearchCostRestriction(costRestriction);

		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(3, techs.length);
		assertEquals(massDriver1, techs[0]);
		assertEquals(flyer30, techs[1]);
		assertEquals(flyer60, techs[2]);
		
		computerPlayer.addTechnology(massDriver1);
		computerPlayer.addTechnology(flyer30);
		
		// With massDriver1 and flyer30 researched, researchLabI is still not offered and only
		// flyer60 is left.
		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(1, techs.length);
		assertEquals(flyer60, techs[0]);
		
		computerPlayer.addTechnology(flyer60);
		
		// researchLabI is listed only after all three first-level entries are researched.
		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(1, techs.length);
		assertEquals(researchLabI, techs[0]);

		
		computerPlayer.addTechnology(researchLabI);
		
		// researchLabII, with its 500 minimum, is not among the four entries opened by
		// researchLabI.
		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(4, techs.length);
		assertEquals(massDriver2, techs[0]);
		assertEquals(fusionBeam4, techs[1]);
		assertEquals(fusion25Engine, techs[2]);
		assertEquals(fusion25xEngine, techs[3]);
	}

	
	public void testRestrictionMinResearchCostWithExcludeList() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testRestrictionMinResearchCostWithExcludeList() *************************");
		
		setUpTreeWithTwoLevels();
		Technology[] techs;
		
		MinCostRestriction costRestriction = new MinCostRestriction();
		costRestriction.setMinCost(50);
		researchLabI.setMinResearchCostRestriction(costRestriction);
		
		costRestriction = new MinCostRestriction();
		costRestriction.setMinCost(500);
		researchLabII.setMinResearchCostRestriction(costRestriction);

		
		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(3, techs.length);
		assertEquals(massDriver1, techs[0]);
		assertEquals(flyer30, techs[1]);
		assertEquals(flyer60, techs[2]);

		// Marking two first-level entries missed and flushing gives the same list as researching
		// them did in testRestrictionMinResearchCost: only flyer60 remains, and researchLabI
		// follows once it is researched.
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(massDriver1);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(flyer30);		
		
		computerPlayer.flushTechnologyAvailableForResearch();

		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(1, techs.length);
		assertEquals(flyer60, techs[0]);
		
		computerPlayer.addTechnology(flyer60);
		
		techs = computerPlayer.getTechnologyAvailableForResearch();
		
		assertEquals(1, techs.length);
		assertEquals(researchLabI, techs[0]);		
	}	
	
	
	public void testMissedTechnologies() throws Exception
	{
		Logger.logDebug("*******************************  TechnologyTreeTest.testMissedTechnologies() *************************");
		
		setUpBasicTree();
		// With no missed technologies the result is null, not an empty array.
		assertNull(computerPlayer.getMissedTechnology());
		
		//ensure missed technologies work straightly
		
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(massDriver2);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fusion25Engine);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(energy10Shield);
		
		// Missed entries come back in the order they were added.
		Technology[] missedTechnologies = computerPlayer.getMissedTechnology();
		assertEquals(3, missedTechnologies.length);
		assertEquals(massDriver2, missedTechnologies[0]);
		assertEquals(fusion25Engine, missedTechnologies[1]);
		assertEquals(energy10Shield, missedTechnologies[2]);
		
		computerPlayer.addTechnology(massDriver2);
		// Researching a missed technology removes it from the missed list.
		missedTechnologies = computerPlayer.getMissedTechnology();
		
		assertEquals(2, missedTechnologies.length);
		assertEquals(fusion25Engine, missedTechnologies[0]);
		assertEquals(energy10Shield, missedTechnologies[1]);

		
		//ensure dependent missed technologies works as well
		
		addWeaponDependentNodes();
		
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(girator);
		computerPlayer.getPlayerCharacter().getBasicCharacter().addMissedTechnology(mindControl);
		
		// girator and mindControl are marked missed but are expected to stay out of this list
		// until fusionBeam4 is researched; after that they follow the earlier two entries, giving
		// 4.
		missedTechnologies = computerPlayer.getMissedTechnology();
		assertEquals(2, missedTechnologies.length);
		assertEquals(fusion25Engine, missedTechnologies[0]);
		assertEquals(energy10Shield, missedTechnologies[1]);
		

		computerPlayer.addTechnology(fusionBeam4);
		missedTechnologies = computerPlayer.getMissedTechnology();
		assertEquals(4, missedTechnologies.length);
		assertEquals(fusion25Engine, missedTechnologies[0]);
		assertEquals(energy10Shield, missedTechnologies[1]);
		assertEquals(girator, missedTechnologies[2]);
		assertEquals(mindControl, missedTechnologies[3]);
	}		
	
	
	/**
	 * Empty override, so nothing is torn down between tests; setUp rebuilds the state each time
	 * instead.
	 */
	@Override protected void tearDown()
	{
	}

	/**
	 * Runs the suite with the JUnit text runner after clearing the log.
	 */
	public static void main(String[] args)
	{
		Logger.clearContents();
		TestRunner.run(suite());
	}


}
