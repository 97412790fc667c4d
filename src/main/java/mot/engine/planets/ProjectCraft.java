/*
 * Turns a craft design into a build project whose cost is fixed when the project is created. The
 * constructor can take matching technology out of the owner's salvage. It prices the craft with
 * those parts treated as already owned and removes them from the salvage straight away. build
 * later asks CraftFactory for the craft at the builder's orbit. The computed cost is kept in its
 * own field and written out next to the design, because it depends on salvage that is gone once
 * used.
 */
package mot.engine.planets;

import mot.common.bean.SalvageList;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.TechnologyBundle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class ProjectCraft extends XMLBean implements Project {

  // Fields
  private CraftDesign craftDesign;

  /**
   * Cost fixed at creation from the design and any salvage used; getCostToBuildOnPlanet returns it
   * unchanged.
   */
  private int costToBuild;

  public ProjectCraft() {}

  public ProjectCraft(CraftDesign craftDesign, ProjectBuilder projectBuilder, boolean useSalvage) throws ApplicationError, ValidationError {
    super();
    Player player = projectBuilder.getOwner();
    SalvageList salvage = player.getSalvage();

    this.craftDesign = craftDesign;

    // Whether to use salvage?
    
    TechnologyBundle[] usableSalvage = useSalvage ? craftDesign.getUsableSalvage(projectBuilder, salvage) : null;    
    // Cost is computed before salvage is removed, so the parts that lowered the price are exactly
    // the ones taken out. With useSalvage false, the list is built from null and no salvage is
    // touched.
    setCostToBuild(craftDesign.getCostToBuildUsingExistingTechs(new GeneralTechnologyList(usableSalvage)));

    // Remove existing tech from salvage  will be empty if no salvage left
    if (salvage != null && usableSalvage != null) {
      if (Logger.isDebug() && usableSalvage.length > 0) {
          Logger.logDebug("ProjectCraft.init() Use salvage " + Comp.toString(usableSalvage) +
                          " to construct " + craftDesign.getName() + " on " + projectBuilder.getName());
      }
      salvage.remove(usableSalvage);
    }
  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder builder) {
    // always OK
    return true;
  }

  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {

    if (Logger.isInfo()) Logger.logInfo("CraftDesign.build() Build Craft " + getName() + " on planet " + builder.getName());

    Player player = builder.getOwner();
    Player origin = player;

    // Planets carry their own origin player, which may differ from the owner; for other builders
    // the owner is also the origin.
    if (builder instanceof Planet) {
      origin = ((Planet)builder).getOrigin();
    }

    Craft craft = getCraftInstance(player, origin, builder.getOrbit());

    // Auto move to fleet wayPoint
    if (player instanceof UserPlayer) {
      // User players with a fleet waypoint send each new craft there at once; with no waypoint the
      // craft stays in the builder's orbit. User players also get one craft of this hull counted
      // in their score data.
      Orbit wayPoint = ((UserPlayer)player).getFleetWayPoint();
      if (wayPoint != null) {
        craft.moveTo(wayPoint);
      }
    }

    // Count of everytime craft built
    if (player instanceof UserPlayer) {
      ((UserPlayer)player).getGameScoreDataNotNull().addCraftBuilt(craftDesign.getHullTech(), 1);
    }
  }

  public Craft getCraftInstance(Player owner, Player origin, Orbit orbit) throws ApplicationError {
    // Create a new Craft
    return CraftFactory.getCraftInstance(craftDesign, owner, origin, orbit, true, true);
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return costToBuild;
  }




  @Override
  public String getName() {
    return craftDesign.getName();
  }

  public void setCraftDesign(CraftDesign craftDesign) {
    this.craftDesign = craftDesign;
  }

  public CraftDesign getCraftDesign() {
    return craftDesign;
  }

  @Override
  protected String getElementName() {
    return "craft-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    craftDesign.toXML(writer);
    // Always add the cost to build
    writer.addElement("cost-to-build", costToBuild);
  }

  public String getProjectElementName() {
    return getElementName();
  }

  @Override
  public ProjectDesign getProjectDesign() {
    return this.craftDesign;
  }


  public void setCostToBuild(int costToBuild) {
    this.costToBuild = costToBuild;
  }

  public int getCostToBuild() {
    return costToBuild;
  }

  @Override
  public String toString() {
    return "ProjectCraft " + getName();
  }
}
