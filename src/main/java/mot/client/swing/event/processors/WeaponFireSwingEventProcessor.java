/*
 * Queues battle animations for a weapon-fire event on the main window's animation container: first
 * a weapon-fire animation, then a damage animation. Nothing is queued when there is no container
 * or the battle has ended. Linked child events are handled in array order. Nested weapon fire
 * recurses into this method with the current event as parent, and any other child goes to the
 * event consumer.
 */
package mot.client.swing.event.processors;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimationList;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.TroopBattleAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class WeaponFireSwingEventProcessor extends BattleSwingEventProcessor
{
	/**
	 * Classes looked for at the back of the animation list when deciding whether a top-level shot
	 * needs a pause before it.
	 */
	private static final Class<WeaponFireAnimation>[] animationClasses = new Class[]
	{
		WeaponFireAnimation.class,
		TroopBattleAnimation.class
	};
	
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		MainWindow battleView = MainWindow.getInstance();
		
		BattleWeaponFireEvent fireEvent = (BattleWeaponFireEvent)event;
		
		AnimationContainer container = battleView.getAnimationContainer();
		
		if (container != null && ! isBattleEnded(container))
		{
			BattleAnimationList animations = container.getAnimations();
			
			// Only top-level fire gets the pause; recursive calls pass a non-null parent, so
			// nested shots are queued directly behind their parent's animations.
			if (parentEvent == null)
			{
				// Insert a pause if weapon fire follows a weapon fire or
				// troop battle animation
				if (animations.getActiveAnimationFromBackOfClass(animationClasses) != null)
				{
					animations.add(new DelayAnimation());
				}
			}
			
			WeaponFireAnimationFactory.create(fireEvent, battleView, animations);

			DamageAnimationFactory.create(fireEvent, battleView, animations);

			// Nested weapon fire is handled here, other linked events go to the consumer
			MotEvent[] childEvents = fireEvent.getLinkedEvents();
			
			if (childEvents != null)
			{
				for (int i=0; i<childEvents.length; i++)
				{
					if (childEvents[i] instanceof BattleWeaponFireEvent)
					{
						process(childEvents[i], motEventConsumer, fireEvent);
					}
					else
					{
						motEventConsumer.process(childEvents[i], (LinkedEventBase)childEvents[i]);
					}
				}
			}
		}			
	}
}
