/*
 * Abstract base for a view inside the main window. Subclasses supply a scrollable map panel,
 * message display and error reporting. The concrete focus and moveFocus methods only move the map
 * scroll pane's viewport, clamping the position to the view or to a given area. The desktop-pane
 * and key-handling hooks default to having no pane and to global key processing.
 */
package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * This class represents a sub window within the main window.
 */
public abstract class MainWindowView {
    /**
     * This method is called to activate the window view
     * 
     * @throws ApplicationError
     */
    public abstract void activate() throws ApplicationError;

    /**
     * This method is called to de-activate the window view
     * 
     * @throws ApplicationError
     */
    public abstract void deactivate() throws ApplicationError;


    public abstract void showMessage(String message, boolean flash, Color bkColor, String sound);

    public abstract void showTemporaryMessage(String message, boolean flash, Color bkColor, String sound, int qtyFlashes);

    public abstract boolean isDisplayingTemporaryMessage();

    public abstract void reportApplicationError(Exception appEx);

    public abstract void reportValidationError(ValidationError valEx);

    public abstract JPanel getMapPanel();

    public abstract JScrollPane getMapPanelScrollPane();

    /**
     * Wraps the coordinates in a Location and delegates.
     */
    public void focus(Area area, int x, int y) {
        focus(area, new Location(x, y));
    }

    /**
     * Scrolls the map panel to the given location, keeping the view inside the area (or the whole view if the area is null).
     */
    public void focus(Area area, Location loc) {
        JScrollPane jsp = getMapPanelScrollPane();
        // A null area stands for the whole scrollable view, from the origin to the view size.
        if (area == null) {
            Dimension d = jsp.getViewport().getViewSize();
            area = new Area(0, 0, d.width, d.height);
        }

        Dimension d = jsp.getViewport().getSize();
        // The rectangle takes the viewport's size and is placed at loc. Each edge is then pulled
        // inside the area before the top-left corner is read back.
        Rectangle r = new Rectangle(loc, d.width, d.height);
        if (r.getLeft() < area.getLeft()) r.setLeft(area.getLeft());
        if (r.getRight() > area.getRight()) r.setRight(area.getRight());
        if (r.getTop() < area.getTop()) r.setTop(area.getTop());
        if (r.getBottom() > area.getBottom()) r.setBottom(area.getBottom());

        Location left = r.getTopLeftLocation();
        // Negative coordinates are raised to zero, so the requested position never lies left of or
        // above the view's origin.
        if (left.getX() < 0) left.setX(0);
        if (left.getY() < 0) left.setY(0);
        jsp.getViewport().setViewPosition(new Point(left.getX(), left.getY()));
    }

    /**
     * Focuses the screen so that the x y argument fall in the screen center. If the focus would cause the map panel to reach past the
     * boundaries of the map panel it is adjusted to stop.
     * 
     * @param x
     * @param y
     */
    public void focus(int x, int y) {
        JScrollPane jsp = getMapPanelScrollPane();
        Dimension d = jsp.getViewport().getViewSize();
        Dimension vd = jsp.getViewport().getSize();
        // Turns the requested centre into a top-left corner. Take an 800x600 viewport over a
        // 2000x1500 view with the point (100, 1400). The corner starts at (-300, 1100). The
        // upper-left limit gives (0, 1100), and the lower-right limit then gives (0, 900).
        x = x - vd.width / 2;
        y = y - vd.height / 2;

        // limit up left
        if (x < 0) x = 0;
        if (y < 0) y = 0;

        // limit down right
        if (x + vd.width > d.width) x = d.width - vd.width;
        if (y + vd.height > d.height) y = d.height - vd.height;

        jsp.getViewport().setViewPosition(new Point(x, y));
    }

    /**
     * Moves the view center by the given offsets.
     */
    public void moveFocus(int dx, int dy) {
        JScrollPane jsp = getMapPanelScrollPane();
        // Recentres on the centre of the visible area plus the offsets, so moves are clamped the
        // same way as focus(int, int).
        java.awt.Rectangle vr = jsp.getViewport().getViewRect();
        Point pt = new Point((int)vr.getCenterX() + dx, (int)vr.getCenterY() + dy);
        focus(pt.x, pt.y);
    }

    /**
     * Override this method to display a desktop pane.
     */
    public JDesktopPane activateDesktopPane() {
        // Null means this view has no desktop pane.
        return null;
    }

    /**
     * Override this method to terminate the desktop pane
     */
    public void deactivateDesktopPane() throws ApplicationError {}

    /**
     * Override this method to report whether the desktop pane is active
     */
    public boolean isDesktopPaneActive() {
        return false;
    }

    /**
     * @throws ApplicationError
     * @throws ValidationError
     */
    public abstract void refresh() throws ApplicationError, ValidationError;

    /**
     * Override this to indicate that you need to process key events locally.
     */
    public boolean processKeyEventsGlobally() {
        // True by default. Return false to handle keys within the view itself.
        return true;
    }

}
