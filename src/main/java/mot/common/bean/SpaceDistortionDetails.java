/*
 * Battle-area details for a space distortion. The area is sized through the parent's constructors,
 * and its animation config comes from the shared AnimationConfigFactory, so that call can throw
 * ApplicationError.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class SpaceDistortionDetails extends AnimatedBattleAreaDetails {

	
	public SpaceDistortionDetails() {
		super();
	}
	

	public SpaceDistortionDetails(int left, int top, int width, int height) {
		super(left, top, width, height);
	}

	
	public SpaceDistortionDetails(Rectangle areaArg) {
		super(areaArg);
	}

	
	@Override
	public boolean tileArea() {
		return false;
	}
	
	
	@Override
	public ImageAnimationConfig getAnimationConfig()throws ApplicationError {
		return AnimationConfigFactory.getInstance().getSpaceDistortionAnimationConfig();
	}

}
