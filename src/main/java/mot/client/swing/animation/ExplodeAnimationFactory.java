/*
 * Turns destruction and damage events into battle animations and appends them to the given
 * animation list. A destroyed event becomes a hologram-vanish or an explosion, chosen by the
 * event's hologram flag. It also deselects the target if the main window has it selected, then
 * repeats the same steps for each of its linked destroyed events. A damage event looks up its
 * target in the delegate cache and picks between the same two animation kinds by the target
 * craft's hologram flag.
 */
package mot.client.swing.animation;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class ExplodeAnimationFactory {

	public static EventAnimation create(BattleDestroyedEvent event, BattleAnimationList core, boolean isWeaponEvent) throws ApplicationError, ValidationError {
		EventAnimation anim =null;

		MainWindow window = MainWindow.getInstance();
		if (event.isHologram()) {
			core.add((anim=new HologramDestroyedAnimation(event, window)));
		} else {
			core.add((anim=new ExplodeAnimation(event, isWeaponEvent)));
		}
		ImageObjectDelegate delegate = window.getImageSelection();
		// The selected image is matched to the destroyed object by its name against the event's
		// target, so a destroyed object does not stay selected in the battle window.
		if (delegate!=null &&  Comp.same(delegate.getName(), event.getTarget())){
			window.getBattleWinConfig().getListener().select(null, false);
		}

		MotEvent [] events = event.getLinkedEvents();
		if (events!=null){
			// Linked events are walked in order and each destroyed one adds its own animation,
			// never as a weapon event. Other event types are skipped, and only this event's
			// animation is returned.
			for (int j = 0; j < events.length; j++) {
				if (events[j] instanceof BattleDestroyedEvent){
					create(( BattleDestroyedEvent )events[j], core, false);
				}
			}
		}
		return anim;
	}

	public static void create(BattleDamageEvent event, BattleAnimationList core) throws ApplicationError {
		MainWindow window = MainWindow.getInstance();
		BattleObjectDelegate target = DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget());
		if (target instanceof BattleCraftDelegate && (( BattleCraftDelegate )target).isHologram()) {
			HologramDestroyedAnimation anim = new HologramDestroyedAnimation(
					event, (BattleCraftDelegate )target, 
					event.getOldTargetState(), window);
			core.add(anim);
		} else {
			core.add(new ExplodeAnimation(event, target, false));
		}	
	}
}
