/*
 * Plays the PlagueStrike image-sequence animation with the WeaponFirePlague sound for an object
 * trigger event. Timing and drawing are left to ImageSequenceAnimation.
 */
package mot.client.swing.animation;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.sounds.Sounds;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class PlagueStrikeAnimation extends ImageSequenceAnimation {
	private static final String animationName = "PlagueStrike";
	private static final String soundName = "WeaponFirePlague";

	public PlagueStrikeAnimation(BattleObjectTriggerEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// The configured image animation, 0.7 and the sound are passed unchanged to
		// ImageSequenceAnimation, which decides how 0.7 is applied.
		super(event, container, AnimationConfigFactory.getInstance().getImageAnimationConfig(animationName), 0.7, Sounds.getSound(soundName));
		if (Logger.isDebug())
			Logger.logDebug("PlagueStrikeAnimation.init() " + event.getBattleObject());
	}
}
