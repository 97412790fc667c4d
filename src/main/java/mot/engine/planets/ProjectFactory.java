/*
 * Maps a design chosen for a builder to the matching Project object. Designs are tested by type in
 * a fixed order, and each kind is wrapped in its project class. Craft designs are priced against
 * salvage here, and craft upgrades merge into an upgrade project the builder already has.
 */
package mot.engine.planets;

import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.ProjectBuilder;

public class ProjectFactory {

  /**
   * A null design returns null rather than failing, and a design of an unlisted type throws
   * ApplicationError. Building a craft or craft-upgrade project already takes salvage and, for
   * upgrades, destroys the crafts. These side effects remain even if the returned project is then
   * discarded.
   */
  public static Project getProject(ProjectDesign projectDesign, ProjectBuilder projectBuilder, boolean useSalvage) throws ApplicationError, ValidationError {

    if (projectDesign == null) {
      // Not an error if projectDesign == null
      return null;
    } else if (projectDesign instanceof CraftDesign) {
      return new ProjectCraft((CraftDesign)projectDesign, projectBuilder, useSalvage);
    } else if (projectDesign instanceof CraftUpgradeDesign) {
      CraftUpgradeDesign craftUpgradeDesign = (CraftUpgradeDesign)projectDesign;

      // Check if an existing project exists we could add these crafts too
      Project project = projectBuilder.getProject();
      // When the builder is already working on a craft upgrade, the new crafts are added to it and
      // that same object is returned, so one builder carries one combined upgrade project.
      if (project != null && project instanceof ProjectCraftUpgrade) {
        ProjectCraftUpgrade projectCraftUpgrade = (ProjectCraftUpgrade)project;

        // Add to existing project
        projectCraftUpgrade.addCrafts(craftUpgradeDesign, projectBuilder);
        return projectCraftUpgrade;
      } else {
        return new ProjectCraftUpgrade(craftUpgradeDesign, projectBuilder);
      }
    } else if (projectDesign instanceof WeaponDesign) {
      return new ProjectWeapon((WeaponDesign)projectDesign);
    } else if (projectDesign instanceof BattleStationDesign) {
      return new ProjectBattleStation((BattleStationDesign)projectDesign);
    } else if (projectDesign instanceof ShieldDesign) {
      return new ProjectShield((ShieldDesign)projectDesign);
    } else if (projectDesign instanceof ScannerDesign) {
      return new ProjectScanner((ScannerDesign)projectDesign);
    } else if (projectDesign instanceof TransportDesign) {
      // The transport design itself is not passed on; ProjectTransport is built with no arguments.
      return new ProjectTransport();
    } else if (projectDesign instanceof OutpostDesign) {
      // Outposts are created without a target, so build hands the deploy task a null orbit unless
      // a target is set later.
      return new ProjectOutpost((OutpostDesign)projectDesign, null);
    } else if (projectDesign instanceof SpaceStationDesign) {
      return new ProjectSpaceStation((SpaceStationDesign)projectDesign);
    } else if (projectDesign instanceof AsteroidDesign) {
      return new ProjectAsteroids((AsteroidDesign)projectDesign);
    } else if (projectDesign instanceof ConstructPlanetDesign) {
      return new ProjectConstructPlanet((ConstructPlanetDesign)projectDesign);
    } else if (projectDesign instanceof ConstructPlanetDesign) {
      if (projectBuilder instanceof Planet) {
        return new ProjectCreatePlanet((ConstructPlanetDesign)projectDesign);
      } else {
        throw new ApplicationError("Project type " + projectDesign.getClass().getName() + " builder must be a planet");
      }
    } else {
      throw new ApplicationError("Unknown project type " + projectDesign.getClass().getName());
    }
  }

}
