/*
 * Base class for animations whose event damages several objects at once. Subclasses pass each
 * damage event to addDamagedBattleObject, which looks the target up in DeligateCacheManager and
 * keeps only crafts together with their new state. getDamagedObjects then hands the collected
 * pairs out as an array, in the order they were added.
 */
package mot.client.swing.animation;

import java.util.ArrayList;

import mot.client.animation.EventAnimation;
import mot.client.bean.BattleCraftDeligateStateTupple;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sound;
import mot.common.event.BattleDamageEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * An abstract animation used for all animations that involve more than one
 * damaged object.
 * 
 */
public abstract class MultiDamageAnimation extends EventAnimation {

	/** List of damaged crafts together with their new states */
	private ArrayList<BattleCraftDeligateStateTupple> damagedObjects = new ArrayList<BattleCraftDeligateStateTupple>();

	/** Create new object */
	public MultiDamageAnimation(
			MotEvent event,
			int frameCount,
			boolean resetToStartPositionOnFinish,
			int delayBeforeSound,
			Sound sound) throws ApplicationError {

		super(event, frameCount, resetToStartPositionOnFinish, delayBeforeSound, sound);

	}

	/**
	 * Add a damaged object to the list.
	 */
	public void addDamagedBattleObject(MotEvent event) {

		// Events of any other type are ignored without error.
		if (event instanceof BattleDamageEvent) {

			BattleDamageEvent battleEffect = (BattleDamageEvent) event;

			BattleObjectDelegate battleObject = DeligateCacheManager.getBattleObject(battleEffect.getBattle(), battleEffect.getTarget());

			// If should happen that someone has died...
			if (battleObject != null) {
				// for the time being we only care about crafts...

				if (battleObject instanceof BattleCraftDelegate && battleEffect.getCraftState() != null && battleEffect.getNewTargetState() != null) {

					// Battle objects that are not crafts, and damage events without a new state,
					// are dropped; no duplicate check is made, so a craft reported twice appears
					// twice.
					damagedObjects.add(new BattleCraftDeligateStateTupple((BattleCraftDelegate) battleObject, battleEffect.getNewTargetState()));
				}
			}
		}
	}

	/**
	 * Return an array of the damaged objects.
	 * 
	 * @return
	 */
	public BattleCraftDeligateStateTupple[] getDamagedObjects() {
		// A new array sized to the list is built on every call, so changing it does not affect the
		// stored list.
		return this.damagedObjects.toArray(new BattleCraftDeligateStateTupple[this.damagedObjects.size()]);
	}
}
