/*
 * Marker with no per-instance state whose getInstance returns a shared object typed as the
 * Decorator interface; visibleToAll is false, isOn is true at every tick and the quantity is zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorHologram implements Decorator {

    protected static final String NAME = "HologramDecorator";
    /**
     * Static cache for the "decorator-hologram" image config; it is filled on first use and
     * retried on later calls while the factory gives null.
     */
    private static ImageAnimationConfig imageConfig = null;

    private static  DecoratorHologram decoratorHologram = new DecoratorHologram();
    
    public ImageAnimationConfig getImageConfig() throws ApplicationError
    {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-hologram");
        }
        return imageConfig;
    }

    public String getName ()
    {
        return NAME;
    }

    public boolean visibleToAll()
    {
        return false;
    }

    public boolean isOn(int tick)
    {
        return true;
    }
    
    public static Decorator getInstance()
    {
        return decoratorHologram;
    }

	public int getQty() {
		return 0;
	}
}
