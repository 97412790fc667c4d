/*
 * Shows a picture of the project a planet is building by keeping exactly one child component in a
 * vertical box. setProject(planet, onlyIdleShow) is the entry point. It either falls back to the
 * no-project image or passes the planet's owner, origin and project design to showDesignPicture.
 * That method picks a typed setProject overload by the design's runtime class, and every overload
 * ends in showComponent, which clears the panel before adding one component. The no-project image
 * is loaded by the first constructor call and then shared by every instance.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDesignPicturePanel;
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
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ProjectImagePanel extends JPanel {
  
  /**
   * Static and shared by all instances; it is filled in lazily by the first constructor call, and
   * showComponent relies on it being set.
   */
  private static String NO_PROJECT_IMAGE = null;

  private MotInternalWindow parent;
  
  public ProjectImagePanel(MotInternalWindow parent) throws ApplicationError {
    this.parent = parent;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    // Only the first instance does the config lookup; later instances reuse the cached image
    // string.
    if (NO_PROJECT_IMAGE == null) {
      NO_PROJECT_IMAGE = ImageConfigFactory.getInstance().getImageConfig("NoProject").getImage();
    }
    // Until setProject is called, the panel shows the no-project image.
    add(new ImagePanel(NO_PROJECT_IMAGE));
  }
  
  /**
   * The no-project image is shown when planet is null or onlyIdleShow is false; only a non-null
   * planet with onlyIdleShow true gets its design drawn. A planet whose project design is null
   * also ends on the no-project image through showDesignPicture.
   */
  public void setProject(PlanetDelegate planet, boolean onlyIdleShow) throws ApplicationError, ValidationError
  {
    if ((planet == null) || (!onlyIdleShow)) {
      showComponent(null);
    } else {
      showDesignPicture(planet.getOwner(), planet.getOrigin(), planet.getProjectDesign());
    }
  }
  
  /**
   * Tests the design against each class in turn and calls the overload for the first match.
   * Weapon, shield, scanner, battle station, space station and outpost designs are first unwrapped
   * to the technology they carry. A null design or any class not listed falls back to the
   * no-project image.
   */
  private void showDesignPicture(PlayerDelegate player, PlayerDelegate origin, ProjectDesign design) throws ApplicationError
  {
    if (design == null) {
      showComponent(null);
    } else if (design instanceof TransportDesign) {
      setProject((TransportDesign)design);
    } else if (design instanceof CraftDesign) {
      setProject(player, origin, (CraftDesign)design);
    } else if (design instanceof CraftUpgradeDesign) {
      setProject(player, origin, (CraftUpgradeDesign)design);
    } else if (design instanceof WeaponDesign) {
      setProject(((WeaponDesign)design).getWeapon());
    } else if (design instanceof ShieldDesign) {
      setProject(((ShieldDesign)design).getShield());
    } else if (design instanceof ScannerDesign) {
      setProject(((ScannerDesign)design).getScanner());
    } else if (design instanceof BattleStationDesign) {
      setProject(((BattleStationDesign)design).getBattleStation());
    } else if (design instanceof SpaceStationDesign) {
      setProject(((SpaceStationDesign)design).getSpaceStation());
    } else if (design instanceof OutpostDesign) {
      setProject(((OutpostDesign)design).getOutpost());
    } else if (design instanceof ConstructPlanetDesign) {
      setProject((ConstructPlanetDesign)design);
    } else if (design instanceof AsteroidDesign) {
      setProject((AsteroidDesign)design);
    } else if (design instanceof TransportDesign) {
      setProject((TransportDesign)design);
    } else {
      showComponent(null);
    }
  }
  
  public void setProject(TransportDesign transport)
  {
    showComponent(new TransportDesignPanel(transport));
  }
  
  public void setProject(PlayerDelegate player, PlayerDelegate origin, CraftDesign design) throws ApplicationError
  {
    // Only the picture panel's scroll pane is added; the five null arguments and three true flags
    // are passed to CraftDesignPicturePanel as they stand.
    showComponent(new CraftDesignPicturePanel(player, origin, design, null, null, null, null, null, true, true, true).getScrollPane());
  }
    
  public void setProject(PlayerDelegate player, PlayerDelegate origin, CraftUpgradeDesign upgrade) throws ApplicationError
  {
    // An upgrade is drawn as the craft design it wraps, with the same arguments as a plain craft
    // design.
    showComponent(new CraftDesignPicturePanel(player, origin, upgrade.getDesign(), null, null, null, null, null, true, true, true).getScrollPane());
  }
    
  public void setProject(Weapon weapon)
  {
    showComponent(new WeaponPanel(weapon));
  }
    
  public void setProject(Shield shield)
  {
    showComponent(new ShieldPanel(shield));
  }
    
  public void setProject(Scanner scanner)
  {
    showComponent(new ScannerPanel(scanner));
  }
    
  public void setProject(Hull hull)
  {
    showComponent(new HullPanel(hull));
  }
    
  public void setProject(ConstructPlanetDesign design) throws ApplicationError
  {
    showComponent(new PlanetConstructionPanel(design.getPlanetConstructionTech()));
  }
  
  public void setProject(AsteroidDesign design) throws ApplicationError
  {
    showComponent(new AsteroidFieldConstructionPanel(design.getAsteroids()));
  }
  
  /**
   * Shows the specified component and closes all others...
   */
  private void showComponent(JComponent comp)
  {
    // Clearing first keeps the box holding a single child, so an earlier view never stacks above
    // the new one.
    this.removeAll();
    if (comp == null) {
      this.add(new ImagePanel(NO_PROJECT_IMAGE));  
    } else {
      this.add(comp);
    }
    // validate lays out the child just added to the changed container, and repaint redraws the
    // area so the old view does not linger.
    this.validate();
    this.repaint();
  }
}
