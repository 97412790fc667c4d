/*
 * Marker with no per-instance state served through getInstance as a shared object; visibleToAll
 * returns false, isOn is true for every tick and the quantity is always zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorCommandCenter implements Decorator {

    protected static final String NAME = "CommandCenterDecorator";
    /**
     * Filled on the first getImageConfig call from the "decorator-command-center" config and
     * reused afterwards; a null result leaves it empty, so the factory is asked again next time.
     */
    private static ImageAnimationConfig imageConfig = null;

    private static  DecoratorCommandCenter decoratorCommandCenter = new DecoratorCommandCenter();
    
    public ImageAnimationConfig getImageConfig() throws ApplicationError
    {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-command-center");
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
    
    public static DecoratorCommandCenter getInstance() {
        return decoratorCommandCenter;
    }

	public int getQty() {
		return 0;
	}
}
