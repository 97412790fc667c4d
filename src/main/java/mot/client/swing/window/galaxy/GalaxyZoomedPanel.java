package mot.client.swing.window.galaxy;

/**
 * This is the Zoomed panel interface, which means its contents is shown at
 * various sizes depending on the scale factor (given as a float).
 *
 */
public interface GalaxyZoomedPanel
{
   /**
    * The zoom is a scale factor applied to the panel contents.
    */
   void setZoomScale(float zoom);
   float getZoomScale();
}
