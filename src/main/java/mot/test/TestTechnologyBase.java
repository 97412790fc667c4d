/*
 * Builds a fixed catalogue of game technologies, one moral choice and a set of race graphics once
 * per class load, for JUnit 3 tests that extend this class. Each fixture is made with setters,
 * kept in a public static field and added to a container this class creates. The containers, moral
 * choice list and graphics become global only when Technologies reports it is not yet initialised,
 * so a catalogue already loaded stays in place. The protected builder methods assemble a
 * TechnologyTree from these fixtures and install it as the shared instance, which
 * addWeaponDependentNodes then extends. Static initialisers run in file order, so the alias fields
 * near the end see objects the first static block made.
 */
package mot.test;

import junit.framework.TestCase;

import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsForColony;
import mot.common.bean.RaceGraphicsList;
import mot.common.factory.GraphicsFactory;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.technology.AsteroidFieldConstruction;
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
import mot.common.technology.Kamikaze;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MinCostRestriction;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.NewsSystem;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.ShieldSpan;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.StationMissileBase;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeConditionPercentage;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.technology.Weapons;
import mot.common.technology.Wonder;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * All state here is static, so every subclass and test method in one JVM shares the same fixture
 * objects. The static blocks run once, when the class is first initialised. A test that changes a
 * fixture through any of its names changes it for every later test.
 */
public class TestTechnologyBase extends TestCase {

	/**
	 * Filled by name lookups in the static block. Each colour stays null if its lookup throws.
	 * Green, red and yellow share one try, so a failure on green also leaves red and yellow null.
	 */
	public static PlayerColor blueColor;
	public static PlayerColor greenColor;
	public static PlayerColor redColor;
	public static PlayerColor yellowColor;

	/**
	 * These containers are created fresh each time the class is initialised, and every catalogue
	 * fixture below is added to one of them. They are installed as the global catalogues only when
	 * newCatalogues is true. Otherwise they are plain local lists that the game-wide lookups never
	 * see.
	 */
	public static Weapons weapons;
	public static Hulls hulls;
	public static Engines engines;
	public static Shields shields;
	public static Computers computers;
	public static Scanners scanners;
	public static Specials specials;
	public static Factories factories;
	public static Laboratories laboratories;
	public static Biotechnologies biotechnologies;
	public static Modules modules;
	public static MiscTechnologies miscTechnologies;
	public static Theories theories;
	/**
	 * Holds testMoralChoice. It is handed to MoralChoices.setList under the same newCatalogues
	 * condition as the technology containers.
	 */
	public static MoralChoiceList moralChoices;


	/**
	 * Weapon fixtures, listed in the order the static block adds them to weapons. Many of the
	 * alias fields near the end point at these same objects rather than at copies.
	 */
	public static Weapon beamWithDefaultDamage;
	public static Weapon massDriver1;
	public static Weapon massDriver2;
	public static Weapon missile6;
	public static Weapon missile15;
	public static Weapon fusionBeam4;
	public static Weapon immobiliserWeapon;
	public static Weapon shieldDrainWeapon;
	public static Weapon girator;
	public static Weapon psiBlast;
	public static Weapon equipmentTransport;
	public static Weapon detonator;
	public static Weapon prioVirus;
	public static Weapon troopTransport;
	public static Weapon ancientWeapon;
	public static Weapon fakeWeapon;
	public static Weapon spacialDistortion;
	public static Weapon plague;
	public static Weapon timeWarpGenerator;
	public static Weapon damageBots;
	public static Weapon mindControl;
	public static Weapon berserker;
	public static Weapon cowardice;
	public static Weapon droidMine;
	public static Weapon retargetBeam;
	public static Weapon antiMissileBeam;
	public static Weapon timeWarpBeam;
	public static Weapon salvageBeam;
	public static Weapon replicaBeam;
	public static Weapon shieldBurst;
	public static Weapon teleportWeapon;
	public static Weapon sleepWeapon;

	/**
	 * Hull fixtures. Their names double as the keys of the Humans craft graphics built in the
	 * static block, for example Flyer30 and small_WaterMan.
	 */
	public static Hull flyer30;
	public static Hull flyer60;
	public static Hull flyer100;
	public static Hull flyer200;
	public static Hull fighterI;
	public static Hull outpost;
	public static Hull battleStationI;
	public static Hull battleStationII;
	public static Hull spaceStation;
	public static Hull sentinel;
	public static Hull smallWaterMan;
	public static Hull mediumWaterMan;
	public static Hull largeWaterMan;
	public static Hull smallAirMan;
	public static Hull mediumAirMan;
	public static Hull largeAirMan;

	/**
	 * Engine fixtures. Every one of the six sets useBuildCostHullFactor to true.
	 */
	public static Engine fusion25Engine;
	public static Engine fusion25xEngine;
	public static Engine fusion40Engine;
	public static Engine fusion400Engine;
	public static Engine teleportEngine;
	public static Engine ancientEngine;

	/**
	 * Shield fixtures. These range from plain energy shields to psi-only and cloak-only entries,
	 * plus three ancient shields.
	 */
	public static Shield energy10Shield;
	public static Shield energy20Shield;
	public static Shield psiIShield;
	public static Shield cloak150Shield;
	public static Shield ancientSmallShield;
	public static Shield fakeShield;
	public static Shield ancientMediumShield;
	public static Shield ancientLargeShield;

	/**
	 * Computer fixtures. Three of them set a power value; the other two set commerce or influence
	 * instead.
	 */
	public static Computer electronic25Computer;
	public static Computer electronic40Computer;
	public static Computer galacticExchangeComputer;
	public static Computer galaxyNetComputer;
	public static Computer ancientComputer;

	/**
	 * Photon scanners whose strength equals the number in each name. heavyScanner, made later,
	 * joins them in the same container.
	 */
	public static Scanner photon100Scanner;
	public static Scanner photon150Scanner;
	public static Scanner photon200Scanner;
	public static Scanner photon400Scanner;

	/**
	 * Ship specials. Each setter chain below gives one of them a single kind of effect, such as a
	 * speed bonus, a defender modification or a colonise rating.
	 */
	public static Special augmentedEnginesSpecial;

	public static Special shieldModulatorISpecial;
	public static Special shieldModulatorIISpecial;

	public static Special colonyModule8;
	public static Special colonyModule7;

	public static Special spacePods;
	public static Special holoEmitter;
	public static Special fighterBays;

	public static Special commandModule;
	public static Special armour25;
	public static Special armour200;

	public static Special shieldSpan;

	public static Special energyAmplifier;

	public static Special tacticalStation;
	public static Special troopModule20;

	public static Special fleetNewsService;

	public static Special incinerator;

	public static Special immunity;

	public static Special missileGuidanceUnit;

	public static Special automaticRepairUnit;

	public static Special dimensionChamber;

	public static Special stationFightersBays;

	/**
	 * Planet factories. The first two produce output; the other two set only a build-quality or
	 * propaganda value.
	 */
	public static Factory basicComputerisedFactory;
	public static Factory computerisedIIFactory;
	public static Factory qualityControlFactory;
	public static Factory galacticNewsServiceFactory;

	/**
	 * Laboratories. The two computerised ones set production, and salvageAnalyser sets a salvage
	 * discovery bonus.
	 */
	public static Laboratory computerisedILaboratory;
	public static Laboratory computerisedIILaboratory;
	public static Laboratory salvageAnalyser;

	/**
	 * Biotechnologies. Each one sets exactly one rating and passes null for the ratings it does
	 * not use.
	 */
	public static Biotechnology terraforming10;
	public static Biotechnology spice25;
	public static Biotechnology bioCloak1;
	public static Biotechnology psi10;
	public static Biotechnology psi20;

	/**
	 * Station modules. Each carries three placement flags for battle stations, space stations and
	 * outposts.
	 */
	public static Module coreHabitat;
	public static Module habitatI;
	public static Module habitatII;
	public static Module oreExtractor;
	public static Module researchModule;
	public static Module fightersModule;
	public static Module sentinelsModule;

	/**
	 * Miscellaneous technologies, all added to miscTechnologies. Each is built from its own class
	 * rather than a shared one.
	 */
	public static MineField mineField;
	public static NewsSystem planetaryNewsService;
	public static Kamikaze kamikaze;

	public static AsteroidFieldConstruction asteroidFieldConstruction;
	public static PlanetConstruction planetConstruction;
	public static StationMissileBase stationMissileBase;

	/**
	 * This is a compile-time constant. Another class that reads it gets the inlined string and
	 * does not trigger this class's static blocks. It is also the name given to testMoralChoice.
	 */
	public static final String testMoralChoiceName = "TestMoralChoice";
	public static MoralChoice testMoralChoice;

	/**
	 * The three theories that gate the test trees. The builder methods use them as the sole member
	 * of each requirements list.
	 */
	public static Theory researchLabI;
	public static Theory researchLabII;
	public static Theory researchLabIII;

	/** False when a running game's catalogues were there first (the cheat that makes special craft loads this class). */
	protected static boolean newCatalogues;

	static {
		// Blue has its own try, so a failed blue lookup is logged and the other colours are still
		// attempted.
		try {
			blueColor = PlayerColor.getColorForName("blue");
		}
		catch (ApplicationError ae) {
			Logger.logError("TestTechnologyBase No Color blue", ae);
		}
		// Whichever of these three lookups throws first ends the block. That colour and any after
		// it stay null. The log message names green whichever one failed.
		try {
			greenColor = PlayerColor.getColorForName("green");
			redColor = PlayerColor.getColorForName("red");
			yellowColor = PlayerColor.getColorForName("yellow");
		}
		catch (ApplicationError ae) {
			Logger.logError("TestTechnologyBase No Color green", ae);
		}

		// The containers are made before the newCatalogues check, so the fixtures always have
		// somewhere to go. When a catalogue already exists, these lists receive the fixtures but
		// are never installed.
		weapons = new Weapons();
		hulls = new Hulls();
		engines = new Engines();
		shields = new Shields();
		computers = new Computers();
		scanners = new Scanners();
		specials = new Specials();
		factories = new Factories();
		laboratories = new Laboratories();
		biotechnologies = new Biotechnologies();
		modules = new Modules();
		miscTechnologies = new MiscTechnologies();
		theories = new Theories();
		moralChoices = new MoralChoiceList();

		//only initialise if not already done...
		newCatalogues = Technologies.notInitialised();
		// All thirteen technology setters and the moral choice setter run together. Either every
		// container from this class is installed, or none is.
		if (newCatalogues) {
			Technologies.setWeapons(weapons);
			Technologies.setHulls(hulls);
			Technologies.setEngines(engines);
			Technologies.setShields(shields);
			Technologies.setComputers(computers);
			Technologies.setScanners(scanners);
			Technologies.setSpecials(specials);
			Technologies.setFactories(factories);
			Technologies.setLaboratories(laboratories);
			Technologies.setBiotechnologies(biotechnologies);
			Technologies.setModules(modules);
			Technologies.setMiscTechnologies(miscTechnologies);
			Technologies.setTheories(theories);
			MoralChoices.setList(moralChoices);
		}


		//Weapons
		beamWithDefaultDamage = new Weapon();
		// -1.0 is the only negative damage in this catalogue. Apart from that, this weapon copies
		// massDriver1's range, space and costs, adding a degradation of 0.10. It is grouped as
		// Projectile.
		beamWithDefaultDamage.setName("BeamWithDefaultDamage");
		beamWithDefaultDamage.setDamage(-1.0);
		beamWithDefaultDamage.setDegredation(0.10);
		beamWithDefaultDamage.setQtyShots(null);
		beamWithDefaultDamage.setRange(200);
		beamWithDefaultDamage.setVariance(0.0);
		beamWithDefaultDamage.setSpace(4);
		beamWithDefaultDamage.setCostToBuild(20);
		beamWithDefaultDamage.setCostToResearch(10);
		beamWithDefaultDamage.setMaintenanceCost(new Integer(4));
		beamWithDefaultDamage.setGroup("Projectile");
		weapons.add(beamWithDefaultDamage);

		massDriver1 = new Weapon();
		// One of the four root nodes, having no requirements, in the craft-chain, two-level and
		// three-level trees. Nine alias fields name this same object.
		massDriver1.setName("MassDriver1");
		massDriver1.setDamage(2.0);
		massDriver1.setDegredation(0);
		massDriver1.setQtyShots(null);
		massDriver1.setRange(200);
		massDriver1.setVariance(0);
		massDriver1.setSpace(4);
		// The mass drivers pair -1 for craft with 0 for planets. The two missiles use -1 for both,
		// and spacialDistortion uses 0 for craft and 1 for planets.
		massDriver1.setMaxQtyOnCraft(-1);
		massDriver1.setMaxQtyOnPlanet(0);
		massDriver1.setCostToBuild(20);
		massDriver1.setCostToResearch(10);
		massDriver1.setMaintenanceCost(new Integer(4));
		massDriver1.setGroup("Projectile");
		weapons.add(massDriver1);

		massDriver2 = new Weapon();
		// Differs from massDriver1 only in range (300 against 200), build cost (25 against 20) and
		// research cost (250 against 10).
		massDriver2.setName("MassDriver2");
		massDriver2.setDamage(2.0);
		massDriver2.setDegredation(0);
		massDriver2.setQtyShots(null);
		massDriver2.setRange(300);
		massDriver2.setVariance(0);
		massDriver2.setSpace(4);
		massDriver2.setMaxQtyOnCraft(-1);
		massDriver2.setMaxQtyOnPlanet(0);
		massDriver2.setCostToBuild(25);
		massDriver2.setCostToResearch(250);
		massDriver2.setMaintenanceCost(new Integer(4));
		massDriver2.setGroup("Projectile");
		weapons.add(massDriver2);

		missile6 = new Weapon();
		missile6.setName("Missile6");
		missile6.setDamage(6.0);
		missile6.setDegredation(0);
		// Five shots give missile6 a finite count, while the drivers and beams pass null.
		// missile15 trades down to two shots for 15 damage.
		missile6.setQtyShots(new Integer(5));
		missile6.setRange(350);
		missile6.setVariance(0);
		missile6.setSpace(6);
		missile6.setMaxQtyOnCraft(-1);
		missile6.setMaxQtyOnPlanet(-1);
		missile6.setCostToBuild(30);
		missile6.setCostToResearch(50);
		missile6.setMaintenanceCost(new Integer(6));
		missile6.setGroup("Missile");
		weapons.add(missile6);

		missile15 = new Weapon();
		// Appears only in the three-level tree, under researchLabII, whereas missile6 sits under
		// researchLabI there.
		missile15.setName("Missile15");
		missile15.setDamage(15.0);
		missile15.setDegredation(0);
		missile15.setQtyShots(new Integer(2));
		missile15.setRange(350);
		missile15.setVariance(0);
		missile15.setSpace(7);
		missile15.setMaxQtyOnCraft(-1);
		missile15.setMaxQtyOnPlanet(-1);
		missile15.setCostToBuild(30);
		missile15.setCostToResearch(60);
		missile15.setMaintenanceCost(new Integer(6));
		missile15.setGroup("Missile");
		weapons.add(missile15);

		fusionBeam4 = new Weapon();
		fusionBeam4.setName("FusionBeam4");
		fusionBeam4.setDamage(4.0);
		// 0.25 is the largest degradation in the catalogue; the others that set one use 0.10 or
		// 0.1. fusionBeam4 is a node in every tree this class builds, which
		// addWeaponDependentNodes relies on.
		fusionBeam4.setDegredation(0.25);
		fusionBeam4.setQtyShots(null);
		fusionBeam4.setRange(200);
		fusionBeam4.setVariance(0.0);
		fusionBeam4.setSpace(5);
		fusionBeam4.setCostToBuild(30);
		fusionBeam4.setCostToResearch(1100);
		fusionBeam4.setMaintenanceCost(new Integer(4));
		fusionBeam4.setGroup("Beam");
		weapons.add(fusionBeam4);

		immobiliserWeapon = new Weapon();
		immobiliserWeapon.setName("Immobiliser");
		immobiliserWeapon.setDamage(25);
		immobiliserWeapon.setDegredation(0);
		immobiliserWeapon.setQtyShots(null);
		immobiliserWeapon.setRange(150);
		immobiliserWeapon.setVariance(0.0);
		immobiliserWeapon.setSpace(10);
		immobiliserWeapon.setCostToBuild(30);
		immobiliserWeapon.setCostToResearch(1100);
		immobiliserWeapon.setMaintenanceCost(new Integer(4));
		immobiliserWeapon.setGroup("Immobiliser");
		// The first of six weapons flagged setUsesDish(true). The others are girator, prioVirus,
		// plague, teleportWeapon and sleepWeapon.
		immobiliserWeapon.setUsesDish(true);
		weapons.add(immobiliserWeapon);

		shieldDrainWeapon = new Weapon();
		shieldDrainWeapon.setName("ShieldDrain");
		shieldDrainWeapon.setDamage(5);
		shieldDrainWeapon.setDegredation(0);
		shieldDrainWeapon.setQtyShots(null);
		shieldDrainWeapon.setRange(150);
		shieldDrainWeapon.setVariance(0.0);
		shieldDrainWeapon.setSpace(5);
		shieldDrainWeapon.setCostToBuild(30);
		shieldDrainWeapon.setCostToResearch(2100);
		shieldDrainWeapon.setMaintenanceCost(new Integer(4));
		// ShieldDrain is also the group given to photonBeam, plasmaCannon, neutronBlaster and the
		// Fusion Ray weapon held in fusionBeam.
		shieldDrainWeapon.setGroup("ShieldDrain");
		weapons.add(shieldDrainWeapon);

		girator = new Weapon();
		// Only added to a tree by addWeaponDependentNodes, which gives it fusionBeam4 as its
		// requirement. Its group is shared by five newWeapon fixtures, among them railgun and
		// antimatterCannon.
		girator.setName("Girator");
		girator.setDamage(25);
		girator.setDegredation(0);
		girator.setQtyShots(null);
		girator.setRange(150);
		girator.setVariance(0.0);
		girator.setSpace(25);
		girator.setUsesDish(true);
		girator.setCostToBuild(30);
		girator.setCostToResearch(2500);
		girator.setMaintenanceCost(new Integer(4));
		girator.setGroup("Girator");
		weapons.add(girator);

		psiBlast = new Weapon();
		// No shots limit and 25 space, with the Psi group. psiIShield is also grouped as Psi.
		psiBlast.setName("PsiBlast");
		psiBlast.setDamage(1);
		psiBlast.setDegredation(0);
		psiBlast.setQtyShots(null);
		psiBlast.setRange(150);
		psiBlast.setVariance(0);
		psiBlast.setSpace(25);
		psiBlast.setCostToBuild(30);
		psiBlast.setCostToResearch(7000);
		psiBlast.setMaintenanceCost(new Integer(4));
		psiBlast.setGroup("Psi");
		weapons.add(psiBlast);

		equipmentTransport = new Weapon();
		equipmentTransport.setName("EquipmentTransport");
		// Costs 60 to build and 7 upkeep, with research at 15000, the largest research cost among
		// the beam-like support weapons in this block.
		equipmentTransport.setDamage(5);
		equipmentTransport.setDegredation(0);
		equipmentTransport.setQtyShots(null);
		equipmentTransport.setRange(150);
		equipmentTransport.setVariance(0.0);
		equipmentTransport.setSpace(25);
		equipmentTransport.setCostToBuild(60);
		equipmentTransport.setCostToResearch(15000);
		equipmentTransport.setMaintenanceCost(new Integer(7));
		equipmentTransport.setGroup("Transport");
		weapons.add(equipmentTransport);

		detonator = new Weapon();
		detonator.setName("Detonator");
		// Zero damage, paired with a salvage effect of 0.25. It is the only weapon here that sets
		// a salvage effect; the incinerator special sets 0.00.
		detonator.setDamage(0);
		detonator.setDegredation(0);
		detonator.setQtyShots(null);
		detonator.setRange(350);
		detonator.setVariance(0.0);
		detonator.setSalvageEffect(new Double(0.25));
		detonator.setSpace(10);
		detonator.setCostToBuild(40);
		detonator.setCostToResearch(700);
		detonator.setMaintenanceCost(new Integer(5));
		detonator.setGroup("Detonator");
		weapons.add(detonator);

		prioVirus = new Weapon();
		prioVirus.setName("PrioVirus");
		prioVirus.setDamage(5);
		prioVirus.setDegredation(0);
		prioVirus.setQtyShots(null);
		prioVirus.setRange(150);
		prioVirus.setVariance(0.0);
		prioVirus.setSpace(6);
		prioVirus.setCostToBuild(30);
		prioVirus.setCostToResearch(700);
		prioVirus.setMaintenanceCost(new Integer(8));
		// prioVirus and plague both use a dish and both have maintenance 8. The alias bioWeapon
		// and prioVirusI both name this object.
		prioVirus.setUsesDish(true);
		prioVirus.setGroup("Bio");
		weapons.add(prioVirus);

		troopTransport = new Weapon();
		troopTransport.setName("TroopTransport");
		troopTransport.setDamage(10);
		troopTransport.setDegredation(0);
		troopTransport.setQtyShots(null);
		troopTransport.setRange(150);
		troopTransport.setVariance(0.0);
		// At 50 space this is among the largest weapons in the catalogue, second only to
		// spacialDistortion's 100.
		troopTransport.setSpace(50);
		troopTransport.setCostToBuild(50);
		troopTransport.setCostToResearch(700);
		troopTransport.setMaintenanceCost(new Integer(4));
		troopTransport.setGroup("TroopTransport");
		weapons.add(troopTransport);

		ancientWeapon = new Weapon();
		// "ancient" is also the name given to ancientEngine and ancientComputer. A lookup by name
		// alone therefore matches more than one kind of technology. The alias bomberWeapon names
		// this object.
		ancientWeapon.setName("ancient");
		ancientWeapon.setDamage(50);
		ancientWeapon.setDegredation(0.1);
		ancientWeapon.setQtyShots(null);
		ancientWeapon.setRange(500);
		ancientWeapon.setVariance(0.0);
		ancientWeapon.setSpace(25);
		ancientWeapon.setCostToBuild(100);
		ancientWeapon.setCostToResearch(55000);
		ancientWeapon.setMaintenanceCost(new Integer(10));
		ancientWeapon.setGroup("Beam");
		weapons.add(ancientWeapon);

		// Every number is 1 except degradation and variance, which are 0, and the shot count,
		// which is Integer 0 rather than null. Maintenance is null. The alias holoFighterWeapon
		// names this object.
		fakeWeapon = new Weapon();
		fakeWeapon.setName("FakeWeapon");
		fakeWeapon.setDamage(1.0);
		fakeWeapon.setDegredation(0.0);
		fakeWeapon.setQtyShots(Integer.valueOf(0));
		fakeWeapon.setRange(1);
		fakeWeapon.setVariance(0.0);
		fakeWeapon.setSpace(1);
		fakeWeapon.setCostToBuild(1);
		fakeWeapon.setCostToResearch(1);
		fakeWeapon.setMaintenanceCost(null);
		fakeWeapon.setGroup("Beam");
		weapons.add(fakeWeapon);

		spacialDistortion = new Weapon();
		spacialDistortion.setName("SpacialDistortion");
		spacialDistortion.setDamage(100);
		spacialDistortion.setDegredation(0);
		// Ten shots, 100 damage and 100 space. The second static block gives planetaryCannon,
		// which shares this group, the same craft limit of 0.
		spacialDistortion.setQtyShots(10);
		spacialDistortion.setRange(500);
		spacialDistortion.setVariance(0.0);
		spacialDistortion.setSpace(100);
		spacialDistortion.setMaxQtyOnCraft(0);
		spacialDistortion.setMaxQtyOnPlanet(1);
		spacialDistortion.setCostToBuild(100);
		spacialDistortion.setCostToResearch(650);
		spacialDistortion.setMaintenanceCost(new Integer(5));
		spacialDistortion.setGroup("SpacialDistortion");
		weapons.add(spacialDistortion);

		plague = new Weapon();
		plague.setName("Plague");
		plague.setDamage(5);
		plague.setDegredation(0);
		plague.setQtyShots(null);
		plague.setRange(150);
		plague.setVariance(0.0);
		plague.setSpace(20);
		plague.setCostToBuild(30);
		plague.setCostToResearch(5200);
		plague.setMaintenanceCost(new Integer(8));
		plague.setUsesDish(true);
		plague.setGroup("Plague");
		weapons.add(plague);

		timeWarpGenerator = new Weapon();
		timeWarpGenerator.setName("Time Warp Generator");
		// Zero damage, with 250 to build, the highest weapon build cost in this block, and 32000
		// to research.
		timeWarpGenerator.setDamage(0);
		timeWarpGenerator.setDegredation(0);
		timeWarpGenerator.setQtyShots(null);
		timeWarpGenerator.setRange(100);
		timeWarpGenerator.setVariance(0.0);
		timeWarpGenerator.setSpace(50);
		timeWarpGenerator.setCostToBuild(250);
		timeWarpGenerator.setCostToResearch(32000);
		timeWarpGenerator.setMaintenanceCost(new Integer(7));
		timeWarpGenerator.setGroup("TimeWarp");
		weapons.add(timeWarpGenerator);

		// Same damage, range and space as several support weapons but 80 to build, matching the
		// mind-affecting weapons that follow.
		damageBots = new Weapon();
		damageBots.setName("Damage Bots");
		damageBots.setDamage(5);
		damageBots.setDegredation(0);
		damageBots.setQtyShots(null);
		damageBots.setRange(150);
		damageBots.setVariance(0.0);
		damageBots.setSpace(25);
		damageBots.setCostToBuild(80);
		damageBots.setCostToResearch(14000);
		damageBots.setMaintenanceCost(new Integer(4));
		damageBots.setGroup("DamageBot");
		weapons.add(damageBots);

		mindControl = new Weapon();
		mindControl.setName("Mind Control");
		// mindControl, berserker and cowardice share damage 0.5, three shots, space 25, costs and
		// a null maintenance. They differ in group and in range, with berserker at 700, the
		// longest in the catalogue, and the others at 500.
		mindControl.setDamage(0.5);
		mindControl.setDegredation(0);
		mindControl.setQtyShots(new Integer(3));
		mindControl.setRange(500);
		mindControl.setVariance(0.0);
		mindControl.setSpace(25);
		mindControl.setCostToBuild(80);
		mindControl.setCostToResearch(14000);
		mindControl.setMaintenanceCost(null);
		mindControl.setGroup("MindControl");
		weapons.add(mindControl);

		berserker = new Weapon();
		berserker.setName("Berserker");
		berserker.setDamage(0.5);
		berserker.setDegredation(0);
		berserker.setQtyShots(new Integer(3));
		berserker.setRange(700);
		berserker.setVariance(0.0);
		berserker.setSpace(25);
		berserker.setCostToBuild(80);
		berserker.setCostToResearch(14000);
		berserker.setMaintenanceCost(null);
		berserker.setGroup("Berserker");
		weapons.add(berserker);

		cowardice = new Weapon();
		cowardice.setName("Cowardice");
		cowardice.setDamage(0.5);
		cowardice.setDegredation(0);
		cowardice.setQtyShots(new Integer(3));
		cowardice.setRange(500);
		cowardice.setVariance(0.0);
		cowardice.setSpace(25);
		cowardice.setCostToBuild(80);
		cowardice.setCostToResearch(14000);
		cowardice.setMaintenanceCost(null);
		cowardice.setGroup("Cowardice");
		weapons.add(cowardice);

		droidMine = new Weapon();
		droidMine.setName("Droid Mine");
		// Zero damage with five shots and null maintenance. spaceMine, made by newWeapon, shares
		// the DroidMine group with 5 damage.
		droidMine.setDamage(0);
		droidMine.setDegredation(0);
		droidMine.setQtyShots(new Integer(5));
		droidMine.setRange(500);
		droidMine.setVariance(0.0);
		droidMine.setSpace(20);
		droidMine.setCostToBuild(80);
		droidMine.setCostToResearch(5100);
		droidMine.setMaintenanceCost(null);
		droidMine.setGroup("DroidMine");
		weapons.add(droidMine);

		retargetBeam = new Weapon();
		retargetBeam.setName("Retarget Beam");
		// retargetBeam and antiMissileBeam share the Retarget group and every cost. They differ in
		// damage (0.95 against 25) and in param1, the string "1" against "0". The alias
		// pointDefence names retargetBeam.
		retargetBeam.setDamage(0.95);
		retargetBeam.setDegredation(0);
		retargetBeam.setQtyShots(null);
		retargetBeam.setParam1("1");
		retargetBeam.setRange(250);
		retargetBeam.setVariance(0.0);
		retargetBeam.setSpace(10);
		retargetBeam.setCostToBuild(20);
		retargetBeam.setCostToResearch(5500);
		retargetBeam.setMaintenanceCost(null);
		retargetBeam.setGroup("Retarget");
		weapons.add(retargetBeam);

		antiMissileBeam = new Weapon();
		antiMissileBeam.setName("Anti Missile Beam");
		antiMissileBeam.setDamage(25);
		antiMissileBeam.setDegredation(0);
		antiMissileBeam.setQtyShots(null);
		antiMissileBeam.setParam1("0");
		antiMissileBeam.setRange(250);
		antiMissileBeam.setVariance(0.0);
		antiMissileBeam.setSpace(10);
		antiMissileBeam.setCostToBuild(20);
		antiMissileBeam.setCostToResearch(5500);
		antiMissileBeam.setMaintenanceCost(null);
		antiMissileBeam.setGroup("Retarget");
		weapons.add(antiMissileBeam);

		timeWarpBeam = new Weapon();
		timeWarpBeam.setName("Time Warp Beam");
		// Sets damage, degradation, shots, range, param1 "100", group and a craft limit of 1.
		// Space, costs, variance and maintenance keep whatever a new Weapon holds.
		timeWarpBeam.setDamage(3.0);
		timeWarpBeam.setDegredation(0);
		timeWarpBeam.setQtyShots(null);
		timeWarpBeam.setRange(250);
		timeWarpBeam.setParam1("100");
		timeWarpBeam.setGroup("TimeWarpBeam");
		timeWarpBeam.setMaxQtyOnCraft(1);
		weapons.add(timeWarpBeam);

		salvageBeam = new Weapon();
		salvageBeam.setName("Salvage Beam");
		// Three shots and a range, with no damage or costs set. gravityBeam, made by newWeapon,
		// shares its group.
		salvageBeam.setRange(300);
		salvageBeam.setQtyShots(3);
		salvageBeam.setGroup("SalvageBeam");
		weapons.add(salvageBeam);
		
		replicaBeam = new Weapon();
		// Only name, range and group are set. The group string ReplicaBeam is what the immunity
		// special names, and torpedo is given the same group.
		replicaBeam.setName("Replica Beam");
		replicaBeam.setRange(300);
		replicaBeam.setGroup("ReplicaBeam");
		weapons.add(replicaBeam);
		
		shieldBurst = new Weapon();
		// Range 80 is the shortest of any weapon here except fakeWeapon's 1. fighterBay and
		// empBurst share this group.
		shieldBurst.setName("ShieldBurst");
		shieldBurst.setDamage(10);  //amount of damage to inflict;
		shieldBurst.setRange(80);
		shieldBurst.setGroup("ShieldBurst");
		weapons.add(shieldBurst);
		
		teleportWeapon = new Weapon();
		// Shares group Teleport with shockwave. The engine named Teleport is a separate object in
		// the engines container.
		teleportWeapon.setName("TeleportWeapon");
		teleportWeapon.setDamage(0.5);
		teleportWeapon.setDegredation(0);
		teleportWeapon.setQtyShots(null);
		teleportWeapon.setRange(200);
		teleportWeapon.setSpace(20);
		teleportWeapon.setCostToBuild(30);
		teleportWeapon.setCostToResearch(5200);
		teleportWeapon.setMaintenanceCost(new Integer(8));
		teleportWeapon.setUsesDish(true);
		teleportWeapon.setGroup("Teleport");
		weapons.add(teleportWeapon);
		
		sleepWeapon = new Weapon();
		sleepWeapon.setName("SleepWeapon");
		sleepWeapon.setDamage(11);
		// 0.5 is the only non-zero variance in the catalogue; every other weapon that sets one
		// uses 0.
		sleepWeapon.setVariance(0.5);
		sleepWeapon.setDegredation(0);
		sleepWeapon.setQtyShots(null);
		sleepWeapon.setRange(200);
		sleepWeapon.setSpace(20);
		sleepWeapon.setCostToBuild(30);
		sleepWeapon.setCostToResearch(5200);
		sleepWeapon.setMaintenanceCost(new Integer(8));
		sleepWeapon.setUsesDish(true);
		sleepWeapon.setGroup("Sleep");
		weapons.add(sleepWeapon);

		//Hulls
		flyer30 = new Hull();
		// The four Flyer hulls grow in space (30, 60, 100, 200), max damage (20, 40, 80, 500) and
		// build cost (300, 700, 1400, 1800). Their turning and movement costs never fall. Each
		// allows wreckage on destruction.
		flyer30.setName("Flyer30");
		flyer30.setBattleTurningCost(1.0);
		flyer30.setBattleMovementCost(1.0);
		flyer30.setMaxDamage(20);
		flyer30.setSpace(30);
		flyer30.setCrew(10);
		flyer30.setCostToBuild(300);
		flyer30.setCostToResearch(5);
		flyer30.setMaintenanceCost(new Integer(4));
		flyer30.setCostToBuildFactor(1.0);
		// flyer30, flyer100 and flyer200 each get their own WeaponBayDetails built from the same
		// name and 45. flyer60 calls no such setter.
		flyer30.setWeaponBayDetails(new WeaponBayDetails("TestWeaponBayDetails", 45));
		flyer30.setGroup("craft");
		flyer30.setDestructonCanCauseWreckage(true);
		hulls.add(flyer30);

		flyer60 = new Hull();
		// A root node in the craft-chain, two-level and three-level trees. Its build factor is
		// 2.0, between flyer30's 1.0 and flyer100's 3.0.
		flyer60.setName("Flyer60");
		flyer60.setBattleTurningCost(1.25);
		flyer60.setBattleMovementCost(1.25);
		flyer60.setMaxDamage(40);
		flyer60.setSpace(60);
		flyer60.setCrew(10);
		flyer60.setCostToBuild(700);
		flyer60.setCostToResearch(6);
		flyer60.setMaintenanceCost(new Integer(6));
		flyer60.setCostToBuildFactor(2.0);
		flyer60.setGroup("craft");
		flyer60.setDestructonCanCauseWreckage(true);
		hulls.add(flyer60);

		flyer100 = new Hull();
		// The only hull among the nodes addBasicNodes adds, so every basic-tree test that needs a
		// buildable hull reaches it through those requirements.
		flyer100.setName("Flyer100");
		flyer100.setBattleTurningCost(1.5);
		flyer100.setBattleMovementCost(1.5);
		flyer100.setMaxDamage(80);
		flyer100.setSpace(100);
		flyer100.setCrew(10);
		flyer100.setCostToBuild(1400);
		flyer100.setCostToResearch(250);
		flyer100.setMaintenanceCost(new Integer(8));
		flyer100.setCostToBuildFactor(3.0);
		flyer100.setGroup("craft");
		flyer100.setWeaponBayDetails(new WeaponBayDetails("TestWeaponBayDetails", 45));
		flyer100.setDestructonCanCauseWreckage(true);
		hulls.add(flyer100);

		flyer200 = new Hull();
		// Research cost 5000 is far above the smaller flyers (5, 6, 250). Crew rises to 25 from
		// their 10.
		flyer200.setName("Flyer200");
		flyer200.setBattleTurningCost(1.5);
		flyer200.setBattleMovementCost(1.5);
		flyer200.setMaxDamage(500);
		flyer200.setSpace(200);
		flyer200.setCrew(25);
		flyer200.setCostToBuild(1800);
		flyer200.setCostToResearch(5000);
		flyer200.setMaintenanceCost(new Integer(10));
		flyer200.setCostToBuildFactor(3.0);
		flyer200.setGroup("craft");
		flyer200.setWeaponBayDetails(new WeaponBayDetails("TestWeaponBayDetails", 45));
		flyer200.setDestructonCanCauseWreckage(true);
		hulls.add(flyer200);

		fighterI = new Hull();
		fighterI.setName("FighterI");
		// At 0.75, fighterI has the lowest turning cost, movement cost and build factor of any
		// hull here. Its maintenance is 0 and its group is fighter. It does not allow wreckage.
		fighterI.setBattleTurningCost(0.75);
		fighterI.setBattleMovementCost(0.75);
		fighterI.setMaxDamage(20);
		fighterI.setSpace(20);
		fighterI.setCrew(10);
		fighterI.setCostToBuild(100);
		fighterI.setCostToResearch(10);
		fighterI.setMaintenanceCost(new Integer(0));
		fighterI.setCostToBuildFactor(0.75);
		fighterI.setGroup("fighter");
		fighterI.setDestructonCanCauseWreckage(false);
		hulls.add(fighterI);

		outpost = new Hull();
		outpost.setName("Outpost");
		outpost.setBattleTurningCost(1.0);
		outpost.setBattleMovementCost(1.0);
		outpost.setMaxDamage(50);
		outpost.setSpace(15);
		outpost.setCrew(10);
		outpost.setCostToBuild(500);
		outpost.setCostToResearch(300);
		outpost.setMaintenanceCost(new Integer(1));
		outpost.setCostToBuildFactor(3.0);
		outpost.setGroup("outpost");
		// The meta string equals photon100Scanner's name. outpost and sentinel share every number
		// except crew, which is 10 against 1, and they differ in group.
		outpost.setMeta("Photon100");
		outpost.setDestructonCanCauseWreckage(false);
		hulls.add(outpost);

		battleStationI = new Hull();
		// The two battle stations share the battle_station group. They double crew (100, 200) and
		// max damage (200, 400), and space goes from 44 to 104.
		battleStationI.setName("BattleStationI");
		battleStationI.setBattleTurningCost(1.0);
		battleStationI.setBattleMovementCost(1.0);
		battleStationI.setMaxDamage(200);
		battleStationI.setSpace(44);
		battleStationI.setCrew(100);
		battleStationI.setCostToBuild(2000);
		battleStationI.setCostToResearch(900);
		battleStationI.setMaintenanceCost(new Integer(4));
		battleStationI.setCostToBuildFactor(3.0);
		battleStationI.setGroup("battle_station");
		battleStationI.setDestructonCanCauseWreckage(false);
		hulls.add(battleStationI);

		battleStationII = new Hull();
		battleStationII.setName("BattleStationII");
		battleStationII.setBattleTurningCost(1.0);
		battleStationII.setBattleMovementCost(1.0);
		battleStationII.setMaxDamage(400);
		battleStationII.setSpace(104);
		battleStationII.setCrew(200);
		battleStationII.setCostToBuild(4000);
		battleStationII.setCostToResearch(5200);
		battleStationII.setMaintenanceCost(new Integer(5));
		battleStationII.setCostToBuildFactor(3.0);
		battleStationII.setGroup("battle_station");
		battleStationII.setDestructonCanCauseWreckage(false);
		hulls.add(battleStationII);

		spaceStation = new Hull();
		spaceStation.setName("SpaceStation");
		spaceStation.setBattleTurningCost(1.0);
		spaceStation.setBattleMovementCost(1.0);
		spaceStation.setMaxDamage(400);
		spaceStation.setSpace(100);
		// Crew 1000 is the largest of any hull here. Space 100 and max damage 400 match
		// battleStationII.
		spaceStation.setCrew(1000);
		spaceStation.setCostToBuild(5000);
		spaceStation.setCostToResearch(2600);
		spaceStation.setMaintenanceCost(new Integer(6));
		spaceStation.setCostToBuildFactor(3.0);
		spaceStation.setGroup("space_station");
		spaceStation.setDestructonCanCauseWreckage(false);
		hulls.add(spaceStation);

		sentinel = new Hull();
		sentinel.setName("Sentinel");
		sentinel.setBattleTurningCost(1.0);
		sentinel.setBattleMovementCost(1.0);
		sentinel.setMaxDamage(50);
		sentinel.setSpace(15);
		sentinel.setCrew(1);
		sentinel.setCostToBuild(500);
		sentinel.setCostToResearch(300);
		sentinel.setMaintenanceCost(new Integer(1));
		sentinel.setCostToBuildFactor(3.0);
		sentinel.setGroup("sentinel");
		sentinel.setDestructonCanCauseWreckage(false);
		hulls.add(sentinel);
		
		smallWaterMan = new Hull();
		// small, medium and large WaterMan have the same numbers as the AirMan hulls of the same
		// size, with research cost 100000 each. None of the six calls
		// setDestructonCanCauseWreckage, so that flag keeps a new Hull's value.
		smallWaterMan.setName("small_WaterMan");
		smallWaterMan.setBattleTurningCost(1.0);
		smallWaterMan.setBattleMovementCost(1.0);
		smallWaterMan.setMaxDamage(200);
		smallWaterMan.setSpace(150);
		smallWaterMan.setCrew(10);
		smallWaterMan.setCostToBuild(900);
		smallWaterMan.setCostToResearch(100000);
		smallWaterMan.setMaintenanceCost(new Integer(6));
		smallWaterMan.setCostToBuildFactor(1.0);
		smallWaterMan.setGroup("craft");
		hulls.add(smallWaterMan);

		mediumWaterMan = new Hull();
		mediumWaterMan.setName("medium_WaterMan");
		mediumWaterMan.setBattleTurningCost(1.0);
		mediumWaterMan.setBattleMovementCost(1.0);
		mediumWaterMan.setMaxDamage(2000);
		mediumWaterMan.setSpace(400);
		mediumWaterMan.setCrew(20);
		mediumWaterMan.setCostToBuild(2000);
		mediumWaterMan.setCostToResearch(100000);
		mediumWaterMan.setMaintenanceCost(new Integer(8));
		mediumWaterMan.setCostToBuildFactor(2.0);
		mediumWaterMan.setGroup("craft");
		hulls.add(mediumWaterMan);

		largeWaterMan = new Hull();
		largeWaterMan.setName("large_WaterMan");
		largeWaterMan.setBattleTurningCost(1.0);
		largeWaterMan.setBattleMovementCost(1.0);
		largeWaterMan.setMaxDamage(5000);
		largeWaterMan.setSpace(600);
		largeWaterMan.setCrew(50);
		largeWaterMan.setCostToBuild(9000);
		largeWaterMan.setCostToResearch(100000);
		largeWaterMan.setMaintenanceCost(new Integer(10));
		largeWaterMan.setCostToBuildFactor(3.0);
		largeWaterMan.setGroup("craft");
		hulls.add(largeWaterMan);
		
		smallAirMan = new Hull();
		smallAirMan.setName("small_AirMan");
		smallAirMan.setBattleTurningCost(1.0);
		smallAirMan.setBattleMovementCost(1.0);
		smallAirMan.setMaxDamage(200);
		smallAirMan.setSpace(150);
		smallAirMan.setCrew(10);
		smallAirMan.setCostToBuild(900);
		smallAirMan.setCostToResearch(100000);
		smallAirMan.setMaintenanceCost(new Integer(6));
		smallAirMan.setCostToBuildFactor(1.0);
		smallAirMan.setGroup("craft");
		hulls.add(smallAirMan);

		mediumAirMan = new Hull();
		mediumAirMan.setName("medium_AirMan");
		mediumAirMan.setBattleTurningCost(1.0);
		mediumAirMan.setBattleMovementCost(1.0);
		mediumAirMan.setMaxDamage(2000);
		mediumAirMan.setSpace(400);
		mediumAirMan.setCrew(20);
		mediumAirMan.setCostToBuild(2000);
		mediumAirMan.setCostToResearch(100000);
		mediumAirMan.setMaintenanceCost(new Integer(8));
		mediumAirMan.setCostToBuildFactor(2.0);
		mediumAirMan.setGroup("craft");
		hulls.add(mediumAirMan);

		largeAirMan = new Hull();
		largeAirMan.setName("large_AirMan");
		largeAirMan.setBattleTurningCost(1.0);
		largeAirMan.setBattleMovementCost(1.0);
		largeAirMan.setMaxDamage(5000);
		largeAirMan.setSpace(600);
		largeAirMan.setCrew(50);
		largeAirMan.setCostToBuild(9000);
		largeAirMan.setCostToResearch(100000);
		largeAirMan.setMaintenanceCost(new Integer(10));
		largeAirMan.setCostToBuildFactor(3.0);
		largeAirMan.setGroup("craft");
		hulls.add(largeAirMan);

		// Like the technologies, the graphics of a running game are kept.
		if (newCatalogues) try {
			// Any exception in this block jumps to the catch below. Races after the failing line
			// are then never added, while the ones already set stay.
			RaceGraphicsList graphics = GraphicsFactory._createEmptyRaceGraphics();

			// Humans carries every craft graphic. The first argument of each entry is a hull name,
			// and most match a Hull above. Transport, FighterII and the three Defender names have
			// graphics here but no Hull in this class.
			RaceGraphics raceGraphics = new RaceGraphics();
			raceGraphics.setName("Humans");
			raceGraphics.setType("player");
			raceGraphics.setCraftGraphics(new CraftGraphics("Transport", "hull_transport", "hull_transport", null, "3d/3d_hull_transport.png", 35, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Flyer30", "hull_flyer", "hull_flyer_cloaked", null, "3d/3d_hull_flyer.png", 18, ".png", -8, -8, -8, 8, -7, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Flyer60", "hull_flyer", "hull_flyer_cloaked", null, "3d/3d_hull_flyer.png", 25, ".png", -12, -11, -12, 11, -10, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Flyer100", "hull_flyer", "hull_flyer_cloaked", null, "3d/3d_hull_flyer.png", 35, ".png", -14, -16, -14, 16, -14, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Flyer200", "hull_flyer", "hull_flyer_cloaked", null, "3d/3d_hull_flyer.png", 35, ".png", -14, -16, -14, 16, -14, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Outpost", "outpost_station", "space_station_cloaked", "small_outpost_station", null, 30, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("FighterI", "hull_fighterI", "hull_fighterI_cloaked", null, null, 15, ".png", -7, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("FighterII", "hull_fighterII", "hull_fighterII_cloaked", null, null, 15, ".png", -7, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Defender30", "hull_defender", "hull_defender_cloaked", null, "3d/3d_hull_defender.png", 18, ".png", -8, -2, -8, 2, -7, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Defender75", "hull_defender", "hull_defender_cloaked", null, "3d/3d_hull_defender.png", 25, ".png", -11, -3, -11, 3, -10, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Defender130", "hull_defender", "hull_defender_cloaked", null, "3d/3d_hull_defender.png", 35, ".png", -13, -5, -13, 5, -14, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("BattleStationI", "space_station", "space_station_cloaked", null, null, 40, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("BattleStationII", "space_station", "space_station_cloaked", null, null, 40, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("SpaceStation", "space_station", "space_station_cloaked", "small_outpost_station", null, 50, ".png", -12, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("Sentinel", "hull_sentinel", "hull_sentinel", null, null, 20, ".png", -15, 0, 0, 0, -15, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("small_WaterMan", "hull_WaterMan", "hull_WaterMan_cloaked", null, "3d/3d_hull_ancient_waterman.png", 25, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("medium_WaterMan", "hull_WaterMan", "hull_WaterMan_cloaked", null, "3d/3d_hull_ancient_waterman.png", 35, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("large_WaterMan", "hull_WaterMan", "hull_WaterMan_cloaked", null, "3d/3d_hull_ancient_waterman.png", 45, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("small_AirMan", "hull_AirMan", "hull_AirMan_cloaked", null, "3d/3d_hull_ancient_airman.png", 25, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("medium_AirMan", "hull_AirMan", "hull_AirMan_cloaked", null, "3d/3d_hull_ancient_airman.png", 35, ".png", 0, 0, 0, 0, 0, 0));
			raceGraphics.setCraftGraphics(new CraftGraphics("large_AirMan", "hull_AirMan", "hull_AirMan_cloaked", null, "3d/3d_hull_ancient_airman.png", 45, ".png", 0, 0, 0, 0, 0, 0));

			// Humans is the only race given colony graphics in this block.
			raceGraphics.setColonyGraphics(new RaceGraphicsForColony("images/planets/colony_", ".jpg", "1,2"));

			// Humans is set on the list before any race that names it as the source of its craft
			// graphics.
			graphics.setRaceGraphics(raceGraphics);

			RaceGraphics raceGraphics1 = new RaceGraphics();
			// Bears, Machines and Birds are type player. TestPlayer1 and TestPlayer2 are type
			// test, Monster is monster, and WaterMan and AirMan are ancient. All eight name Humans
			// as the source of their craft graphics.
			raceGraphics1.setName("Bears");
			raceGraphics1.setType("player");
			raceGraphics1.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics1);

			RaceGraphics raceGraphics2 = new RaceGraphics();
			raceGraphics2.setName("Machines");
			raceGraphics2.setType("player");
			raceGraphics2.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics2);

			RaceGraphics raceGraphics3 = new RaceGraphics();
			raceGraphics3.setName("Birds");
			raceGraphics3.setType("player");
			raceGraphics3.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics3);

			RaceGraphics raceGraphics4 = new RaceGraphics();
			raceGraphics4.setName("TestPlayer1");
			raceGraphics4.setType("test");
			raceGraphics4.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics4);

			RaceGraphics raceGraphics5 = new RaceGraphics();
			raceGraphics5.setName("TestPlayer2");
			raceGraphics5.setType("test");
			raceGraphics5.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics5);

			RaceGraphics raceGraphics6 = new RaceGraphics();
			raceGraphics6.setName("Monster");
			raceGraphics6.setType("monster");
			raceGraphics6.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics6);
			
			RaceGraphics raceGraphics7 = new RaceGraphics();
			raceGraphics7.setName("WaterMan");
			raceGraphics7.setType("ancient");
			raceGraphics7.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics7);

			RaceGraphics raceGraphics8 = new RaceGraphics();
			raceGraphics8.setName("AirMan");
			raceGraphics8.setType("ancient");
			raceGraphics8.setCopyAllCraftGraphics("Humans");
			graphics.setRaceGraphics(raceGraphics8);

		}
		catch(Exception e) {
			// The message is empty, so the logged exception is the only record of which step
			// failed.
			Logger.logError("", e);
		}

		//Engines
		fusion25Engine = new Engine();
		// fusion25 and fusion25x differ only in travel distance (150 against 200) and research
		// cost (6 against 25). Warp, impulse, turning, space and build cost are equal.
		fusion25Engine.setName("Fusion25");
		fusion25Engine.setMaxTravelDistance(150);
		fusion25Engine.setWarpSpeed(25);
		fusion25Engine.setImpulseSpeed(100);
		fusion25Engine.setTurningSpeed(200);
		fusion25Engine.setSpace(8);
		fusion25Engine.setCostToBuild(100);
		fusion25Engine.setCostToResearch(6);
		fusion25Engine.setUseBuildCostHullFactor(true);
		fusion25Engine.setGroup("AntiMatter");
		engines.add(fusion25Engine);

		fusion25xEngine = new Engine();
		fusion25xEngine.setName("Fusion25x");
		fusion25xEngine.setMaxTravelDistance(200);
		fusion25xEngine.setWarpSpeed(25);
		fusion25xEngine.setImpulseSpeed(100);
		fusion25xEngine.setTurningSpeed(200);
		fusion25xEngine.setSpace(8);
		fusion25xEngine.setCostToBuild(100);
		fusion25xEngine.setCostToResearch(25);
		fusion25xEngine.setUseBuildCostHullFactor(true);
		fusion25xEngine.setGroup("AntiMatter");
		engines.add(fusion25xEngine);

		fusion40Engine = new Engine();
		// Sits under researchLabIII in the three-level tree, the deepest node there at three
		// theory gates below the root. The alias missedTechnology names it.
		fusion40Engine.setName("Fusion40");
		fusion40Engine.setMaxTravelDistance(250);
		fusion40Engine.setWarpSpeed(40);
		fusion40Engine.setImpulseSpeed(120);
		fusion40Engine.setTurningSpeed(250);
		fusion40Engine.setSpace(10);
		fusion40Engine.setCostToBuild(140);
		fusion40Engine.setCostToResearch(250);
		fusion40Engine.setUseBuildCostHullFactor(true);
		fusion40Engine.setGroup("AntiMatter");
		engines.add(fusion40Engine);

		fusion400Engine = new Engine();
		// Warp 400 against fusion40Engine's 40, with the same space of 10 and build cost of 140.
		// The aliases engineTech and heavyEngine both name this object.
		fusion400Engine.setName("Fusion400");
		fusion400Engine.setMaxTravelDistance(500);
		fusion400Engine.setWarpSpeed(400);
		fusion400Engine.setImpulseSpeed(500);
		fusion400Engine.setTurningSpeed(900);
		fusion400Engine.setSpace(10);
		fusion400Engine.setCostToBuild(140);
		fusion400Engine.setCostToResearch(1150);
		fusion400Engine.setUseBuildCostHullFactor(true);
		fusion400Engine.setGroup("AntiMatter");
		engines.add(fusion400Engine);

		teleportEngine = new Engine();
		// The only engine outside the AntiMatter group. The aliases alternateEngine and
		// teleportDrive name it.
		teleportEngine.setName("Teleport");
		teleportEngine.setMaxTravelDistance(600);
		teleportEngine.setWarpSpeed(300);
		teleportEngine.setImpulseSpeed(500);
		teleportEngine.setTurningSpeed(1000);
		teleportEngine.setSpace(30);
		teleportEngine.setCostToBuild(600);
		teleportEngine.setCostToResearch(18100);
		teleportEngine.setUseBuildCostHullFactor(true);
		teleportEngine.setGroup("Teleport");
		engines.add(teleportEngine);

		ancientEngine = new Engine();
		// Its warp speed of 25 matches fusion25Engine. Impulse 600, turning 800 and space 40 are
		// the highest or near-highest values in the engine list.
		ancientEngine.setName("ancient");
		ancientEngine.setMaxTravelDistance(10000);  //equivalent to 400 years warp travel
		ancientEngine.setWarpSpeed(25);
		ancientEngine.setImpulseSpeed(600);
		ancientEngine.setTurningSpeed(800);
		ancientEngine.setSpace(40);
		ancientEngine.setCostToBuild(500);
		ancientEngine.setCostToResearch(55000);
		ancientEngine.setUseBuildCostHullFactor(true);
		ancientEngine.setGroup("AntiMatter");
		engines.add(ancientEngine);


		//Shield
		energy10Shield = new Shield();
		// energy10Shield and energy20Shield each block a tenth of their power (1.0 of 10.0 and 2.0
		// of 20.0), with recharge and discharge rates of 1.0.
		energy10Shield.setName("Energy10");
		energy10Shield.setDamageBlocked(1.0);
		energy10Shield.setPower(10.0);
		energy10Shield.setRechargeRate(1.0);
		energy10Shield.setDischargeRate(1.0);
		energy10Shield.setPsiRating(0.0);
		energy10Shield.setCloakLevel(0);
		energy10Shield.setSpace(10);
		energy10Shield.setCostToBuild(150);
		energy10Shield.setCostToResearch(50);
		energy10Shield.setMaintenanceCost(new Integer(3));
		energy10Shield.setGroup("Shield");
		shields.add(energy10Shield);

		energy20Shield = new Shield();
		energy20Shield.setName("Energy20");
		energy20Shield.setDamageBlocked(2.0);
		energy20Shield.setPower(20.0);
		energy20Shield.setRechargeRate(1.0);
		energy20Shield.setDischargeRate(1.0);
		energy20Shield.setPsiRating(0.0);
		energy20Shield.setCloakLevel(0);
		energy20Shield.setSpace(15);
		energy20Shield.setCostToBuild(200);
		energy20Shield.setCostToResearch(600);
		energy20Shield.setMaintenanceCost(new Integer(3));
		energy20Shield.setGroup("Shield");
		shields.add(energy20Shield);

		psiIShield = new Shield();
		// Blocks nothing and has no power or rates. Only its psi rating, 0.25, is above zero. Like
		// cloak150Shield, it sets no maintenance cost.
		psiIShield.setName("PsiI");
		psiIShield.setDamageBlocked(0.0);
		psiIShield.setPower(0.0);
		psiIShield.setRechargeRate(0.0);
		psiIShield.setDischargeRate(0.0);
		psiIShield.setPsiRating(0.25);
		psiIShield.setCloakLevel(0);
		psiIShield.setSpace(10);
		psiIShield.setCostToBuild(100);
		psiIShield.setCostToResearch(2300);
		psiIShield.setGroup("Psi");
		shields.add(psiIShield);

		cloak150Shield = new Shield();
		// Cloak level 75 is its only non-zero value. ancientLargeShield is the one other shield
		// that cloaks, at 250.
		cloak150Shield.setName("Cloak150");
		cloak150Shield.setDamageBlocked(0.0);
		cloak150Shield.setPower(0.0);
		cloak150Shield.setRechargeRate(0.0);
		cloak150Shield.setDischargeRate(0.0);
		cloak150Shield.setPsiRating(0.0);
		cloak150Shield.setCloakLevel(75);
		cloak150Shield.setSpace(10);
		cloak150Shield.setCostToBuild(100);
		cloak150Shield.setCostToResearch(2300);
		cloak150Shield.setGroup("Cloak");
		shields.add(cloak150Shield);

		ancientSmallShield = new Shield();
		// The three ancient shields scale damage blocked (10, 25, 50), power (100, 300, 1000) and
		// recharge (5, 20, 25). Only the medium and large ones have a psi rating.
		ancientSmallShield.setName("ancient_small");
		ancientSmallShield.setDamageBlocked(10);
		ancientSmallShield.setPower(100);
		ancientSmallShield.setRechargeRate(5);
		ancientSmallShield.setDischargeRate(1);
		ancientSmallShield.setPsiRating(0);
		ancientSmallShield.setCloakLevel(0);
		ancientSmallShield.setSpace(10);
		ancientSmallShield.setCostToBuild(500);
		ancientSmallShield.setCostToResearch(55000);
		ancientSmallShield.setMaintenanceCost(new Integer(10));
		ancientSmallShield.setGroup("Shield");
		shields.add(ancientSmallShield);

		fakeShield = new Shield();
		// Every value is 1 except psi rating and cloak level, which are 0. It is added between the
		// small and medium ancient shields, so list order does not follow size.
		fakeShield.setName("FakeShield");
		fakeShield.setDamageBlocked(1.0);
		fakeShield.setPower(1.0);
		fakeShield.setRechargeRate(1.0);
		fakeShield.setDischargeRate(1.0);
		fakeShield.setPsiRating(0.0);
		fakeShield.setCloakLevel(0);
		fakeShield.setSpace(1);
		fakeShield.setCostToBuild(1);
		fakeShield.setCostToResearch(1);
		fakeShield.setMaintenanceCost(new Integer(1));
		fakeShield.setGroup("Shield");
		shields.add(fakeShield);

		ancientMediumShield = new Shield();
		ancientMediumShield.setName("ancient_medium");
		ancientMediumShield.setDamageBlocked(25);
		ancientMediumShield.setPower(300);
		ancientMediumShield.setRechargeRate(20);
		ancientMediumShield.setDischargeRate(1);
		ancientMediumShield.setPsiRating(0.5);
		ancientMediumShield.setCloakLevel(0);
		ancientMediumShield.setSpace(20);
		ancientMediumShield.setCostToBuild(1000);
		ancientMediumShield.setCostToResearch(55000);
		ancientMediumShield.setMaintenanceCost(new Integer(10));
		ancientMediumShield.setGroup("Shield");
		shields.add(ancientMediumShield);

		ancientLargeShield = new Shield();
		// The only shield with both a psi rating and a cloak level above zero.
		ancientLargeShield.setName("ancient_large");
		ancientLargeShield.setDamageBlocked(50);
		ancientLargeShield.setPower(1000);
		ancientLargeShield.setRechargeRate(25);
		ancientLargeShield.setDischargeRate(1);
		ancientLargeShield.setPsiRating(1.0);
		ancientLargeShield.setCloakLevel(250);
		ancientLargeShield.setSpace(40);
		ancientLargeShield.setCostToBuild(2000);
		ancientLargeShield.setCostToResearch(55000);
		ancientLargeShield.setMaintenanceCost(new Integer(10));
		ancientLargeShield.setGroup("Shield");
		shields.add(ancientLargeShield);

		//Computer
		electronic25Computer = new Computer();
		// The power values are 25 and 40 for the electronic computers and 500 for ancientComputer,
		// each boxed as an Integer.
		electronic25Computer.setName("Electronic25");
		electronic25Computer.setPower(new Integer(25));
		electronic25Computer.setSpace(5);
		electronic25Computer.setCostToBuild(50);
		electronic25Computer.setCostToResearch(9);
		electronic25Computer.setGroup("Computer");
		computers.add(electronic25Computer);

		electronic40Computer = new Computer();
		electronic40Computer.setName("Electronic40");
		electronic40Computer.setPower(new Integer(40));
		electronic40Computer.setSpace(8);
		electronic40Computer.setCostToBuild(100);
		electronic40Computer.setCostToResearch(600);
		electronic40Computer.setGroup("Computer");
		computers.add(electronic40Computer);

		galacticExchangeComputer = new Computer();
		// Sets commerce 5 instead of power, takes 0 space and has no group. galaxyNetComputer does
		// the same with influence 2. The alias tech_trade_route names this object.
		galacticExchangeComputer.setName("GalacticExchangeI");
		galacticExchangeComputer.setCommerce(new Integer(5));
		galacticExchangeComputer.setSpace(0);
		galacticExchangeComputer.setCostToBuild(50);
		galacticExchangeComputer.setCostToResearch(250);
		computers.add(galacticExchangeComputer);

		galaxyNetComputer = new Computer();
		galaxyNetComputer.setName("GalaxyNetI");
		galaxyNetComputer.setInfluence(new Integer(2));
		galaxyNetComputer.setSpace(0);
		galaxyNetComputer.setCostToBuild(50);
		galaxyNetComputer.setCostToResearch(1100);
		computers.add(galaxyNetComputer);
		
		ancientComputer = new Computer();
		ancientComputer.setName("ancient");
		ancientComputer.setPower(new Integer(500));
		ancientComputer.setSpace(30);
		ancientComputer.setCostToBuild(400);
		ancientComputer.setCostToResearch(55000);
		ancientComputer.setGroup("Computer");
		computers.add(ancientComputer);

		//Scanner
		photon100Scanner = new Scanner();
		// photon200Scanner and photon400Scanner share space, costs and upkeep, and differ only in
		// strength. photon100Scanner is the root scanner in the basic and three-level trees.
		photon100Scanner.setName("Photon100");
		photon100Scanner.setStrength(100);
		photon100Scanner.setSpace(4);
		photon100Scanner.setCostToBuild(100);
		photon100Scanner.setCostToResearch(10);
		photon100Scanner.setMaintenanceCost(new Integer(1));
		photon100Scanner.setGroup("Scanner");
		scanners.add(photon100Scanner);

		photon150Scanner = new Scanner();
		photon150Scanner.setName("Photon150");
		photon150Scanner.setStrength(150);
		photon150Scanner.setSpace(6);
		photon150Scanner.setCostToBuild(125);
		photon150Scanner.setCostToResearch(100);
		photon150Scanner.setMaintenanceCost(new Integer(1));
		photon150Scanner.setGroup("Scanner");
		scanners.add(photon150Scanner);

		photon200Scanner = new Scanner();
		photon200Scanner.setName("Photon200");
		photon200Scanner.setStrength(200);
		photon200Scanner.setSpace(6);
		photon200Scanner.setCostToBuild(200);
		photon200Scanner.setCostToResearch(1000);
		photon200Scanner.setMaintenanceCost(new Integer(2));
		photon200Scanner.setGroup("Scanner");
		scanners.add(photon200Scanner);

		photon400Scanner = new Scanner();
		photon400Scanner.setName("Photon400");
		photon400Scanner.setStrength(400);
		photon400Scanner.setSpace(6);
		photon400Scanner.setCostToBuild(200);
		photon400Scanner.setCostToResearch(1000);
		photon400Scanner.setMaintenanceCost(new Integer(2));
		photon400Scanner.setGroup("Scanner");
		scanners.add(photon400Scanner);

		//Specials
		augmentedEnginesSpecial = new Special();
		// The name and group keep the spelling AugumentedEngines. Speed, battle speed and battle
		// turning bonuses are each 0.10, passed as Double objects.
		augmentedEnginesSpecial.setName("AugumentedEnginesI");
		augmentedEnginesSpecial.setSpeedBonus(new Double(0.10));
		augmentedEnginesSpecial.setBattleSpeedBonus(new Double(0.10));
		augmentedEnginesSpecial.setBattleTurningBonus(new Double(0.10));
		augmentedEnginesSpecial.setSpace(10);
		augmentedEnginesSpecial.setCostToBuild(80);
		augmentedEnginesSpecial.setCostToResearch(1000);
		augmentedEnginesSpecial.setGroup("AugumentedEngines");
		specials.add(augmentedEnginesSpecial);

		shieldModulatorISpecial = new Special();
		shieldModulatorISpecial.setName("ShieldModulatorI");
		// ShieldModulatorI and II share the ShieldModulator group and set defender modification
		// 0.10 and 0.20. The second costs about twice as much space and build cost.
		shieldModulatorISpecial.setDefenderModification(new Double(0.10));
		shieldModulatorISpecial.setSpace(5);
		shieldModulatorISpecial.setCostToBuild(80);
		shieldModulatorISpecial.setCostToResearch(500);
		shieldModulatorISpecial.setGroup("ShieldModulator");
		specials.add(shieldModulatorISpecial);

		shieldModulatorIISpecial = new Special();
		shieldModulatorIISpecial.setName("ShieldModulatorII");
		shieldModulatorIISpecial.setDefenderModification(new Double(0.20));
		shieldModulatorIISpecial.setSpace(10);
		shieldModulatorIISpecial.setCostToBuild(150);
		shieldModulatorIISpecial.setCostToResearch(2700);
		shieldModulatorIISpecial.setGroup("ShieldModulator");
		specials.add(shieldModulatorIISpecial);

		colonyModule8 = new Special();
		colonyModule8.setName("ColonyModule8");
		// Colonise ratings are 0.80 and 0.70. Both take 40 space, but ColonyModule8 is cheaper to
		// build (150 against 200) and to research (8 against 50).
		colonyModule8.setCanColoniseRating(new Double(0.80));
		colonyModule8.setSpace(40);
		colonyModule8.setCostToBuild(150);
		colonyModule8.setCostToResearch(8);
		colonyModule8.setGroup("ColonyModule");
		specials.add(colonyModule8);

		colonyModule7 = new Special();
		colonyModule7.setName("ColonyModule7");
		colonyModule7.setCanColoniseRating(new Double(0.70));
		colonyModule7.setSpace(40);
		colonyModule7.setCostToBuild(200);
		colonyModule7.setCostToResearch(50);
		colonyModule7.setGroup("ColonyModule");
		specials.add(colonyModule7);

		spacePods = new Special();
		spacePods.setName("SpacePods10");
		// -10 here and -30 for dimensionChamber, both in the SpacePods group, are the only
		// negative space values in the catalogue.
		spacePods.setSpace(-10);
		spacePods.setCostToBuild(50);
		spacePods.setCostToResearch(250);
		spacePods.setGroup("SpacePods");
		specials.add(spacePods);

		holoEmitter = new Special();
		// Name and group keep the spelling HoloEmiter. The aliases hologramGenerator and
		// incineratorExtraTech both name this object.
		holoEmitter.setName("HoloEmiter");
		holoEmitter.setSpace(2);
		holoEmitter.setCostToBuild(100);
		holoEmitter.setCostToResearch(2600);
		holoEmitter.setQtyHoloCraft(new Integer(1));
		holoEmitter.setGroup("HoloEmiter");
		specials.add(holoEmitter);

		fighterBays = new Special();
		fighterBays.setName("FighterBays");
		// Two fighters in 60 space. stationFightersBays, in the same group, also holds two
		// fighters but takes 1 space and costs 1.
		fighterBays.setQtyFighters(new Integer(2));
		fighterBays.setSpace(60);
		fighterBays.setCostToBuild(50);
		fighterBays.setCostToResearch(1000);
		fighterBays.setGroup("FighterBays");
		specials.add(fighterBays);

		commandModule = new Special();
		commandModule.setName("CommandModule");
		// The five fleet modifiers rise from 0.10 to 0.75 and are passed as primitive doubles,
		// where most specials box their values as Double.
		commandModule.setFleetBattleSpeedBonus(0.10);
		commandModule.setFleetBattleTurningBonus(0.20);
		commandModule.setFleetInitiativeBonus(0.30);
		commandModule.setFleetAttackerModification(0.50);
		commandModule.setFleetDefenderModification(0.75);
		commandModule.setSpace(50);
		commandModule.setCostToBuild(500);
		commandModule.setCostToResearch(1200);
		commandModule.setGroup("CommandCenter");
		specials.add(commandModule);

		armour25 = new Special();
		armour25.setName("Armour25");
		// Max damage bonuses are 0.25 here and 8.0 for armour200, which appears only under
		// researchLabIII in the three-level tree.
		armour25.setMaxDamageBonus(new Double(0.25));
		armour25.setSpace(15);
		armour25.setCostToBuild(50);
		armour25.setCostToResearch(600);
		armour25.setGroup("Armour");
		specials.add(armour25);

		armour200 = new Special();
		armour200.setName("Armour200");
		armour200.setMaxDamageBonus(new Double(8.0));
		armour200.setSpace(20);
		armour200.setCostToBuild(50);
		armour200.setCostToResearch(600);
		armour200.setGroup("Armour");
		specials.add(armour200);

		shieldSpan = new Special();
		shieldSpan.setName("ShieldSpan");
		// Built from 0.5 and 150, the only specials entry that takes a ShieldSpan object.
		shieldSpan.setShieldSpan(new ShieldSpan(0.5, 150));
		shieldSpan.setSpace(8);
		shieldSpan.setCostToBuild(40);
		shieldSpan.setCostToResearch(1500);
		shieldSpan.setGroup("ShieldSpan");
		specials.add(shieldSpan);

		energyAmplifier = new Special();
		energyAmplifier.setName("EnergyAmplifierI");
		// Attack and range modifications of 0.10 each. The aliases powerfulEquipment and
		// energyAmplifierI name this object.
		energyAmplifier.setAttackerModification(new Double(0.10));
		energyAmplifier.setRangeModification(new Double(0.10));
		energyAmplifier.setSpace(6);
		energyAmplifier.setCostToBuild(80);
		energyAmplifier.setCostToResearch(900);
		energyAmplifier.setGroup("EnergyAmplifier");
		specials.add(energyAmplifier);

		tacticalStation = new Special();
		tacticalStation.setName("TacticalStationI");
		tacticalStation.setInitiativeBonus(new Double(0.25));
		tacticalStation.setSpace(5);
		tacticalStation.setCostToBuild(80);
		tacticalStation.setCostToResearch(1100);
		tacticalStation.setGroup("TacticalStation");
		specials.add(tacticalStation);

		troopModule20 = new Special();
		troopModule20.setName("TroopModule20");
		// 20 berths in 25 space. It is a basic node in every tree, under researchLabI or
		// researchLabII.
		troopModule20.setQtyBerths(new Integer(20));
		troopModule20.setSpace(25);
		troopModule20.setCostToBuild(150);
		troopModule20.setCostToResearch(100);
		troopModule20.setGroup("TroopModule");
		specials.add(troopModule20);

		fleetNewsService = new Special();
		fleetNewsService.setName("Fleet News Service");
		// Influence 1.0 is boxed as a Double here, while planetaryNewsService passes the same 1.0
		// as a primitive.
		fleetNewsService.setInfluence(new Double(1.0));
		fleetNewsService.setSpace(80);
		fleetNewsService.setCostToBuild(150);
		fleetNewsService.setCostToResearch(4800);
		fleetNewsService.setGroup("News Service");
		specials.add(fleetNewsService);

		incinerator = new Special();
		incinerator.setName("Incinerator");
		incinerator.setSpace(5);
		// 0.00 is the one salvage effect on a special; detonator sets 0.25 on the weapon side.
		incinerator.setSalvageEffect(0.00);
		incinerator.setCostToBuild(10);
		incinerator.setCostToResearch(200);
		incinerator.setGroup("Incinerator");
		specials.add(incinerator);

		immunity = new Special();
		immunity.setName("Imunity");
		// The name and group are spelled Imunity. The string equals replicaBeam's group, not its
		// name, which has a space.
		immunity.setImunity("ReplicaBeam");
		immunity.setSpace(20);
		immunity.setCostToBuild(200);
		immunity.setCostToResearch(200);
		immunity.setGroup("Imunity");
		specials.add(immunity);

		missileGuidanceUnit = new Special();
		missileGuidanceUnit.setName("MissileGuidanceUnit");
		// The only special setting missile retargeting. firstExtraTech names this object.
		missileGuidanceUnit.setMissileRetarget(true);
		missileGuidanceUnit.setSpace(10);
		missileGuidanceUnit.setCostToBuild(50);
		missileGuidanceUnit.setCostToResearch(1000);
		missileGuidanceUnit.setGroup("MissileGuidance");
		specials.add(missileGuidanceUnit);

		automaticRepairUnit = new Special();
		automaticRepairUnit.setName("AutomaticRepairUnit");
		// Repair effect 0.1. This is the only special that sets no group.
		automaticRepairUnit.setRepairEffect(0.1);
		automaticRepairUnit.setSpace(10);
		automaticRepairUnit.setCostToBuild(50);
		automaticRepairUnit.setCostToResearch(1000);
		specials.add(automaticRepairUnit);

		dimensionChamber = new Special();
		dimensionChamber.setName("Dimension Chamber");
		// 0 - 30 is -30, the most negative space in the catalogue.
		dimensionChamber.setSpace(0 - 30);
		dimensionChamber.setCostToBuild(50);
		dimensionChamber.setCostToResearch(250);
		dimensionChamber.setGroup("SpacePods");
		specials.add(dimensionChamber);

		stationFightersBays = new Special();
		stationFightersBays.setName("Station Fighters Bays");
		// Costs of 1 and a space of 1 keep it cheap.
		stationFightersBays.setSpace(1);
		stationFightersBays.setQtyFighters(2);
		stationFightersBays.setCostToBuild(1);
		stationFightersBays.setCostToResearch(1);
		stationFightersBays.setGroup("FighterBays");
		specials.add(stationFightersBays);

		//Factories
		basicComputerisedFactory = new Factory();
		// Both production factories give production 1. The basic one uses 0.5 for quantity per
		// population and minimum ecology work, and ComputerisedII uses 0.25. The alias
		// computerisedFactoryIII names the ComputerisedII object.
		basicComputerisedFactory.setName("Basic Computerised Factory");
		basicComputerisedFactory.setQtyPerPopulation(0.5);
		basicComputerisedFactory.setMinEcologyWork(0.5);
		basicComputerisedFactory.setProduction(1);
		basicComputerisedFactory.setCostToBuild(40);
		basicComputerisedFactory.setCostToResearch(10);
		basicComputerisedFactory.setGroup("Production");
		factories.add(basicComputerisedFactory);

		computerisedIIFactory = new Factory();
		computerisedIIFactory.setName("ComputerisedII");
		computerisedIIFactory.setQtyPerPopulation(0.25);
		computerisedIIFactory.setMinEcologyWork(0.25);
		computerisedIIFactory.setProduction(1);
		computerisedIIFactory.setCostToBuild(80);
		computerisedIIFactory.setCostToResearch(500);
		computerisedIIFactory.setGroup("Production");
		factories.add(computerisedIIFactory);

		qualityControlFactory = new Factory();
		qualityControlFactory.setName("QualityControl");
		// Sets only a build quality of 0.05. galacticNewsServiceFactory sets only propaganda 0.10,
		// with a build cost of 0.
		qualityControlFactory.setBuildQuality(0.05);
		qualityControlFactory.setCostToBuild(80);
		qualityControlFactory.setCostToResearch(500);
		qualityControlFactory.setGroup("Other");
		factories.add(qualityControlFactory);

		galacticNewsServiceFactory = new Factory();
		galacticNewsServiceFactory.setName("Galactic News Service");
		galacticNewsServiceFactory.setPropaganda(0.10);
		galacticNewsServiceFactory.setCostToBuild(0);
		galacticNewsServiceFactory.setCostToResearch(800);
		galacticNewsServiceFactory.setGroup("Other");
		factories.add(galacticNewsServiceFactory);

		//Laboratory
		computerisedILaboratory = new Laboratory();
		// The two computerised laboratories set no group. computerisedILaboratory is a basic node
		// and costs 2 to build.
		computerisedILaboratory.setName("ComputerisedI");
		computerisedILaboratory.setProduction(1);
		computerisedILaboratory.setCostToBuild(2);
		computerisedILaboratory.setCostToResearch(50);
		laboratories.add(computerisedILaboratory);

		computerisedIILaboratory = new Laboratory();
		computerisedIILaboratory.setName("ComputerisedII");
		computerisedIILaboratory.setProduction(1);
		computerisedIILaboratory.setCostToBuild(80);
		computerisedIILaboratory.setCostToResearch(500);
		laboratories.add(computerisedIILaboratory);

		salvageAnalyser = new Laboratory();
		salvageAnalyser.setName("SalvageAnalyser");
		// Its only effect is a 0.50 bonus to discovering salvaged technology. It is the only
		// laboratory with a group.
		salvageAnalyser.setChanceToDiscoverSalvagedTechBonus(0.50);
		salvageAnalyser.setGroup("Salvage Analyser");
		salvageAnalyser.setCostToBuild(80);
		salvageAnalyser.setCostToResearch(500);
		laboratories.add(salvageAnalyser);

		//Biotechnology
		terraforming10 = new Biotechnology();
		// Each biotechnology costs 0 to build and sets one rating: terraform 0.10 here,
		// reproduction 0.25 for spice25, spy 1 for bioCloak1, and psi 10 for both psi10 and psi20.
		terraforming10.setName("Terraforming10");
		terraforming10.setPsiRating(null);
		terraforming10.setReproductionBonus(null);
		terraforming10.setSpyRating(null);
		terraforming10.setTerraformRating(new Double(0.10));
		terraforming10.setCostToBuild(0);
		terraforming10.setCostToResearch(700);
		terraforming10.setGroup("TerraLevel");
		biotechnologies.add(terraforming10);

		spice25 = new Biotechnology();
		spice25.setName("Spice25");
		spice25.setPsiRating(null);
		spice25.setReproductionBonus(new Double(0.25));
		spice25.setSpyRating(null);
		spice25.setTerraformRating(null);
		spice25.setCostToBuild(0);
		spice25.setCostToResearch(800);
		biotechnologies.add(spice25);

		bioCloak1 = new Biotechnology();
		bioCloak1.setName("BioCloak1");
		bioCloak1.setPsiRating(null);
		bioCloak1.setReproductionBonus(null);
		bioCloak1.setSpyRating(new Integer(1));
		bioCloak1.setTerraformRating(null);
		bioCloak1.setCostToBuild(0);
		bioCloak1.setCostToResearch(100);
		biotechnologies.add(bioCloak1);

		psi10 = new Biotechnology();
		psi10.setName("Psi10");
		psi10.setPsiRating(new Integer(10));
		psi10.setReproductionBonus(null);
		psi10.setSpyRating(null);
		psi10.setTerraformRating(null);
		psi10.setCostToBuild(0);
		psi10.setCostToResearch(600);
		psi10.setGroup("psi");
		biotechnologies.add(psi10);

		psi20 = new Biotechnology();
		psi20.setName("Psi20");
		psi20.setPsiRating(new Integer(10));
		psi20.setReproductionBonus(null);
		psi20.setSpyRating(null);
		psi20.setTerraformRating(null);
		psi20.setCostToBuild(0);
		psi20.setCostToResearch(1200);
		psi20.setGroup("psi");
		biotechnologies.add(psi20);

		//modules;
		coreHabitat = new Module();
		// All seven modules allow space stations. Battle stations take the three habitats and
		// sentinelsModule. Only sentinelsModule allows outposts.
		coreHabitat.setName("Core Habitat");
		coreHabitat.setPopulation(new Integer(10));
		coreHabitat.setProduction(null);
		coreHabitat.setResearch(null);
		coreHabitat.setCostToBuild(100);
		coreHabitat.setCostToResearch(100);
		coreHabitat.setGroup("habitat_module");
		coreHabitat.setOnBattleStation(true);
		coreHabitat.setOnSpaceStation(true);
		coreHabitat.setOnOutpost(false);
		modules.add(coreHabitat);

		habitatI = new Module();
		habitatI.setName("HabitatI");
		habitatI.setPopulation(new Integer(10));
		habitatI.setProduction(null);
		habitatI.setResearch(null);
		habitatI.setCostToBuild(100);
		habitatI.setCostToResearch(3200);
		habitatI.setGroup("habitat_module");
		habitatI.setOnBattleStation(true);
		habitatI.setOnSpaceStation(true);
		habitatI.setOnOutpost(false);
		modules.add(habitatI);

		habitatII = new Module();
		habitatII.setName("HabitatII");
		habitatII.setPopulation(new Integer(20));
		habitatII.setProduction(null);
		habitatII.setResearch(null);
		habitatII.setCostToBuild(200);
		habitatII.setCostToResearch(6200);
		habitatII.setGroup("habitat_module");
		habitatII.setOnBattleStation(true);
		habitatII.setOnSpaceStation(true);
		habitatII.setOnOutpost(false);
		modules.add(habitatII);

		oreExtractor = new Module();
		oreExtractor.setName("Ore Extractor");
		oreExtractor.setPopulation(null);
		// The Ore Extractor's production 20 and the Research Module's research 30 are the only
		// output values among the modules. Population is set only on the habitats (10, 10, 20).
		oreExtractor.setProduction(new Integer(20));
		oreExtractor.setResearch(null);
		oreExtractor.setCostToBuild(100);
		oreExtractor.setCostToResearch(3200);
		oreExtractor.setGroup("ore_module");
		oreExtractor.setOnBattleStation(false);
		oreExtractor.setOnSpaceStation(true);
		oreExtractor.setOnOutpost(false);
		modules.add(oreExtractor);

		researchModule = new Module();
		researchModule.setName("Research Module");
		researchModule.setPopulation(null);
		researchModule.setProduction(null);
		researchModule.setResearch(new Integer(30));
		researchModule.setCostToBuild(100);
		researchModule.setCostToResearch(3200);
		researchModule.setGroup("research_module");
		researchModule.setOnBattleStation(false);
		researchModule.setOnSpaceStation(true);
		researchModule.setOnOutpost(false);
		modules.add(researchModule);

		fightersModule = new Module();
		fightersModule.setName("Fighters Module");
		fightersModule.setPopulation(null);
		fightersModule.setProduction(null);
		// Fighter bays and sentinels are set as plain ints (2 each). Neither of these two modules
		// calls setResearch.
		fightersModule.setQtyFighterBays(2);
		fightersModule.setCostToBuild(100);
		fightersModule.setCostToResearch(3200);
		fightersModule.setGroup("fighters_module");
		fightersModule.setOnBattleStation(false);
		fightersModule.setOnSpaceStation(true);
		fightersModule.setOnOutpost(false);
		modules.add(fightersModule);

		sentinelsModule = new Module();
		sentinelsModule.setName("Sentinels Module");
		sentinelsModule.setPopulation(null);
		sentinelsModule.setProduction(null);
		sentinelsModule.setQtySentinels(2);
		sentinelsModule.setCostToBuild(100);
		sentinelsModule.setCostToResearch(3200);
		sentinelsModule.setGroup("sentinels_module");
		sentinelsModule.setOnBattleStation(true);
		sentinelsModule.setOnSpaceStation(true);
		sentinelsModule.setOnOutpost(true);
		modules.add(sentinelsModule);

		//misc technologies;
		mineField = new MineField();
		mineField.setName("Mine Field");
		// Range 25 with 3 mines. It is a basic node in every tree addBasicNodes fills.
		mineField.setRange(25);
		mineField.setQty(3);
		mineField.setCostToBuild(40);
		mineField.setCostToResearch(7);
		miscTechnologies.add(mineField);

		planetaryNewsService = new NewsSystem();
		planetaryNewsService.setName("Planetary News Service");
		planetaryNewsService.setInfluence(1.0);
		planetaryNewsService.setCostToBuild(0);
		planetaryNewsService.setCostToResearch(1100);
		miscTechnologies.add(planetaryNewsService);

		kamikaze = new Kamikaze();
		kamikaze.setName("Kamikaze");
		// The suicide share is 0.50, with no build cost.
		kamikaze.setSuicidePercent(0.50);
		kamikaze.setCostToBuild(0);
		kamikaze.setCostToResearch(2700);
		miscTechnologies.add(kamikaze);

		asteroidFieldConstruction = new AsteroidFieldConstruction();
		asteroidFieldConstruction.setName("Asteroid Field Construction");
		asteroidFieldConstruction.setCostToBuild(1500);
		asteroidFieldConstruction.setCostToResearch(2800);
		miscTechnologies.add(asteroidFieldConstruction);

		planetConstruction = new PlanetConstruction();
		planetConstruction.setName("Basic Planet Construction");
		planetConstruction.setCostToBuild(9000);
		planetConstruction.setCostToResearch(4000);
		// Planet size 110, terraform 0.7 and three bonuses of 0.5. Its build cost of 9000 matches
		// the large ancient hulls.
		planetConstruction.setPlanetSize(110);
		planetConstruction.setPlanetTerraform(0.7);
		planetConstruction.setPlanetProductionBonus(0.5);
		planetConstruction.setPlanetReproductionBonus(0.5);
		planetConstruction.setPlanetResearchBonus(0.5);
		miscTechnologies.add(planetConstruction);

		stationMissileBase = new StationMissileBase();
		stationMissileBase.setName("Station Missile Base");
		// Two missiles, 1 to build and 100 to research.
		stationMissileBase.setQtyMissiles(2);
		stationMissileBase.setCostToBuild(1);
		stationMissileBase.setCostToResearch(100);
		miscTechnologies.add(stationMissileBase);

		testMoralChoice = new MoralChoice();
		testMoralChoice.setName(testMoralChoiceName);
		// Production 0.1, influence 0.2 and damage 0.3, with relations -20, the only negative
		// among the four.
		testMoralChoice.setProductionBonus(new Double(0.1));
		testMoralChoice.setInfluenceBonus(new Double(0.2));
		testMoralChoice.setRelationsBonus(new Integer(-20));
		testMoralChoice.setDamageBonus(new Double(0.3));
		moralChoices.add(testMoralChoice);
		

		//Theories

		researchLabI = new Theory();
		researchLabI.setName("ResearchLabI");
		researchLabI.setCostToResearch(100);
		// The only theory with a restriction, MinCostRestriction(99), set one below its own
		// research cost of 100. All three theories forbid espionage, and their research costs rise
		// 100, 500, 2000.
		researchLabI.setRestriction(new MinCostRestriction(99));
		researchLabI.setForbidEspionage(true);
		theories.add(researchLabI);

		researchLabII = new Theory();
		researchLabII.setName("ResearchLabII");
		researchLabII.setCostToResearch(500);
		researchLabII.setForbidEspionage(true);
		theories.add(researchLabII);

		researchLabIII = new Theory();
		researchLabIII.setName("ResearchLabIII");
		researchLabIII.setCostToResearch(2000);
		researchLabIII.setForbidEspionage(true);
		theories.add(researchLabIII);		
		
	}

	/**
	 * JUnit 3 keeps this name and, by default, runs the public method of that name as the test.
	 */
	public TestTechnologyBase(String inName) {
		super(inName);
	}

	/**
	 * Set up a basic tree, nothing too large or complicated...
	 */
	protected void setUpBasicTree() throws ApplicationError {

		//setup the tree
		TechnologyTree tree = new TechnologyTree();
		// Passes null as the requirements of all 13 basic nodes. massDriver1, flyer30, flyer60 and
		// researchLabI are not added here, unlike in the other builders.
		addBasicNodes(tree, null);

		// Replaces the shared tree. It stays in place for later tests until some builder installs
		// another.
		TechnologyTree.setInstance(tree);
	}

	/**
	 * Create a test tree with a few starting technologies and the basic
	 * technologies requiring researchLabI.
	 */
	protected void setUpTreeWithCraftChain() throws ApplicationError {

		TechnologyTree tree = new TechnologyTree();
		// These four nodes use the one-argument constructor and form the roots of the chain.
		tree.setNode(new TechnologyTreeNode(massDriver1));
		tree.setNode(new TechnologyTreeNode(flyer30));
		tree.setNode(new TechnologyTreeNode(flyer60));
		tree.setNode(new TechnologyTreeNode(researchLabI));
		// A single list holding researchLabI is handed to all 13 nodes that addBasicNodes creates.
		addBasicNodes(tree, new GeneralTechnologyList(researchLabI));
		TechnologyTree.setInstance(tree);
	}

	/**
	 * Add all the standard basic technology Nodes to the tree,
	 * each requiring the given technologies.
	 */
	protected void addBasicNodes(TechnologyTree inTree, TechnologyList inResearchRequires) throws ApplicationError {

		//add all the basic techs...
		inTree.setNode(new TechnologyTreeNode(massDriver2, inResearchRequires));
		// The same inResearchRequires object, null included, goes to every node. If a list is
		// used, all 13 nodes name that one object.
		inTree.setNode(new TechnologyTreeNode(fusionBeam4, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(fusion25Engine, inResearchRequires));
		inTree.setNode(new TechnologyTreeNode(fusion25xEngine, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(armour25, inResearchRequires));
		inTree.setNode(new TechnologyTreeNode(troopModule20, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(photon100Scanner, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(electronic25Computer, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(flyer100, inResearchRequires));

		inTree.setNode(new TechnologyTreeNode(energy10Shield, inResearchRequires));
		inTree.setNode(new TechnologyTreeNode(computerisedIIFactory, inResearchRequires));
		inTree.setNode(new TechnologyTreeNode(computerisedILaboratory, inResearchRequires));
		inTree.setNode(new TechnologyTreeNode(mineField, inResearchRequires));

	}

	/**
	 * Extends whichever tree is installed, so a builder must run first. girator and mindControl
	 * each get their own list holding fusionBeam4, a node in every tree this class's builders
	 * make.
	 */
	protected void addWeaponDependentNodes() throws ApplicationError {
		//Now add a few more nodes that need a weapon.
		TechnologyTree tree = TechnologyTree.getInstance();
		tree.setNode(new TechnologyTreeNode(girator, new GeneralTechnologyList(fusionBeam4)));
		tree.setNode(new TechnologyTreeNode(mindControl, new GeneralTechnologyList(fusionBeam4)));
	}

	/**
	 * Create a test tree with a maximum number of 2 levels
	 */
	protected void setUpTreeWithTwoLevels() throws ApplicationError {

		TechnologyTree tree = new TechnologyTree();
		// The same four roots as the craft-chain tree start this tree.
		tree.setNode(new TechnologyTreeNode(massDriver1));
		tree.setNode(new TechnologyTreeNode(flyer30));
		tree.setNode(new TechnologyTreeNode(flyer60));
		tree.setNode(new TechnologyTreeNode(researchLabI));
		GeneralTechnologyList researchLabIRequirement = new GeneralTechnologyList(researchLabI);
		// researchLabI gates four technologies: massDriver2, fusionBeam4 and both 25-speed
		// engines.
		tree.setNode(new TechnologyTreeNode(massDriver2, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(fusionBeam4, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(fusion25Engine, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(fusion25xEngine, researchLabIRequirement));

		// researchLabII is added as a second root with no requirements. Its two dependants
		// therefore sit at depth two, with nothing deeper.
		tree.setNode(new TechnologyTreeNode(researchLabII));
		GeneralTechnologyList researchLabIIRequirement = new GeneralTechnologyList(researchLabII);
		tree.setNode(new TechnologyTreeNode(armour25, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(troopModule20, researchLabIIRequirement));

		TechnologyTree.setInstance(tree);
	}

	/**
	 * Create a test tree with a maximum number of 3 levels and with
	 * percentage restrictions so that it is not all available
	 */
	protected void setUpTreeWithThreeLevels() throws ApplicationError {

		TechnologyTree tree = new TechnologyTree();
		tree.setNode(new TechnologyTreeNode(massDriver1));
		tree.setNode(new TechnologyTreeNode(flyer30));
		tree.setNode(new TechnologyTreeNode(flyer60));

		tree.setNode(new TechnologyTreeNode(researchLabI));
		GeneralTechnologyList researchLabIRequirement = new GeneralTechnologyList(researchLabI);
		// researchLabI gates six technologies plus researchLabII. researchLabII gates six plus
		// researchLabIII, and researchLabIII gates three, so fusion40Engine sits three theories
		// below the root.
		tree.setNode(new TechnologyTreeNode(missile6, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(massDriver2, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(fusionBeam4, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(fusion25Engine, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(photon100Scanner, researchLabIRequirement));
		tree.setNode(new TechnologyTreeNode(electronic25Computer, researchLabIRequirement));

		// researchLabII has researchLabI as a requirement and also a percentage condition built
		// from researchLabI and 0.7. researchLabIII repeats the pattern one level down.
		tree.setNode(new TechnologyTreeNode(researchLabII, researchLabIRequirement, new TechnologyTreeConditionPercentage(researchLabI, 0.7)));
		GeneralTechnologyList researchLabIIRequirement = new GeneralTechnologyList(researchLabII);
		tree.setNode(new TechnologyTreeNode(missile15, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(fusion25xEngine, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(armour25, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(photon150Scanner, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(electronic40Computer, researchLabIIRequirement));
		tree.setNode(new TechnologyTreeNode(troopModule20, researchLabIIRequirement));

		tree.setNode(new TechnologyTreeNode(researchLabIII, researchLabIIRequirement, new TechnologyTreeConditionPercentage(researchLabII, 0.7)));
		GeneralTechnologyList researchLabIIIRequirement = new GeneralTechnologyList(researchLabIII);
		tree.setNode(new TechnologyTreeNode(fusion40Engine, researchLabIIIRequirement));
		tree.setNode(new TechnologyTreeNode(armour200, researchLabIIIRequirement));
		tree.setNode(new TechnologyTreeNode(photon400Scanner, researchLabIIIRequirement));

		TechnologyTree.setInstance(tree);
	}


	// Test fixtures under the names the tests use: most are the catalogue's technologies above,
	// the rest are made by the helpers below and added to the catalogue.
	public static Hull fighterHull = flyer30, defaultHull = flyer30, lightHull = flyer30, smallHull = flyer30, craftHull = flyer30,
		builtCraftHull = flyer30, defenderHull = flyer60, bomberHull = flyer60, destroyedCraftHull = flyer60, largeHull = flyer100,
		heavyHull = flyer100, invadedCraftHull = flyer100, powerfulHull = flyer200, warformHull = flyer200, otherCraftHull = flyer200,
		tech_flyer100 = flyer100, tech_flyer200 = flyer200, battleStationHull = battleStationI, stationHull = battleStationI,
		tech_battleStationI = battleStationI, testBattleStationDesign = battleStationI, outpostHull = outpost, spaceStationHull = spaceStation, orbitalHullTech = spaceStation,
		tech_spaceStation = spaceStation;
	/**
	 * These initialisers come after the first static block in the file, so they run after it and
	 * capture its objects; placed above it, they would copy nulls. Each alias is the same object
	 * as its source, so setting a value through fusion25 also changes standardEngine.
	 */
	public static Engine standardEngine = fusion25Engine, standardDrive = fusion25Engine, fighterDrive = fusion25Engine,
		lightEngine = fusion25Engine, bomberEngine = fusion25Engine, designEngine = fusion25Engine, engineTech = fusion400Engine,
		fusion25 = fusion25Engine, tech_fusion25 = fusion25Engine, alternateEngine = teleportEngine, fusion25x = fusion25xEngine,
		tech_fusion25x = fusion25xEngine, fastEngine = fusion40Engine, heavyEngine = fusion400Engine, extraEngine = fusion40Engine,
		fusion40 = fusion40Engine, tech_fusion40 = fusion40Engine, powerfulEngine = fusion40Engine, teleportDrive = teleportEngine;
	/**
	 * monsterShield and largeShield both name energy20Shield. Every other shield alias here points
	 * to energy10Shield, psiIShield or cloak150Shield.
	 */
	public static Shield fighterShield = energy10Shield, standardShield = energy10Shield, bomberShield = energy10Shield,
		energyShield = energy10Shield, testShield = energy10Shield, shieldTech = energy10Shield, energy10 = energy10Shield,
		tech_energy10 = energy10Shield, largeShield = energy20Shield, heavyShield = energy20Shield, energy20 = energy20Shield,
		tech_energy20 = energy20Shield, psiShieldI = psiIShield, mindEnhancer = psiIShield, cloakField150 = cloak150Shield,
		cloakingDevice = cloak150Shield, monsterShield = energy20Shield;
	/**
	 * fighterComputer, electronic25 and tech_electronic25 share one object. The other three share
	 * electronic40Computer.
	 */
	public static Computer fighterComputer = electronic25Computer, electronic25 = electronic25Computer,
		tech_electronic25 = electronic25Computer, targetingComputer = electronic40Computer, electronic40 = electronic40Computer,
		monsterComputer = electronic40Computer;
	/**
	 * heavyScanner is a new Scanner, unlike the catalogue aliases beside it. The second static
	 * block names it, sets it up and adds it to scanners.
	 */
	public static Scanner scannerTech = photon150Scanner, testScanner = photon150Scanner, heavyScanner = new Scanner(),
		tech_photon150 = photon150Scanner, extraScanner = photon200Scanner, tech_photon200 = photon200Scanner;
	/**
	 * Some specials are reached by several names; for example, automaticRepairUnit is also
	 * automatedRepairSpecial, tech_auto_repair_unit and repairModule.
	 */
	public static Special colonySpecial = colonyModule8, lightArmour = armour25, bomberArmor = armour25,
		tech_armour25 = armour25, specialTech = armour25, heavyArmour = armour200, tech_armour200 = armour200,
		powerfulSpecial = armour200, powerfulSystem = commandModule, designComponent = commandModule,
		powerfulDevice = tacticalStation, powerfulEquipment = energyAmplifier, energyAmplifierI = energyAmplifier,
		powerfulUpgrade = shieldModulatorIISpecial, shieldModulatorII = shieldModulatorIISpecial,
		shieldModulatorI = shieldModulatorISpecial, augumentedEnginesI = augmentedEnginesSpecial, spacePods10 = spacePods,
		troopModuleI = troopModule20, troopModule = troopModule20, hologramGenerator = holoEmitter,
		automatedRepairSpecial = automaticRepairUnit, tech_auto_repair_unit = automaticRepairUnit, repairModule = automaticRepairUnit,
		shieldSpanSpecial = shieldSpan, incineratorTech = incinerator, firstExtraTech = missileGuidanceUnit,
		secondExtraTech = fleetNewsService, playerSpecial = fighterBays, incineratorExtraTech = holoEmitter;
	/**
	 * Despite its name, beamWeapon names massDriver1. bomberWeapon names ancientWeapon, and
	 * powerfulWeapon, fusionWeapon and designWeapon all name fusionBeam4.
	 */
	public static Weapon fighterWeapon = massDriver1, lightWeapon = massDriver1, massDriverWeapon = massDriver1,
		basicWeaponTech = massDriver1, testWeapon = massDriver1, beamWeapon = massDriver1, tech_massDriver1 = massDriver1, assaultWeapon = massDriver2,
		extraWeapon = massDriver2, weaponTech = massDriver2, tech_massDriver2 = massDriver2, missileWeapon = missile6,
		bomberWeapon = ancientWeapon, tech_missile6 = missile6, heavyWeapon = missile15, powerfulWeapon = fusionBeam4,
		fusionWeapon = fusionBeam4, designWeapon = fusionBeam4,
		tech_fusionBeam4 = fusionBeam4, dishWeapon = girator, tech_girator = girator, shieldDrain = shieldDrainWeapon,
		tech_shieldDrain = shieldDrainWeapon, immobiliser = immobiliserWeapon, psiWeapon = psiBlast, detonatorWeapon = detonator,
		bioWeapon = prioVirus, prioVirusI = prioVirus, troopBayWeapon = troopTransport, tech_troopTransport = troopTransport,
		plagueWeapon = plague, droidMineWeapon = droidMine, holoFighterWeapon = fakeWeapon, shieldBurster = shieldBurst,
		pointDefence = retargetBeam;
	public static Factory factoryTech = basicComputerisedFactory, computerisedFactoryIII = computerisedIIFactory;
	public static Laboratory laboratoryTech = computerisedILaboratory;
	public static Biotechnology biotechnology = terraforming10;
	public static Theory theoryTech = researchLabI;
	public static Module moduleTech = habitatI, secondModuleTech = oreExtractor, thirdModuleTech = researchModule,
		productionModule = oreExtractor, moneyModule = habitatI;
	/**
	 * Typed as Technology, these hold a weapon, hull, engine, computer, scanner or misc
	 * technology. Tests can treat them through the common type only.
	 */
	public static Technology asteroidTech = asteroidFieldConstruction, tech_kamikaze = kamikaze, testTechnology = massDriver2,
		assetTechnology = massDriver2, swapTechnology = fusionBeam4, sellableTechnology = missile6, salvageTechnology = flyer60,
		missedTechnology = fusion40Engine, tech_trade_route = galacticExchangeComputer, tech_AnomalySensor = photon400Scanner;
	public static PlanetConstruction planetConstructionTech = planetConstruction;
	public static MiscTechnology tech_galacticLore = planetaryNewsService;
	/**
	 * newWeapon runs here, during field initialisation, after the first static block has made
	 * weapons. Each call appends to that container after sleepWeapon, in field order. For example,
	 * missileLauncher copies missile6's group, damage 6, range 350 and five shots.
	 */
	public static Weapon monsterWeapon = fusionBeam4, armyNullifier = newWeapon("Army Nullifier", "Bio", 5, 150, null),
		laser = newWeapon("Laser", "Beam", 3, 250, null), pulseLaser = newWeapon("Pulse Laser", "Beam", 3, 250, null),
		particleBeam = newWeapon("Particle Beam", "Girator", 4, 250, null), phaser = newWeapon("Phaser", "Girator", 5, 250, null),
		photonBeam = newWeapon("Photon Beam", "ShieldDrain", 1, 250, null), tachyonBeam = newWeapon("Tachyon Beam", "Girator", 6, 250, null),
		tractorBeam = newWeapon("Tractor Beam", "MindControl", 1, 250, null), repulsorBeam = newWeapon("Repulsor Beam", "MindControl", 1, 250, null),
		stasisBeam = newWeapon("Stasis Beam", "MindControl", 1, 250, null), ionCannon = newWeapon("Ion Cannon", "Immobiliser", 3, 250, null),
		plasmaCannon = newWeapon("Plasma Cannon", "ShieldDrain", 1, 250, null), fusionBeam = newWeapon("Fusion Ray", "ShieldDrain", 1, 250, null),
		neutronBlaster = newWeapon("Neutron Blaster", "ShieldDrain", 1, 250, null),
		antimatterCannon = newWeapon("Antimatter Cannon", "Girator", 8, 250, null),
		railgun = newWeapon("Railgun", "Girator", 3, 300, null), missileLauncher = newWeapon("Missile Launcher", "Missile", 6, 350, 5),
		torpedo = newWeapon("Torpedo", "ReplicaBeam", 10, 350, 2), gravityBeam = newWeapon("Gravity Beam", "SalvageBeam", 0, 200, null),
		planetaryCannon = newWeapon("Planetary Cannon", "SpacialDistortion", 10, 300, null),
		boardingPod = newWeapon("Boarding Pod", "TimeWarp", 0, 100, null),
		spaceMine = newWeapon("Space Mine", "DroidMine", 5, 100, null), fighterBay = newWeapon("Fighter Bay", "ShieldBurst", 0, 100, null),
		empBurst = newWeapon("EMP Burst", "ShieldBurst", 5, 100, null), shockwave = newWeapon("Shockwave", "Teleport", 0, 100, null);
	/** Fitted beside the shield in the animation tests' designs: it adds 25 to manoeuvrability. */
	public static Computer standardArmour = electronic25Computer;
	/**
	 * Only given a name, in the second static block. It is not added to any container.
	 */
	public static Wonder tech_regional_capitol = new Wonder();

	static {
		// This block follows every field initialiser above, so planetaryCannon and heavyScanner
		// already exist. planetaryCannon gets the craft limit of 0 that spacialDistortion, in the
		// same group, also has.
		planetaryCannon.setMaxQtyOnCraft(0);
		tech_regional_capitol.setName("Regional Capitol");
		// A short-range scanner: it shows nothing 20 units away.
		heavyScanner.setName("Heavy Scanner");
		// Strength 10 is the lowest of the scanners. No research cost is set, so it keeps a new
		// Scanner's value.
		heavyScanner.setStrength(10);
		heavyScanner.setSpace(4);
		heavyScanner.setCostToBuild(50);
		heavyScanner.setMaintenanceCost(new Integer(1));
		heavyScanner.setGroup("Scanner");
		// Added after photon400Scanner, so it is the last entry in scanners.
		scanners.add(heavyScanner);
	}

	/** Makes a test weapon and adds it to the catalogue; a null shots count is unlimited. */
	protected static Weapon newWeapon(String name, String group, double damage, int range, Integer shots) {
		// Space 4, build 20, research 10 and upkeep 4 are massDriver1's values. Degradation,
		// variance and craft limits keep a new Weapon's values.
		Weapon w = new Weapon();
		w.setName(name);
		w.setGroup(group);
		w.setDamage(damage);
		w.setRange(range);
		w.setQtyShots(shots);
		w.setSpace(4);
		w.setCostToBuild(20);
		w.setCostToResearch(10);
		w.setMaintenanceCost(4);
		// The weapon goes into this class's weapons container, which is the global catalogue only
		// when newCatalogues was true.
		weapons.add(w);
		return w;
	}
}
