/*
 * Shows the details of a planet's project by replacing its single child with a view that matches
 * the project type. The three-argument setProject dispatches on the design's runtime class to
 * typed overloads. Each overload sets usableSalvage and then calls showComponent. Only the craft
 * design path computes salvage; every other path clears it to null, so getUsableSalvage reflects
 * whichever setProject ran last. A null design, or one of a class not listed, shows
 * ProjectNonePanel.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.CraftDesignPanel;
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
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * This panel shows the details of a single project
 */
public class ProjectPanel extends JPanel {
  /**
   * Font size change, in points, of the technology descriptions in the overview panels.
   */
  public static final int TECH_DESCRIPTION_SIZE = -1;

  
  /**
   * Salvage usable by the shown craft design on its planet, as returned by
   * design.getUsableSalvage. It is null while any other kind of project is shown, or when that
   * lookup returned null.
   */
  private TechnologyBundle[] usableSalvage;
  
  public ProjectPanel()
  {
  	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }
  
  /**
   * A null design fails every instanceof test and lands in the final branch. Battle station, space
   * station and outpost designs are unwrapped and passed to whichever overload matches their
   * technology's type. Construct-planet and asteroid designs are unwrapped to their construction
   * technology.
   */
  public void setProject(PlanetDelegate planet, UserPlayerDelegate player, ProjectDesign design) throws ApplicationError, ValidationError
  {
    if (design instanceof TransportDesign) {
      setProject((TransportDesign)design);
    } else if (design instanceof CraftDesign) {
      setProject(planet, player, (CraftDesign)design);
    } else if (design instanceof CraftUpgradeDesign) {
      setProject(planet, player, (CraftUpgradeDesign)design);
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
    	setProject(((ConstructPlanetDesign)design).getPlanetConstructionTech());
    } else if (design instanceof AsteroidDesign) {
    	setProject(((AsteroidDesign)design).getAsteroids());
    } else {
      usableSalvage = null;
      showComponent(new ProjectNonePanel(), false);
    }
  }
  
  public void setProject(TransportDesign transport)
  {
    usableSalvage = null;
    showComponent(new ProjectTransportPanel(transport), false);
  }
  
  public void setProject(PlanetDelegate planet, UserPlayerDelegate player, CraftDesign design) throws ApplicationError, ValidationError
  {
    // planet must not be null here, because getOrigin is called on it directly.
    PlayerDelegate origin = planet.getOrigin();
    CraftDesignPanel panel = new CraftDesignPanel(player, player, origin, design, null, null, null, null, null);
    // Salvage is stored before display so getUsableSalvage returns it afterwards; the panel is
    // told about salvage only when the lookup gives a non-null array.
    usableSalvage = design.getUsableSalvage(planet, player.getSalvage());
    if (usableSalvage != null)
    {
      panel.setSalvage(usableSalvage);
    }
    showComponent(panel, false);
  }
    
  public void setProject(PlanetDelegate planet, UserPlayerDelegate player, CraftUpgradeDesign upgrade) throws ApplicationError, ValidationError
  {
    // An upgrade clears salvage and shows the craft design it wraps, with no salvage passed to the
    // panel.
    usableSalvage = null;
    PlayerDelegate origin = planet.getOrigin();
    showComponent(new CraftDesignPanel(player, player, origin, upgrade.getDesign(), null, null, null, null, null), false);
  }
    
  public void setProject(Weapon weapon)
  {
    usableSalvage = null;
    showComponent(new ProjectWeaponPanel(weapon), false);
  }
    
  public void setProject(Shield shield)
  {
    usableSalvage = null;
    showComponent(new ProjectShieldPanel(shield), false);
  }
    
  public void setProject(Scanner scanner)
  {
    usableSalvage = null;
    showComponent(new ProjectScannerPanel(scanner), false);
  }
    
  public void setProject(Hull hull)
  {
    usableSalvage = null;
    // A hull is shown with the battle-station view.
    showComponent(new ProjectBattleStationPanel(hull), false);
  }

  public void setProject(Module module)
  {
    usableSalvage = null;
    showComponent(new ProjectModulePanel(module), false);
  }
    
  public void setProject(PlanetConstruction planetConstruction)
  {
    usableSalvage = null;
    showComponent(new ProjectConstructPlanetPanel(planetConstruction), false);
  }

  public void setProject(AsteroidFieldConstruction asteroids) {
  	usableSalvage = null;
    showComponent(new ProjectConstructAsteroidsPanel(asteroids), false);
  }
  
  /**
   * Shows the specified component and closes all others...
   */
  private void showComponent(JComponent comp, boolean scroll)
  {
  	// Every call in this class passes scroll as false, so comp is added directly; the tabbed
  	// project panels already wrap their tab contents in scroll panes.
  	this.removeAll();
  	if (scroll) {
  		this.add(new JScrollPane(comp));
  	} else {
  		this.add(comp);
  	}
  	// validate lays out the replacement child and repaint redraws it, so the previous view leaves
  	// the screen.
  	this.validate();
  	this.repaint();
  }
  
  /**
   * @return Returns the usableSalvage.
   */
  public TechnologyBundle[] getUsableSalvage() {
    // Returns the field's array reference itself, so callers share the same array with this panel.
    return usableSalvage;
  }
}
