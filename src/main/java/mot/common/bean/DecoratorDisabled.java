/*
 * Marker with no per-instance state returned as a shared object by getInstance; it is visible to
 * all, on for every tick and always reports a quantity of zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorDisabled implements Decorator {

    protected static final String NAME = "DisabledDecorator";
    /**
     * Holds the "decorator-disabled" image config after the first successful lookup; while it is
     * null each getImageConfig call asks AnimationConfigFactory again.
     */
    private static ImageAnimationConfig imageConfig = null;
    public static DecoratorDisabled decoratorDisabled = new DecoratorDisabled();

    public ImageAnimationConfig getImageConfig() throws ApplicationError {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-disabled");
        }
        return imageConfig;
    }

    public String getName()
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
    
    public static DecoratorDisabled getInstance() {
        return decoratorDisabled;
    }

	public int getQty() {
		return 0;
	}
}
