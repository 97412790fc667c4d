/*
 * Holds the battle window's changing view state: the selected object and whether the user chose
 * it, the object under the mouse and the destinations computed for it, whether the cursor is over
 * a target, and the running animation list. Callers write it through setters and read it back when
 * handling input or drawing. clearMouseOverInformation and init each reset a different subset of
 * these fields.
 */
package mot.client.swing.window.battle;

import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.util.ApplicationError;

/**
 * Tracks the state of the battle window.
 */
public class BattleWindowState
{
    private ImageObjectDelegate selected;
    private ImageObjectDelegate mouseOverObject; // Tracks the mouse over object.
    private LocationAndDirection mouseOverMoveToDest; // The location/direction the 'mouse over' object is going to move to.
    private LocationAndDirection mouseOverActualDest; // This is where the the craft will actually end up
    private boolean cursorHit; // Indicates if the mouse curor is over a target
    private boolean userSelected;   // true if the selection was made by the user.
    private BattleAnimationList animations = new BattleAnimationList();
    
    /**
     * The initial selection is recorded as not made by the user.
     */
    public BattleWindowState(ImageObjectDelegate selected)
    {
        this.selected = selected;
        this.userSelected = false;
    }

    /**
     * Resets for a new battle with a fresh animation list and no selection. The mouse-over fields
     * and cursorHit keep their values.
     */
    public void init()
    {
        this.animations = new BattleAnimationList();
        this.selected = null;
        this.userSelected = false;
    }
    

    // ----------------------------------------------------------------------
    // Getters/Setters
    // ----------------------------------------------------------------------

    public BattleAnimationList getAnimations()
    {
        return animations;
    }

    public void setAnimations(BattleAnimationList animations)
    {
        this.animations = animations;
    }

    public ImageObjectDelegate getSelected()
    {
        return selected;
    }

    /**
     * Sets the selection and where it came from in one call.
     */
    public void setSelected(ImageObjectDelegate selected, boolean userSelected)
    {
        this.selected = selected;
        this.userSelected = userSelected;
    }

    public boolean isUserSelected()
    {
        return userSelected;
    }

    /**
     * Returns the value it has just stored.
     */
    public boolean setUserSelected(boolean userSelected)
    {
        this.userSelected = userSelected;
        return userSelected;
    }

    public ImageObjectDelegate getMouseOverObject()
    {
        return mouseOverObject;
    }

    public void setMouseOverObject(ImageObjectDelegate mouseOverObject)
    {
        this.mouseOverObject = mouseOverObject;
    }

    public LocationAndDirection getMouseOverMoveToDest()
    {
        return mouseOverMoveToDest;
    }

    /**
     * When no destination is stored, it builds one at l, facing the direction from orgCraft's
     * location towards l. In that case orgCraft must not be null.
     */
    public LocationAndDirection getMouseOverMoveToDestNotNull(Location l, BattleObjectDelegate orgCraft)
    {
        if (this.mouseOverMoveToDest != null)
            return this.mouseOverMoveToDest;
        return new LocationAndDirection(l, orgCraft.getLocation().getDirectionFor(l));
    }


    public void setMouseOverMoveToDest(LocationAndDirection mouseOverMoveToDest)
    {
        this.mouseOverMoveToDest = mouseOverMoveToDest;
    }

    public LocationAndDirection getMouseOverActualDest()
    {
        return mouseOverActualDest;
    }

    public void setMouseOverActualDest(LocationAndDirection mouseOverActualDest)
    {
        this.mouseOverActualDest = mouseOverActualDest;
    }

    /**
     * Clears only the mouse-over data; the selection, cursorHit and animations are left as they
     * are.
     */
    public void clearMouseOverInformation()
    {
        this.mouseOverMoveToDest = null;
        this.mouseOverActualDest = null;
        this.mouseOverObject = null;
    }

    public boolean isCursorHit()
    {
        return cursorHit;
    }

    public void setCursorHit(boolean cursorHit)
    {
        this.cursorHit = cursorHit;
    }

    /**
     * Returns null when the animation list has been set to null; otherwise the list works out the
     * owner.
     */
    public PlayerDelegate getOwnerOfActiveAnimation() throws ApplicationError
    {
        if (animations != null)
        {
            return animations.getOwnerOfActiveAnimation(true);
        }
        else
        {
            return null;
        }
    }
};
