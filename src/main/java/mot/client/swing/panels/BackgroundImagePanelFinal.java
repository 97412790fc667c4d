/*
 * A background image panel with a single fixed image name and no child components to place.
 */
package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class BackgroundImagePanelFinal extends BackgroundImagePanel
{

    private String image;

    public BackgroundImagePanelFinal(String image)
            throws ApplicationError
    {
        this.image = image;
        // Records the current size and triggers the first, empty, layout.
        updateSize(true);
    }

    public BackgroundImagePanelFinal(String image, Size size)
    {
        this.image = image;
        // The size is set before updateSize so that the cached width and height come from it.
        PanelUtils.setTheBloodySize(this, size);
        updateSize(true);
    }

    @Override
    protected String getImageName()
    {
        return image;
    }

    @Override
    protected void layoutComponents()
    {

    }

}
