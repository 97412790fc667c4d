/*
 * Plays the image sequence and sound that are both configured under the DamageBot key for a
 * battle-object trigger event; all other behaviour comes from ImageSequenceAnimation.
 */
package mot.client.swing.animation;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.sounds.Sounds;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class BotAttackAnimation extends ImageSequenceAnimation {
	
	private static final String damageBotKey = "DamageBot";
	/**
	 * The sound key reuses the image key, so one config name drives both.
	 */
	private static final String damageBotSoundKey = damageBotKey;

	
	public BotAttackAnimation(BattleObjectTriggerEvent aEvent,
			GraphicalAnimationContainer aContainer) throws ApplicationError {
		super(aEvent, aContainer, AnimationConfigFactory.getInstance()
				.getImageAnimationConfig(damageBotKey), null,
				Sounds.getSound(damageBotSoundKey));

		if (Logger.isDebug())
			Logger.logDebug("BotAttackAnimation.init() "
					+ aEvent.getBattleObject());
	}

}
