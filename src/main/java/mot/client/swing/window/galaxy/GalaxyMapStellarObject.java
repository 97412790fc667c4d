/*
 * Wraps a star or other stellar object as a selectable destination on the galaxy map, with its
 * position and size handed to GalaxyMapDestination. Each update moves animationStage on by one,
 * and getPicture passes that stage to the stellar object graphics to choose the frame. When the
 * tutorial is active, clicks and double clicks are checked by it first and are then sent to the
 * active configuration's listener along with the wrapped delegate. Callers set visibility and the
 * waypoint flag, while the rotation centre is fixed at construction.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapStellarObject extends GalaxyMapDestination
{
    private StellarObjectDelegate so;
    private boolean visible;
    private boolean autoselectPlanetOrbit;
    private StellarObjectGraphics starGraphics;
    private boolean zoomedIn;
    private int animationStage;
    private Location rotateAbout;
    private int rotateDelta;
    private boolean isWaypoint;

    public GalaxyMapStellarObject(StellarObjectDelegate so, int x, int y, int d, int offset, boolean autoselectPlanetOrbit,
                                  boolean zoomedIn, StellarObjectGraphics starGraphics, Location rotateAbout, int animationStage,
                                  boolean isWaypoint) throws ApplicationError
    {
        super(x, y, d, offset);
        this.so = so;
        // Starts hidden until setVisible is called.
        visible = false;
        this.autoselectPlanetOrbit = autoselectPlanetOrbit;
        this.zoomedIn = zoomedIn;
        this.animationStage = animationStage;
        this.starGraphics = starGraphics;
        this.rotateAbout = rotateAbout;
        this.isWaypoint = isWaypoint;
        // rotateDelta is 1 only when there is a centre to rotate about; otherwise it keeps the
        // default of 0.
        if (rotateAbout != null)
        {
            rotateDelta = 1;
        }
    }

    @Override
    public void click() throws ApplicationError, ValidationError
    {
        if (TutorialSystem.isActive())
        {
            TutorialSystem.validateClick(this);
        }
        // The autoselectPlanetOrbit flag given at construction is passed along unchanged with
        // every click.
        MainWindow.getInstance().getActiveConfiguration().getListener().click(so, autoselectPlanetOrbit);
    }

    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
        if (TutorialSystem.isActive())
        {
            TutorialSystem.validateDoubleClick(this);
        }
        MainWindow.getInstance().getActiveConfiguration().getListener().doubleClick(so);
    }

    @Override
    public boolean contains(NamedObjectDelegate obj)
    {
        // Compares names, not the delegates themselves; a null object matches nothing.
        if (obj == null)
        {
            return false;
        }
        else
        {
            return Comp.same(obj.getName(), so.getName());
        }
    }

    @Override
    public boolean contains(String name)
    {
        return Comp.same(name, so.getName());
    }

    public StellarObjectDelegate getStellarObject()
    {
        return so;
    }

    @Override
    public NamedObjectDelegate getContents()
    {
        return so;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean newVisible)
    {
        visible = newVisible;
    }

    public String getPicture()
    {
        return starGraphics.getPicture(animationStage);
    }

    public StellarObjectGraphics getStellarObjectGraphics()
    {
        return starGraphics;
    }


    @Override
    public void update() throws ApplicationError
    {
        // No wrap is applied, so the growing stage goes to getPicture exactly as it is.
        animationStage++;
    }

    @Override
    public String toString()
    {
        return so.getName();
    }

    public Location getRotateAbout()
    {
        return rotateAbout;
    }

    public int getRotateDelta()
    {
        return rotateDelta;
    }

    public boolean isWaypoint()
    {
        return isWaypoint;
    }

    public void setWaypoint(boolean waypoint)
    {
        isWaypoint = waypoint;
    }
}
