/*
 * Marker with no per-instance state returned by getInstance as a shared object; visibleToAll is
 * false, isOn is true whatever the tick and the quantity is always zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorSuicideCraft implements Decorator {

    protected static final String NAME = "SuicideDecorator";
    /**
     * Static cache for the "decorator-suicide" image config; it is loaded on the first
     * getImageConfig call and retried while AnimationConfigFactory returns null.
     */
    private static ImageAnimationConfig imageConfig = null;

    public static DecoratorSuicideCraft decoratorSuicideCraft = new DecoratorSuicideCraft();
    
    public ImageAnimationConfig getImageConfig() throws ApplicationError
    {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-suicide");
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
    
    public static DecoratorSuicideCraft getInstance() {
        return decoratorSuicideCraft;
    }
    
	public int getQty() {
		return 0;
	}
}
