package mot.client.swing.window.main;

import mot.client.deligates.PlayerDelegate;

/** The content part of the main window, as opposed to a dialog window.<BR>
 * This interface describes the same thing as a View, but with content for the window instance used by the view. */
public interface MainWindowConfig {

    /** Intializes and shows the content pane */
    public abstract void activate()
        throws mot.common.util.ApplicationError;

    /** Hides and un initializes use of this content pane */
    public abstract void deactivate()
        throws mot.common.util.ApplicationError;

    /**
     * Name of this configuration.
     */
    public abstract String getName();

    /**
     * Called on every main timer tick while this configuration is active and the window is not
     * paused.
     */
    public abstract void handleTick()
        throws mot.common.util.ApplicationError, mot.common.util.ValidationError;

    /** Returns the main panel of this configuration */
    public abstract javax.swing.JPanel getMainPanel();

    public abstract java.awt.Dimension getMainPanelSize()
        throws mot.common.util.ApplicationError;

    /**
     * May return null, for example before activation; hasDialogOpen checks for this.
     */
    public abstract MainWindowView getView();

    public abstract MainWindowListener getListener();

    /** @return The player which holds the active animation
     * @throws mot.common.util.ApplicationError
     * @see mot.client.animation.AnimationContainer */
    public abstract PlayerDelegate getOwnerOfActiveAnimation()
        throws mot.common.util.ApplicationError;

}
