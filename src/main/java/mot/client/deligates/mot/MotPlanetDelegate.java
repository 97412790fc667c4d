package mot.client.deligates.mot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.client.animation.MovementRegister;
import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererMoneyBonus;
import mot.client.swing.renderers.CellRendererProductionBonus;
import mot.client.swing.renderers.CellRendererReproductionBonus;
import mot.client.swing.renderers.CellRendererResearchBonus;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlanetGraphics;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetCrisisVO;
import mot.common.vo.PlanetProjectVO;
import mot.common.vo.PlanetVO;

/**
 * <p>Implementation of the PlanetDelegate</p>
 *
 */
public class MotPlanetDelegate implements PlanetDelegate
{
  /**
   * <p>The planet value object.</p>
   */
  private PlanetVO planetVO;

  /**
   * <p>Cache of the name of the images to use in the animation path.</p>
   */
  private transient String[] stageImages = null;

  /**
   * <p>The planet graphics ruler, used to derrive the images.</p>
   */
  private transient PlanetGraphics planetGraphics = null;

  /**
   * <p>Cache of the owner.</p>
   */
  private transient PlayerDelegate ownerCache;

  /**
   * <p>Cache of the solar system.</p>
   */
  private transient SolarSystemDelegate solarSystemCache;

  /**
   * <p>Cache of the label size details.</p>
   */
  private transient GalaxyMapLabelSizeDetails labelSizeDetails = null;

  /**
   * <p>Construct an empty planet delegate.</p>
   */
  public MotPlanetDelegate()
  {
    super();
  }

  /**
   * <p>Construct a planet delegate for the supplied PlanetVO.</p>
   */
  public MotPlanetDelegate(PlanetVO planet)
  {
    this.planetVO = planet;
  }

  /**
   * <p>Is this the named planet.</p>
   */
  @Override
  public boolean equals(NamedObjectDelegate other)
  {
    // The argument order is the reverse of equals(NamedObjectDelegate) in
    // MotMoveableOwnedObjectDelegate. The delegate is passed with the planet's name.
    return Comp.same(other, this.planetVO.getName());
  }

  /**
   * <p>Get the name of the planet.</p>
   */
  @Override
  public String getName()
  {
    return this.planetVO.getName();
  }

  /**
   * <p>Set the name of the planet.</p>
   */
  public void setName(String name)
  {
    this.planetVO.setName(name);
  }

  /**
   * <p>Get the name of the owner of the planet.</p>
   */
  @Override
  public String getOwnerName()
     throws ApplicationError
  {
    return this.planetVO.getOwner();
  }

  /**
   * <p>Get the name of the originator of the planet.</p>
   */
  @Override
  public String getOriginName()
     throws ApplicationError
  {
    return this.planetVO.getOrigin();
  }

  /**
   * <p>Get the owner of the planet.</p>
   */
  @Override
  public PlayerDelegate getOwner()
     throws ApplicationError
  {
    if(this.ownerCache == null)
    {
      // This is cached after the first lookup and cleared only by update. A null owner is looked
      // up again on every call, because null means not yet cached.
      this.ownerCache = DeligateCacheManager.getPlayer(this.planetVO.getOwner());
    }

    return this.ownerCache;
  }

  /**
   * <p>Get the originator of the planet.</p>
   */
  @Override
  public PlayerDelegate getOrigin()
     throws ApplicationError
  {
    // The origin is not cached, unlike the owner.
    return DeligateCacheManager.getPlayer(this.planetVO.getOrigin());
  }

  /**
   * <p>Get the solar system at which this planet orbits.</p>
   */
  @Override
  public SolarSystemDelegate getSolarSystem()
  {
    if(this.solarSystemCache == null)
    {
      // This is cast to SolarSystemDelegate, which assumes the stellar object named by the planet
      // is a solar system. Any other kind throws ClassCastException.
      this.solarSystemCache = (SolarSystemDelegate)DeligateCacheManager.getStellarObject(planetVO.getSolarSystem());
    }
    return this.solarSystemCache;
  }

  /**
   * <p>Get the name of the solar system at which this planet orbits.</p>
   */
  @Override
  public String getSolarSystemName()
  {
    return planetVO.getSolarSystem();
  }

  /**
   * <p>Whether the owner wants no project on this planet.</p>
   */
  @Override
  public boolean getOwnerWantsNoProject()
  {
    return this.planetVO.getOwnerWantsNoProject();
  }

  /**
   * <p>Get the project to be built here.</p>
   */
  @Override
  public ProjectDesign getProjectDesign()
  {
    return this.planetVO.getProjectDesign();
  }

  @Override
  public String getProjectBuildListName()
  {
    return this.planetVO.getProjectBuildListName();
  }

  @Override
  public double getPercentMoney()
  {
    return 1 - (getPercentEcology() + getPercentDevelopment() + getPercentResearch() + getPercentProduction());
  }

  @Override
  public int getTotalOutput() throws ApplicationError
  {
    return getProductionOutput() + getResearchOutput();
  }

  /**
   * <p>Get when the project buildon this planet will
   * be completed.</p>
   */
  @Override
  public int getTurnsToCompleteProject() throws ApplicationError
  {
    // This is 0 when no project is under way.
    int turns = 0;

    PlanetProjectVO project = this.planetVO.getProject();
    if(project != null)
    {
      turns = project.getTurnsToComplete();
    }

    return turns;
  }

  /**
   * <p>The cost to complete this project.</p>
   */
  @Override
  public int getCostToBuild() throws ApplicationError
  {
    int cost = 0;

    PlanetProjectVO project = this.planetVO.getProject();
    if(project != null)
    {
      cost = project.getCostToBuild();
    }

    return cost;
  }

  /**
   * <p>Get the number of turn it will take to complete the
   * supplied project on this planet.</p>
   */
  @Override
  public int getTurnsToCompleteProject(ProjectDesign design) throws ApplicationError
  {
    if(design == null)
    {
      return 0;
    }

    // The project in progress uses its own stored turns. Any other design is estimated from its
    // cost and this planet's output.
    if(this.planetVO.getProject() != null && design.equals(this.planetVO.getProject().getDesign()))
    {
      return getTurnsToCompleteProject();
    }
    else
    {
      // The returned owner is discarded. The call only fills the owner cache.
      this.getOwner();
      return getTurnsToCompleteProject(design.getCostToBuildOnPlanet());
    }
  }

  /**
   * <p>Get the number of turn it will take to produce the
   * supplied cost, given the players produvction on this planet.</p>
   */
  @Override
  public int getTurnsToCompleteProject(int costToBuild) throws ApplicationError
  {
    int turns = 0;
    int production = this.getProductionOutput();

    if(production > 0)
    {
      // The production already accumulated counts toward the cost. For example, a cost of 100, 40
      // accumulated and 25 per turn gives ceil(60 / 25) = 3 turns.
      double exactTurns = Math.ceil(((double) costToBuild - this.getProduction()) / production);
      // When the accumulated production already covers the cost, the result is clamped to 0 rather
      // than going negative.
      if(exactTurns < 0)
      {
        exactTurns = 0;
      }
      turns = (int)exactTurns;
    }
    else
    {
      // With no production output, the project never finishes, and Integer.MAX_VALUE stands for
      // that.
      turns = Integer.MAX_VALUE;
    }

    return turns;
  }

  /**
   * <p>Is this planet blockoaded by enemy craft.</p>
   */
  @Override
  public boolean isBlockaded() throws ApplicationError
  {
    // A blockade counts only for an owned planet. On an unowned planet the same flag means
    // guarded.
    return this.planetVO.isBlockaded() && this.getOwner() != null;
  }

  /**
   * <p>Is this neutral planet guarded by a fleet.</p>
   */
  @Override
  public boolean isGuarded() throws ApplicationError
  {
    return this.planetVO.isBlockaded() && this.getOwner() == null;
  }

  /**
   * <p>Is this planet viewable.</p>
   */
  @Override
  public boolean isViewable() throws ApplicationError
  {
    return this.planetVO.isViewable();
  }

  /**
   * <p>Is the supplied player the owner of this planet.</p>
   */
  @Override
  public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError
  {
    boolean success = false;
    // A null player is never the owner, so a null planet owner is not matched by a null player
    // either.
    if (player == null)
    {
      success = false;
    }
    else
    {
      success = Comp.same(player.getName(), this.planetVO.getOwner());
    }
    return success;
  }

  /**
   * <p>Can this planet be colinisable by the supplied colony modual.</p>
   */
  public boolean isColonisableBy(CraftDesign design) throws ApplicationError
  {
    return design.canColonise(this.planetVO.getTeraforming());
  }

  /**
   * <p>Get the Production this planet is making.</p>
   */
  @Override
  public int getProductionOutput() throws ApplicationError
  {
    return this.planetVO.getProductionOutput();
  }

  /**
   * <p>Get the amount of Production this planet is unable to accept.</p>
   */
  @Override
  public int getLostProductionOutput() throws ApplicationError
  {
    return this.planetVO.getLostProductionOutput();
  }

  /**
   * <p>Get the Research this planet is making.</p>
   */
  @Override
  public int getResearchOutput() throws ApplicationError
  {
    return this.planetVO.getResearchOutput();
  }

  /**
   * <p>Get the amount of research this planet is unable to accept.</p>
   */
  @Override
  public int getLostResearchOutput() throws ApplicationError
  {
    return this.planetVO.getLostResearchOutput();
  }

  /**
   * <p>Get the ecology this planet is making.</p>
   */
  @Override
  public double getEcologyOutput() throws ApplicationError
  {
    return this.planetVO.getEcologyOutput();
  }

  /**
   * <p>Get the development this planet is making.</p>
   */
  @Override
  public double getDevelopmentOutput() throws ApplicationError
  {
    return this.planetVO.getDevelopmentOutput();
  }

  /**
   * <p>Get the money this planet is making.</p>
   */
  @Override
  public long getMoneyOutput() throws ApplicationError
  {
    return this.planetVO.getMoneyOutput();
  }

  /**
   * <p>The minimum ecology this planet requires to maintain its populatrion
   * growth.</p>
   */
  @Override
  public double getMinimumEcologyOutput() throws ApplicationError
  {
    return this.planetVO.getMinimumEcologyOutput();
  }

  /**
   * <p>The minimum ecology as a percent of this planets total, this planet requires
   * to maintain its populatrion growth.</p>
   */
  @Override
  public double getMinimumEcologyPercent() throws ApplicationError
  {
    return this.planetVO.getMinimumEcologyPercent();
  }

  /**
   * <p>The growth of the terraforming of this planet.</p>
   */
  @Override
  public double getTeraformingGrowth() throws ApplicationError
  {
    return this.planetVO.getTeraformingGrowth();
  }

  /**
   * <p>The growth of the population of this planet.</p>
   */
  @Override
  public double getPopulationGrowth() throws ApplicationError
  {
    return this.planetVO.getPopulationGrowth();
  }

  /**
   * <p>The growth of the factories on this planet.</p>
   */
  @Override
  public double getFactoriesGrowth() throws ApplicationError
  {
    return this.planetVO.getFactoriesGrowth();
  }

  /**
   * <p>The total number of colonists heading towards this planet.</p>
   */
  @Override
  public int getQtyColonistsOnrouteTo() throws ApplicationError
  {
    return this.planetVO.getQtyColonistsOnrouteTo();
  }

  /**
   * <p>The ETA of any colonists heading to this planet.</p>
   */
  @Override
  public int getColonistsEtaOnrouteTo() throws ApplicationError
  {
    return this.planetVO.getColonistsEtaOnrouteTo();
  }

  /**
   * <p>Get a humn description of the project on this planet.</p>
   */
  @Override
  public String getProjectDescription() throws ApplicationError
  {
    ProjectDesign project = this.getProjectDesign();

    if(project == null)
    {
      return L.noProject;
    }

    int turns = this.getTurnsToCompleteProject();

    String turnsStr;
    // Any count above 1000, including Integer.MAX_VALUE for zero production, is shown as infinite.
    if(turns > 1000)
    {
      turnsStr = L.infiniteLabel;
    }
    else
    {
      turnsStr = "" + turns;
    }

    StringBuilder builder = new StringBuilder();
    builder.append(L.buildLabel);
    builder.append(" : ");
    builder.append(project.getName());
    builder.append(" [");
    builder.append(turnsStr);
    builder.append(" ");
    builder.append(L.turnsLabel);
    builder.append("]");

    return builder.toString();
  }

  /**
   * <p>Get the production accumulated on this planet.</p>
   */
  @Override
  public int getProduction()
  {
    return this.planetVO.getProduction();
  }

  /**
   * <p>Get the weapons on this planet.</p>
   */
  @Override
  public Weapons getWeapons() throws ApplicationError
  {
    return Technologies.getWeapons().getWeapons(
       this.planetVO.getWeapons());
  }

  /**
   * <p>Get the shields on this planet.</p>
   */
  @Override
  public Shields getShields() throws ApplicationError
  {
    return Technologies.getShields().getShields(
       this.planetVO.getShields());
  }

  /**
   * <p>Get the scanners on this planet.</p>
   */
  @Override
  public Scanners getScanners() throws ApplicationError
  {
    return Technologies.getScanners().getScanners(
       this.planetVO.getScanners());
  }

  /**
   * <p>Get the maximum sustainable population of this planet.</p>
   */
  @Override
  public double getMaxPopulation() throws ApplicationError
  {
    return this.planetVO.getMaxPopulation();
  }

  /**
   * <p>Get the population of this planet.</p>
   */
  @Override
  public double getPopulation()
  {
    return this.planetVO.getPopulation();
  }

  /**
   * <p>Get the terraforming.</p>
   */
  @Override
  public double getTeraforming()
  {
    return this.planetVO.getTeraforming();
  }

  /**
   * <p>Get the size of the planet.</p>
   */
  @Override
  public int getSize()
  {
    return this.planetVO.getSize();
  }

  /**
   * <p>Get the number of factories.</p>
   */
  @Override
  public double getQtyFactories()
  {
    return this.planetVO.getQtyFactories();
  }

  /**
   * <p>Get the percent spent on ecology.</p>
   */
  @Override
  public double getPercentEcology()
  {
    return this.planetVO.getPercentEcology();
  }

  /**
   * <p>Get the percent spent on development.</p>
   */
  @Override
  public double getPercentDevelopment()
  {
    return this.planetVO.getPercentDevelopment();
  }

  /**
   * <p>Get the percent spent on research.</p>
   */
  @Override
  public double getPercentResearch()
  {
    return this.planetVO.getPercentResearch();
  }

  /**
   * <p>Get the percent spent on production.</p>
   */
  @Override
  public double getPercentProduction()
  {
    return this.planetVO.getPercentProduction();
  }

  /**
   * <p>Get Whether the user wants to be notified when the
   * terraforming moduals grow complete.</p>
   */
  @Override
  public boolean getNotifiedTerraformComplete()
  {
    return this.planetVO.getNotifiedTerraformComplete();
  }

  /**
   * <p>Get Whether the user wants to be notified when the
   * factories grow complete.</p>
   */
  @Override
  public boolean getNotifiedFactoriesComplete()
  {
    return this.planetVO.getNotifiedFactoriesComplete();
  }

  /**
   * <p>Get the production bonus for this planet.</p>
   */
  @Override
  public double getProductionBonus()
  {
    return this.planetVO.getProductionBonus();
  }

  /**
   * <p>Get the research bonus for this planet.</p>
   */
  @Override
  public double getResearchBonus()
  {
    return this.planetVO.getResearchBonus();
  }

  /**
   * <p>Get the repronduction bonus for this planet.</p>
   */
  @Override
  public double getReproductionBonus()
  {
    return this.planetVO.getReproductionBonus();
  }

  /**
   * <p>Get the money bonus for this planet.</p>
   */
  @Override
  public int getMoneyBonus()
  {
    return this.planetVO.getMoneyBonus();
  }

  /**
   * <p>Whether to automate ecology</p>
   */
  @Override
  public boolean getAutoEcology()
  {
    return this.planetVO.getAutoEcology();
  }

  /**
   * <p>Whether to automate development</p>
   */
  @Override
  public boolean getAutoDevelopment()
  {
    return this.planetVO.getAutoDevelopment();
  }

  /**
   * <p>Influence of the planet.</p>
   * @return int
   */
  @Override
  public int getInfluence()
  {
    return this.planetVO.getInfluence();
  }

  /**
   * <p>Quantity of ground defense on the planet.</p>
   * @return int
   */
  @Override
  public int getQtyGroundDefense()
  {
    return this.planetVO.getQtyGroundDefense();
  }

  /**
   * <p>Orbital for the defence of the planet.</p>
   * @return Orbital
   */
  @Override
  public Orbital getOrbital() throws ApplicationError
  {
    return this.planetVO.getOrbital();
  }

  /**
   * <p>Get the currently selected repeat preference.</p>
   */
  @Override
  public int getRepeatProject()
  {
    return this.planetVO.getRepeatProject();
  }

  /**
   * <p>Get the cost to purchase remaining incomplete percent of the project.</p>
   */
  @Override
  public long getCostToPurchaseProject() throws ApplicationError
  {
    return this.planetVO.getCostToPurchaseProject();
  }

  /**
   * <p>Get the mining colony for this planet.</p>
   * @return PlanetDelegate
   */
  @Override
  public PlanetDelegate getMiningColonyDelegate() throws ApplicationError
  {
    return DeligateCacheManager.getPlanet(this.planetVO.getMiningColony());
  }

  /**
   * <p>Does this planet have a mining station.</p>
   * @return boolean
   */
  @Override
  public boolean hasMiningColony()
  {
    return this.planetVO.getMiningColony() != null;
  }

  /**
   * <p>Get the resource for this planet.</p>
   */
  @Override
  public Resource getResource()
  {
    return Resources.getResource(this.planetVO.getResource());
  }

  /**
   * <p>Get the population of the mineral colony on this planet.</p>
   */
  @Override
  public int getMiningPopulation() throws ApplicationError
  {
    return this.planetVO.getMiningPopulation();
  }

  /**
   * <p>Get the production of the mineral colony on this planet.</p>
   */
  @Override
  public int getMiningProduction() throws ApplicationError
  {
    return this.planetVO.getMiningProduction();
  }

  /**
   * <p>Get the research the mineral colony on this planet provides.</p>
   */
  @Override
  public int getMiningResearch() throws ApplicationError
  {
    return this.planetVO.getMiningResearch();
  }

  /**
   * <p>Get the money the mineral colony on this planet provides.</p>
   */
  @Override
  public int getMiningMoney() throws ApplicationError
  {
    return this.planetVO.getMiningMoney();
  }

  /**
   * <p>Is this planet dominated.</p>
   */
  @Override
  public boolean isDominated()
  {
    return this.planetVO.isDominated();
  }

  /**
   * <p>Is this the planet with the supplied name.</p>
   */
  @Override
  public boolean equals(PlanetDelegate other)
  {
    return Comp.same(other, this.planetVO.getName());
  }

  /**
   * <p>Whether this planet has asteroids.</p>
   * @return boolean
   */
  @Override
  public boolean hasAsteroids()
  {
    return this.planetVO.hasAsteroids();
  }

  /**
   * <p>Whether this planet has any defences.</p>
   * @return boolean
   */
  @Override
  public boolean hasDefences() throws ApplicationError
  {
    // Weapons are tested first. The orbital check reads the value object directly.
    return hasWeapons() || this.planetVO.getOrbital() != null;
  }
  /**
   * <p>Whether this planet has any weapons technology on it.</p>
   * @return boolean
   */
  private boolean hasWeapons() throws ApplicationError
  {
    Weapons weapons = this.getWeapons();
    // A weapons list whose quantity is zero does not count as defences.
    return weapons != null && weapons.getQuantity() > 0;
  }


  /**
   * <p>Whether this planet has natives.</p>
   * @return boolean
   */
  @Override
  public boolean hasNatives()
  {
    return this.planetVO.hasNatives();
  }

  /**
   * <p>Get the size of the planet image.</p>
   */
  @Override
  public int getImageSize() throws ApplicationError
  {
    // The image is the maximum planet size scaled by a factor that depends on size, truncated to
    // an int.
    return (int) ( PlanetGraphicsFactory.getMaxPlanetSize() *
       PlanetGraphicsFactory.getScale(this.getSize()));
  }

  /**
   * <p>Does this planet have an owner.</p>
   */
  @Override
  public boolean hasOwner() throws ApplicationError
  {
    return this.planetVO.getOwner() != null;
  }

  /**
   * <p>Get the colour to display this text when the text has the focus or is selected.</p>
   */
  @Override
  public Color getTextColor() throws ApplicationError
  {
    // This assumes the planet has an owner. getOwner returns null for an unowned planet, and this
    // line would then throw.
    return this.getOwner().getColor().getColor();
  }

  /**
   * <p>Update the image graphics.</p>
   */
  @Override
  public void updateImages() throws ApplicationError
  {
    // Images that were never loaded are left alone. They are built lazily on the first
    // getImageForPlanet call.
    if(this.stageImages!=null)
    {
      PlanetGraphics plGraphics =
         PlanetGraphicsFactory.getPlanetGraphics(this.getTeraforming());

      // A reference comparison is used, so the images are rebuilt only when the factory returns a
      // different PlanetGraphics instance.
      if(planetGraphics != plGraphics)
      {
        this.planetGraphics = plGraphics;
        this.loadStageImages(this.planetGraphics);
      }
    }
  }

  /**
   * <p>Get the name of the resource or page that holds
   * the next image for this planet.</p>
   */
  @Override
  public String getImageForPlanet() throws ApplicationError
  {
    return this.getImageForPlanet(MovementRegister.getTickNo());
  }

  /**
   * <p>Get the name of the resource or page that holds
   * the next image for this planet.</p>
   */
  @Override
  public String getImageForPlanet(int tick) throws ApplicationError
  {
    if(this.stageImages==null)
    {
      this.planetGraphics = PlanetGraphicsFactory.getPlanetGraphics(this.getTeraforming());
      this.loadStageImages(this.planetGraphics);
    }

    // The tick wraps around the animation stages. For example, tick 7 with 3 stages shows stage 1.
    // An empty stages array would divide by zero, and a negative tick gives a negative index.
    return stageImages[tick%stageImages.length];
  }

  /**
   * <p>Load the stage images.</p>
   */
  private void loadStageImages(PlanetGraphics plGraphics)
  {
    String[] stages = plGraphics.getStagesAsArray();
    this.stageImages = new String[stages.length];

    for(int i=0; i<stages.length;i++)
    {
      // Each name is the base image, then the stage, then the image type, concatenated with no
      // separator.
      stageImages[i] = plGraphics.getImage() + stages[i] + plGraphics.getImageType();
    }
  }


  /**
   * <p>Get the planet type name of this planet.</p>
   */
  @Override
  public String getPlanetTypeName()
  {
    double terra = this.getTeraforming();
    String type;

    // The bands are checked from the highest down, and each lower bound is inclusive. For example,
    // 1.4 is gaia and 0.39 is toxic.
    if(terra>=1.8)
    {
      type = L.utopiaLabel;
    }
    else if(terra>=1.4)
    {
      type = L.gaiaLabel;
    }
    else if(terra>=1.0)
    {
      type = L.terranLabel;
    }
    else if(terra>=0.8)
    {
      type = L.aridLabel;
    }
    else if(terra>=0.6)
    {
      type = L.desertLabel;
    }
    else if(terra>=0.4)
    {
      type = L.barrenLabel;
    }
    else
    {
      type = L.toxicLabel;
    }

    return type;
  }
  /**
   * <p>Get the money bonus debscription for this planet.</p>
   */
  @Override
  public String getMoneyBonusName()
  {
    String moneyBonusDescription;
    int moneyBonusvalue = this.getMoneyBonus();

    // Zero shows the none label. Other values show the bonus name followed by the value, such as
    // "name(+2)".
    if(moneyBonusvalue==0)
    {
      moneyBonusDescription = L.noneLabel;
    }
    else
    {
      moneyBonusDescription = CellRendererMoneyBonus.getMoneyBonusName(moneyBonusvalue) + "(+" + moneyBonusvalue + ")";
    }

    return moneyBonusDescription;
  }

  /**
   * <p>Get the name of the production bonus for this planet.</p>
   */
  @Override
  public String getProductionBonusName()
  {
    return CellRendererProductionBonus.getProductionBonusName(
       this.getProductionBonus());
  }

  /**
   * <p>Get the name of the research bonus for this planet.</p>
   */
  @Override
  public String getResearchBonusName()
  {
    return CellRendererResearchBonus.getResearchBonusName(
       this.getResearchBonus());
  }

  /**
   * <p>Get the name of the fertility bonus for this planet.</p>
   */
  @Override
  public String getFertilityBonusName()
  {
    return CellRendererReproductionBonus.getFertilityBonusName(
       this.getReproductionBonus());
  }

  /**
   * <p>Get the orbit of this planet.</p>
   * @return OrbitVO
   */
  @Override
  public OrbitVO getOrbit()
  {
    // A new OrbitVO is built on every call from the system name and the planet name.
    return new OrbitVO(this.getSolarSystemName(), this.getName());
  }

  /**
   * <p>Is this planet a mineral colony for another planet.</p>
   * @return boolean
   */
  @Override
  public boolean isMiningColony() throws ApplicationError
  {
    // An owned planet with an orbital and exactly zero population is treated as a mining colony.
    return hasOwner() && this.getOrbital() != null && this.getPopulation() == 0;
  }

  /**
   * <p>If this planet is a mining colony get the planet service it.</p>
   * @return PlanetDelegate
   */
  @Override
  public PlanetDelegate getOwnerOfMiningStation() throws ApplicationError
  {
    PlanetDelegate[] allPlanet = DeligateCacheManager.getPlanets();
    if(allPlanet != null)
    {
      for(int i=0; i<allPlanet.length; i++)
      {
        String miningColony = allPlanet[i].getMiningColony();
        // This is a linear scan of every cached planet. The first planet whose mining colony names
        // this planet wins, and null means none does.
        if(miningColony!=null && Comp.same(miningColony, this.getName()))
        {
          return allPlanet[i];
        }
      }
    }
    return null;
  }

  /**
   * <p>Get the name of the mining colony for this planet.</p>
   * @return String
   */
  @Override
  public String getMiningColony()
  {
    return this.planetVO.getMiningColony();
  }

  /**
   * <p>Get the crisis on this planet.</p>
   */
  @Override
  public PlanetCrisisVO getCrisis()
  {
    return this.planetVO.getCrisis();
  }

  /**
   * <p>Get the underlying value object.</p>
   * @return PlanetVO
   */
  public PlanetVO getPlanetVO()
  {
    return this.planetVO;
  }

  /**
   * <p>Replace the value object and clear all cached values.</p>
   */
  public void update(PlanetVO planetVO)
  {
    // The caches are cleared together with the value object, so the owner, system, images and
    // label are all derived again from the new data.
    this.planetVO = planetVO;
    this.ownerCache = null;

    this.stageImages = null;
    this.planetGraphics = null;
    this.solarSystemCache = null;
    this.labelSizeDetails = null;
  }

  /**
   * <p>Return the name of the object.</p>
   */
  @Override
  public String toString()
  {
    return this.getName();
  }

  /**
   * <p>Get the size of the label for this planet, cached after the first call.</p>
   */
  @Override
  public GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D imageGraphics) throws ApplicationError
  {
    if(this.labelSizeDetails==null)
    {
      FontMetrics fontMetrics = imageGraphics.getFontMetrics();
      int width = fontMetrics.stringWidth(this.getName());
      // The label height is the font height minus 4, and the width is the pixel width of the name.
      int height = fontMetrics.getHeight() - 4;
      // This is cached after the first call, so a later change of font or name is ignored until
      // update clears it.
      this.labelSizeDetails = new GalaxyMapLabelSizeDetails(width, height);
    }
    return this.labelSizeDetails;
  }

  /**
   * <p>Is this planet a way point?</p>
   * @return boolean
   */
  @Override
  public boolean isWayPoint() throws ApplicationError
  {
    boolean isWayPoint = false;

    UserPlayerDelegate player = MainWindow.getOwner();
    OrbitVO orbit = player.getFleetWayPoint();
    if(orbit != null)
    {
      // Only the planet name is compared, so a planet with the same name in another system would
      // also match.
      isWayPoint = Comp.same(orbit.getPlanet(), this.getName());
    }

    return isWayPoint;
  }

  /**
   * <p>The total maintenance cost of the weapons, shields, scanners and orbital on this planet.</p>
   */
  @Override
  public int getMaintenanceCost() throws ApplicationError
  {

    // Each part contributes 0 when its technology is absent.
    return getWeaponMaintenanceCost()     +
           getShieldMaintenanceCost()     +
           getScannerMaintenanceCost()    +
           getOrbitalMaintenanceCost();
  }
  /**
   * <p>The maintenance cost of the weapons on this planet.</p>
   */
  @Override
  public int getWeaponMaintenanceCost() throws ApplicationError
  {
    TechnologyList weapons = this.getWeapons();
    if(weapons != null)
    {
      return weapons.getMaintenanceCost();
    }
    return 0;
  }

  /**
   * <p>The maintenance cost of the shields on this planet.</p>
   */
  @Override
  public int getShieldMaintenanceCost() throws ApplicationError
  {
    TechnologyList shields = this.getShields();
    if(shields != null)
    {
      return shields.getMaintenanceCost();
    }
    return 0;
  }

  /**
   * <p>The maintenance cost of the scanners on this planet.</p>
   */
  @Override
  public int getScannerMaintenanceCost() throws ApplicationError
  {
    TechnologyList scanners = this.getScanners();
    if(scanners != null)
    {
      return scanners.getMaintenanceCost();
    }
    return 0;
  }

  /**
   * <p>The maintenance cost of the orbital on this planet.</p>
   */
  @Override
  public int getOrbitalMaintenanceCost() throws ApplicationError
  {
    Orbital orbital = this.getOrbital();
    if(orbital != null)
    {
      return orbital.getMaintenanceCost();
    }
    return 0;
  }


}
