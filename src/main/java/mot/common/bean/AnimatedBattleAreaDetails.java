/*
 * Battle-area rectangle value object whose subclasses supply the image animation for the area.
 * tileArea answers true here, and subclasses may override it.
 */
package mot.common.bean;

import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;

public abstract class AnimatedBattleAreaDetails extends Rectangle implements ValueObject {

	public AnimatedBattleAreaDetails() {
		super();
	}

	public AnimatedBattleAreaDetails(int left, int top, int width, int height) {
		super(left, top, width, height);
	}

	public AnimatedBattleAreaDetails(Rectangle area) {
		super(area);
	}

	public abstract ImageAnimationConfig getAnimationConfig() throws ApplicationError;
	
	public boolean tileArea() {
		return true;
	}
}
