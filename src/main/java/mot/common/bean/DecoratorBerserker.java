/*
 * Marker with no per-instance state that getInstance hands out as one shared object; it is visible
 * to all, on at every tick and always reports a quantity of zero.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorBerserker implements Decorator {

    protected static final String NAME = "BerserkerDecorator";
    /**
     * Static, so the "decorator-berserker" lookup from AnimationConfigFactory is shared by every
     * instance; a null result is not cached and the lookup repeats on the next call.
     */
    private static ImageAnimationConfig imageConfig = null;
    public static  DecoratorBerserker decoratorBerserker = new DecoratorBerserker();

    public ImageAnimationConfig getImageConfig() throws ApplicationError {
        if (imageConfig==null) {
            imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-berserker");
        }
        return imageConfig;
    }

    public String getName () {
        return NAME;
    }

    public boolean visibleToAll() {
        return true;
    }

    public boolean isOn(int tick) {
        return true;
    }

    public static DecoratorBerserker getInstance() {
        return decoratorBerserker;
    }

	public int getQty() {
		return 0;
	}
}
