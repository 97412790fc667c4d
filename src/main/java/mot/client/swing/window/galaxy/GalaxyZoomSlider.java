package mot.client.swing.window.galaxy;

import javax.swing.JSlider;

import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.galaxy.actions.ActionChangeZoom;
import mot.common.util.ApplicationError;

/**
 * This is the Zoom slider used to control what level a player has zoomed in
 * on the objects in the galaxy.
 *
 */
public class GalaxyZoomSlider extends JSlider
{
   /**
    * Zoom runs from MIN_ZOOM to MAX_ZOOM and starts at DEFAULT_ZOOM, for example 1 to 100 starting
    * at 30.
    */
   public static final int MAX_ZOOM = 100;
   public static int MIN_ZOOM = 1;
   public static final float SCALE_FACTOR = 1.5f;
   public static final int DEFAULT_ZOOM = 30;

   /**
    * Public flag read elsewhere to ignore scroll bar changes, such as those caused by the slider's
    * own zoom change.
    */
   public boolean _ignoreScrollBarChange = false;
   private ActionChangeZoom listener;

   public ActionChangeZoom getListener()
   {
      return this.listener;
   }

   /**
    * Construct a default Zoom slider it is linked to a galaxy view to
    * controll its zoom level
    *
    * @param view the galaxy view this zoom slider controls
    * @throws ApplicationError when it cannot construct the panel
    */
   public GalaxyZoomSlider(GalaxyView view) throws ApplicationError
   {
      super(HORIZONTAL, MIN_ZOOM, MAX_ZOOM, DEFAULT_ZOOM);
      // One listener reacts to slider moves and to both map scroll bars, keeping zoom and scroll
      // position in step.
      this.listener = new ActionChangeZoom(this, view);
      this.addChangeListener(this.listener);

      view.getMapPanelScrollPane().getHorizontalScrollBar().addAdjustmentListener(this.listener);
      view.getMapPanelScrollPane().getVerticalScrollBar().addAdjustmentListener(this.listener);

      PanelUtils.setTheBloodySize(this, 150, 20);
   }

}
