package mot.client.swing.animation;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.sounds.Sounds;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Image sequence for a sleep weapon triggering on a battle object, using the "SleepStrike" config.
 */
public class SleepStrikeAnimation extends ImageSequenceAnimation {
	private static final String animationName = "SleepStrike";
	private static final String soundName = "WeaponFireSleep";

	public SleepStrikeAnimation(BattleObjectTriggerEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// The 0.75 is passed straight to ImageSequenceAnimation.
		super(event, container, AnimationConfigFactory.getInstance().getImageAnimationConfig(animationName), 0.75, Sounds.getSound(soundName));
		if (Logger.isDebug())
			Logger.logDebug("SleepStrikeAnimation.init() " + event.getBattleObject());
	}
}
