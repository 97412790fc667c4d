/*
 * Shows a planet's current build project as a small clickable decorator on the galaxy map. The
 * constructor stores the planet and design and then calls update, which picks a picture for the
 * design and works out a completion fraction from the planet's production and build cost. The map
 * reads both results back through getImage and getPercentComplete. A single click only feeds the
 * tutorial checker, while a double click opens the project selection window for the planet.
 * Matching by object or by name goes through the planet, not the project.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Size;
import mot.common.designs.BattleStationDesign;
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
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapProject extends ActiveRectangle
{
    private GalaxyMapPlanet planet;
    private ProjectDesign project;
    private String image;
    private float percentComplete;
    private static final String IMAGE_WEAPON = "images/decorators/weapon_decorator.png";
    private static final String IMAGE_SHIELD = "images/decorators/shield_decorator.png";
    private static final String IMAGE_SCANNER = "images/decorators/scanner_decorator.png";
    private static final String IMAGE_OTHER = "images/decorators/busy_decorator.png";
    /**
     * Static, so every project decorator reports the same 12 by 12 size.
     */
    private static Size size = new Size(12, 12);

    public GalaxyMapProject(GalaxyMapPlanet galaxyMapPlanet, ProjectDesign design) throws ApplicationError
    {
        // Starts as an empty rectangle at the origin; bounds are not set here.
        super(0, 0, 0, 0);

        planet = galaxyMapPlanet;
        project = design;
        // Called last so image and percentComplete are filled in before the decorator is used;
        // galaxyMapPlanet must be non-null here, since update reads planet.getPlanet().
        update();
    }

    @Override
    public void click() throws ApplicationError, ValidationError
    {
        // A single click does nothing beyond the tutorial check.
        if (TutorialSystem.isActive())
        {
            TutorialSystem.validateClick(this);
        }
    }

    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
        if (TutorialSystem.isActive())
        {
            TutorialSystem.validateDoubleClick(this);
        }

        // Opens the select project window through the galaxy map configuration's listener, for the
        // planet that holds this project.
        if (planet != null)
        {
            MainWindow.getInstance().getGalaxyMapConfiguration().getListener().openSelectProjectWindow(planet.getPlanet());
        }
    }

    @Override
    public void update() throws ApplicationError
    {
        // The image is recomputed on every update, so a changed design shows its new picture; a
        // null project falls through to the busy decorator.
        image = _getImage(project);
        PlanetDelegate planetDelegate = planet.getPlanet();
        if (project == null || planetDelegate == null)
        {
            percentComplete = 0;
        }
        else
        {
            planetDelegate.getOwner();

            int cost = planetDelegate.getCostToBuild();
            // The division is done in double so a zero cost cannot throw: production 30 at cost
            // 120 gives 0.25, production 50 at cost 0 gives infinity and is clamped to 1, and 0
            // over 0 gives NaN, which becomes 0.
            percentComplete = (float) ((double) planetDelegate.getProduction() / (double) cost);
            // NaN is treated as no progress; real values are clamped.
            if (percentComplete < 0 || Float.isNaN(percentComplete))
            {
                percentComplete = 0;
            }
            else if (percentComplete > 1)
            {
                percentComplete = 1;
            }
        }
    }

    @Override
    public boolean contains(NamedObjectDelegate obj)
    {
        if (planet == null)
        {
            return false;
        }
        else
        {
            return Comp.same(obj, planet.getPlanet());
        }
    }

    @Override
    public boolean contains(String name)
    {
        // A null name, a missing map planet or a missing planet delegate each give false without
        // any comparison.
        if (name != null && planet != null && planet.getPlanet() != null)
        {
            return Comp.same(name, planet.getPlanet().getName());
        }
        else
        {
            return false;
        }
    }

    /**
     * Always null, because the decorator has no named object of its own.
     */
    @Override
    public NamedObjectDelegate getContents()
    {
        return null;
    }

    public Size getImageSize()
    {
        return size;
    }

    public String getImage()
    {
        return image;
    }

    /**
     * Chooses the picture by the first design type that matches, in this order. Weapon, scanner
     * and shield designs get fixed images, and craft-like designs get a thumbnail looked up by
     * name. Anything else, including a null design, gets the busy image.
     */
    public static String _getImage(ProjectDesign design) throws ApplicationError
    {
        String image;
        if (design instanceof WeaponDesign)
        {
            image = IMAGE_WEAPON;
        }
        else if (design instanceof ScannerDesign)
        {
            image = IMAGE_SCANNER;
        }
        else if (design instanceof ShieldDesign)
        {
            image = IMAGE_SHIELD;
        }
        else if (design instanceof CraftDesign)
        {
            image = CraftGraphicsWrapper.getImageThumbNoError(((CraftDesign) design).getHullTech().getName());
        }
        else if (design instanceof CraftUpgradeDesign)
        {
            // An upgrade shows the hull of the design that the upgrade refers to.
            image = CraftGraphicsWrapper.getImageThumbNoError(((CraftUpgradeDesign) design).getDesign().getHullTech().getName());
        }
        else if (design instanceof TransportDesign)
        {
            // Transports have no hull of their own here, so the thumbnail is looked up under the
            // fixed name Transport.
            image = CraftGraphicsWrapper.getImageThumbNoError("Transport");
        }
        else if (design instanceof BattleStationDesign)
        {
            image = CraftGraphicsWrapper.getImageThumbNoError(((BattleStationDesign) design).getBattleStation().getName());
        }
        else if (design instanceof SpaceStationDesign)
        {
            image = CraftGraphicsWrapper.getImageThumbNoError(((SpaceStationDesign) design).getSpaceStation().getName());
        }
        else if (design instanceof OutpostDesign)
        {
            image = CraftGraphicsWrapper.getImageThumbNoError(((OutpostDesign) design).getOutpost().getName());
        }
        else
        {
            image = IMAGE_OTHER;
        }
        return image;
    }

    /**
     * Returns the value cached by the last update, which always lies between 0 and 1.
     */
    public float getPercentComplete() throws ApplicationError
    {
        return percentComplete;
    }
}
