/*
 * Declares what the galaxy window view offers others: the map panel with its scroll pane, the
 * radar panel, and focusing the map on a coordinate.
 */
package mot.client.swing.window.galaxy;

import javax.swing.JScrollPane;

/**
 * Interface for the galaxy window view.
 */
public interface GalaxyView
{
    public abstract JScrollPane getMapPanelScrollPane();

    public abstract GalaxyMapPanel getMapPanel();

    public abstract void focusOnMap(int x, int y);

    public abstract GalaxyWindowRadarPanel getRadarPanel();
}
