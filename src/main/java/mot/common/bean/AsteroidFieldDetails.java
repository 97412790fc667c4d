/*
 * Battle-area rectangle for an asteroid field. Its animation is the asteroid config from the
 * shared AnimationConfigFactory instance, and its constructors only pass the geometry to the
 * parent.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class AsteroidFieldDetails extends AnimatedBattleAreaDetails {

	public AsteroidFieldDetails() {
		super();
	}

	public AsteroidFieldDetails(int left, int top, int width, int height) {
		super(left, top, width, height);
	}

	public AsteroidFieldDetails(Rectangle area) {
		super(area);
	}

	public ImageAnimationConfig getAnimationConfig() throws ApplicationError {
		return AnimationConfigFactory.getInstance().getAsteroidAnimationConfig();
	}

}
