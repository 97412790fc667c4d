/*
 * Abstract base for the square action buttons drawn on the galaxy map. A subclass supplies the
 * action in _doAction and usually calls setTip once super has stored the shortcut. A mouse click
 * goes through click, which plays the action sound and may delay the action to wait for a double
 * click, then calls _click, which checks tutorial rules and runs the action. A shortcut key goes
 * straight to _doAction. Validation and application errors reported by the proxy layer are passed
 * to the main window, and the button's image name switches with the mouse-in flag.
 */
package mot.client.swing.window.galaxy.actions;

import java.awt.event.InputEvent;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.MotToolTip;
import mot.client.swing.common.TimerAbstract;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.MenuConfig;
import mot.client.swing.config.MenuImageConfig;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class GalaxyMapButton extends ActiveRectangle implements ShortcutListener, ClientErrorHandler
    {
    /**
     * Shared with subclasses, which use it for the current selection, the view and shortcut
     * registration.
     */
    protected GalaxyWindowListener listener;
    private MenuImageConfig menuImageConfig;
    private Character shortcut;
    /**
     * Static, so one size is shared by every button; 0 means it has not yet been computed.
     */
    private static int size = 0;
    private String tipText;
    /**
     * Non-null only while a first click waits to see whether a second click follows.
     */
    private TimerAbstract clickTimer = null;
    private static String ROLL_OVER = "_rollover";
    private static String EXTENSION = ".png";
    private String normalImage;
    private String rolloverImage;
    /**
     * Selects the rollover image in getPicture when true and the normal image when false.
     */
    private boolean mouseIn;

    public GalaxyMapButton(GalaxyWindowListener listener, String name, Character shortcut, int x, int y) 
            throws ApplicationError
        {
        // Width and height both come from getSize, so every button is square and all buttons share
        // one size.
        super(x, y, getSize(name), getSize(name), true);
        this.listener = listener;
        ImageConfigFactory imageConfigFactory = ImageConfigFactory.getInstance ();
        MenuConfig menuConfig = imageConfigFactory.getMenuConfig ();
        this.menuImageConfig = menuConfig.getMenuImageConfig (name);
        this.shortcut = shortcut;
        // Only buttons created with a shortcut are registered for key events.
        if (shortcut != null)
            listener.addShortcutLisneter (this);
        }

    
    /**
     * return the size of the button in pixels using the ImageConfigFactory.
     * The first size found is cached and used for all buttons; 55 is the fallback.
     */
    public static int getSize(String name)
        {
        // The first call decides the size for all buttons, and the name is ignored after that. If
        // the first button's config gives 48, every later button is 48 as well.
        if (size > 0)
            return size;
        // Set before the try, so if the config lookup throws, 55 remains, and because it is above
        // 0 the lookup is never tried again.
        size = 55;
        try
            {
            ImageConfigFactory imageConfigFactory = ImageConfigFactory.getInstance ();
            MenuConfig menuConfig = imageConfigFactory.getMenuConfig ();
            MenuImageConfig menuImageConfig = menuConfig.getMenuImageConfig (name);
            // Without a per-button image size, the menu-wide image size is used.
            if (menuImageConfig == null || menuImageConfig.getImageSize() == null)
                size = menuConfig.getImageSize().getX();
            else
                size = menuImageConfig.getImageSize().getX();
            }
        catch (Exception e)
            {
            Logger.logError ("", e);
            }
        return size;
        }
    
    protected void setTip (String text)
        {
        // HTML wrapping lets the tool tip render markup. For example, text "Attack" with shortcut
        // 'a' becomes "<html>Attack [Shortcut a]</html>". The shortcut must already be set, so
        // this must be called after super.
        if (shortcut == null)
            tipText = "<html>" + text + "</html>";
        else
            tipText = "<html>" + text + " [Shortcut " + shortcut + "]</html>";
        }
    
    protected abstract void _doAction() throws ApplicationError, ValidationError;
    
    @Override
    public void mouseClicked(int x, int y) throws ApplicationError, ValidationError
        {
        click();
        }
    
    @Override
    public void click() throws ApplicationError, ValidationError
        {

        // With double click off (the default), or when a first click is already pending, the sound
        // plays and the action runs at once.
        if (! canDoubleClick () || clickTimer != null)
            {
            if (clickTimer != null)
                clickTimer.stop ();
            clickTimer = null;
            try
                {
                SoundEffect sound = Sounds.getActionSound();
                if (sound != null)
                    sound.play();
                }
            catch (ApplicationError e)
                {
                Logger.logError ("Sound failed", e);
                }
            _click ();
            }
        else
            {
            try
                {
                SoundEffect sound = Sounds.getActionSound();
                if (sound != null)
                    sound.play();
                }
            catch (ApplicationError e)
                {
                Logger.logError ("Sound failed", e);
                }
            // First click with double click enabled: a timer built with 250 is started. If
            // doubleClick does not cancel it first, its tick performs the single-click action.
            clickTimer = new TimerAbstract(250) 
                {

                @Override
                protected void tick () throws ApplicationError, ValidationError
                    {
                    // The timer is stopped and cleared before acting, so it fires only once and
                    // the next click starts fresh.
                    if (clickTimer != null)
                        clickTimer.stop ();
                    clickTimer  = null;
                    //call single click as we got 1 click and no dbl click
                    _click ();
                    }
                };
            }
        }
    
    public void _click() throws ApplicationError, ValidationError
        {
        // While a tutorial is running, the tutorial system checks the click before the action
        // runs.
        if (TutorialSystem.isActive ())
            TutorialSystem.validateClick (this);
        _doAction ();
        }

    @Override
    public void doubleClick() throws ApplicationError, ValidationError
        {
        // Cancels the pending single-click timer, so the delayed action never runs. Here a double
        // click only plays the sound.
        if (clickTimer != null)
            clickTimer.stop ();
        clickTimer = null;
        try
            {
            SoundEffect sound = Sounds.getActionSound();
            if (sound != null)
                sound.play();
            }
        catch (ApplicationError e)
            {
            Logger.logError ("Sound failed", e);
            }
        }
    
    public boolean canDoubleClick ()
        {
        // Subclasses return true to opt into the delayed single-click handling in click.
        return false;
        }
    
    @Override
    public boolean keyPressed(char key, int modifiers) throws ApplicationError, ValidationError
        {
        // The match is on the exact character, and it bypasses click, so no sound, tutorial check
        // or double-click delay applies. Returning true marks the key as handled.
        if (shortcut != null && shortcut.charValue () == key)
            {
            boolean alt = (modifiers & InputEvent.ALT_DOWN_MASK) != 0;
            boolean ctrl = (modifiers & InputEvent.CTRL_DOWN_MASK) != 0;
            boolean shift = (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
            _doAction ();
            return true;
            }
        return false;
        }

    public Character getShortcutKey()
        {
        return shortcut;
        }

    /**
     * providing this implementation so that we just have to provide
     * doAction(); and set the name for window identification
     * 
     */
    @Override
    public void update() throws ApplicationError
        {
        // noop
        }

    @Override
    public String getName()
        {
        // Every button reports the same name regardless of subclass.
        return "GalaxyMapButton"; 
        }
    
    /**
     * a button never contains a delegate
     */
    @Override
    public boolean contains(NamedObjectDelegate delegate)
        {
        return false;
        }

    @Override
    public boolean contains(String name)
        {
        return false;
        }

    /**
     * a button has no contents
     */
    @Override
    public NamedObjectDelegate getContents ()
        {
        return null;
        }
    /**
     * on a validation error play the action sound if it is not already playing,
     * then pass the error to the main window error handler
     */
    @Override
    public void reportValidationError(ValidationError error)
        {
        try
            {
            // A sound failure is only logged, so the error still reaches the main window.
            SoundEffect sound = Sounds.getActionSound();
            if (sound != null && ! sound.isPlaying())
                sound.play();
            }
        catch (ApplicationError e)
            {
            Logger.logError ("Stop Sound failed", e);
            }
        MainWindow mainWindow = MainWindow.getExestingInstance ();
        mainWindow.reportValidationError(error);
        }
    
    /**
     * handle app error with the main widow error handler
     */
    @Override
    public void reportApplicationError(Exception error)
        {
        MainWindow mainWindow = MainWindow.getExestingInstance ();
        mainWindow.reportApplicationError(error);
        }
    
    /**
     * return the _rollover image
     */
    private String getRolloverImage()
        {
        if (rolloverImage == null)
            {
            // Built once and cached. A configured image "x" gives "x_rollover.png".
            rolloverImage = menuImageConfig.getImage() + ROLL_OVER + EXTENSION;
            }
        return rolloverImage;
        }
    
    /**
     * return the normal image
     */
    private String getNormalImage()
        {
        if (normalImage == null)
            normalImage = menuImageConfig.getImage() + EXTENSION;
        return normalImage;
        }
    
    public String getPicture ()
        {
        return mouseIn ? getRolloverImage() : getNormalImage();
        }

    public boolean isMouseIn ()
        {
        return mouseIn;
        }

    public void setMouseIn (boolean mouseIn)
        {
        this.mouseIn = mouseIn;
        }
    
    /**
     * show the tip just above the bottom edge of the button
     */
    public void showToolTip()
        {
        int xTip = getLeft ();
        int yTip = getBottom () - 5;
        MotToolTip.showTipWindow(listener.getView().getMapPanel(), xTip, yTip, tipText);
        }

    public Character getShortcut()
        {
        return shortcut;
        }

    public void setShortcut(Character shortcut)
        {
        this.shortcut = shortcut;
        }
    public boolean isControlKeyDown ()
        {
        // These read the key state from the active configuration's listener at call time.
        // Subclasses use the control key to decide whether transports are included.
        return MainWindow.getExestingInstance ().getActiveConfiguration ().getListener ().isCtrlKeyDown ();
        }

    public boolean isShiftKeyDown ()
        {
        return MainWindow.getExestingInstance ().getActiveConfiguration ().getListener ().isShiftKeyDown ();
        }

    public boolean isAltKeyDown ()
        {
        return MainWindow.getExestingInstance ().getActiveConfiguration ().getListener ().isAltKeyDown ();
        }
    }
