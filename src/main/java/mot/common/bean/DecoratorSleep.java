/*
 * Marker with no per-instance state served by getInstance as a shared object; it is visible to
 * all, on for every tick and its quantity is always zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorSleep implements Decorator
{
    protected static final String NAME = "SleepDecorator";
    /**
     * Caches the "decorator-sleep" image config across all instances after the first lookup; if
     * the factory returns null the next call looks it up again.
     */
    private static ImageAnimationConfig imageConfig = null;

    public static  DecoratorSleep decoratorSleep = new DecoratorSleep();
    
    public ImageAnimationConfig getImageConfig() throws ApplicationError
    {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-sleep");
        }
        return imageConfig;
    }

    public String getName ()
    {
        return NAME;
    }

    public boolean visibleToAll()
    {
        return true;
    }

    public boolean isOn(int tick)
    {
        return true;
    }
    
    public static DecoratorSleep getInstance() {
        return decoratorSleep;
    }

	public int getQty() {
		return 0;
	}
}
