/*
 * Keeps the galaxy map's zoom and scroll position consistent. Scrollbar adjustments record the
 * view centre in map units. A slider change recomputes the zoom scale, resizes the map, clamps a
 * view of the new size around that stored centre to the galaxy bounds, and scrolls there.
 * Mouse-wheel turns move the slider by the configured speed. The ignoreAdjustments flag stops the
 * scroll events caused by that repositioning from overwriting the stored centre.
 */
package mot.client.swing.window.galaxy.actions;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapListener;
import mot.client.swing.window.galaxy.GalaxyView;
import mot.client.swing.window.galaxy.GalaxyZoomSlider;
import mot.client.swing.window.galaxy.GalaxyZoomedPanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class ActionChangeZoom implements AdjustmentListener, MouseWheelListener, ChangeListener {

    private GalaxyZoomSlider zoomSlider;

    private GalaxyView view;

    /**
     * View centre in map units, not pixels; a negative value means no baseline has been recorded
     * yet.
     */
    private double centerX = -1;

    private double centerY = -1;

    /**
     * True only while stateChanged is repositioning the viewport, so adjustmentValueChanged leaves
     * the centre alone.
     */
    private boolean ignoreAdjustments = false;

    public ActionChangeZoom(GalaxyZoomSlider zoomSlider, GalaxyView view) {
        this.zoomSlider = zoomSlider;
        this.view = view;
        // The initial scale comes from the slider's starting value, clamped by the minimum zoom.
        float zoomScale = calculateZoomScale();
        view.getMapPanel().setZoomScale(zoomScale);
    }

    /**
     * Example: slider value 10 gives a difference of 10 * 1.5 / 15 = 1.0, so the result is
     * MIN_ZOOM + 1.0, raised to calculateMinimumZoom if that is larger.
     */
    private float calculateZoomScale() {
        int zoomFactor = zoomSlider.getValue();
        float difference = 1.5F;
        difference = zoomFactor * difference / 15; // [0..15] -> [0..1.5]
        float finalZoom = GalaxyZoomSlider.MIN_ZOOM + difference;
        float minFinalZoom = calculateMinimumZoom();
        if (minFinalZoom > finalZoom) {
            finalZoom = minFinalZoom;
        }
        return finalZoom;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        try {
            // Before the connection exists, zoom changes are ignored; if the connection check
            // itself fails, the error is logged and processing continues.
            if (!ProxyStore.getInstance().isConnected()) {
                return; // we're still booting - i.e. short-circuit the finctionality
            }
        } catch (ApplicationError aE) {
            Logger.logError("Zoom change broken", aE);
        }

        // we need a baseline for the centrepoint. it can be assumed that
        // the current scrolled position is the result of a previous
        // zoom.
        if (centerX < 0 || centerY < 0) {
            // previous position unknown - init it now.
            adjustmentValueChanged(null);
        }

        // Must be set before setViewPosition below, and after the baseline above. Otherwise the
        // scroll events it fires would recompute the centre from a half-updated view.
        this.ignoreAdjustments = true;

        // now recalculate the new zoom scale.

        GalaxyZoomedPanel mapPanel = view.getMapPanel();
        // The new scale is set on the panel before the map size is recalculated, which reads it.
        float mapZoomScale = calculateZoomScale();
        mapPanel.setZoomScale(mapZoomScale);

        // initialise the map size again - for the new zoom factor
        try {
            // Only the galaxy-map configuration is resized; other active listeners are left as
            // they are.
            MainWindowListener ml = MainWindow.getInstance().getActiveConfiguration().getListener();
            if (ml instanceof GalaxyMapListener) {
                GalaxyMapListener gmml = (GalaxyMapListener) ml;
                gmml.setMapWindowSize();
            }
        } catch (ApplicationError aE) {
            Logger.logError("", aE);
        }

        // now determine the visible window size
        JScrollPane scrollPane = view.getMapPanelScrollPane();
        JViewport viewPort = scrollPane.getViewport();
        // The viewport rectangle is read after resizing, so its size is in pixels at the new
        // scale.
        Rectangle visibleRectangle = viewPort.getViewRect();
        double visibleWidth = visibleRectangle.getWidth();
        double visibleHeight = visibleRectangle.getHeight();

        // the zoom change has now occurred - so recalculate how
        // much map is visible, and what the new centre is
        visibleWidth = visibleWidth / mapZoomScale;
        visibleHeight = visibleHeight / mapZoomScale;

        double topLeftViewX = centerX - visibleWidth / 2;
        double topLeftViewY = centerY - visibleHeight / 2;
        double bottomRightViewX = centerX + visibleWidth / 2;
        double bottomRightViewY = centerY + visibleHeight / 2;

        try {
            GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
            Size galaxySize = galaxyDetails.getSize();

            // adjust the view so that it is entirely within the window.
            if (bottomRightViewX > galaxySize.getX()) {
                double adjustment = bottomRightViewX - galaxySize.getX();
                topLeftViewX = topLeftViewX - adjustment;
                centerX = centerX - adjustment;
            }

            if (bottomRightViewY > galaxySize.getY()) {
                double adjustment = bottomRightViewY - galaxySize.getY();
                topLeftViewY = topLeftViewY - adjustment;
                centerY = centerY - adjustment;
            }
        } catch (Exception someException) {
            Logger.logError("Unable to check zoom value", someException);
        }

        // adjust the view so that it is entirely within the window.
        if (topLeftViewX < 0) {
            double adjustment = topLeftViewX;
            centerX = centerX - adjustment;
            topLeftViewX = 0;
        }

        if (topLeftViewY < 0) {
            double adjustment = topLeftViewY;
            centerY = centerY - adjustment;
            topLeftViewY = 0;
        }

        // Map units are converted back to pixels by multiplying by the scale, with truncation to
        // int.
        Point topLeftMapPointInPixels = new Point((int) (topLeftViewX * mapZoomScale), (int) (topLeftViewY * mapZoomScale));

        // This fires scrollbar adjustments, which the flag set above keeps from recomputing the
        // centre.
        viewPort.setViewPosition(topLeftMapPointInPixels);

        // Cleared afterwards so that later user scrolling updates the centre again.
        this.ignoreAdjustments = false;

        this.view.getMapPanel().rebuildContent();
        this.view.getRadarPanel().repaint();
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Example: a view-rectangle centre of 600 pixels at scale 2 records a centre of 300 map
        // units. The map is redrawn even when the event is ignored.
        if (!ignoreAdjustments) {
            // determine the centre of the screen in MAP poitns
            GalaxyZoomedPanel mapPanel = view.getMapPanel();
            float mapZoomScale = mapPanel.getZoomScale();
            JScrollPane scrollPane = view.getMapPanelScrollPane();
            JViewport viewPort = scrollPane.getViewport();
            Rectangle visibleRectange = viewPort.getViewRect();

            this.centerX = visibleRectange.getCenterX() / mapZoomScale;
            this.centerY = visibleRectange.getCenterY() / mapZoomScale;
        }

        this.view.getMapPanel().rebuildContent();
        this.view.getRadarPanel().repaint();
    }

    /**
     * Wheel rotation times speed is subtracted from the slider, so with speed 3 a rotation of -1
     * (AWT's value for up, away from the user) raises the slider by 3.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        int speed = 0;
        try {
            speed = Settings.getInstance().getMouseScrollWheelSpeed();
        } catch (ApplicationError aE) {
            Logger.logError("ActionChangeListener.mouseWheelMoved() Unable to get speed", aE);
            // If the setting cannot be read, the fallback speed is 3.
            speed = 3; // default speed
        }
        int multiplier = e.getWheelRotation() * speed;
        this.zoomSlider.setValue(zoomSlider.getValue() - multiplier);
    }

        /**
         * Returns the smallest scale at which the galaxy fills the viewport in both directions,
         * never below 1. Example: a viewport of 1000 by 600 and a galaxy of 500 by 500 give
         * max(2.0, 1.2) = 2.0. Before connection, or without galaxy details, the result is 1.0; on
         * an exception it is whatever was computed so far.
         */
        private float calculateMinimumZoom() {
            float minZoom = 1.0f;
            try {
                Dimension dimension = this.view.getMapPanel().getScrollPane().getViewport().getExtentSize();

                if (ProxyStore.hasInstance() && ProxyStore.getInstance().isConnected()) {
                    // check that the galaxy details - i.e. we don't have some weirdness
                    // in mapWindowSize()
                    GalaxyDetails details = DeligateCacheManager.getGalaxyDetails();
                    if (details != null) {
                        Size size = details.getSize();

                        minZoom =
                                Comp.max((float) (dimension.getWidth() / size.getX()),
                                        (float) (dimension.getHeight() / size.getY()));

                        if (minZoom < 1f) {
                            minZoom = 1f;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError("ActionZoomChange.calculateMinimumZoom() Unable to recalculate minimum zoom due to error", e);
            }
        return minZoom;
    }
}
