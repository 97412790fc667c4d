/*
 * Connects the editor's window listener and view and exposes them as the main window's
 * configuration. The constructor links the two in both directions before sizing the map window.
 * activate() and deactivate() hand the view's life cycle and the current owner to the listener and
 * map panel. The size and panel getters let the main window lay out the map's scroll pane.
 */
package mot.editor.swing.window;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.bean.GameEditorConfig;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.client.swing.window.main.MainWindowView;
import mot.common.util.ApplicationError;

/**
 * Used to initialise the editor window view, its map panel and the editor
 * window listener.
 */
public class EditorWindowConfig
        implements GameEditorConfig, MainWindowConfig {
    private EditorWindowListener listener;
    private EditorWindowView view;
    private static final String mapWindowConfigName = "MapWindowConfig";
    private boolean newGameAnimationOnClose;

    /**
     * Instantiates a new editor window config.
     */
    public EditorWindowConfig()
            throws ApplicationError {
        // The listener must exist before the view, which takes it. The view must be set on the
        // listener before setMapWindowSize, which works through that view.
        this.listener = new EditorWindowListener();
        this.view = new EditorWindowView(listener);
        this.listener.setView(view);
        this.listener.setMapWindowSize();
    }

    @Override
    public void activate()
            throws ApplicationError {
        view.activate();
        String owner = MainWindow.getOwnerName();
        listener.setOwner(owner);
        // Once the owner is set, the map is centred on that owner's home solar system.
        view.getListener().focusOnHomeSolarSystem();
    }

    @Override
    public void deactivate()
            throws ApplicationError {
        // The selection is cleared before the view is deactivated, so no edited object stays
        // selected when the editor reopens.
        listener.clearSelection();
        view.deactivate();
    }

    @Override
    public void setOwner(String owner) {
        listener.setOwner(owner);
        view.getMapPanel().setOwner(owner);
    }

    @Override
    public void handleTick()
            throws ApplicationError {
        view.handleTick();
    }

    @Override
    public String getName() {
        return mapWindowConfigName;
    }

    @Override
    public EditorWindowListener getListener() {
        return listener;
    }

    public EditorWindowView getGalaxyView() {
        return view;
    }

    @Override
    public MainWindowView getView() {
        return view;
    }

    @Override
    public JPanel getMainPanel() {
        return view.getMapPanel();
    }

    @Override
    public Dimension getMainPanelSize()
            throws ApplicationError {
        JScrollPane scrollPane = view.getMapPanelScrollPane();
        // A scroll pane that has not been laid out yet reports a zero or stale size. Validating
        // the main container first lets getSize return the real dimensions.
        if (!scrollPane.isValid()) {
            MainWindow.getInstance().getContainer().validate();
        }
        return scrollPane.getSize();
    }

    public GalaxyMapPanel getGalaxyMapPanel() {
        return view.getMapPanel();
    }

    @Override
    public void setShowNewGameAnimationOnClose(boolean newGameAnimationOnClose) {
        this.newGameAnimationOnClose = newGameAnimationOnClose;
    }

    @Override
    public boolean showNewGameAnimationOnClose() {
        return newGameAnimationOnClose;
    }

    @Override
    public PlayerDelegate getOwnerOfActiveAnimation() {
        // The editor never reports an owner for an active animation.
        return null;
    }
}
