/*
 * Marker with a mutable quantity; its constructors are protected, so code outside the package or
 * subclasses gets instances through getInstance, which builds a new one on every call.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class DecoratorPlague implements Decorator {

    protected static final String NAME = "PlagueDecorator";
    /**
     * Shared by all instances regardless of quantity; the "decorator-plague" config is loaded on
     * first use and fetched again while the factory returns null.
     */
    private static ImageAnimationConfig imageConfig = null;
	
	private int qty;
	
	protected DecoratorPlague() {}
	
	protected DecoratorPlague(int qty) {
		this.qty = qty;
	}

	public ImageAnimationConfig getImageConfig() throws ApplicationError {
        if (imageConfig==null) {
            imageConfig =
                AnimationConfigFactory.getInstance().getImageAnimationConfig("decorator-plague");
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
    
    public static DecoratorPlague getInstance(int qty) {
	return new DecoratorPlague(qty);
    }
}
