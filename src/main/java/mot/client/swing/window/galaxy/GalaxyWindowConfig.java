/*
 * Plugs the galaxy window into the main window as one of its configurations. It wires a
 * GalaxyWindowListener and a GalaxyWindowView to each other and forwards the configuration
 * lifecycle to them. Activation and deactivation go to the view, and on deactivation the
 * listener's selection is cleared first. Each tick drives the view and then the alarm system. Size
 * queries measure the desktop pane when the view has one, and the map scroll pane otherwise.
 */
package mot.client.swing.window.galaxy;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.alarms.AlarmSystem;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.client.swing.window.main.MainWindowView;
import mot.common.util.ApplicationError;

public class GalaxyWindowConfig implements MainWindowConfig
{
    private static final String configName = "GalaxyWindowConfig";
    private GalaxyWindowListener listener;
    private GalaxyWindowView view;

    public GalaxyWindowConfig() throws ApplicationError
    {
        // The listener must exist first because the view takes it in its constructor; the
        // listener's link back to the view is set only after the view is built.
        listener = new GalaxyWindowListener();
        view = new GalaxyWindowView(listener);
        listener.setView(view);
    }

    @Override
    public void activate() throws ApplicationError
    {
        view.activate();
    }

    @Override
    public void deactivate() throws ApplicationError
    {
        listener.clearSelection();
        view.deactivate();
    }

    /**
     * Keeps the listener and the map panel on the same owner.
     */
    public void setOwner(String owner)
    {
        listener.setOwner(owner);
        view.getMapPanel().setOwner(owner);
    }

    @Override
    public void handleTick() throws ApplicationError
    {
        view.handleTick();
        AlarmSystem.getInstance().tick();
    }

    @Override
    public String getName()
    {
        return configName;
    }

    @Override
    public GalaxyWindowListener getListener()
    {
        return listener;
    }

    public GalaxyWindowView getGalaxyView()
    {
        return view;
    }

    @Override
    public MainWindowView getView()
    {
        return view;
    }

    @Override
    public JPanel getMainPanel()
    {
        return view.getMapPanel();
    }

    @Override
    public Dimension getMainPanelSize() throws ApplicationError
    {
        Dimension d;
        JDesktopPane p = view.getDesktopPane();
        if (p == null)
        {
            JScrollPane sp = view.getMapPanelScrollPane();
            // A component that is not valid may not have been laid out yet, so the main container
            // is validated first so that getSize reports the laid-out size.
            if (!sp.isValid())
            {
                MainWindow.getInstance().getContainer().validate();
            }
            d = sp.getSize();
        }
        else
        {
            if (!p.isValid())
            {
                MainWindow.getInstance().getContainer().validate();
            }
            d = p.getSize();
        }
        return d;
    }


    public GalaxyMapPanel getGalaxyMapPanel()
    {
        return view.getMapPanel();
    }

    @Override
    public PlayerDelegate getOwnerOfActiveAnimation()
    {
        return null;
    }
}
