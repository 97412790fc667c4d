/*
 * Rebuilds existing crafts to an upgraded design as one build project. Creating the project, or
 * adding crafts through addCrafts, runs prepareUpgrade. prepareUpgrade prices the whole design
 * against the owner's salvage, takes out the salvage used and destroys the listed crafts right
 * away. build later creates one craft per listed entry at the builder's orbit with the new design.
 * Between those two points the crafts exist only as entries in the design, so the design is saved
 * together with the stored cost.
 */
package mot.engine.planets;

import mot.common.bean.SalvageList;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.CraftVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;

public class ProjectCraftUpgrade extends XMLBean implements Project {

  // Fields
  private CraftUpgradeDesign design;

  private int costToBuild;

  public ProjectCraftUpgrade() {}

  public ProjectCraftUpgrade(CraftUpgradeDesign design, ProjectBuilder projectBuilder) throws ApplicationError {
    super();
    this.design = design;
    prepareUpgrade(projectBuilder);
  }

  /**
   * Merges another upgrade design's crafts into this one and reruns prepareUpgrade on the merged
   * design. The cost is recomputed for the whole set and the salvage removal runs again. Listed
   * crafts that can no longer be found are skipped.
   */
  public void addCrafts(CraftUpgradeDesign existingDesign, ProjectBuilder projectBuilder) throws ApplicationError {
    this.design.addCrafts(existingDesign);
    prepareUpgrade(projectBuilder);
  }


  private void prepareUpgrade(ProjectBuilder projectBuilder) throws ApplicationError {
    Player player = projectBuilder.getOwner();
    SalvageList salvage = player.getSalvage();

    // The cost and the list of techs covered by salvage are both taken from the same salvage
    // before anything is removed, so they match.
    setCostToBuild(design.getCostToBuild(salvage));
    TechnologyList costsUsedInBuild = design.getFreeTechsUsedInBuild(salvage);

    // Remove existing tech from salvage  will be empty if no salvage left
    if (salvage != null && costsUsedInBuild != null) {
      if (Logger.isDebug() && costsUsedInBuild.getQuantity() > 0) {
          Logger.logDebug("ProjectCraft.init() Use salvage " + costsUsedInBuild +
                          " to construct " + design.getName() + " on " + projectBuilder.getName());
      }
      salvage.remove(costsUsedInBuild);
    }

    // Remove the crafts from the game
    CraftVO[] crafts =  design.getCrafts();
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        // Crafts are looked up by name, and names with no craft found are skipped.
        Craft craft = MotEngine.instance.getCrafts().getCraft(crafts[i].getName());
        if (craft != null) {
          craft.destroy();
        }
      }
    }

  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder builder) {
    // always OK
    return true;
  }

  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {

    if (Logger.isInfo()) Logger.logInfo("CraftUpgradeDesign.build() Build Craft " + getName() + " on planet " + builder.getName());

    Player player = builder.getOwner();
    CraftVO[] crafts =  design.getCrafts();

    // add the crafts to the game
    for (int i = 0; i < crafts.length; i++) {

      // Find the origin, use player if null
      Player origin = MotEngine.instance.getPlayersNotNull().getPlayerDeadOrAlive(crafts[i].getOrigin());
      // Each new craft keeps its old origin player, looked up even if that player is dead; when no
      // player is found, the owner becomes the origin.
      if (origin == null) {
        origin = player;
      }

      getCraftInstance(player, origin, builder.getOrbit());
    }
  }

  public Craft getCraftInstance(Player owner, Player origin, Orbit orbit) throws ApplicationError {
    // Create a new Craft
    return CraftFactory.getCraftInstance(design.getDesign(), owner, origin, orbit, true, true);
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return costToBuild;
  }



  @Override
  public String getName() {
    return design.getName();
  }

  public void setCraftUpgradeDesign(CraftUpgradeDesign design) {
    this.design = design;
  }

  public void setCraftDesignUpgrade(CraftUpgradeDesign design) {
    this.design = design;
  }

  public CraftUpgradeDesign getCraftDesign() {
    return design;
  }

  @Override
  protected String getElementName() {
    return "craft-upgrade-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    design.toXML(writer);
    // Always add the cost to build
    writer.addElement("cost-to-build", costToBuild);
  }

  public String getProjectElementName() {
    return getElementName();
  }

  @Override
  public ProjectDesign getProjectDesign() {
    return this.design;
  }


  public void setCostToBuild(int costToBuild) {
    this.costToBuild = costToBuild;
  }

  public int getCostToBuild() {
    return costToBuild;
  }

}
