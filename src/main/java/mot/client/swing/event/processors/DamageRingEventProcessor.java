/*
 * Animates a damage ring event on the battle window and plays out the events linked to it. With a
 * window open and the battle not ended, process appends in order: a delay, unless the last
 * animation already explodes the source; a flash for mine sources; a shield burst or warp core
 * overload animation; the handling of each linked event; and a closing delay. Linked destroy
 * events become explode animations, and all other linked events go back through the consumer with
 * the ring as their linked base.
 */
package mot.client.swing.event.processors;

import java.util.ArrayList;

import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.ExplodeAnimationFactory;
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.ShieldBurstAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.config.AnimationConfig;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class DamageRingEventProcessor extends BattleSwingEventProcessor {
    public DamageRingEventProcessor() {
        super();
    }
    
    @Override
    public void process(MotEvent event, MotEventConsumer motEventConsumer, LinkedEventBase linkedEventBase) throws ApplicationError, ValidationError {
        BattleDamageRingEvent ringEvent = (BattleDamageRingEvent) event;
        MainWindow window = MainWindow.getInstance();
        BattleWindowConfig battleConfig = window.getBattleWinConfig();
        if (battleConfig != null) {
            if (isBattleEnded(battleConfig)) {
                return;
            }
            else {
                // The source comes from the delegate cache by battle and source id; it may be a
                // mine, a droid mine or any other battle object.
                BattleObjectDelegate source = DeligateCacheManager.getBattleObject(ringEvent.getBattle(), ringEvent.getSource());
                BattleAnimationList animList = battleConfig.getListener().getState().getAnimations();
                // Leaving out the opening delay keeps the ring directly after an explosion of the
                // same source that is already queued.
                if (!animList.lastAnimationIsExplodeFor(source, 0)) {
                    animList.add(new DelayAnimation());
                }
                // Both mine kinds get the same flash, whose count comes from AnimationConfig.
                if (source instanceof BattleMineDelegate) {
                    BattleMineDelegate mineDel = (BattleMineDelegate) source;
                    int warpCoreFlashes = AnimationConfig.warpCoreOverloadMineFlashing();
                    FlashAnimation flash = new FlashAnimation(window, mineDel, mineDel.getLocation(),
                                mineDel.getDirection(), warpCoreFlashes);
                    animList.add(flash);
                }
                if (source instanceof BattleDroidMineDelegate) {
                    BattleDroidMineDelegate mineDel = (BattleDroidMineDelegate) source;
                    int warpCoreFlashes = AnimationConfig.warpCoreOverloadMineFlashing();
                    FlashAnimation flash = new FlashAnimation(window, mineDel, mineDel.getLocation(),
                    mineDel.getDirection(), warpCoreFlashes);
                    animList.add(flash);
                }
                ShieldBurstAnimation barrier = null;
                Weapon weaponTech = ringEvent.getWeaponTechnology();
                // A shield burst weapon replaces the overload animation; with no weapon
                // technology, the overload animation is used.
                if (weaponTech != null && weaponTech.isShieldBurst()) {
                    barrier = new ShieldBurstAnimation(ringEvent, window, weaponTech);
                    animList.add(barrier);
                }
                else {
                    animList.add(new WarpCoreOverloadAnimation(ringEvent, window));
                }
                MotEvent[] event2process = ringEvent.getLinkedEvents();
                if (event2process != null) {
                    for (int j = 0; j < event2process.length; j++) {
                        // Every linked event, including destroyed ones, is registered with the
                        // shield burst animation; this step is skipped when the overload animation
                        // was chosen.
                        if (barrier != null) {
                            barrier.addDamagedBattleObject(event2process[j]);
                        }
                        if (event2process[j] instanceof BattleDestroyedEvent) {
                            ExplodeAnimationFactory.create((BattleDestroyedEvent) event2process[j], animList, false);
                        }
                        else {
                            // Passing ringEvent as the linked base lets the nested handler see the
                            // ring that caused the event.
                            motEventConsumer.process(event2process[j], ringEvent);
                        }
                    }
                }
                animList.add(new DelayAnimation());
            }
        }
    }
    
    
    ///
	// private methods
	///
	private void removeExplodeAnimation(BattleAnimationList animList, BattleObjectDelegate del) {
		// remove any explode animations for this object
		ArrayList tempList = animList.getList();
		// Drops an object's explode animation when a warp core overload animation comes before it
		// with no exclusive animation in between. The scan walks backwards from each explode
		// animation whose target name matches the delegate's name: an exclusive animation keeps
		// the explosion, and an overload removes it. For example, in [overload, explode X], the
		// step back reaches index 0, finds the overload and removes explode X.
		if (tempList != null) {
			for (Object obj : tempList) {
				if (obj instanceof ExplodeAnimation) {
					ExplodeAnimation eAnim = (ExplodeAnimation) obj;
					if (Comp.same(eAnim.getTarget().getName(), del.getName())) {
						// found, so back up until reach exclusive animation
						BattleAnimation anim = eAnim;
						int index = tempList.indexOf(anim);
						// If the walk reaches the start without a decision, scanning moves on to
						// later explode animations.
						while (index > 0 && anim != null) {
							anim = (BattleAnimation) tempList.get(--index);
							if (anim.isExclusive()) {
								// exclusive, so keep the explode animation
								return;
							}
							if (anim instanceof WarpCoreOverloadAnimation) {
								// can be removed
								tempList.remove(eAnim);
								if (Logger.isDebug()) {
									Logger.logDebug("Remove ExplodeAnimation for " + del.getName());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

}
