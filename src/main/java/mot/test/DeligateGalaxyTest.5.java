package mot.test;

import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.NoProjectEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourcePsiFungus;
import mot.common.technology.Technologies;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

/**
 * Client-side delegate tests against an in-process server proxy. Each test rebuilds the map with
 * createMap, so delegate caches must not be relied on across tests.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer,
		ClientProxy {

	private static final String SERVER_URL = "http://localhost:7999/main";
	private UserPlayer userPlayer;
	private ComputerPlayer computerPlayer;
	private SolarSystem solarSystem;
	private Planet homePlanet;
	private Planet computerPlanet;
	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

	public void testViewGalaxyCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testViewGalaxyCommands() *************************");
		this.createMap();

		DeligateCacheManager.getStellarObject("SS3");
		UserPlayerDelegate up = (UserPlayerDelegate) DeligateCacheManager
				.getPlayer("Humans");
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");

		assertTrue(planet.isOwnedBy(up));
		assertFalse(planet2.isOwnedBy(up));

		Craft craft = newCraft(craftDesign, userPlayer, homePlanet);
		Craft craft2 = newCraft(craftDesign, userPlayer, solarSystem);

		// The craft objects are created straight on the engine side, so the delegate cache cannot
		// see them until updateDelegates is called and its response is processed.
		serverProxy.updateDelegates(null);
		// Commands are queued, not applied. Each command call here is followed by
		// _processCommandResponse, and any assertion placed before that call would see the old
		// delegate state.
		this.serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(2, moos.length);
		assertEquals(craft.getName(), moos[0].getName());
		assertEquals(craft2.getName(), moos[1].getName());

		// With the last flag true the two crafts fall into separate groups, one in planet orbit
		// and one in solar-system orbit. The craft in the solar-system orbit group comes first.
		MoveableObjectLocation[] moosLoc = MoveableObjectLocationFactory
				.sortMoosByLocation(DeligateCacheManager.getMoos(), false, true);
		assertEquals(2, moosLoc.length);
		assertEquals(1, moosLoc[0].getMoos().length);
		assertEquals(1, moosLoc[1].getMoos().length);
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft.getName(), moosLoc[1].getMoos()[0].getName());

		// With the last flag false both crafts share one location group, kept in creation order.
		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);
		assertEquals(craft.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[1].getName());

		MoveableOwnedObjectDelegate[] moosAtLoc = null;
		OrbitVO homePlanetOrbit = planet.getOrbit();
		OrbitVO solarSystemOrbit = planet.getSolarSystem().getOrbit();

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, solarSystemOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft2.getName(), moosAtLoc[0].getName());

		// With the second flag true and no craft moving yet, getMOOsAt returns null rather than an
		// empty array, so callers must check for null.
		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, null);
		assertNull(moosAtLoc);

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertNull(moosAtLoc);

		// moos[0] is the craft at the home planet. After it joins a fleet, the fleet replaces the
		// craft in location lookups.
		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getFleet().getName(), moosAtLoc[0].getName());

		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);

		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		// The fleet now sorts after craft2, which is the reverse of the earlier craft-first order.
		FleetDelegate fleet = (FleetDelegate) moosLoc[0].getMoos()[1];
		assertEquals(1, fleet.getCrafts().length);
		assertEquals(craft.getName(), fleet.getCrafts()[0].getName());

		// Leaving the fleet restores the original two-craft ordering. This also shows that an
		// emptied fleet is not returned by getMoos.
		serverProxy.craftLeaveFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, moosLoc.length);
		assertEquals(2, moosLoc[0].getMoos().length);
		assertEquals(craft.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[1].getName());

		// Test move planetary and viewables
		PlanetDelegate[] viewableHomePlanets = up.getVisiblePlanets();
		assertEquals(1, viewableHomePlanets.length);
		assertEquals(homePlanet.getName(), viewableHomePlanets[0].getName());

		// Once the move is ordered, the craft counts as moving. The query with the second flag
		// true now finds it at its old orbit, whereas before the move it returned null.
		serverProxy.mooMoveCmd(moos[0], planet2.getSolarSystem(), planet2, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), false, solarSystemOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft2.getName(), moosAtLoc[0].getName());

		moosAtLoc = DeligateCacheManager.getMOOsAt(new Rectangle(solarSystem
				.getLocation(), 20), true, homePlanetOrbit);
		assertEquals(1, moosAtLoc.length);
		assertEquals(craft.getName(), moosAtLoc[0].getName());
		// The navigator destination holds names ("SS2", "SS2-A") rather than delegates.
		assertEquals("SS2", moosAtLoc[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS2-A", moosAtLoc[0].getNavigator().getDestination().getPlanet());

		// With the moving flag true, the moving craft is split into its own group after the
		// stationary craft2.
		moosLoc = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), true, false);
		assertEquals(2, moosLoc.length);
		assertEquals(1, moosLoc[0].getMoos().length);
		assertEquals(craft2.getName(), moosLoc[0].getMoos()[0].getName());
		assertEquals(1, moosLoc[0].getMoos().length);
		assertEquals(craft.getName(), moosLoc[1].getMoos()[0].getName());
		
		
		//TODO Test All user commands as well
	}

	public void testSetProjectCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectCommands() *************************");
		this.createMap();

		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");
		assertEquals("SS1", planet.getSolarSystem().getName());
		// These values are the starting home-planet state from createMap. Any later assertion
		// about production or cost depends on them.
		assertEquals(40d, planet.getPopulation(), 0);
		assertEquals(10d, planet.getQtyFactories(), 0);
		assertEquals(1d, planet.getTeraforming(), 0);
		assertEquals(0d, planet.getProductionBonus(), 0);
		assertEquals(0d, planet.getResearchBonus(), 0);
		assertEquals(0d, planet.getReproductionBonus(), 0);
		assertEquals(100, planet.getSize());
		assertEquals(100d, planet.getMaxPopulation(), 0);
		assertEquals("Humans", planet.getOwner().getName());
		assertEquals(null, planet.getOrbital());
		assertEquals(0, planet.getQtyGroundDefense());
		assertEquals(null, planet.getProjectDesign());
		assertNull(planet.getScanners());
		assertNull(planet.getShields());
		assertNull(planet.getWeapons());

		ProjectDesign project = new WeaponDesign(missile6);

		try {

			// Setting a project on a planet the user does not own must fail. The error surfaces as
			// a ValidationError only when errorHandler processes its response, so fail() is
			// reached only if no error is raised.
			serverProxy.setProjectCmd(planet2, project, 0, false, false, callbackSyncroniser,
					errorHandler);
			serverProxy._processCommandResponse();
			this.errorHandler._processCommandResponse();
			fail("Only the owner of a planet should be able to set the project");
		} catch (ValidationError e) {
			assertEquals(null, this.computerPlanet.getProject());
			assertEquals(null, planet2.getProjectDesign());
		}

		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), planet.getProjectDesign().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		this.clearEvents2();
		// Production is set to one below the weapon cost. The weapon is still completed at end of
		// turn (one ground defense and one weapon are asserted), and a NoProjectEvent is raised
		// for SS1-A because the planet is then left with no project.
		this.homePlanet.setProduction(project.getCostToBuildOnPlanet() - 1);
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		this.serverProxy._processQueuedEvents();

		NoProjectEvent event = (NoProjectEvent) this
				.findLastEvent(NoProjectEvent.class);
		assertEquals("SS1-A", event.getPlanet());

		assertEquals(1, planet.getWeapons().getAllAsArray().length);
		assertEquals(missile6, planet.getWeapons().getAllAsArray()[0]);
		assertEquals(1, planet.getQtyGroundDefense());

		// Test the design and purchase of a craft project
		serverProxy.designMilitaryCraft(null, null, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// designMilitaryCraft is asynchronous. The design is only available after waitTillComplete
		// returns the CraftDesignCR result.
		CraftDesignCR cdcr = (CraftDesignCR) callbackSyncroniser.waitTillComplete();
		CraftDesign design = cdcr.getResult();

		serverProxy.setProjectCmd(planet, design, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertTrue(homePlanet.getProject() instanceof ProjectCraft);
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		// Funds of 900 less the purchase cost of 853 leave 47, which is the value the delegate
		// must show once the purchase response is processed.
		this.userPlayer.setFunds(900);
		assertEquals(853L, planet.getCostToPurchaseProject());
		serverProxy.purchaseProjectCmd(planet, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(47, this.userPlayerDelegate.getFunds());

		// A purchased project completes at the next end of turn. The planet is then left with no
		// project design and the user has exactly one craft.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		this.serverProxy._processQueuedEvents();

		CraftDelegate[]
		                crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertEquals(null, planet.getProjectDesign());
		assertEquals(1, crafts.length);
		// The built craft design name only starts with the design name, so an exact name match
		// would fail. Components are compared one by one instead.
		assertTrue(crafts[0].getCraftDesign().getName().startsWith(design.getName()));
		assertEquals(crafts[0].getCraftDesign().getHull(), design.getHull());
		assertEquals(crafts[0].getCraftDesign().getEngine(), design.getEngine());
		assertSameTechnologies(crafts[0].getCraftDesign().getComputers(), design.getComputers());
		assertSameTechnologies(crafts[0].getCraftDesign().getScanners(), design.getScanners());
		assertSameTechnologies(crafts[0].getCraftDesign().getSpecials(), design.getSpecials());
		assertSameTechnologies(crafts[0].getCraftDesign().getShields(), design.getShields());
		assertSameWeapons(crafts[0].getCraftDesign().getWeaponBays().getAllWeaponsAsList(), design.getWeaponBays().getAllWeaponsAsList());

		// Test the other types of projects
		project = new ScannerDesign(photon100Scanner);
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new ShieldDesign(energy10Shield);
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		// The constructed Orbital is discarded. Only the BattleStationDesign built on the next
		// line is set as the project.
		new Orbital(battleStationI, null, null);
		project = new BattleStationDesign(battleStationI);
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new TransportDesign();
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(project.getName(), this.homePlanet.getProject().getName());
		assertEquals(this.homePlanet.getTurnsToCompleteProject(), planet
				.getTurnsToCompleteProject(planet.getProjectDesign()));

		// Test set if idle
		Planet homePlanet2 = newPlanet("SS1-B", solarSystem, userPlayer);
		// Scanners and project are cleared so that the scanner project can be set again and both
		// planets start out idle.
		this.homePlanet.setScanners(null);
		this.homePlanet.setProject(null);
		ProjectDesign scannerProject = new ScannerDesign(photon100Scanner);
		// With the set-if-idle flag false, only the target planet gets the project, so the idle
		// SS1-B stays at null.
		serverProxy.setProjectCmd(planet, scannerProject, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(scannerProject.getName(), this.homePlanet.getProject()
				.getName());
		assertEquals(null, homePlanet2.getProject());

		this.homePlanet.setScanners(null);
		this.homePlanet.setProject(null);
		// With the set-if-idle flag true, the same project is also placed on the other idle planet
		// owned by the user.
		serverProxy.setProjectCmd(planet, scannerProject, 0, true, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(scannerProject.getName(), this.homePlanet.getProject()
				.getName());
		assertEquals(scannerProject.getName(), homePlanet2.getProject()
				.getName());

		// Outpost project
		OutpostDesign outpostDesign = new OutpostDesign(
				Technologies.getHull("Outpost"));
		serverProxy.setProjectCmd(planet, outpostDesign, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals("Outpost", ((ProjectOutpost) this.homePlanet
				.getProject()).getOutpost().getName());
		// TODO fleshout out outpost project test

		// Space station project
		SpaceStationDesign spaceStationDesign = new SpaceStationDesign(
				this.spaceStation);
		serverProxy.setProjectCmd(planet, spaceStationDesign, 0, false, false, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(this.spaceStation, ((ProjectSpaceStation) this.homePlanet
				.getProject()).getSpaceStation());

		// Test change percents
		serverProxy.setPlanetPercentsCmd(planet, 0.3D, 0.3D, 0.3D, 0.3D, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertEquals(0.3D, planet.getPercentEcology(), 0.001);
		assertEquals(0.3D, planet.getPercentDevelopment(), 0.001);
		assertEquals(0.3D, planet.getPercentProduction(), 0.001);
		assertEquals(0.3D, planet.getPercentResearch(), 0.001);

		// set auto percents
		serverProxy.setPlanetAutoPercentsCmd(planet, callbackSyncroniser, null);
		this.serverProxy._processCommandResponse();
		assertFalse(0.3D == planet.getPercentEcology());
		assertFalse(0.3D == planet.getPercentDevelopment());
		assertEquals(this.homePlanet.getMinimumEcologyPercent(), planet
				.getPercentEcology(), 0.001);
		assertEquals(this.homePlanet.getPercentDevelopment(), planet
				.getPercentDevelopment(), 0.001);

		// TOD test more most planet commands
		this.homePlanet.setInfluence(2d);
		this.homePlanet.setHasNatives(true);

		// test update individual planet
		serverProxy.updateDelegates(null);
		this.serverProxy._processCommandResponse();

		assertEquals(this.homePlanet.getTurnsToCompleteProject(this.homePlanet
				.getProject()), planet.getTurnsToCompleteProject(this.homePlanet
				.getProject().getProjectDesign()));
		assertEquals(this.homePlanet.getProduction(), planet.getProduction());
		assertEquals(this.homePlanet.getProductionBonus(), planet
				.getProductionBonus(), 0);
		assertEquals(this.homePlanet.getDevelopmentOutput(), planet
				.getDevelopmentOutput(), 0);
		assertEquals(this.homePlanet.getFactoriesGrowth(), planet
				.getFactoriesGrowth(), 0);
		assertEquals(this.homePlanet.getEcologyOutput(), planet
				.getEcologyOutput(), 0);
		assertEquals(this.homePlanet.getMinimumEcologyPercent(), planet
				.getMinimumEcologyPercent(), 0);
		assertEquals(this.homePlanet.getMinimumEcologyOutput(), planet
				.getMinimumEcologyOutput(), 0);
		assertEquals(this.homePlanet.getTeraforming(), planet.getTeraforming(),
				0);
		assertEquals(this.homePlanet.getTeraformingGrowth(), planet
				.getTeraformingGrowth(), 0);
		assertEquals(this.homePlanet.getMaxPopulation(), planet
				.getMaxPopulation(), 0);
		assertEquals(this.homePlanet.getMoneyBonus(), planet.getMoneyBonus());
		assertEquals(this.homePlanet.getMoneyOutput(), planet.getMoneyOutput());
		assertEquals(this.homePlanet.getMaintenanceCost(), planet
				.getMaintenanceCost());
		assertEquals(this.homePlanet.getSize(), planet.getSize());
		assertEquals(this.homePlanet.getResearchBonus(), planet
				.getResearchBonus(), 0);
		assertEquals(this.homePlanet.getReproductionBonus(), planet
				.getReproductionBonus(), 0);
		assertEquals(this.homePlanet.getResource(), planet.getResource());
		assertEquals(this.homePlanet.getInfluence(), planet.getInfluence());
		assertEquals(this.homePlanet.hasNatives(), planet.hasNatives());
		// The owner's own planet is viewable, while the computer player's planet SS2-A is not.
		assertFalse(planet.isBlockaded());
		assertTrue(planet.isOwnedBy(this.userPlayerDelegate));
		assertFalse(planet.isOwnedBy(this.computerPlayerDelegate));
		assertTrue(planet.isViewable());
		assertFalse(planet2.isViewable());

		// Resources are compared by name, because the delegate holds its own resource object after
		// the update.
		this.homePlanet.setResource(new ResourcePsiFungus());
		serverProxy.updateDelegates(callbackSyncroniser);
		this.serverProxy._processCommandResponse();
		assertEquals(this.homePlanet.getResource().getName(), planet
				.getResource().getName());
	}

	public void testSetProjectOnIdleAndRepeat() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectOnIdleAndRepeat() *************************");
		this.createMap();

		Planet idlePlanetb = newPlanet("SS1-B", solarSystem, userPlayer);
		Planet idlePlanetc = newPlanet("SS1-C", solarSystem, userPlayer);
		Planet idlePlanetd = newPlanet("SS1-D", solarSystem, userPlayer);
		Planet compPlanet = newPlanet("SS1-E", solarSystem, computerPlayer);

		// SS1-C already has a craft project, so it is not idle and must keep that project through
		// both set-if-idle commands.
		ProjectCraft craftProj = new ProjectCraft(craftDesign, idlePlanetc, false);
		idlePlanetc.setProject(craftProj);

		PlanetDelegate homePlanetD = DeligateCacheManager.getPlanet("SS1-A");

		ProjectDesign d1 = new ShieldDesign(energy10Shield);
		// The set-if-idle flag is true, so the shield project goes to the home planet and the idle
		// SS1-B and SS1-D. The computer-owned SS1-E is skipped.
		serverProxy.setProjectCmd(homePlanetD, d1, 0, true, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// Check the initial state
		assertEquals(d1.getName(), this.homePlanet.getProject().getName());
		assertEquals(d1.getName(), idlePlanetb.getProject().getName());
		assertEquals(craftProj.getName(), idlePlanetc.getProject().getName());
		assertEquals(d1.getName(), idlePlanetd.getProject().getName());

		assertEquals(null, compPlanet.getProject());

		assertEquals(0, this.homePlanet.getRepeatProject());
		assertEquals(0, idlePlanetb.getRepeatProject());
		assertEquals(0, idlePlanetc.getRepeatProject());
		assertEquals(0, idlePlanetd.getRepeatProject());
		assertEquals(0, compPlanet.getRepeatProject());

		assertEquals(d1.getName(), homePlanetD.getProjectDesign().getName());

		// set the repeat on weapons on d, change it
		idlePlanetd.setProject(null);
		ProjectDesign proj = new WeaponDesign(missile6);
		// A repeat count of 5 is applied only to planets that receive the project in this command.
		// Planets that keep their old project keep a repeat count of 0.
		serverProxy.setProjectCmd(homePlanetD, proj, 5, true, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals(proj.getName(), this.homePlanet.getProject().getName());
		assertEquals(d1.getName(), idlePlanetb.getProject().getName());
		assertEquals(craftProj.getName(), idlePlanetc.getProject().getName());
		assertEquals(proj.getName(), idlePlanetd.getProject().getName());
		assertEquals(null, compPlanet.getProject());

		assertEquals(5, this.homePlanet.getRepeatProject());
		assertEquals(0, idlePlanetb.getRepeatProject());
		assertEquals(0, idlePlanetc.getRepeatProject());
		assertEquals(5, idlePlanetd.getRepeatProject());
		assertEquals(0, compPlanet.getRepeatProject());

	}

}
