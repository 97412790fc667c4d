/*
 * Describes a planet as the client sees it. It covers the owner and origin, solar system, and the
 * current build project with its timing and cost. It also gives production, research, ecology,
 * development and money outputs, growth rates, spending shares, bonuses and defences. The rest
 * covers mining colony links, images, crisis and maintenance costs. It joins the galaxy map label
 * type with DesignBuilder, whose project design and production it redeclares.
 */
package mot.client.deligates;

import java.awt.Color;

import mot.common.designs.DesignBuilder;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.resources.Resource;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetCrisisVO;

public interface PlanetDelegate extends LabeledObjectDelegate,DesignBuilder {

	@Override
	public String getName();

	/**
	 * Gives the owner and origin as names; getOwner and getOrigin below return the player
	 * delegates themselves.
	 */
	public String getOwnerName() throws ApplicationError;

	public String getOriginName() throws ApplicationError;

	public PlayerDelegate getOwner() throws ApplicationError;

	public PlayerDelegate getOrigin() throws ApplicationError;

	public SolarSystemDelegate getSolarSystem();

	public String getSolarSystemName();

	public boolean getOwnerWantsNoProject();

	@Override
	public ProjectDesign getProjectDesign();

	/**
	 * Name of the build list the next project comes from, or null.
	 */
	public String getProjectBuildListName();

	/**
	 * The three overloads estimate turns from a design, from a raw build cost, or with no argument
	 * at all.
	 */
	public int getTurnsToCompleteProject(ProjectDesign design) throws ApplicationError;

	public int getTurnsToCompleteProject(int costToBuild) throws ApplicationError;

	public int getTurnsToCompleteProject() throws ApplicationError;

	public int getCostToBuild() throws ApplicationError;

    public String getProjectDescription() throws ApplicationError;

    public int getRepeatProject();

    /**
     * Returned as a long, matching getMoneyOutput, unlike the int build cost.
     */
    public long getCostToPurchaseProject() throws ApplicationError;

    public boolean isBlockaded() throws ApplicationError;

	public boolean isGuarded() throws ApplicationError;

	public boolean isViewable() throws ApplicationError;

	public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

	public int getProductionOutput() throws ApplicationError;

	/**
	 * Production plus research output.
	 */
	public int getTotalOutput() throws ApplicationError;

	/**
	 * The lost outputs are reported separately from getProductionOutput and getResearchOutput.
	 */
	public int getLostProductionOutput() throws ApplicationError;

	public int getResearchOutput() throws ApplicationError;

	public int getLostResearchOutput() throws ApplicationError;

	public double getEcologyOutput() throws ApplicationError;

	public double getDevelopmentOutput() throws ApplicationError;

	public long getMoneyOutput() throws ApplicationError;

	/**
	 * The minimum ecology is given both as an output amount and as a percentage.
	 */
	public double getMinimumEcologyOutput() throws ApplicationError;
	public double getMinimumEcologyPercent() throws ApplicationError;

	public double getTeraformingGrowth() throws ApplicationError;

	public double getPopulationGrowth() throws ApplicationError;

	public double getFactoriesGrowth() throws ApplicationError;

	public int getQtyColonistsOnrouteTo() throws ApplicationError;

	public int getColonistsEtaOnrouteTo() throws ApplicationError;

	@Override
	public int getProduction();

	/**
	 * Defences come as the technology types themselves rather than delegates.
	 */
	public Weapons getWeapons() throws ApplicationError;
	public Shields getShields() throws ApplicationError;
	public Scanners getScanners() throws ApplicationError;

	public double getMaxPopulation() throws ApplicationError;

	public double getPopulation();

	public double getTeraforming();

	public int getSize();

	public double getQtyFactories();

	public double getPercentEcology();

	public double getPercentDevelopment();

	public double getPercentResearch();

	public double getPercentProduction();

	/**
	 * The share left for money: 1 less the ecology, development, research and production
	 * shares; negative when they add up to more than 1.
	 */
	public double getPercentMoney();

	public boolean getNotifiedTerraformComplete();

	public boolean getNotifiedFactoriesComplete();

	public double getProductionBonus();

	public double getResearchBonus();

	public double getReproductionBonus();

	/**
	 * The money bonus is an int, while the production, research and reproduction bonuses are
	 * doubles.
	 */
	public int getMoneyBonus();

	public boolean getAutoEcology();

	public boolean getAutoDevelopment();

	public int getInfluence();

	public int getQtyGroundDefense();

    public Orbital getOrbital() throws ApplicationError;

	/**
	 * Gives the mining colony as a name; getMiningColonyDelegate below resolves it to a planet
	 * delegate.
	 */
	public String getMiningColony();

	public boolean hasMiningColony();

	public Resource getResource();

	/**
	 * Mining population, production, research and money are each reported separately and may
	 * throw, unlike getMiningColony.
	 */
	public int getMiningPopulation() throws ApplicationError;
	public int getMiningProduction() throws ApplicationError;
	public int getMiningResearch() throws ApplicationError;
	public int getMiningMoney() throws ApplicationError;

	public boolean isDominated();

    /**
     * This is an overload, not an override of Object.equals, so hash-based collections never call
     * it.
     */
    public boolean equals(PlanetDelegate other);

    /**
     * Redeclared from LabeledObjectDelegate with the same signature.
     */
    @Override
    public boolean hasOwner() throws ApplicationError;

    @Override
    public Color getTextColor() throws ApplicationError;

    /**
     * Returns an int here, unlike the Size object of the image delegates. PlanetDelegate does not
     * extend ImageObjectDelegate, so the two signatures never clash.
     */
    public int getImageSize() throws ApplicationError;

	/**
	 * With no argument it gives the standing image; the overload below picks the image for an
	 * animation tick.
	 */
	public String getImageForPlanet() throws ApplicationError;
	
	public boolean hasAsteroids();

	public boolean hasDefences() throws ApplicationError;

	public boolean hasNatives();

	public boolean isMiningColony() throws ApplicationError;

	public PlanetDelegate getMiningColonyDelegate() throws ApplicationError;

	public PlanetDelegate getOwnerOfMiningStation() throws ApplicationError;

	public void updateImages() throws ApplicationError;

	/**
	 * The planet image for the given animation tick.
	 */
	public String getImageForPlanet(int tick) throws ApplicationError;

    public String getPlanetTypeName();

	public String getMoneyBonusName();
	public String getProductionBonusName();
	public String getResearchBonusName();
	public String getFertilityBonusName();

	public OrbitVO getOrbit();

	public PlanetCrisisVO getCrisis();

	public boolean isWayPoint() throws ApplicationError;

	/**
	 * The overall maintenance cost is followed by the weapon, shield, scanner and orbital parts.
	 */
	public int getMaintenanceCost() throws ApplicationError;
	
	public int getWeaponMaintenanceCost() throws ApplicationError;
	public int getShieldMaintenanceCost() throws ApplicationError;
	public int getScannerMaintenanceCost() throws ApplicationError;
	public int getOrbitalMaintenanceCost() throws ApplicationError;

}
