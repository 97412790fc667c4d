package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.ResourceBoralium;
import mot.common.technology.Factories;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.Cheat;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.event.ProjectCompletedEF;
import mot.engine.event.SabotageEF;
import mot.engine.event.DestroyColonyEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

/**
 * A colonised or mined planet: holds population, factories, terraforming, the four work
 * percentages and the current project, and turns them into money, research, production and
 * influence each turn. Mining colonies have zero population and only an orbital.
 */
public class Planet extends OwnedObject implements ProjectBuilder,
		InfluenceGenerator {
	private SolarSystemReference solarSystemReference;

	private Project project;
	private int production;
	private Weapons weapons;
	private Shields shields;
	private Scanners scanners;

	private double population;
	private double teraforming;
	private int size;
	private double qtyFactories;

	private double percentEcology = 0.25;
	private double percentDevelopment = 0.25;
	private double percentResearch = 0.25;
	private double percentProduction = 0.25;
	private boolean notifiedTerraformComplete = true;
	private boolean notifiedFactoriesComplete = true;
	private boolean autoEcology;
	private boolean autoDevelopment;
	private double productionBonus = 0;
	private double researchBonus = 0;
	private double reproductionBonus = 0;
	private int moneyBonus = 0;
	private int boraliumBonus = 0;

	public transient boolean ownerWantsNoProject;

	private int dateColonised;

	private int qtyGroundDefense; // start at zero

	private int repeatProject;

	private Orbital orbital;
	private OrbitalReference miningStation;

	private Resource resource;

	private boolean hasAsteroids;
	private double influence;

	private boolean hasNatives = false;
	private int qtyNatives;

	/** The size and terraforming other players believe this planet has. */
	private int approximateSize;
	private double approximateTeraforming;

	/** The name of the owner's build list this planet takes its projects from; null for none. */
	private String projectBuildListName;

	private transient Boolean dominated;

	private transient Blockade blockaded;

	private transient Orbit orbit;

	private Crisis crisis; // plague, psionics or emergency

	// config
	private static double dominationPercent;
	private static final double POLUTION_PER_UNIT_POPULATION = 0.10;

	private static final double BLOCKADED_PERCENT_CHANGE = 0.5;

	// in work units
	private static final double WORK_PER_PERCENT_TERRAFORM_10 = 2500;
	private static final double WORK_PER_PERCENT_TERRAFORM_8 = 5000;
	private static final double WORK_PER_PERCENT_TERRAFORM_6 = 7000;
	private static final double WORK_PER_PERCENT_TERRAFORM_0 = 10000;

	// read lazily from the properties, negative until loaded
	private static double InfluenceGeneratedPerPopulation;
	static {
		// When the property cannot be read, domination falls back to a quarter of the work.
		try {
			dominationPercent = PropertyManager
					.getMandatoryAsFloat("production.lost.when.dominated");
		} catch (Exception e) {
			dominationPercent = 0.25;
		}
		// Negative means not loaded yet; getInfluencePerPopulation reads the property on first
		// use.
		InfluenceGeneratedPerPopulation = -1;
	}

	@Override
	public Orbit getOrbit() {
		// The orbit is built on first use and not stored in saves.
		if (orbit == null) {
			orbit = new Orbit(getStellarObject(), this);
		}
		return orbit;
	}

	/*
	 * Constructor
	 */
	public Planet() {
		hasNatives = false;
	}

	/*
	 * Constructor
	 */
	public Planet(String name, Player owner, SolarSystem solarSystem) {
		super(name, owner);
		solarSystemReference = new SolarSystemReference(solarSystem);
		autoEcology = true;
		autoDevelopment = true;
		// Only an owned planet created while the engine runs gets a colonisation date and starting
		// influence of 1.
		if (owner != null && MotEngine.instance != null) {
			dateColonised = MotEngine.instance.getDate();
			influence = 1;
		}
		hasNatives = false;
	}

	public void setSolarSystem(SolarSystem solarSystem) {
		solarSystemReference = new SolarSystemReference(solarSystem);
	}

	public void setSolarSystemReference(SolarSystemReference solarSystem) {
		solarSystemReference = solarSystem;
	}

	public void setProduction(int production) {
		this.production = production;
	}

	@Override
	public void setWeapons(Weapons weapons) {
		this.weapons = weapons;
	}

	@Override
	public void setShields(Shields shields) {
		this.shields = shields;
	}

	@Override
	public void setScanners(Scanners scanners) {
		this.scanners = scanners;
	}

	public void setPopulation(double population) {
		this.population = population;
	}

	public void setTeraforming(double teraforming) {
		this.teraforming = teraforming;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setQtyFactories(double qtyFactories) {
		this.qtyFactories = qtyFactories;
	}

	public void setPercentEcology(double percentEcology) {
		this.percentEcology = percentEcology;
	}

	public void setPercentDevelopment(double percentDevelopment) {
		this.percentDevelopment = percentDevelopment;
	}

	public void setPercentResearch(double percentResearch) {
		this.percentResearch = percentResearch;
	}

	public void setPercentProduction(double percentProduction) {
		this.percentProduction = percentProduction;
	}

	public void setNotifiedTerraformComplete(boolean notifiedTerraformComplete) {
		this.notifiedTerraformComplete = notifiedTerraformComplete;
	}

	public void setNotifiedFactoriesComplete(boolean notifiedFactoriesComplete) {
		this.notifiedFactoriesComplete = notifiedFactoriesComplete;
	}

	public void setProductionBonus(double productionBonus) {
		this.productionBonus = productionBonus;
	}

	public void setResearchBonus(double researchBonus) {
		this.researchBonus = researchBonus;
	}

	public void setReproductionBonus(double reproductionBonus) {
		this.reproductionBonus = reproductionBonus;
	}

	public void setMoneyBonus(int moneyBonus) {
		this.moneyBonus = moneyBonus;
	}

	public void setBoraliumBonus(int boraliumBonus) {
		this.boraliumBonus = boraliumBonus;
	}

	public void setAutoEcology(boolean autoEcology) {
		this.autoEcology = autoEcology;
	}

	public void setAutoDevelopment(boolean autoDevelopment) {
		this.autoDevelopment = autoDevelopment;
	}

	public void setQtyGroundDefense(int qtyGroundDefense) {
		this.qtyGroundDefense = qtyGroundDefense;
	}

	public void setHasAsteroids(boolean hasAsteroids) {
		this.hasAsteroids = hasAsteroids;
	}

	public SolarSystem getSolarSystem() {
		return solarSystemReference.getSolarSystem();
	}

	public StellarObject getStellarObject() {
		return solarSystemReference.getSolarSystem();
	}

	public SolarSystemReference getSolarSystemReference() {
		return solarSystemReference;
	}

	@Override
	public int getProduction() {
		return production;
	}

	@Override
	public Weapons getWeapons() {
		return weapons;
	}

	@Override
	public Shields getShields() {
		return shields;
	}

	@Override
	public Scanners getScanners() {
		return scanners;
	}

	public double getPopulation() {
		return population;
	}

	public double getTeraforming() {
		return teraforming;
	}

	public int getSize() {
		return size;
	}

	public double getQtyFactories() {
		return qtyFactories;
	}

	public double getPercentEcology() {
		return percentEcology;
	}

	public double getPercentDevelopment() {
		return percentDevelopment;
	}

	public double getPercentResearch() {
		return percentResearch;
	}

	public double getPercentProduction() {
		return percentProduction;
	}

	public boolean getNotifiedTerraformComplete() {
		return notifiedTerraformComplete;
	}

	public boolean getNotifiedFactoriesComplete() {
		return notifiedFactoriesComplete;
	}

	public double getProductionBonus() {
		return productionBonus;
	}

	public double getResearchBonus() {
		return researchBonus;
	}

	public double getReproductionBonus() {
		return reproductionBonus;
	}

	public int getMoneyBonus() {
		return moneyBonus;
	}

	public int getBoraliumBonus() {
		return boraliumBonus;
	}

	@Override
	public Project getProject() {
		return project;
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return (project == null ? null : project.getProjectDesign());
	}

	public boolean getAutoEcology() {
		return autoEcology;
	}

	public boolean getAutoDevelopment() {
		return autoDevelopment;
	}

	public int getQtyGroundDefense() {
		return qtyGroundDefense;
	}

	public boolean getHasAsteroids() {
		return hasAsteroids;
	}

	public boolean hasWeapons() {
		return weapons != null && weapons.getQuantity() > 0;
	}

	public boolean hasShields() {
		return shields != null && shields.getQuantity() > 0;
	}

	public boolean hasScanners() {
		return scanners != null && scanners.getQuantity() > 0;
	}

	/**
	 * @return if this planet has defenses : weapons or orbital
	 */
	public boolean hasDefenses() {
		return hasWeapons() || orbital != null;
	}

	public boolean isDefended() throws ApplicationError {
		// Assumes an owner; a planet without one throws here.
		int qtyCraftsAtPlanet = getOwner().getQtyCraftsAt(getStellarObject());
		return hasDefenses() || qtyCraftsAtPlanet > 0;
	}

	/**
	 * @return the character of the owner, or null if there is no owner
	 */
	private PlayerCharacter getOwnerCharacter() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return null;
		}
		return owner.getPlayerCharacter();
	}

	/**
	 * change our project to make these new weapons
	 */
	public void setWeaponProject(ProjectWeapon weaponProject) {
		setProject(weaponProject);
	}

	/**
	 * change our project to make these new shields
	 */
	public void setShieldProject(ProjectShield shieldProject) {
		setProject(shieldProject);
	}

	/**
	 * change our project to make these new scanners
	 */
	public void setScannerProject(ProjectScanner scannerProject) {
		setProject(scannerProject);
	}

	/**
	 * change our infrastructure to build this craft
	 */
	public void setCraftProject(ProjectCraft craftProject) {
		setProject(craftProject);
	}

	/**
	 * change our infrastructure to build this transport
	 */
	public void setTransportProject(ProjectTransport transportProject) {
		setProject(transportProject);
	}

	/**
	 * change our infrastructure to make this design
	 */
	public void setTransportDesign(ProjectTransport transportDesign) {
		setProject(transportDesign);
	}

	/**
	 * change our infrastructure to make this battlestation
	 */
	public void setBattleStationProject(ProjectBattleStation battleStation) {
		setProject(battleStation);
	}

	/**
	 * change our infrastructure to make this outpost
	 */
	public void setOutpostProject(ProjectOutpost project) {
		setProject(project);
	}

	/**
	 * change our infrastructure to make this space station
	 */
	public void setSpaceStationProject(ProjectSpaceStation spaceStation) {
		setProject(spaceStation);
	}

	/**
	 * define the extraction of asteroids
	 */
	public void setAsteroidProject(ProjectAsteroids extractionProject) {
		setProject(extractionProject);
	}

	/**
	 * change our infrastructure to construct a planet
	 */
	public void setConstructPlanetProject(ProjectConstructPlanet planet) {
		setProject(planet);
	}

	public void setCraftUpgradeProject(ProjectCraftUpgrade craftUpgradeProject) {
		setProject(craftUpgradeProject);
	}

	/**
	 * upgrade to these new weapons
	 */
	public void upgradeWeapons(Weapon newWeapon) throws ApplicationError {

		// for active weapons
		if (weapons != null) {
			// Only an upgrade to a weapon of the same group with a higher research cost replaces
			// the strongest current one.
			Weapon oldWeapon = weapons.getMaxDamageWeaponWithGroup(newWeapon
					.getGroup());
			if (oldWeapon != null && oldWeapon != newWeapon
					&& newWeapon.getCostToResearch() > oldWeapon
							.getCostToResearch()) {
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.upgradeWeapons() Planet "
							+ getName() + " upgrade from " + oldWeapon + " to "
							+ newWeapon);
				}
				// do the upgrade
				weapons.upgradeTo(oldWeapon, newWeapon);
			}
		}

		// for project
		if (project != null) {
			if (project instanceof ProjectWeapon) {
				Weapon oldWeapon = ((ProjectWeapon) project).getWeapon();
				// same weapon group ?
				if (Comp.same(newWeapon.getGroup(), oldWeapon.getGroup())) {
					// is new weapon better (cost higher) ?
					if (newWeapon.getCostToResearch() > oldWeapon
							.getCostToResearch()) {
						if (Logger.isDebug()) {
							Logger.logDebug("Planet.upgradeWeapons() Planet Project "
									+ getName()
									+ " upgrade from "
									+ oldWeapon + " to " + newWeapon);
						}
						// do the upgrade
						((ProjectWeapon) project).getWeaponDesign().setName(
								newWeapon);
					}
				}
			}
		}
	}

	/**
	 * upgrade to these new shields
	 */
	public void upgradeShield(Shield newShield) throws ApplicationError {

		// for active shields
		if (shields != null) {
			Shield oldShield = shields.getBestDefenseShield();
			if (oldShield != null && oldShield != newShield
					&& newShield.getPower() > oldShield.getPower()) {
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.upgradeShield() Planet "
							+ getName() + " upgrade from " + oldShield + " to "
							+ newShield);
				}
				// do the upgrade
				shields.upgradeTo(oldShield, newShield);
			}
		}

		// for project
		if (project != null) {
			if (project instanceof ProjectShield) {
				Shield oldShield = ((ProjectShield) project).getShield();
				// same shield group ?
				if (Comp.same(newShield.getGroup(), oldShield.getGroup())) {
					// is new shield better (power higher) ?
					if (newShield.getPower() > oldShield.getPower()) {
						if (Logger.isDebug()) {
							Logger.logDebug("Planet.upgradeShield() Planet Project "
									+ getName()
									+ " upgrade from "
									+ oldShield + " to " + newShield);
						}
						// do the upgrade
						((ProjectShield) project).getShieldDesign().setName(
								newShield);
					}
				}
			}
		}
	}

	/**
	 * upgrade to these new scanners
	 */
	public void upgradeScanner(Scanner newScanner) throws ApplicationError {

		// for active scanners
		if (scanners != null) {
			Scanner oldScanner = scanners.getBestScanner();
			// The scanner is replaced only when the new one is stronger than the best current one.
			if (oldScanner != null && oldScanner != newScanner
					&& newScanner.getStrength() > oldScanner.getStrength()) {
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.upgradeScanner() Planet "
							+ getName() + " upgrade from " + oldScanner
							+ " to " + newScanner);
				}
				// do the upgrade
				if (scanners != null) {
					scanners.upgradeTo(oldScanner, newScanner);
				}
			}
		}

		// for project
		if (project != null) {
			if (project instanceof ProjectScanner) {
				Scanner oldScanner = ((ProjectScanner) project).getScanner();
				// same scanner group ?
				if (Comp.same(newScanner.getGroup(), oldScanner.getGroup())) {
					// is new scanner better (strength higher) ?
					if (newScanner.getStrength() > oldScanner.getStrength()) {
						if (Logger.isDebug()) {
							Logger.logDebug("Planet.upgradeScanner() Planet Project "
									+ getName()
									+ " upgrade from "
									+ oldScanner + " to " + newScanner);
						}
						// do the upgrade
						((ProjectScanner) project).getScannerDesign().setName(
								newScanner);
					}
				}
			}
		}
	}

	/**
	 * upgrade to these new battle stations
	 */
	public void upgradeOrbital(Hull newHull) throws ApplicationError {

		// for the active orbital
		if (orbital != null) {
			Hull hull = orbital.getHullTech();
			// Only battle station hulls are upgraded, and only to a hull with more space.
			if (hull.isBattleStation() && newHull.getSpace() > hull.getSpace()) {
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.upgradeBattleStation() Planet "
							+ getName() + " upgrade from " + hull + " to "
							+ newHull);
				}
				// do the upgrade
				orbital.setHull(newHull);
			}
		}

		// for project
		if (project != null) {
			if (project instanceof ProjectBattleStation) {
				Hull oldHull = ((ProjectBattleStation) project)
						.getBattleStation();
				// same battle station group ?
				if (Comp.same(newHull.getGroup(), oldHull.getGroup())) {
					// is new hull better (space higher) ?
					if (newHull.getSpace() > oldHull.getSpace()) {
						if (Logger.isDebug()) {
							Logger.logDebug("Planet.upgradeBattleStation() Planet Project "
									+ getName()
									+ " upgrade from "
									+ oldHull
									+ " to " + newHull);
						}
						// do the upgrade
						((ProjectBattleStation) project).getBattleStationDesign().setName(newHull);
					}
				}
			}
		}
	}

	/**
	 * upgrade the orbitals with new modules
	 */
	public void upgradeOrbital(Modules modules) throws ApplicationError {

		// for the active orbital
		if (orbital != null && modules != null && modules.getQuantity() > 0) {
			Module[] array = modules.getModules();
			for (int i = 0; i < array.length; i++) {
				// add if not already present
				if (!orbital.hasModule(array[i])) {
					orbital.addModule(array[i]);
				}
			}
		}
	}

	/**
	 * change the project for this planet
	 */
	public void setProject(Project newProject) {
		project = newProject;
		// Any project change, including to null, clears the owner's no-project request.
		ownerWantsNoProject = false;
	}

	/**
	 * change the project for this planet
	 */
	public void changeProjectTo(Project project) {
		setProject(project);
	}

	/**
	 * @return the project description as a short string
	 */
	public String getProjectDescription() throws ApplicationError {
		if (project == null) {
			return L.noProject;
		}
		int turnsToComplete = getTurnsToCompleteProject();
		// Turn counts above 1000, including the no-output value, show as infinite.
		String sTurns = (turnsToComplete > 1000) ? L.infiniteLabel
				: "" + turnsToComplete;
		return L.buildLabel + " : " + project.getName() + " ["
				+ sTurns + " " + L.turnsLabel + "]";
	}

	/**
	 * @return the number of turns to complete the project
	 */
	public int getTurnsToCompleteProject() throws ApplicationError {
		if (project == null) {
			return 0;
		}
		return getTurnsToCompleteProject(project.getCostToBuildOnPlanet());
	}

	/**
	 * @return the number of turns to complete the project
	 */
	public int getTurnsToCompleteProject(Project project)
			throws ApplicationError {
		if (project == null) {
			return 0;
		}
		ProjectDesign design = project.getProjectDesign();
		return getTurnsToCompleteProject(design);
	}

	/**
	 * @return the number of turns to complete the project
	 */
	public int getTurnsToCompleteProject(ProjectDesign design)
			throws ApplicationError {
		if (design == null) {
			return 0;
		}
		return getTurnsToCompleteProject(design.getCostToBuildOnPlanet());
	}

	/**
	 * @return the number of turns to complete the project
	 */
	public int getTurnsToCompleteProject(int costToBuild)
			throws ApplicationError {
		int prod = getProductionOutput();
		if (prod > 0) {
			// Production already stored counts toward the cost, so a project with cost 100,
			// production 40 and output 25 needs ceil(60/25) = 3 turns. A negative result means the
			// cost is already covered and is clamped to 0.
			double turns = Math
					.ceil(((double) costToBuild - production) / prod);
			if (turns < 0) {
				turns = 0;
			}
			return (int) turns;
		}
		// Zero or negative output means the project never finishes; getProjectDescription shows
		// any value above 1000 as infinite.
		return Integer.MAX_VALUE;
	}

	public int getRemainingProjectProduction() throws ApplicationError {
		if (project == null) {
			return 0;
		}
		return project.getCostToBuildOnPlanet() - getProduction();
	}

	public int getCostToPurchaseProject() throws ApplicationError {
		// Buying costs 1.5 times the production still missing, so 200 missing units cost 300
		// funds. The cast truncates toward zero.
		return (int) (getRemainingProjectProduction() * 1.5);
	}

	/**
	 * instantly complete the project
	 */
	public void purchaseProject() throws ApplicationError, ValidationError {
		// Nothing is charged when the project already needs no more turns, including when there is
		// no project.
		if (getTurnsToCompleteProject() == 0) {
			return;
		}
		long realCost = getCostToPurchaseProject();
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.purchaseProject() Planet=" + getName()
					+ " purchase = " + getProjectDescription() + " for "
					+ realCost);
		}

		Player owner = getOwner();
		// Funds are only taken when the owner can pay the whole price; otherwise nothing changes
		// and the error carries the price and the current funds.
		if (owner.hasFunds(realCost)) {
			owner.addFunds(-realCost);
			// Setting production to the full cost lets the next addProduction complete the project
			// instead of completing it here.
			setProduction(project.getCostToBuildOnPlanet());
		} else {
			throw new ValidationError("Insuffecient Funds : Cost is "
					+ realCost + " but you only have " + owner.getFunds());
		}
	}

	/**
	 * sabotage the planet
	 */
	public void sabotage(Player aggressor) throws ApplicationError {
		new SabotageEF(this, aggressor);
		int producedSabotaged = 0;
		int factoriesSabotaged = 0;
		int populationSabotaged = 0;

		// pick one kind of sabotage
		int choice = Utils.random(3);
		// Each branch falls through to factory sabotage when its condition fails, so without a
		// project or with population of 5 or less the factories take the hit.
		if (choice == 0 && project != null) { // production sabotaged
			producedSabotaged = production;
			production = 0;

		} else if (choice == 1 && population > 5) { // population sabotaged
			double delta = this.population;
			// Removes between 5 and 14 population, never leaving less than 1; the reported figure
			// is what was actually lost.
			this.population -= 5 + Utils.random(10);
			if (population < 1) {
				population = 1;
			}
			populationSabotaged = (int) (delta - population);

		} else { // factories sabotaged
			double delta = qtyFactories;
			// Factories lose 5 to 14 but never go negative, so the reported amount can be smaller
			// than the roll.
			qtyFactories = Comp.max(0.0, qtyFactories - (5 + Utils.random(10)));
			factoriesSabotaged = (int) (delta - qtyFactories);
		}

		// log
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.sabotage() " + getName()
					+ " sabotaged by " + aggressor.getName() + " production="
					+ producedSabotaged + " population=" + populationSabotaged
					+ " factories=" + factoriesSabotaged);
		}

		// notify everyone
		aggressor.notifySabotage(this, aggressor, producedSabotaged,
				factoriesSabotaged, populationSabotaged);
		getOwner().notifySabotage(this, aggressor, producedSabotaged,
				factoriesSabotaged, populationSabotaged);
	}

	/**
	 * @return a score for quality, as an integer
	 */
	public int getQualityScore() {
		// With size 100, terraforming 0.8 and no bonuses the score is 80, plus 100 with any
		// resource.
		int _size = (int) (size * teraforming + productionBonus * 20 + researchBonus * 10);
		int _resource = (resource == null) ? 0 : 100;
		return _size + _resource;
	}

	/**
	 * @return a score for mining
	 */
	public int getMiningScore() {
		int size = (resource == null) ? 0 : 1000;
		size += (int) (productionBonus * 20 + researchBonus * 10);
		return size;
	}

	/*
	 * utility
	 */
	public double getUnusedPercent() {
		// Whatever share is not given to ecology, development, research or production;
		// getMoneyOutput turns this share into money. It is negative when the four percents add up
		// to more than 1.
		return 1 - (percentEcology + percentDevelopment + percentResearch + percentProduction);
	}

	/**
	 * @return if this planet is blockaded
	 */
	public boolean isBlockaded() throws ApplicationError {
		// The blockade state is cached until flushBlockadeCache is called, so anything that moves
		// crafts or changes owner must flush it or the old state is used.
		if (blockaded == null) {
			boolean blockade = false;
			Crafts crafts = MotEngine.instance.getCrafts();
			if (crafts != null) {
				blockade = crafts.isBlockaded(this);
			}
			blockaded = BlockadeFactory.getBlockade(blockade);
		}
		return blockaded.isBlockaded();
	}

	/**
	 * force blockade flag recalculation
	 */
	public void flushBlockadeCache() {
		blockaded = null;
	}

	public int getOrbitalPopulation() throws ApplicationError {
		if (orbital == null) {
			return 0;
		}
		double prodBonus = getProductionBonus();
		int moneyBonus = getMoneyBonus();

		return orbital.getPopulation(prodBonus, moneyBonus);
	}

	public int getMiningStationPopulation() throws ApplicationError {
		if (miningStation != null) {
			Planet miner = miningStation.getPlanet();
			if (miner != null) {
				return miner.getOrbitalPopulation();
			}
		}
		return 0;
	}

	/**
	 * @return the maximum population
	 */
	public double getMaxPopulation() throws ApplicationError {

		// size & terraforming
		double bonus = 1.0;

		// add bonuses
		Player origin = getOrigin();
		if (origin != null) {
			bonus += origin.getOriginMaxPopulationBonus();
		}

		Player owner = getOwner();
		if (owner != null) {
			bonus += owner.getOwnerMaxPopulationBonus();
		}

		int orbitalPop = getOrbitalPopulation();
		int miningStationPop = getMiningStationPopulation();

		double maxPop = size * teraforming * bonus + orbitalPop
				+ miningStationPop;
		return maxPop;
	}

	public double getHighestMaxPopulation() throws ApplicationError {

		// size & terraforming
		double bonus = 1;

		// add bonuses
		Player origin = getOrigin();
		if (origin != null) {
			bonus += origin.getOriginMaxPopulationBonus();
		}
		
		Player owner = getOwner();
		if (owner != null) {
			bonus += owner.getOwnerMaxPopulationBonus();
		}

		// multiply by terraform rating
		if (owner != null && owner.getBiotechnologies() != null) {
			bonus *= owner.getBiotechnologies().getTerraformRating();
		}

		int orbitalPop = getOrbitalPopulation();
		int miningStationPop = getMiningStationPopulation();

		return size * bonus + orbitalPop + miningStationPop;
	}

	/**
	 * @return the maximum number of factories
	 */
	public double getMaxFactories() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}
		Factories factories = owner.getFactories();
		if (factories == null) {
			return 0;
		}

		// add bonuses
		double bonus = 1;
		Player origin = getOrigin();
		if (origin != null) {
			bonus += origin.getFactoryPerPopulationBonus();
		}

		// formula
		double qtyPerPop = factories.getQtyPerPopulation();
		return getMaxPopulation() * qtyPerPop * bonus;
	}

	/**
	 * @return the number of factories the population can use
	 */
	public double getQtyFactoriesInUse() throws ApplicationError {

		// get factories in limits
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		Factories factories = owner.getFactories();
		if (factories == null) {
			return 0;
		}

		// add bonuses
		double bonus = 1;
		Player origin = getOrigin();
		if (origin != null) {
			bonus += origin.getFactoryPerPopulationBonus();
		}

		// formula
		double qtyPerPop = factories.getQtyPerPopulation();
		// Usable factories are limited by current population, not by the maximum, so a planet with
		// many factories but few people gets only part of them.
		double lagalFactories = population * qtyPerPop * bonus;
		return Comp.min(qtyFactories, lagalFactories);
	}

	/**
	 * @return the colony work that is industry
	 */
	public double getIndustryWork(boolean applyEffects) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// population makes some work
		double workUnits = population;

		// additional work for factories
		Factories factories = owner.getFactories();
		if (factories != null) {
			int prodFactory = factories.getProduction();

			// the factories cannot produce more than the population !!!
			double legalQtyFactories = getQtyFactoriesInUse();
			workUnits += legalQtyFactories * prodFactory;

		}

		// take for colony & domination
		if (applyEffects) {
			// colony pay for domination
			if (isDominated()) {
				// A dominated planet loses dominationPercent of its work, 0.25 unless the property
				// is set; with 400 work and 0.25 it keeps 300.
				workUnits -= workUnits * dominationPercent;
			}
		}

		// return value
		return workUnits;
	}

	/**
	 * @return the colony work that is research
	 */
	public double getResearchWork(boolean applyEffects) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// population makes some work
		double workUnits = population;

		// additional work for labs
		Laboratories laboratories = owner.getLaboratories();
		if (laboratories != null) {
			// labs work like factories
			int prodFactory = laboratories.getProduction();

			// the labs cannot produce more than the population !!!
			double qtyLabs = getQtyFactoriesInUse();
			workUnits += qtyLabs * prodFactory;
		}

		// take for domination
		if (applyEffects) {
			// colony pay for domination
			if (isDominated()) {
				workUnits -= workUnits * dominationPercent;
			}
		}

		// return value
		return workUnits;
	}

	public int getMiningStationMoney() throws ApplicationError {
		if (miningStation == null) {
			return 0;
		}
		Planet miner = miningStation.getPlanet();

		double bonus = 1;
		if (miner.isBlockaded()) {
			bonus = BLOCKADED_PERCENT_CHANGE;
		}
		// The miner's money bonus is halved when the miner is blockaded; the cast truncates.
		return (int) (miner.getMoneyBonus() * bonus);
	}

	/**
	 * @return the output of money produced by this planet
	 */
	public long getMoneyOutput() throws ApplicationError {

		double moneyTotal = 0;

		// The blockade factor is applied to the worked money and then again to the whole total, so
		// blockaded worked money is quartered while the flat bonuses are halved.
		double percentageBonus = 1;
		if (isBlockaded()) {
			percentageBonus *= BLOCKADED_PERCENT_CHANGE;
		}

		// money generated
		double prodBonus = (1 + getProductionBonus());
		double unusedPct = getUnusedPercent();
		double pop = getIndustryWork(true);
		moneyTotal += pop * prodBonus * unusedPct * percentageBonus;

		// without a project the production goes to money
		if (project == null) {
			moneyTotal += getProductionOutput();
		}

		// bonuses
		int miningStationMoney = getMiningStationMoney();
		moneyTotal += getMoneyBonus() + miningStationMoney;

		// blockade
		moneyTotal *= percentageBonus;

		// make integer
		return Math.round(moneyTotal);
	}

	/**
	 * @return the minimum ecology output necessary for not dieing
	 */
	public double getMinimumEcologyOutput() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}
		Factories factories = owner.getFactories();
		if (factories == null) {
			return 0;
		}

		int prodFactories = factories.getProduction();
		double ecoPerFactory = factories.getMinEcologyWork();
		double qtyFactories = getQtyFactoriesInUse();
		// The ecology needed each turn is 0.1 per unit of population plus the pollution of the
		// factories in use; for 50 population and 20 factories of 3 production at 0.5 that is 5 +
		// 30 = 35.
		double minPollution = population * POLUTION_PER_UNIT_POPULATION
				+ qtyFactories * prodFactories * ecoPerFactory;
		return minPollution;
	}

	/**
	 * @return the minimum ecology percent output necessary for not dieing. To
	 *         make 1.0 output, percentEcology must be set as this result.
	 */
	public double getMinimumEcologyPercent() throws ApplicationError {
		double ind = getIndustryWork(true);
		// With no industry the needed percent cannot be computed by division, so half the work
		// goes to ecology.
		if (ind == 0) {
			return 0.5;
		}

		// bonuses in pollution
		double bonus = 1;
		Player origin = getOrigin();
		Player owner = getOwner();

		// ecology bonuses
		if (owner != null) {
			bonus += owner.getOwnerEcologyBonus();
		}
		if (origin != null) {
			bonus += origin.getOriginEcologyBonus();
		}

		// formula
		return getMinimumEcologyOutput() / (ind * bonus);
	}

	/**
	 * @return the ecology output for this colony
	 */
	public double getEcologyOutput() throws ApplicationError {
		if (getOwner() == null) {
			return 0;
		}

		// + race & player
		double bonus = 1 + getOrigin().getOriginEcologyBonus()
				+ getOwner().getOwnerEcologyBonus();

		double pop = getIndustryWork(true);
		return pop * percentEcology * bonus;
	}

	/**
	 * @return the teraformting growth for this plane
	 */
	public double getTeraformingGrowth() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// blockaded ?
		double penality = 1;
		if (isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		double eco = getEcologyOutput();

		// the more teraforming, the more expensive to increase it
		double maxWork = 0;
		// Each terraforming band costs a different amount of work per unit of growth: 10000 below
		// 0.6, 7000 below 0.8, 5000 below 1.0, 2500 at 1.0 or more.
		if (teraforming < 0.6) {
			maxWork = WORK_PER_PERCENT_TERRAFORM_0;
		} else if (teraforming < 0.8) {
			maxWork = WORK_PER_PERCENT_TERRAFORM_6;
		} else if (teraforming < 1.0) {
			maxWork = WORK_PER_PERCENT_TERRAFORM_8;
		} else {
			maxWork = WORK_PER_PERCENT_TERRAFORM_10;
		}

		// formula
		double growth = (eco - getMinimumEcologyOutput()) / maxWork * penality;

		// don't grow above the owner's max level
		double maxTeraforming = owner.getMaxTerraforming();
		// Growth is cut so terraforming lands exactly on the owner's maximum; the cut growth can
		// be negative when terraforming is already above it.
		if (growth + teraforming > maxTeraforming) {
			growth = maxTeraforming - teraforming;
		}

		return growth;
	}

	/**
	 * @return the population growth of this planet
	 */
	public double getPopulationGrowth() throws ApplicationError {
		if (getOwner() == null) {
			return 0;
		}

		// formula
		double growth = 0;
		double maxPopulation = getMaxPopulation();
		// Above the maximum the population loses a tenth of the excess each turn; 120 on a maximum
		// of 100 loses 2.
		if (population == maxPopulation) {
			// nothing to do
			growth = 0;

		} else if (population > maxPopulation) {
			// we are over max planet capacity : population decreases
			growth = (maxPopulation - population) / 10;

		} else {
			double reproductionBonus = 1 + getReproductionBonus()
					+ getOwner().getOwnerReproductionBonus()
					+ getOrigin().getOriginReproductionBonus();

			// blockade ?
			double penality = 1;
			if (isBlockaded()) {
				penality *= BLOCKADED_PERCENT_CHANGE;
			}

			// calc raw growth
			if (population < maxPopulation / 2) {
				growth = getGrowthRate(population) * reproductionBonus * penality;

			} else {
				growth = getGrowthRate((maxPopulation - population))
						* reproductionBonus * penality;

			}
		}

		// crisis effect on population
		if (crisis != null) {
			// The crisis effect is a fraction of the population taken away each turn on top of
			// normal growth.
			Double effect = crisis.populationEffect();
			if (effect != null) {
				double rawEffect = population * effect;
				growth -= rawEffect;
			}
		}

		return growth;
	}

	private static final double getGrowthRate(double xPopRest) {
		return xPopRest * 0.015 + 0.25;
	}

	/**
	 * @return The number of colonists that are on route toward this planet. 0
	 *         if no one
	 */
	public int getQtyColonistsOnrouteTo() throws ApplicationError {
		Player owner = getOwner();
		if (owner != null && owner.getTransportManager() != null) {
			return owner.getTransportManager().getQtyColonistsOnrouteTo(this);
		}
		return 0;
	}

	/**
	 * @return The arrival time of the colonists on route toward this planet. 0
	 *         if no one
	 */
	public int getColonistsEtaOnrouteTo() throws ApplicationError {
		Player owner = getOwner();
		if (owner != null && owner.getTransportManager() != null) {
			return owner.getTransportManager().getColonistsEtaOnrouteTo(this);
		}
		return 0;
	}

	/**
	 * @return the development work of this planet in a turn
	 */
	public double getDevelopmentOutput() throws ApplicationError {

		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// blockade ?
		double penality = 1;
		if (isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		// bonuses
		Player origin = getOrigin();
		double bonus = 1 + owner.getOwnerDevelopmentBonus()
				+ origin.getOriginDevelopmentBonus(owner == origin);

		// formula
		double pop = getIndustryWork(true);
		return pop * percentDevelopment * bonus * penality;
	}

	public double getFactoriesGrowth() throws ApplicationError {

		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}
		Factories factories = owner.getFactories();
		if (factories == null) {
			return 0;
		}
		double cost = factories.getCostToBuild();

		// blockade ?
		double penality = 1;
		if (isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		// formula
		return getDevelopmentOutput() / cost * penality;
	}

	public int getMiningStationProduction() throws ApplicationError {
		if (miningStation == null) {
			return 0;
		}

		Planet miner = miningStation.getPlanet();
		Orbital orbital = miner.getOrbital();
		if (orbital == null) {
			return 0;
		}

		if (miner.getOwner() == null) {
			return 0;
		}

		// blockade ?
		double penality = 1;
		if (miner.isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		Player owner = getOwner();
		Player origin = getOrigin();
		double bonus = 1 + miner.getProductionBonus()
				+ origin.getOriginProductionBonus(owner == origin)
				+ owner.getOwnerProductionBonus();

		// calc stuff
		int orbitalProd = orbital.getProduction();
		// The orbital production gets the miner's bonus and this planet's owner and origin
		// bonuses, halved when the miner is blockaded.
		return (int) (orbitalProd * bonus * penality);
	}

	/**
	 * @return the units of production that are built on this planet per turn
	 */
	public int getProductionOutput(boolean applyEffects) throws ApplicationError {

		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// blockade ?
		double penality = 1;
		if (applyEffects && isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		// bonuses
		Player origin = getOrigin();
		double bonus = 1 + getProductionBonus()
				+ origin.getOriginProductionBonus(owner == origin)
				+ owner.getOwnerProductionBonus();

		// crisis effect on production
		if (crisis != null) {
			Double effect = crisis.productionEffect();
			if (effect != null) {
				// A crisis effect is added to the production bonus, so a negative effect lowers
				// output.
				bonus += effect;
			}
		}

		// bonuses
		double pop = getIndustryWork(applyEffects);
		double output = pop * percentProduction * bonus;

		// hulls on orbit
		if (miningStation != null) {
			output += getMiningStationProduction();
		}

		// return result
		output = output * penality;
		return (int) output;
	}

	public int getProductionOutput() throws ApplicationError {
		return getProductionOutput(true);
	}

	public double getIndustryWork() throws ApplicationError {
		return getIndustryWork(true);
	}

	public double getResearchWork() throws ApplicationError {
		return getResearchWork(true);
	}

	/**
	 * @return the factor production is multiplied by: 1 plus the planet's, origin's and owner's
	 *         bonuses
	 */
	public double getPlanetProductionBonuses() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 1;
		}
		Player origin = getOrigin();
		return 1 + getProductionBonus()
				+ origin.getOriginProductionBonus(owner == origin)
				+ owner.getOwnerProductionBonus();
	}

	/**
	 * @return the research made by the planet itself, without mining stations or resources
	 */
	public double getResearchOutputOnPlant() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}
		Player origin = getOrigin();
		double bonus = 1 + getResearchBonus()
				+ origin.getResearchBonus(owner == origin);
		return getResearchWork(true) * percentResearch * bonus;
	}

	public int getQtyWeapons() {
		return weapons == null ? 0 : weapons.getQuantity();
	}

	/**
	 * @return true when the owner's capital wonder stands here
	 */
	public boolean isCapital() throws ApplicationError {
		Player owner = getOwner();
		return owner != null && owner.getPlayerWondersNotNull().isCapitol(this);
	}

	public boolean isOwnedByAnEnemy(Player player) throws ApplicationError {
		Player owner = getOwner();
		return owner != null && player.isEnemy(owner);
	}

	public void addInfluence(int amount) {
		influence += amount;
	}

	/**
	 * Wipes out the independent colony held here, leaving the planet free to colonise.
	 */
	public void destroyIndependentColony() throws ApplicationError {
		removeColony();
		MotEngine.getInstance().broadcast(new DestroyColonyEF(this));
	}

	public void setApproximateSize(int approximateSize) {
		this.approximateSize = approximateSize;
	}

	public void setApproximateTeraforming(double approximateTeraforming) {
		this.approximateTeraforming = approximateTeraforming;
	}

	public String getProjectBuildListName() {
		return projectBuildListName;
	}

	public void setProjectBuildListName(String projectBuildListName) {
		this.projectBuildListName = projectBuildListName;
	}

	public int getMiningStationResearch() throws ApplicationError {
		if (miningStation == null) {
			return 0;
		}

		Planet miner = miningStation.getPlanet();
		Orbital orbital = miner.getOrbital();
		if (orbital == null) {
			return 0;
		}

		Player owner = miner.getOwner();
		if (owner == null) {
			return 0;
		}

		// penalities
		double penality = 1;
		if (miner.isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		// bonuses
		double bonus = 1 + owner.getResearchBonus(owner == getOrigin())
				+ miner.getResearchBonus();

		// calc result
		int orbitalRes = orbital.getResearch();
		return (int) (orbitalRes * bonus * penality);
	}

	/**
	 * @return the number of points of research per turn, taken from research
	 *         work * ...
	 */
	public int getResearchOutput(boolean applyEffects) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return 0;
		}

		// blockade ?
		double penality = 1;
		if (applyEffects && isBlockaded()) {
			penality *= BLOCKADED_PERCENT_CHANGE;
		}

		// bonuses
		Player origin = getOrigin();
		double bonus = 1 + getResearchBonus()
				+ origin.getResearchBonus(owner == origin);

		// calc stuff
		double pop = getResearchWork(applyEffects);
		double output = pop * percentResearch * bonus * penality;

		// hulls in orbit
		if (miningStation != null) {
			output += getMiningStationResearch();
		}

		// research bonus from the owner's resources
		float resourceResearchBonus = owner.getResourceCache().getResearchBonus();
		if (resourceResearchBonus > 0) {
			output *= (1 + resourceResearchBonus);
		}

		// result
		return (int) output;
	}

	public int getResearchOutput() throws ApplicationError {
		return getResearchOutput(true);
	}

	/**
	 * @return if this planet can have more factories
	 */
	public boolean canHaveMoreFactories() throws ApplicationError {
		return qtyFactories < getMaxFactories();
	}

	/**
	 * @return if this planet can have more population
	 */
	public boolean canHaveMorePopulation() throws ApplicationError {
		return getPopulation() < getMaxPopulation();
	}

	/**
	 * @return if this planet can have more terraforming
	 */
	public boolean canHaveMoreTerraforming() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) {
			return false;
		}
		double maxTerraforming = owner.getMaxTerraforming();
		return teraforming < maxTerraforming;
	}

	public int getMaxQtyGroundDefense() {
		return (int) population;
	}

	/**
	 * Zero population is what marks a mining colony throughout this class.
	 */
	public boolean isMiningColony() {
		return (population == 0);
	}

	/**
	 * advance this planet by one turn (population, etc)
	 */
	public void endTurn() throws ApplicationError, ValidationError {
		if (getOwner() == null) {
			return;
		}

		// Mining colonies only earn boralium and orbital influence; the rest of the turn logic
		// expects population.
		if (isMiningColony()) {
			// boralium
			if (resource != null) {
				if (resource instanceof ResourceBoralium) {
					getOwner().addBoralium(1);
				}
			}

			// influence
			if (orbital != null) {
				influence += orbital.getInfluenceGrowth(getResource());
			}
			return;
		}

		// logging
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.endTurn() name=" + getName());
		}

		// development post-budget
		if (autoDevelopment) {
			setDevelopmentPercent();
		}

		// ecology pre-budget
		if (autoEcology) {
			setEcologyPercent();
		}

		// budget
		Player owner = getOwner();
		owner.addFunds(getMoneyOutput());

		// teraforming
		double delta = getTeraformingGrowth();
		teraforming += delta;
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.endTurn() teraforming growth=" + delta
					+ " [" + teraforming + "]");
		}

		// can't grow above maximim
		double maxTerraforming = getOwner().getMaxTerraforming();
		// Terraforming is clamped to the owner's maximum and to at least 0.2. Reaching the maximum
		// the first time frees the ecology share: half goes to research and half to production.
		if (teraforming >= maxTerraforming) {
			teraforming = maxTerraforming;

			// report ecology finished
			if (!notifiedTerraformComplete) {
				double pct = percentEcology * 0.5;
				setPercentsInternal(0, percentDevelopment, percentResearch
						+ pct, percentProduction + pct);
				getOwner().notifyEcologyFinished(this);
				notifiedTerraformComplete = true;
			}

			// can't go under 0.2
		} else if (teraforming < 0.2) {
			teraforming = 0.2;
		}

		// growth of population
		double populationGrowth = getPopulationGrowth();

		// growth
		if (populationGrowth > 0) {
			// Growth only applies below the maximum and is then clamped to it.
			if (canHaveMorePopulation()) {
				population += populationGrowth;
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.endTurn() population growth="
							+ populationGrowth + " [" + population + "]");
				}
				// can't grow above max population
				double planetMaxPopulation = getMaxPopulation();
				if (population > planetMaxPopulation) {
					population = planetMaxPopulation;
				}
			}
			// decrease
		} else if (populationGrowth < 0) {
			// Shrinking never drops a populated planet below 1, and a planet already at 1 or less
			// does not shrink.
			if (population > 1) {
				population += populationGrowth;
				// can't shring under 1
				if (population < 1) {
					population = 1;
				}
				if (Logger.isDebug()) {
					Logger.logDebug("Planet.endTurn() population growth="
							+ populationGrowth + " [" + population + "]");
				}
			}
		}

		// factories
		if (canHaveMoreFactories()) {
			double factoriesGrowth = getFactoriesGrowth();
			qtyFactories += factoriesGrowth;
			if (Logger.isDebug()) {
				Logger.logDebug("Planet.endTurn() factory growth=" + factoriesGrowth
						+ " [" + qtyFactories + "]");
			}

		} else if (percentDevelopment > 0 && !notifiedFactoriesComplete) {
			// report development finished
			double pct = percentDevelopment * 0.5;
			setPercentsInternal(percentEcology, 0, percentResearch + pct,
					percentProduction + pct);
			getOwner().notifyFactoriesFinished(this);
			notifiedFactoriesComplete = true;
		}

		// crisis over?
		if (crisis != null) {
			if (crisis.hasExpired()) {
				crisis.expire(this);
				crisis = null;

			} else {
				crisis.endTurn(this);
			}
		}

		// transfer work units to generate research and produce
		getOwner().addResearch(getResearchOutput());

		// produce project
		addProduction(getProductionOutput());

		// defenses are rebuilt
		if (qtyGroundDefense < getMaxQtyGroundDefense()) {
			// Ground defense rebuilds by one per turn up to one per unit of population.
			qtyGroundDefense++;
		}

		// budget post budget
		// even that we have reset ecology we have to measure it
		if (autoEcology) {
			setEcologyPercent();
		}

		// influence
		influence += getInfluenceGrowth();

		// borlium
		if (resource != null) {
			if (resource instanceof ResourceBoralium) {
				getOwner().addBoralium(1);
			}
		}
	}

	/**
	 * Add this amount of production to the production of the current project
	 */
	@Override
	public void addProduction(int amount) throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.addProduction() amount=" + amount
					+ " to " + getProjectDescription());
		}

		// notify the user
		if (project == null && amount > 0) {
			// we have units of prod and have no projext
			getOwner().notifyNoProject(this, null);
		}

		// no project to build, no display
		if (project == null) {
			return;
		}

		// retrieve project actual cost on planet
		production += amount;
		int costToBuild = project.getCostToBuildOnPlanet();
		if (costToBuild < 1) {
			costToBuild = 1;
		}

		// completed ?
		if (production >= costToBuild && project.canBuildProjectNow(this)) {

			// remove the amount of production needed for the completion
			production = production % costToBuild;

			// complete the project
			project.build(this);

			// project completed!
			String name = project.getProjectDesign().getName();

			// actions after project completion
			String eventName = L.planet + " " + getName()
					+ L.completedProject + name;

			// set / unset project
			if (repeatProject > 0) {
				repeatProject--;

				MotEngine.instance.broadcast(new ProjectCompletedEF(MotEngine.instance.getDate(), this, project),
						getOwner());

			} else { // no more projects to repeat
				project = null;

				// notify user
				getOwner().notifyNoProject(this, eventName);
			}

		}

	}

	/**
	 * based on minimum pollution, calculate best ecology setting
	 */
	public void setEcologyPercent() throws ApplicationError {
		PlayerCharacter owner = getOwnerCharacter();
		// Without an owner character, ecology is kept 0.1 above the minimum.
		double delta = (owner == null) ? 0.1 : owner.getPlayerEcologyPercent();

		double actualPollution = getEcologyOutput();
		double neededPollution = getMinimumEcologyOutput();

		// increase ecology
		if (actualPollution < neededPollution + delta) {
			// While terraforming can still grow, ecology gets the margin above the minimum; once
			// at the maximum only the minimum is kept.
			if (canHaveMoreTerraforming()) {
				setPercentEcology(getMinimumEcologyPercent() + delta);
			} else { // already fully teraformed : no pollution
				setPercentEcology(getMinimumEcologyPercent());
			}

			// enough ? then decrease ecology
		} else if (actualPollution > neededPollution) {

			// fully terraformed : no pollution
			if (!canHaveMoreTerraforming()) {
				setPercentEcology(getMinimumEcologyPercent());

			} else {
				// nothing to do
			}
		}
	}

	/**
	 * reset development percentage to defaults
	 */
	public void setDevelopmentPercent() throws ApplicationError {
		// just increase factories (don't randomize we have a value that depends
		// on the taste of the player)

		// no need for factories ? make no development
		if (!canHaveMoreFactories()) {
			setPercentDevelopment(0);

			// yes ? increase production of development
		} else {
			PlayerCharacter character = getOwnerCharacter();
			// Assumes an owner character exists whenever factories can still grow.
			setPercentDevelopment(character.getPlayerDevelopmentPercent());
			notifiedFactoriesComplete = false;
		}
	}

	/**
	 * set percent production using the default autoProduction/autoResearch
	 * settings
	 */
	public void setPercentsAuto(boolean autoProduction, boolean autoResearch,
			boolean isIsolationist) throws ApplicationError {
		if (getOwner() == null || population == 0.0) {
			return;
		}

		// positive values
		PlayerCharacter owner = getOwnerCharacter();
		setPercentDevelopment(owner.getPlayerDevelopmentPercent());
		setEcologyPercent();
		setDevelopmentPercent();

		// the rest goes in production & research
		double rest = 1 - (percentEcology + percentDevelopment + owner
				.getPlayerMoneyPercent());
		if (isIsolationist) {
			if (autoProduction) {
				setPercentProduction(owner.getPlayerIsolationistProductionPercent()
						* rest);
			}
			if (autoResearch) {
				setPercentResearch(owner.getPlayerIsolationistResearchPercent()
						* rest);
			}
		} else {
			if (autoProduction) {
				setPercentProduction(owner.getPlayerProductionPercent()
						* rest);
			}
			if (autoResearch) {
				setPercentResearch(owner.getPlayerResearchPercent()
						* rest);
			}
		}
		// Ecology is measured again after production and research change.
		setEcologyPercent();
		if (Logger.isDebug()) {
			Logger.logDebug("Planet.setPercentsAuto() Eco=" + percentEcology
					+ " Dev=" + percentDevelopment + " Res=" + percentResearch
					+ " Prod=" + percentProduction);
		}
	}

	/**
	 * set percent auto-manually
	 */
	public void setPercents(double percentEcology, double percentDevelopment,
			double percentResearch, double percentProduction) {
		setPercentsInternal(percentEcology, percentDevelopment, percentResearch,
				percentProduction);
		// Manual percents mark both notices as sent, so no automatic reallocation overwrites the
		// player's choice later.
		notifiedTerraformComplete = true;
		notifiedFactoriesComplete = true;
	}

	/**
	 * set percent auto-manually. Does not reset notified terraform complete
	 */
	private void setPercentsInternal(double percentEcology,
			double percentDevelopment, double percentResearch,
			double percentProduction) {
		// Leaves the notified flags alone so that endTurn can mark them itself after reallocating.
		if (Logger.isDebug()) {
			Logger.logDebug("Planet._setPercents()");
		}
		this.percentEcology = percentEcology;
		this.percentDevelopment = percentDevelopment;
		this.percentResearch = percentResearch;
		this.percentProduction = percentProduction;
	}

	private static double getInfluencePerPopulation() throws ApplicationError {
		// Reads the property only once; a value below zero read from the property would be read
		// again on every call.
		if (InfluenceGeneratedPerPopulation < 0) {
			InfluenceGeneratedPerPopulation = (double) PropertyManager
					.getMandatoryAsFloat("influence.prod_cost");
		}
		return InfluenceGeneratedPerPopulation;
	}

	/**
	 * @return the influence transmitet per turn
	 */
	public double getInfluenceGrowth() throws ApplicationError {

		// Assumes an owner; endTurn only calls this after checking one exists.
		double bonus = 1 + getOwner().getInfluenceBonus();
		double influenceGenerated = population * getInfluencePerPopulation()
				* bonus;

		// return value
		return influenceGenerated;
	}

	/**
	 * @see mot.engine.planets.InfluenceGenerator#getInfluence()
	 */
	@Override
	public int getInfluence() {
		return (int) influence;
	}

	public double getInfluenceAsDouble() {
		return influence;
	}

	public void setInfluence(double influence) {
		this.influence = influence;
	}

	public void colonise(Craft craft) throws ApplicationError {
		if (Logger.isInfo()) {
			Logger.logInfo("Planet.colonise() Planet " + getName()
					+ " colonised by " + craft.getName());
		}

		// cannot colonise planet if enemy craft at planet
		Craft[] array = craft.getOwner().getEnemyCraftAt(getStellarObject(),
				false);
		// A colony ship cannot settle while enemies orbit, on an owned planet, or in a system
		// owned by another player; in those cases the ship survives.
		if (array != null && array.length > 0) {
			Logger.logWarning("Planet.colonise() Planet " + getName()
					+ " cannot be colonised by " + craft.getName()
					+ " because enemies are in orbit");
			return;
		}

		// cannot colonise planet if already colonised
		if (getOwner() != null) {
			Logger.logWarning("Planet.colonise() Planet " + getName()
					+ " cannot be colonised by " + craft.getName()
					+ " because it is already colonised / mined");
			return;
		}

		// cannot colonise solar system i solar system is
		// owned by another empire
		if (getStellarObject().hasOwner()
				&& !getStellarObject().isOwnedBy(craft.getOwner())) {
			Logger.logWarning("Planet.colonise() Planet " + getName()
					+ " cannot be colonised by " + craft.getName()
					+ " because solar system is owned by another player");
			return;
		}

		colonise(craft.getOwner());

		// colonist ship is destroyed
		craft.destroy();
	}

	/**
	 * Settles the planet for the player with a new colony.
	 */
	public void colonise(Player player) throws ApplicationError {
		// final date
		this.dateColonised = MotEngine.instance.getDate();

		// use racial characteristics
		setOwner(player);
		setOrigin(null);

		// reset planet characteristics
		if (hasNatives) {
			// Natives become the population, at least 5, with half as many factories; otherwise
			// the colony starts with 5 people and no factories.
			population = qtyNatives;
			qtyNatives = 0;
			if (population < 5) {
				population = 5;
			}
			qtyFactories = population / 2;

		} else {
			population = 5;
			qtyFactories = 0;
		}
		production = 0;

		// new planet has no crisis
		crisis = null;

		// influence
		influence = 1;

		// orbital
		if (orbital != null) {
			orbital.notifyPlanetColonised();
		}

		// update all planets to this player to accomodate new planet
		getOwner().flushCache();
		getOwner().notifyPlanetColonised(this);
	}

	/**
	 * orbits this planet
	 */
	public void deploy(Planet planet, Orbital ship) throws ApplicationError {
		if (ship == null) {
			return;
		}

		if (Logger.isInfo()) {
			Logger.logInfo("Planet.deploy() Planet " + getName()
					+ " deploy orbital " + ship.getName());
		}

		// cannot deploy planet already deployed
		if (getOwner() != null) {
			Logger.logWarning("Planet.deploy() Planet " + getName()
					+ " cannot be orbited by " + ship.getName()
					+ " becuase it is already owned");
			return;
		}

		// create the outpost if not already there
		if (planet.getMiningStation() == null) {
			planet.setMiningStation(new OrbitalReference(this));
		}

		// use racial characteristics
		setOwner(planet.getOwner());

		setOrbital(ship);

		influence = ship.getInfluence(resource);

		// update all planets to this player to accomodate new planet
		getOwner().flushCache();

		// steri population
		population = 0;

		// new planet has no crisis
		crisis = null;
	}

	public void destroyOrbital() throws ApplicationError {
		Orbital orbital = getOrbital();
		if (orbital != null) {
			MotEngine.instance.getPlanets().removeMiningColony(orbital);
			// get rid off
			setOrbital(null);
			// planet is free again
			if (population == 0) {
				getOwner().flushCache();
				setOwner(null);
			}
		}
	}

	/**
	 * removes the colony and everything it owns from this planet
	 */
	public void removeColony() throws ApplicationError {
		// Removing a colony also destroys the orbital of its mining station planet, which may free
		// that planet.
		if (miningStation != null) {
			Planet planet = miningStation.getPlanet();
			planet.destroyOrbital();
		}
		if (orbital != null) {
			MotEngine.instance.getPlanets().removeMiningColony(orbital);
		}
		Player owner = getOwner();
		if (owner != null) {
			owner.flushCache();
		}
		setOwner(null);
		setOrigin(null);
		setPopulation(0);
		setOrbital(null);
		setMiningStation(null);
		setQtyFactories(0);
		setInfluence(0);
		setProject(null);
		setQtyGroundDefense(0);
		setWeapons(null);
		setShields(null);
		setScanners(null);
		crisis = null;
	}

	/**
	 * @return the scanner strength at a given distance
	 */
	public int getScanStrength(int distance) {
		if (scanners == null) {
			return 0;
		}
		return scanners.getStrength(distance);
	}

	/**
	 * @return the scanner strength at a given place in space
	 */
	public int getScannerStrengthAt(Location location) {
		int distance = getSolarSystem().getLocation().getDistanceTo(location);
		int strength = getScanStrength(distance);
		if (strength < 0) {
			strength = 0;
		}
		return strength;
	}

	/**
	 * @return true if player is owner or if player has spies on the solar
	 *         system
	 */
	public boolean isViewableBy(Player player) throws ApplicationError {
		return isOwnedBy(player)
				|| getStellarObject().getQtySpies(player) > 0;
	}

	/**
	 * Changes owner
	 */
	@Override
	public void changeOwner(Player receiver) throws ApplicationError {

		// change owner
		super.changeOwner(receiver);

		// flush blockade cache
		flushBlockadeCache();

		// make sure owner has visited
		StellarObject so = getStellarObject();
		// A negative date means the receiver never visited; it is added so the new owner can see
		// the system.
		if (so.getLastVisitedDate(receiver) < 0) {
			so.addVisitor(receiver, false);
		}

		// the mining station changes owner too
		if (miningStation != null
				&& miningStation.getPlanet() != null) {
			miningStation.getPlanet().changeOwner(receiver);
		}

		// upgrade weapons
		Weapons weaps = receiver.getWeapons();
		// Each weapon, shield and scanner group upgrades to the receiver's most advanced entry,
		// only when that entry is better by the method's own measure.
		if (weapons != null && weaps != null) {
			String[] weapGroup = weapons.getGroups();
			if (weapGroup != null) {
				// check each weap group
				for (int i = 0; i < weapGroup.length; i++) {

					Weapon rw = (Weapon) weaps
							.getMostAdvancedWithGroup(weapGroup[i]);
					if (rw != null) {
						upgradeWeapons(rw);
					}
				}
			}
		}

		// upgrade shields
		Shields receiverShields = receiver.getShields();
		if (shields != null && receiverShields != null) {
			String[] shieldGroup = shields.getGroups();
			if (shieldGroup != null) {
				// check each shield group
				for (int i = 0; i < shieldGroup.length; i++) {

					Shield shield = (Shield) receiverShields
							.getMostAdvancedWithGroup(shieldGroup[i]);
					if (shield != null) {
						upgradeShield(shield);
					}
				}
			}
		}

		// upgrade scanners
		Scanners scans = receiver.getScanners();
		if (scanners != null && scans != null) {
			String[] scannerGroup = scanners.getGroups();
			if (scannerGroup != null) {
				// check eah scanner group
				for (int i = 0; i < scannerGroup.length; i++) {

					Scanner scanner = (Scanner) scans
							.getMostAdvancedWithGroup(scannerGroup[i]);
					if (scanner != null) {
						upgradeScanner(scanner);
					}
				}
			}
		}

		// upgrade battle stations
		Hulls hulls = receiver.getHulls();
		if (hulls != null) {
			Hull hull = hulls.getBiggestBattleStationHull();
			if (hull != null) {
				upgradeOrbital(hull);
			}
		}

		// upgrade modules
		Modules mods = receiver.getModules();
		if (mods != null) {
			upgradeOrbital(mods);
		}
		
		// remove crisis
		crisis = null;
	}

	public int getMaintenanceCost() throws ApplicationError {
		int cost = 0;

		// calculate from weapons, shields, scanners and battlestations
		if (weapons != null) {
			cost += weapons.getMaintenanceCost();
		}
		if (shields != null) {
			cost += shields.getMaintenanceCost();
		}
		if (scanners != null) {
			cost += scanners.getMaintenanceCost();
		}
		if (orbital != null) {
			// Negative orbital maintenance costs are ignored rather than subtracted.
			if (orbital.getMaintenanceCost() > 0) {
				cost += orbital.getMaintenanceCost();
			}
		}

		// return the value
		return cost;
	}

	/**
	 * writes the planet content as XML elements
	 */
	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError {
		super.writeContent(w);
		w.addElement("production", production);
		w.addElement("population", population);
		w.addElement("teraforming", teraforming);
		w.addElement("size", size);
		w.addElement("qty-factories", qtyFactories);
		w.addElement("percent-ecology", percentEcology);
		w.addElement("percent-development", percentDevelopment);
		w.addElement("percent-research", percentResearch);
		w.addElement("percent-production", percentProduction);
		w.addElement("notified-terraform-complete", notifiedTerraformComplete);
		w.addElement("notified-factories-complete", notifiedFactoriesComplete);
		w.addElement("production-bonus", productionBonus);
		w.addElement("research-bonus", researchBonus);
		w.addElement("reproduction-bonus", reproductionBonus);
		w.addElement("money-bonus", moneyBonus);
		w.addElement("boralium-bonus", boraliumBonus);
		w.addElement("auto-ecology", autoEcology);
		w.addElement("auto-development", autoDevelopment);
		w.addElement("date-colonised", dateColonised);
		w.addElement("qtyGroundDefense", qtyGroundDefense);
		w.addElement("repeat-project", repeatProject);
		w.addElement("has-asteroids", hasAsteroids);
		w.addElement("influence", influence);
		// Natives are written only when present, so reading treats missing elements as no natives.
		if (hasNatives) {
			w.addElement("has-natives", hasNatives);
			w.addElement("qty-natives", qtyNatives);
		}
		w.addElement("approximate-size", approximateSize);
		w.addElement("approximate-teraforming", approximateTeraforming);
		w.addElement("project-build-list-name", projectBuildListName);

		if (solarSystemReference != null) {
			solarSystemReference.toXML(w);
		}
		if (project != null) {
			project.toXML(w);
		}
		if (weapons != null) {
			weapons.referenceToXML(w);
		}
		if (shields != null) {
			shields.referenceToXML(w);
		}
		if (scanners != null) {
			// Scanners containing the cheat scanner are not saved at all.
			if (!scanners.contains(Cheat.getSuperScanner())) {
				scanners.referenceToXML(w);
			}
		}
		if (orbital != null) {
			orbital.toXML(w);
		}

		if (miningStation != null) {
			miningStation.toXML(w, "mining-station");
		}
		if (resource != null) {
			resource.toXML(w, "resource");
		}
		if (crisis != null) {
			crisis.toXML(w);
		}

	}

	/**
	 * @return the name of this element
	 */
	@Override
	protected String getElementName() {
		return "planet";
	}

	public String toStringPlanetDetails() {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("\nPlanet Name = " + getName());
			buf.append("\nmaxPop = " + getMaxPopulation());
			buf.append("\nPopulation = " + population + "\t+"
					+ getPopulationGrowth());
			buf.append("\nFactories = " + qtyFactories + "\t+"
					+ getFactoriesGrowth());
			buf.append("\nTeraforming = " + teraforming + "\t+"
					+ getTeraformingGrowth() + "\tminEcoOutput = "
					+ getMinimumEcologyOutput());
			buf.append("\nOutputs= Prod " + getProductionOutput() + " Res "
					+ getResearchOutput() + " Eco " + getEcologyOutput()
					+ " Dev " + getDevelopmentOutput() + "\tMoney "
					+ getMoneyOutput());
			buf.append("\nProject = " + getProjectDescription());
			return buf.toString();

		} catch (ApplicationError e) {
			return "Error" + e;
		}
	}

	public int getDateColonised() {
		return dateColonised;
	}

	public void setDateColonised(int date) {
		this.dateColonised = date;
	}

	public void setRepeatProject(int repeatProject) {
		this.repeatProject = repeatProject;
	}

	public int getRepeatProject() {
		return repeatProject;
	}

	/**
	 * A mining colony can have this set to null
	 */
	@Override
	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	/**
	 * A mining colony can return here a null
	 */
	public Orbital getOrbital() {
		return orbital;
	}

	@Override
	public void setMiningStation(OrbitalReference miningStation) {
		this.miningStation = miningStation;
	}

	/**
	 * A planet can have a mining station, which is an orbitalReference
	 */
	public OrbitalReference getMiningStation() {
		return miningStation;
	}

	/**
	 * @return the miner or null
	 */
	public Planet getMiner() throws ApplicationError {
		if (orbital != null) {
			return MotEngine.instance.getPlanets().getOwnerOfMiningStation(
					orbital);
		}
		return null;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Resource getResource() {
		return resource;
	}

	public Boolean getDominated() {
		return dominated;
	}

	public void setDominated(Boolean dominated) {
		this.dominated = dominated;
	}

	public boolean isDominated() {
		return (dominated != null && dominated);
	}

	public boolean hasNatives() {
		return hasNatives;
	}

	public void setHasNatives(boolean b) {
		hasNatives = b;
	}

	public int getQtyNatives() {
		return qtyNatives;
	}

	public void setQtyNatives(int i) {
		qtyNatives = i;
	}

	public Crisis getCrisis() {
		return crisis;
	}

	public void setCrisis(Crisis crisis) {
		this.crisis = crisis;
	}

	public void setCrisisPlague(CrisisPlague crisis) {
		this.crisis = crisis;
	}

	public void setCrisisPsi(CrisisPsi crisis) {
		this.crisis = crisis;
	}

	public void setCrisisEmergency(CrisisEmergency crisis) {
		this.crisis = crisis;
	}

}
