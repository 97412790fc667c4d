/*
 * Carries one planet's state as a plain value object: ownership and location, population and
 * factory counts, the spending split across development, ecology, production and research, the
 * outputs derived from that split, defences, mining figures and the current project. Nearly every
 * member is a field with a setter that stores the value unchanged and a getter that returns it,
 * with no checks or conversions, so the code that fills the object decides every range and
 * default. Only the two project helpers compute anything: they read through the held
 * PlanetProjectVO and fall back to fixed values when none is set. The planet's name comes from
 * NamedObject, and both toString and the element name hook build on it.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;

/**
 * Takes its name handling from NamedObject and adds only fields. The constructor does nothing, so
 * every field starts at Java's default of zero, false or null until a setter runs.
 */
public class PlanetVO extends NamedObject implements NamedValueObject {
	private String owner;
	private String origin;
	private String solarSystem;
	private int size;
	private int moneyBonus;
	/**
	 * These doubles and the ints above are stored exactly as given; nothing here clamps population
	 * to maxPopulation or keeps any figure non-negative.
	 */
	private double maxPopulation;
	private double minimumEcologyOutput;
	private double productionBonus;
	private double reproductionBonus;
	private double researchBonus;
	private double population;
	private double qtyFactories;
	private double teraforming;
	/**
	 * The colonist count and their ETA are set by separate calls, so a caller must update both
	 * together to keep them consistent.
	 */
	private int qtyColonistsOnrouteTo;
	private int colonistsEtaOnrouteTo;
	private int qtyGroundDefense;
	private int influence;
	/**
	 * Name of the build list the planet takes its next project from, or null.
	 */
	private String projectBuildListName;
	private String moneyBonusName;
	/**
	 * The four percent fields are independent, and nothing here makes them add up to any total.
	 * Keeping the split consistent is left to whoever sets them.
	 */
	private double percentDevelopment;
	private double percentEcology;
	private double percentProduction;
	private double percentResearch;
	/**
	 * Each auto flag has both an is and a get accessor over the same field.
	 */
	private boolean autoDevelopment;
	private boolean autoEcology;
	/**
	 * The output and growth fields mix types. Production and the production and research outputs
	 * are int, money output is long, and the rest are double, so a caller that computes them in
	 * double must cast or round before using the int and long setters.
	 */
	private double factoriesGrowth;
	private double populationGrowth;
	private int production;
	private double ecologyOutput;
	private int productionOutput;
	private int researchOutput;
	private double developmentOutput;
	private double teraformingGrowth;
	private long moneyOutput;
	/**
	 * Lost output values are kept apart from the main outputs and are set on their own; no method
	 * here subtracts one from the other.
	 */
	private int lostProductionOutput;
	private int lostResearchOutput;
	private double minimumEcologyPercent;
	private boolean blockaded;
	private boolean dominated;
	/**
	 * The three arrays are held by reference, and the getters hand back that same array.
	 */
	private String[] scanners;
	private String[] shields;
	private String[] weapons;
	private Orbital orbital;
	/**
	 * The notification flags only record whether something was reported; no method here sets them,
	 * so the caller resets them.
	 */
	private boolean notifiedFactoriesComplete;
	private boolean notifiedTerraformComplete;
	/**
	 * This flag is not tied to project being null, and the two can be set in any combination.
	 */
	private boolean ownerWantsNoProject;
	private boolean hasAsteroids;
	private String miningColony;
	private int repeatProject;
	/**
	 * The two project helpers below read from this field, so their results change as soon as
	 * setProject is called.
	 */
	private PlanetProjectVO project;
	private String resource;
	private int miningPopulation;
	private int miningProduction;
	private int miningResearch;
	private int miningMoney;
	private boolean hasNatives;
	/**
	 * The field carries the is prefix itself; its accessors are isViewable and setViewable.
	 */
	private boolean isViewable;
	/**
	 * Null until a crisis is set; no method here reads it except its getter.
	 */
	private PlanetCrisisVO crisis;

	public PlanetVO() {
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setSolarSystem(String solarSystem) {
		this.solarSystem = solarSystem;
	}

	public String getSolarSystem() {
		return solarSystem;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public void setMoneyBonus(int moneyBonus) {
		this.moneyBonus = moneyBonus;
	}

	public int getMoneyBonus() {
		return moneyBonus;
	}

	public void setMaxPopulation(double maxPopulation) {
		this.maxPopulation = maxPopulation;
	}

	public double getMaxPopulation() {
		return maxPopulation;
	}

	public void setMinimumEcologyOutput(double minimumEcologyOutput) {
		this.minimumEcologyOutput = minimumEcologyOutput;
	}

	public double getMinimumEcologyOutput() {
		return minimumEcologyOutput;
	}

	public void setProductionBonus(double productionBonus) {
		this.productionBonus = productionBonus;
	}

	public double getProductionBonus() {
		return productionBonus;
	}

	public void setReproductionBonus(double reproductionBonus) {
		this.reproductionBonus = reproductionBonus;
	}

	public double getReproductionBonus() {
		return reproductionBonus;
	}

	public void setResearchBonus(double researchBonus) {
		this.researchBonus = researchBonus;
	}

	public double getResearchBonus() {
		return researchBonus;
	}

	public void setPopulation(double population) {
		this.population = population;
	}

	public double getPopulation() {
		return population;
	}

	public void setQtyFactories(double qtyFactories) {
		this.qtyFactories = qtyFactories;
	}

	public double getQtyFactories() {
		return qtyFactories;
	}

	public void setTeraforming(double teraforming) {
		this.teraforming = teraforming;
	}

	public double getTeraforming() {
		return teraforming;
	}

	public void setQtyColonistsOnrouteTo(int qtyColonistsOnrouteTo) {
		this.qtyColonistsOnrouteTo = qtyColonistsOnrouteTo;
	}

	public int getQtyColonistsOnrouteTo() {
		return qtyColonistsOnrouteTo;
	}

	public void setQtyGroundDefense(int qtyGroundDefense) {
		this.qtyGroundDefense = qtyGroundDefense;
	}

	public int getQtyGroundDefense() {
		return qtyGroundDefense;
	}

	public void setMoneyBonusName(String moneyBonusName) {
		this.moneyBonusName = moneyBonusName;
	}

	public String getMoneyBonusName() {
		return moneyBonusName;
	}

	public void setPercentDevelopment(double percentDevelopment) {
		this.percentDevelopment = percentDevelopment;
	}

	public double getPercentDevelopment() {
		return percentDevelopment;
	}

	public void setPercentEcology(double percentEcology) {
		this.percentEcology = percentEcology;
	}

	public double getPercentEcology() {
		return percentEcology;
	}

	public void setPercentProduction(double percentProduction) {
		this.percentProduction = percentProduction;
	}

	public double getPercentProduction() {
		return percentProduction;
	}

	public void setPercentResearch(double percentResearch) {
		this.percentResearch = percentResearch;
	}

	public double getPercentResearch() {
		return percentResearch;
	}

	public void setAutoDevelopment(boolean autoDevelopment) {
		this.autoDevelopment = autoDevelopment;
	}

	public boolean isAutoDevelopment() {
		return autoDevelopment;
	}

	/**
	 * Reads the same field as isAutoDevelopment, so both always agree after any setter call.
	 */
	public boolean getAutoDevelopment() {
		return autoDevelopment;
	}

	public void setAutoEcology(boolean autoEcology) {
		this.autoEcology = autoEcology;
	}

	public boolean isAutoEcology() {
		return autoEcology;
	}

	/**
	 * Duplicates isAutoEcology over the same field.
	 */
	public boolean getAutoEcology() {
		return autoEcology;
	}

	public void setFactoriesGrowth(double factoriesGrowth) {
		this.factoriesGrowth = factoriesGrowth;
	}

	public double getFactoriesGrowth() {
		return factoriesGrowth;
	}

	public void setPopulationGrowth(double populationGrowth) {
		this.populationGrowth = populationGrowth;
	}

	public double getPopulationGrowth() {
		return populationGrowth;
	}

	public void setProduction(int production) {
		this.production = production;
	}

	public int getProduction() {
		return production;
	}

	public void setEcologyOutput(double ecologyOutput) {
		this.ecologyOutput = ecologyOutput;
	}

	public double getEcologyOutput() {
		return ecologyOutput;
	}

	public void setProductionOutput(int productionOutput) {
		this.productionOutput = productionOutput;
	}

	public int getProductionOutput() {
		return productionOutput;
	}

	public void setResearchOutput(int researchOutput) {
		this.researchOutput = researchOutput;
	}

	public int getResearchOutput() {
		return researchOutput;
	}

	public void setDevelopmentOutput(double developmentOutput) {
		this.developmentOutput = developmentOutput;
	}

	public double getDevelopmentOutput() {
		return developmentOutput;
	}

	public void setTeraformingGrowth(double teraformingGrowth) {
		this.teraformingGrowth = teraformingGrowth;
	}

	public double getTeraformingGrowth() {
		return teraformingGrowth;
	}

	public void setMinimumEcologyPercent(double minimumEcologyPercent) {
		this.minimumEcologyPercent = minimumEcologyPercent;
	}

	public double getMinimumEcologyPercent() {
		return minimumEcologyPercent;
	}

	/**
	 * The caller's array itself is stored, not a copy, so later writes into that array by the
	 * caller show through getScanners.
	 */
	public void setScanners(String[] scanners) {
		this.scanners = scanners;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this planet's data.
	 */
	public String[] getScanners() {
		return scanners;
	}

	public void setShields(String[] shields) {
		this.shields = shields;
	}

	public String[] getShields() {
		return shields;
	}

	public void setWeapons(String[] weapons) {
		this.weapons = weapons;
	}

	public String[] getWeapons() {
		return weapons;
	}

	public void setColonistsEtaOnrouteTo(int colonistsEtaOnrouteTo) {
		this.colonistsEtaOnrouteTo = colonistsEtaOnrouteTo;
	}

	public int getColonistsEtaOnrouteTo() {
		return colonistsEtaOnrouteTo;
	}

	/**
	 * Money output is a long, unlike the other outputs, and is passed through without narrowing.
	 */
	public void setMoneyOutput(long moneyOutput) {
		this.moneyOutput = moneyOutput;
	}

	public long getMoneyOutput() {
		return moneyOutput;
	}

	public void setNotifiedFactoriesComplete(boolean notifiedFactoriesComplete) {
		this.notifiedFactoriesComplete = notifiedFactoriesComplete;
	}

	public boolean isNotifiedFactoriesComplete() {
		return notifiedFactoriesComplete;
	}

	/**
	 * Same field as isNotifiedFactoriesComplete, exposed under both accessor forms.
	 */
	public boolean getNotifiedFactoriesComplete() {
		return notifiedFactoriesComplete;
	}

	public void setNotifiedTerraformComplete(boolean notifiedTerraformComplete) {
		this.notifiedTerraformComplete = notifiedTerraformComplete;
	}

	public boolean isNotifiedTerraformComplete() {
		return notifiedTerraformComplete;
	}

	public boolean getNotifiedTerraformComplete() {
		return notifiedTerraformComplete;
	}

	public void setOwnerWantsNoProject(boolean ownerWantsNoProject) {
		this.ownerWantsNoProject = ownerWantsNoProject;
	}

	public boolean isOwnerWantsNoProject() {
		return ownerWantsNoProject;
	}

	/**
	 * Same field as isOwnerWantsNoProject.
	 */
	public boolean getOwnerWantsNoProject() {
		return ownerWantsNoProject;
	}

	/**
	 * The value is stored as given. No method here counts it down or compares it with anything.
	 */
	public void setRepeatProject(int repeatProject) {
		this.repeatProject = repeatProject;
	}

	public int getRepeatProject() {
		return repeatProject;
	}

	public void setProject(PlanetProjectVO project) {
		this.project = project;
	}

	public PlanetProjectVO getProject() {
		return project;
	}

	/**
	 * Delegates to the held project each time rather than caching, so the design always matches
	 * the project last passed to setProject.
	 */
	public ProjectDesign getProjectDesign() {
		// If a project is set, return its design
		if (project != null) {
			return project.getDesign();
		} else {
			return null;
		}
	}

	/**
	 * Delegates to the held project. When no project is set it returns -1, so a caller must check
	 * for -1 before using the value as an amount to spend or display.
	 */
	public long getCostToPurchaseProject() {
		if (project != null) {
			return project.getCostToPurchase();
		} else {
			return -1;
		}
	}

	public void setBlockaded(boolean blockaded) {
		this.blockaded = blockaded;
	}

	public boolean isBlockaded() {
		return blockaded;
	}

	/**
	 * Overrides the NamedObject hook with the fixed name planetvo. Every planet returns the same
	 * element name regardless of its field values.
	 */
	@Override
	protected String getElementName() {
		return "planetvo";
	}

	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	public Orbital getOrbital() {
		return orbital;
	}

	public void setMiningColony(String miningColony) {
		this.miningColony = miningColony;
	}

	public String getMiningColony() {
		return miningColony;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResource() {
		return resource;
	}

	public void setMiningPopulation(int miningPopulation) {
		this.miningPopulation = miningPopulation;
	}

	public int getMiningPopulation() {
		return miningPopulation;
	}

	public void setMiningProduction(int miningProduction) {
		this.miningProduction = miningProduction;
	}

	public int getMiningProduction() {
		return miningProduction;
	}

	public void setMiningResearch(int miningResearch) {
		this.miningResearch = miningResearch;
	}

	public int getMiningResearch() {
		return miningResearch;
	}

	public void setMiningMoney(int miningMoney) {
		this.miningMoney = miningMoney;
	}

	public int getMiningMoney() {
		return miningMoney;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOrigin() {
		return origin;
	}

	public int getInfluence() {
		return this.influence;
	}

	public void setInfluence(int influence) {
		this.influence = influence;
	}

	public String getProjectBuildListName() {
		return projectBuildListName;
	}

	public void setProjectBuildListName(String projectBuildListName) {
		this.projectBuildListName = projectBuildListName;
	}

	/**
	 * A bare accessor with no is or get prefix, paired with setHasAsteroids.
	 */
	public boolean hasAsteroids() {
		return hasAsteroids;
	}

	public void setHasAsteroids(boolean hasAsteroids) {
		this.hasAsteroids = hasAsteroids;
	}

	/**
	 * Bare accessor like hasAsteroids, paired with setHasNatives.
	 */
	public boolean hasNatives() {
		return hasNatives;
	}

	public void setHasNatives(boolean hasNatives) {
		this.hasNatives = hasNatives;
	}

	public boolean isViewable() {
		return isViewable;
	}

	public void setViewable(boolean isViewable) {
		this.isViewable = isViewable;
	}

	/**
	 * Prints only the name from NamedObject, so two planets with the same name look identical
	 * here.
	 */
	@Override
	public String toString() {
		return "PlanetVO [" + getName() + "]";
	}

	public PlanetCrisisVO getCrisis() {
		return crisis;
	}

	public void setCrisis(PlanetCrisisVO crisis) {
		this.crisis = crisis;
	}

	/**
	 * The lost outputs have only plain accessors; any deduction from productionOutput or
	 * researchOutput happens wherever these values are computed.
	 */
	public int getLostProductionOutput() {
		return lostProductionOutput;
	}

	public void setLostProductionOutput(int lostProductionOutput) {
		this.lostProductionOutput = lostProductionOutput;
	}

	public int getLostResearchOutput() {
		return lostResearchOutput;
	}

	public void setLostResearchOutput(int lostResearchOutput) {
		this.lostResearchOutput = lostResearchOutput;
	}

	/**
	 * Plain flag, independent of blockaded; both may be true at once.
	 */
	public boolean isDominated() {
		return dominated;
	}

	public void setDominated(boolean dominated) {
		this.dominated = dominated;
	}
}
