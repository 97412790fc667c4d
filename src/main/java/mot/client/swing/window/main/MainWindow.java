/*
 * Acts as the application's single main frame, switching its content among a galaxy map, a battle
 * view and an optional game editor, each held as a MainWindowConfig of which exactly one is active
 * at a time. getInstance builds the window, activates the galaxy configuration and registers a
 * server proxy in ProxyStore. Periodic handleTick and processMailBox calls drive the active
 * configuration, animation registers, tutorials, proxy timeouts and queued events. Messages meant
 * for a view that is not showing are held in pending lists and posted when toGalaxyWindow or
 * toBattleWindow makes that view active. Closing or hiding the window stops both timers, saves
 * telemetry and flushes the log.
 */
package mot.client.swing.window.main;

import mot.client.animation.AnimationContainer;
import mot.client.animation.GalaxyAnimationRegister;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.animation.MovementRegister;
import mot.client.bean.GameEditor;
import mot.client.bean.GameEditorConfig;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.EventMailBox;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.HologramDestroyedAnimation;
import mot.client.swing.animation.TimeWarpAnimation;
import mot.client.swing.animation.TroopBattleAnimation;
import mot.client.swing.common.TimerMailBox;
import mot.client.swing.common.TimerMain;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.etc.actions.NewGameButton;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.tutorials.TutorialSystem;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MainWindow extends mot.client.swing.window.common.MotFrame
    implements
        java.awt.event.ComponentListener,
        java.awt.event.WindowListener,
        GraphicalAnimationContainer,
        ClientErrorHandler {

    /**
     * Singleton reference; getInstance fills it on first use, and __createTestMainWindow replaces
     * it with a test window.
     */
    private static MainWindow instance = null;
    /**
     * Stays null until setEventMailBox is called, and processMailBox skips queued events while it
     * is null.
     */
    private EventMailBox eventMailBox;
    private TimerMain timerMain;
    private TimerMailBox timerMailBox;
    /** Has an instance of the content pane and the menu bar */
    private MainWindowConfig activeConfiguration;
    private GalaxyWindowConfig galaxyMapConfiguration;
    private BattleWindowConfig battleWinConfig;
    /**
     * Messages for the galaxy view sent while it is hidden; toGalaxyWindow posts them all.
     */
    private PendingMessageList pendingGalaxyMessages = new PendingMessageList();
    /**
     * Messages for the battle view sent while the galaxy view is active; toBattleWindow posts them
     * and toGalaxyWindow discards them.
     */
    private PendingMessageList pendingBattleMessages = new PendingMessageList();

    /**
     * Flipped by reversePause; while true, handleTick only counts telemetry.
     */
    private boolean paused = false;

    public static MainWindow getInstance()
        throws ApplicationError {
        // Double-checked locking: the unsynchronized test avoids locking once the window exists,
        // and the second test inside the lock keeps two racing callers from both building one.
        if (instance == null) {
            synchronized (MainWindow.class) {
                if (instance == null) {
                    // The constructor already makes the galaxy configuration active, so the next
                    // line renders the galaxy view first.
                    instance = new MainWindow();
                    // Force the content pane to be rendered
                    instance.activeConfiguration.activate();
                    // The proxy gets this window as its error handler, so proxy failures come back
                    // through reportApplicationError and reportValidationError.
                    new mot.client.proxy.ProxyStore(new mot.client.proxy.MotServerProxy(false, instance, null));
                }
                // Sits outside the inner check, so it runs for each caller that found no instance
                // at the outer check, not only for the caller that built the window.
                mot.client.sounds.JukeBox.getInstance().start();
            }
        }
        return instance;
    }

    /** Logs an error if an instance does not exist. */
    public static MainWindow getExestingInstance() {
        // Still returns null after logging, so callers must handle a null result themselves.
        if (instance == null) {
            mot.common.util.Logger.logError("", new ApplicationError("No Instance exists"));
        }
        return instance;
    }

    public static MainWindow __createTestMainWindow(MainWindowConfig config)
        throws ApplicationError {
        // Bypasses the singleton lock and replaces any existing instance without shutting it down.
        instance = new TestMainWindow(config);
        return instance;
    }

    /** Returns true if the window instance exists.<BR>
     * This can be used to help querying sub components BEFORE doing it - i.e. the proxy */
    public static boolean hasInstance() {
        return instance != null;
    }

    /** Does the main window have a model dialog opened? */
    public static boolean hasDialogOpen() {
        if (instance == null) {
            return false;
        }
        // Returns false both when no instance exists and when the active configuration has no
        // view.
        MainWindowView view = instance.getActiveConfiguration().getView();
        return view != null && view.isDesktopPaneActive();
    }

    private MainWindow()
        throws ApplicationError {
        this.timerMain = new TimerMain();
        this.timerMailBox = new TimerMailBox();
        this.galaxyMapConfiguration = new GalaxyWindowConfig();
        this.battleWinConfig = new BattleWindowConfig();
        // The galaxy map is the starting view; battle and editor views are entered later through
        // toBattleWindow and toEditorWindow.
        this.activeConfiguration = this.galaxyMapConfiguration;
        addWindowListener(this);
        addComponentListener(this);
        setVisible(true);
        // Tooltips stay visible for 30 * 1000 = 30000 milliseconds, that is 30 seconds.
        javax.swing.ToolTipManager.sharedInstance().setDismissDelay(30 * 1000);
        // Animation images are loaded once here, after the window is visible, so later animations
        // can use them.
        ExplodeAnimation.loadAllImages(this.getWindow());
        TroopBattleAnimation.loadAllImages(this.getWindow());
        HologramDestroyedAnimation.loadAllImages(this.getWindow());
        TimeWarpAnimation.loadAllImages(this.getWindow());
    }

    /** Creates a test main window. A test battle or galaxy config is also registered as the matching configuration.
     * @param config The configuration of the main window
     * @throws ApplicationError */
    protected MainWindow(MainWindowConfig config)
        throws ApplicationError {
        // Unlike the private constructor, creates no timers and no real configurations; only the
        // configuration matching the type of config is set, and the other stays null.
        this.activeConfiguration = config;
        if (config instanceof TestBattleWindowConfig) {
            battleWinConfig = (TestBattleWindowConfig)config;
        } else if (config instanceof TestGalaxyWindowConfig) {
            galaxyMapConfiguration = (GalaxyWindowConfig)config;
        }
    }

    public void handleTick()
        throws ApplicationError, ValidationError {
        // Telemetry is counted before the pause check, so ticks are recorded even while the game
        // is paused.
        if (mot.client.telemetry.Telemetry.enabled) {
            mot.client.telemetry.Telemetry.checkIntervalComplete();
            mot.client.telemetry.Telemetry.cpuTicks++;
        }
        if (paused) return;
        // Order per tick: the active view first, then galaxy animations, then movements, then the
        // tutorial if it is running.
        this.activeConfiguration.handleTick();
        GalaxyAnimationRegister.tick();
        MovementRegister.tick();
        if (TutorialSystem.isActive()) TutorialSystem.handleTick();
    }

    /** Supported events:
     * <ul>
     * <li>Periodic check of timeouts of the server proxy
     * <li>Events queued in the EventMailBox
     * </ul> */
    public void processMailBox()
        throws ApplicationError, mot.common.util.ValidationError {
        ServerProxy instancePxy = ProxyStore.getInstance();
        if (instancePxy != null) {
            // Proxy timeouts are checked before queued events; both steps are skipped when their
            // source is null.
            instancePxy.processTimeouts();
        }

        // Process mail box
        if (this.eventMailBox != null) {
            this.eventMailBox.processQueuedEvents();
        }
    }

    public void toGalaxyWindow()
        throws ApplicationError, ValidationError {

        // Read before the active configuration is replaced below, since the flag lives only on the
        // editor configuration.
        boolean showNewGameAnimation =
                this.activeConfiguration instanceof GameEditorConfig && ((GameEditorConfig)this.activeConfiguration).showNewGameAnimationOnClose();

        flushImageCaches();

        // The battle is captured before switching, because afterwards the battle configuration is
        // no longer active; it stays null when leaving the editor or when the galaxy view was
        // already active.
        BattleDelegate battle = null;
        if (this.activeConfiguration == this.battleWinConfig) {
            battle = this.battleWinConfig.getListener().getBattle();
        }
        // Switching happens only when another view is active; if the galaxy view is already
        // active, the refresh steps below still run.
        if (this.activeConfiguration != this.galaxyMapConfiguration) {
            mot.common.util.Logger.logDebug("MainWindow.toGalaxyWindow()");
            this.activeConfiguration.deactivate();
            this.activeConfiguration = this.galaxyMapConfiguration;
            this.activeConfiguration.activate();
        }
        GalaxyWindowView galaxyView = this.galaxyMapConfiguration.getGalaxyView();
        // Any open desktop pane is closed so the map is visible again.
        if (galaxyView.isDesktopPaneActive()) {
            galaxyView.deactivateDesktopPane();
        }
        this.getWindow().validate();
        galaxyView.validate();

        galaxyView.getMessageList().update(true);
        galaxyView.getMapPanel().rebuildContent();
        galaxyView.getRadarPanel().repaint();
        this.getWindow().repaint();
        // Pending battle messages are discarded because the battle view is being left; pending
        // galaxy messages are then shown in the galaxy view that is now active.
        this.pendingBattleMessages.empty();
        this.pendingGalaxyMessages.postAll(this.galaxyMapConfiguration.getGalaxyView());
        try {
            // Tells the server the window was closed, passing null when no battle was open; a
            // ValidationError here does not stop the switch.
            ProxyStore.getInstance().clientClosesWindow(battle);
        } catch (ValidationError e) {
            // Ignored
        }
        // Set by toEditorWindow, so the animation plays only when leaving an editor that was
        // opened with the flag set to true.
        if (showNewGameAnimation) {
            NewGameButton.startNewGameAnimation();
        }
    }

    private void flushImageCaches()
        throws ApplicationError {
        // A null array means there are no cached objects, so there is nothing to flush.
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        if (moos == null) {
            return;
        }
        for (int k = 0; k < moos.length; k++) {
            moos[k].flushImageCache();
        }
    }

    public void _setActiveConfiguration(MainWindowConfig config) {
        // Replaces the active view without calling deactivate or activate, so no content pane is
        // shown or hidden.
        this.activeConfiguration = config;
        if (config instanceof TestBattleWindowConfig) {
            this.battleWinConfig = (TestBattleWindowConfig)config;
        } else if (config instanceof TestGalaxyWindowConfig) this.galaxyMapConfiguration = (GalaxyWindowConfig)config;
    }

    public void toBattleWindow(BattleDelegate battle)
        throws ApplicationError, ValidationError {
        mot.common.util.Logger.logDebug("MainWindow.toBattleWindow()");

        // Deactivation is unconditional, so calling this while a battle is already showing
        // deactivates and then reactivates the battle configuration with the new battle.
        this.activeConfiguration.deactivate();
        this.activeConfiguration = this.battleWinConfig;
        this.battleWinConfig.activate(battle);
        this.getWindow().validate();
        this.getWindow().repaint();

        // Messages queued while the galaxy view was active are shown now that the battle view is
        // active.
        this.pendingBattleMessages.postAll(this.battleWinConfig.getBattleView());
    }

    public void toEditorWindow(boolean showNewGameAnimationOnClose)
        throws ApplicationError, ValidationError {
        mot.common.util.Logger.logDebug("MainWindow.toEditorWindow()");
        // Two preconditions: an editor must exist, and the proxy must support a local server; each
        // failure raises a ValidationError with its own message.
        if (GameEditor.hasEditor()) {
            if (ProxyStore.getInstance().supportsLocalServerProxy()) {
                this.activeConfiguration.deactivate();
                this.activeConfiguration = GameEditor.getEditorConfig(this.getOwner());
                this.activeConfiguration.activate();
                ((GameEditorConfig)this.activeConfiguration).setShowNewGameAnimationOnClose(showNewGameAnimationOnClose);
                this.getWindow().validate();
                this.getWindow().repaint();
            } else {
                throw new ValidationError(L.editorLocalOnly);
            }
        } else {
            throw new ValidationError(L.fullVersionEditorMessage);
        }
    }

    public void hide() {
        // Cleanup runs before the frame is hidden, so timers are stopped even when the window is
        // hidden rather than closed.
        shutdownCleanup();
        super.hide();
    }

    public void shutdownCleanup() {
        if (mot.common.util.Logger.isDebug()) {
            mot.common.util.Logger.logDebug("SHUTDOWN");
        }
        // Stops both timers, then saves telemetry if enabled, then flushes the log so the last
        // entries are written.
        this.timerMain.stop();
        this.timerMailBox.stop();
        if (mot.client.telemetry.Telemetry.enabled) {
            mot.client.telemetry.Telemetry.save();
        }
        mot.common.util.Logger.flushLog();
    }

    public static UserPlayerDelegate getOwner() {
        // Returns null when no window exists, so these can be called safely before getInstance.
        if (MainWindow.instance != null) {
            return MainWindow.instance.getWindowOwner();
        }
        return null;
    }

    public static String getOwnerName() {
        if (MainWindow.instance != null) {
            return MainWindow.instance.getWindowOwnerName();
        }
        return null;
    }

    /** If the Player is supplied the window owner name is set to the player name, if <code>null</code> it is set to
     * <code>null</code> */
    public void _setWindowOwner(PlayerDelegate player) {
        // A null player clears the owner name on both configurations.
        _setWindowOwner(player == null ? null : player.getName());
    }

    /** Sets the owner on the galaxy and battle configurations that exist. */
    public void _setWindowOwner(String ownerName) {
        // Configurations that do not exist, as in some test windows, are skipped.
        GalaxyWindowConfig galaxyConfig = getGalaxyMapConfiguration();
        if (galaxyConfig != null) {
            galaxyConfig.setOwner(ownerName);
        }
        BattleWindowConfig battleConfig = getBattleWinConfig();
        if (battleConfig != null) {
            battleConfig.setOwner(ownerName);
        }
    }

    // For unit tests
    public void __setWindowOwner(String ownerName)
        throws ApplicationError {
        // Auto create a galaxyMapConfiguration if there isn't one...
        if (this.galaxyMapConfiguration == null) {
            // Makes sure the owner name is stored somewhere, because getWindowOwner and
            // getWindowOwnerName read only the galaxy configuration.
            this.galaxyMapConfiguration = new TestGalaxyWindowConfig();
        }
        _setWindowOwner(ownerName);
    }

    public void setWindowOwner(String ownerName) {
        // Unlike _setWindowOwner, expects both configurations to exist; a null one raises a
        // NullPointerException.
        getGalaxyMapConfiguration().setOwner(ownerName);
        getBattleWinConfig().setOwner(ownerName);
    }

    public UserPlayerDelegate getWindowOwner() {
        if (this.galaxyMapConfiguration == null) {
            return null;
        }
        // The owner is read only from the galaxy listener, even when the battle or editor view is
        // active.
        return this.galaxyMapConfiguration.getListener().getOwner();
    }

    public String getWindowOwnerName() {
        if (this.galaxyMapConfiguration == null) {
            return null;
        }
        return this.galaxyMapConfiguration.getListener().getOwnerName();
    }

    public void windowOpened(java.awt.event.WindowEvent e) {}

    public void windowClosing(java.awt.event.WindowEvent e) {
        // Cleanup runs before System.exit(0), which ends the process.
        shutdownCleanup();
        System.exit(0);
    }

    public void windowClosed(java.awt.event.WindowEvent e) {}

    public void windowIconified(java.awt.event.WindowEvent e) {}

    public void windowDeiconified(java.awt.event.WindowEvent e) {}

    public void windowActivated(java.awt.event.WindowEvent e) {}

    public void windowDeactivated(java.awt.event.WindowEvent e) {}

    public void componentResized(java.awt.event.ComponentEvent e) {
        // Resize events can arrive before a configuration is set, so these are ignored.
        if (this.activeConfiguration == null) {
            return;
        }
        try {
            this.activeConfiguration.getListener().componentResized();
        } catch (ApplicationError ex) {
            // ApplicationError is logged instead of rethrown, because this listener method cannot
            // throw checked exceptions.
            mot.common.util.Logger.logError("ComponentResize failed", ex);
        }
    }

    public void componentMoved(java.awt.event.ComponentEvent e) {}

    public void componentShown(java.awt.event.ComponentEvent e) {}

    public void componentHidden(java.awt.event.ComponentEvent e) {}

    public boolean isGalaxyMapConfigurationActive() {
        return this.activeConfiguration == this.galaxyMapConfiguration;
    }

    public boolean isBattleMapConfigurationActive() {
        return this.activeConfiguration == this.battleWinConfig;
    }

    public MainWindowConfig getActiveConfiguration() {
        return this.activeConfiguration;
    }

    public GalaxyWindowListener getGalaxyMapListener() {
        return this.galaxyMapConfiguration.getListener();
    }

    public GalaxyWindowConfig getGalaxyMapConfiguration() {
        return this.galaxyMapConfiguration;
    }

    public BattleWindowConfig getBattleWinConfig() {
        return this.battleWinConfig;
    }

    public void setBattleWinConfig(BattleWindowConfig config) {
        this.battleWinConfig = config;
    }

    public ImageObjectDelegate getImageSelection() {
        // Always reads the battle configuration's selection, whichever view is active.
        return this.battleWinConfig.getListener().getState().getSelected();
    }

    public boolean isVisible(ImageObjectDelegate imageObject)
        throws ApplicationError {
        return this.battleWinConfig.getBattleView().isVisible(imageObject);
    }

    public void showMessageActive(String text, boolean forced) {
        this.activeConfiguration.getView().showMessage(text, forced, null, null);
    }

    /** The message will be routed to the galaxy window, if it is not active it will be added to the pending message list */
    public void showMessageGalaxy(String text, boolean forced) {
        // Shown right away if the galaxy view is active; otherwise queued until the next
        // toGalaxyWindow.
        if (! isGalaxyMapConfigurationActive()) {
            this.pendingGalaxyMessages.add(new PendingMessage(text, forced, null));
        } else {
            this.galaxyMapConfiguration.getGalaxyView().showMessage(text, forced, null, null);
        }
    }

    /** The message will be routed to the battle window, if the galaxy window is active it will be added to the pending
     * message list */
    public void showMessageBattle(String text, boolean forced) {
        // Queued only while the galaxy view is active; when the editor is active, the message goes
        // straight to the battle view.
        if (isGalaxyMapConfigurationActive()) {
            this.pendingBattleMessages.add(new PendingMessage(text, forced, null));
        } else {
            this.battleWinConfig.getBattleView().showMessage(text, forced, null, null);
        }

    }

    /** Shows the message in the galaxy window if it is active, otherwise it is shown in the battle window and queued for
     * the galaxy window. */
    public void showMessageBothPassive(String text, boolean forced, String soundId) {
        // If the galaxy view is active the message is shown only there; otherwise it is shown in
        // the battle view and a copy with the same forced flag and sound is queued for the galaxy
        // view.
        if (isGalaxyMapConfigurationActive()) {
            this.galaxyMapConfiguration.getGalaxyView().showMessage(text, forced, null, soundId);
        } else {
            this.pendingGalaxyMessages.add(new PendingMessage(text, forced, soundId));
            this.battleWinConfig.getBattleView().showMessage(text, forced, null, soundId);
        }
    }

    /** The message will be routed to both windows, the sound will be dependant on the active window */
    public void showMessageBothActive(String text, boolean forced, String soundId) {
        if (isGalaxyMapConfigurationActive()) {
            // The queued copy is not forced and has no sound, so only the active view plays the
            // sound and forces the message.
            this.pendingBattleMessages.add(new PendingMessage(text, false, null));
            this.galaxyMapConfiguration.getGalaxyView().showMessage(text, forced, null, soundId);
        } else {
            this.pendingGalaxyMessages.add(new PendingMessage(text, false, null));
            this.battleWinConfig.getBattleView().showMessage(text, forced, null, soundId);
        }
    }

    /** Shows a temporary message in the active view for the given duration in millis. */
    public void showTemporaryMessage(String text, boolean add, java.awt.Color color, int durationInMillis) {
        this.activeConfiguration.getView().showTemporaryMessage(text, add, color, null, durationInMillis);
    }

    public boolean isDisplayingTemporaryMessage() {
        return this.activeConfiguration.getView().isDisplayingTemporaryMessage();
    }

    /* (non-Javadoc)
     * @see ClientErrorHandler */
    public void reportApplicationError(Exception error) {
        mot.common.util.Logger.logError("Action failed", error);
        // Logged first, then shown in the active view's own error display.
        this.activeConfiguration.getView().reportApplicationError(error);
    }

    public void reportValidationError(ValidationError error) {
        this.activeConfiguration.getView().reportValidationError(error);
        try {
            // A failed error sound is only logged, so it cannot hide the validation error that was
            // already shown.
            Sounds.getErrorSound().play();
        } catch (mot.common.util.ApplicationError e) {
            mot.common.util.Logger.logError("Sound failed", e);
        }
    }

    public mot.client.event.EventMailBox getEventMailBox() {
        return this.eventMailBox;
    }

    public void setEventMailBox(mot.client.event.EventMailBox mailBox) {
        this.eventMailBox = mailBox;
    }

    public AnimationContainer getAnimationContainer() {
        // Always the battle configuration, whichever view is active.
        return getBattleWinConfig();
    }

    public void reversePause() {
        // Toggles the pause flag: false becomes true and true becomes false.
        if (this.paused) this.paused = false;
        else this.paused = true;
    }

    public static int getWidth() {
        if (instance != null) {
            // The double width is cast to int, dropping any fraction; returns 0 when no window
            // exists.
            return (int)instance.getSize().getWidth();
        }
        return 0;
    }

    public static int getHeight() {
        if (instance != null) {
            return (int)instance.getSize().getHeight();
        }
        return 0;
    }

    public static boolean isScreen1000Wide() {
        if (instance != null) {
            // Strictly greater than: a window exactly 1000 pixels wide gives false, and 1001 gives
            // true. The checks below follow the same rule.
            return (instance.getSize().width > 1000);
        }
        return false;
    }

    public static boolean isScreen1200Wide() {
        if (instance != null) {
            return (instance.getSize().width > 1200);
        }
        return false;
    }

    public static boolean isScreen1000High() {
        if (instance != null) {
            return (instance.getSize().height > 1000);
        }
        return false;
    }

    public static boolean isScreen900High() {
        if (instance != null) {
            return (instance.getSize().height > 900);
        }
        return false;
    }

    public PlayerDelegate getOwnerOfActiveAnimation()
        throws ApplicationError {
        return this.activeConfiguration.getOwnerOfActiveAnimation();
    }

    public int getQtyAnimations()
        throws ApplicationError {
        // Animations are counted only while the battle view is active; any other view gives 0.
        if (this.activeConfiguration == this.battleWinConfig) {
            return this.battleWinConfig.getAnimations().getQuantity();
        }
        return 0;
    }

    public mot.client.proxy.CompletedCallback createUpdateCallback() {
        // Always null, so no update callback is created.
        return null;
    }

}
