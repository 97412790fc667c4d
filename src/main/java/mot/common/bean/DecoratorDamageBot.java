/*
 * Marker that carries a mutable quantity, so unlike the shared-instance markers getInstance builds
 * a new object on every call; the no-argument constructor leaves qty at 0.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorDamageBot implements Decorator {

    protected static final String NAME = "DamageBotDecorator";
    /**
     * Static, so every instance shares one "decorator-damage-bot" image config whatever its
     * quantity; it is loaded on first use and retried while the factory returns null.
     */
    private static ImageAnimationConfig imageConfig = null;
	
	private int qty;

    public DecoratorDamageBot() {}
    
    public DecoratorDamageBot(int qty) {
    	this.qty = qty;
    }
    
	public ImageAnimationConfig getImageConfig() throws ApplicationError {
        if (imageConfig==null) {
            imageConfig =
                AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-damage-bot");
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
    
    public int getQty() {
    	return qty;
    }
    
    public void setQty(int qty) {
    	this.qty = qty;
    }

    /**
     * Each call returns a separate object, so changing one instance's qty through setQty does not
     * affect others.
     */
    public static DecoratorDamageBot getInstance(int qty) {
        return new DecoratorDamageBot(qty);
    }
}
