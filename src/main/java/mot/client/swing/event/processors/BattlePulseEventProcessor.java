/*
 * Turns a battle pulse event into entries on the current battle's animation list, in this order:
 * an optional delay, the pulse animation, an explosion for each destroyed object among the linked
 * events, and a closing delay. Linked events of any other kind are handed back to the consumer
 * along with the pulse event. Nothing is added when the battle window config is missing or an
 * end-battle event has already been recorded for it.
 */
package mot.client.swing.event.processors;

import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimationFactory;
import mot.client.swing.animation.PulseAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattlePulseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattlePulseEventProcessor extends BattleSwingEventProcessor {

	public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEventBase)
				throws ApplicationError, ValidationError {
		BattlePulseEvent pulseEvent = (BattlePulseEvent)event;
		MainWindow win = MainWindow.getInstance();
		BattleWindowConfig battleWindowConfig = win.getBattleWinConfig();
		// if for some mysterious reason we got an event when the battle window
		// has been closed or the battle is over then just ignore this event.

		if( battleWindowConfig == null || isBattleEnded(battleWindowConfig) )
			return;
		BattleObjectDelegate sourceObject =
						DeligateCacheManager.getBattleObject(pulseEvent.getBattle(), pulseEvent.getSource());
		// The list is reached through the battle window listener's state, so these additions join
		// the sequence already held there, in the order the add calls are made.
		BattleAnimationList animations = battleWindowConfig.getListener().getState().getAnimations();
		
		// If the last animation to affect the source object was an explosion
		// don't add a DelayAnimation.
		if( !animations.lastAnimationIsExplodeFor(sourceObject, 0) ) {
			// add a DelayAnimation as a time lag to this pulse
			animations.add(new DelayAnimation());
		}
						
		// create a PulseAnimation object and add it 
		// to the animations list in the BattleState.
		animations.add(new PulseAnimation(pulseEvent, win));
						
		// we must process all of the linked events of a pulse event;
		// destroyed objects get an explosion animation.
		MotEvent[] linkedEvents = pulseEvent.getLinkedEvents();
		// A pulse may carry no linked events; then only the pulse animation and its delays are
		// added.
		if( linkedEvents != null ) {
			for( int i = 0; i < linkedEvents.length; i++ ) {
				if( linkedEvents[i] instanceof BattleDestroyedEvent )
					ExplodeAnimationFactory.create((BattleDestroyedEvent)linkedEvents[i], animations, false);
				else
					consumer.process(linkedEvents[i], pulseEvent);
			}
		}
		// This trailing delay is added every time, whether or not there were linked events or
		// explosions.
		animations.add(new DelayAnimation());
	}

}
