package mot.client.animation;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.LinkedAnimation;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

//
// Warning - the order the animations are added to the list may be very important.
//
// The animations are processed in reverse order - so that animations added
// later can
// override those added previously.
// (e.g. death animations should be added last so they override any other
// animations)
//
public class BattleAnimationList {
	/**
	 * Index 0 is the active head of the list; everything up to and including the first exclusive
	 * animation after index 0 is treated as active, and the rest waits behind it.
	 */
	private ArrayList animations; // animations in order of priority -
									// highest index first !

	public BattleAnimationList() {
		animations = new ArrayList();
	}

	public ArrayList getList() {
		return animations;
	}

	public void setList(ArrayList animations) {
		this.animations = animations;
	}

	/**
	 * Appends at the back, so later additions sit behind any exclusive animation and are not
	 * ticked until it has left the list.
	 */
	public void add(BattleAnimation animation) {
		animations.add(animation);
	}

	public void add(BattleAnimation[] animations) {
		if (animations == null)
			return;
		for (int i = 0; i < animations.length; i++)
			add(animations[i]);

	}

	/**
	 * Removal and sound stop happen together, so a removed animation never keeps a sound playing.
	 */
	public void remove(BattleAnimation animation) {

		// Warning - only call this method when you have iterted through the
		// list of
		// animations otherwise you invalidate the iterator -> concurrent
		// mod exception ???

		animations.remove(animation);
		if (animation.hasSoundPlaying())
			animation.stopSound();
	}

	public int getQuantity() {
		return animations.size();
	}

	/**
	 * Returns null rather than an empty array when the list is empty, so callers must null-check.
	 */
	public BattleAnimation[] getAllAnimations() {
		Iterator i = animations.iterator();
		if (i == null)
			return null;

		ArrayList returnList = null;
		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();

			if (returnList == null)
				returnList = new ArrayList();
			returnList.add(animation);
		}
		if (returnList == null)
			return null;

		return (BattleAnimation[]) returnList
				.toArray(new BattleAnimation[returnList.size()]);
	}

	/**
	 * after == null selects both before and after animations; otherwise only those whose isAfter()
	 * equals the flag. An exclusive animation at index 0 is the only active entry, while a later
	 * exclusive one ends the run without being included. Example: [A, B, X(exclusive), C] gives A,
	 * B; [X, A] gives X only.
	 */
	public BattleAnimation[] getActiveAnimations(Boolean after) {

		// Return list of all currently active animations.
		// (i.e. from start -> first exclusive animation)

		Iterator i = animations.iterator();
		if (i == null)
			return null;

		ArrayList returnList = null;
		boolean firstEntry = true;
		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();
			// firstEntry lets an exclusive animation at the head start the run instead of ending
			// it.
			if ((animation.isExclusive()) && (!firstEntry)) {

				// a later exclusive animation ends the active run
				break;
			}
			if ((after == null) || (animation.isAfter() == after)) {
				// add the animation
				if (returnList == null)
					returnList = new ArrayList();
				returnList.add(animation);
			}
			// The exclusive test below runs even when the after filter skipped this entry, so a
			// filtered-out exclusive head still stops the scan.
			firstEntry = false;

			// continut till we hit an exclusive action
			if (animation.isExclusive())
				break;
		}
		if (returnList == null)
			return null;

		return (BattleAnimation[]) returnList
				.toArray(new BattleAnimation[returnList.size()]);
	}

	/**
	 * With one active animation its own area is returned and may be null; with two or more,
	 * Area.createArea builds the enclosing area.
	 */
	public Area getActiveAnimationArea(Boolean after) throws ApplicationError {
		// Get a bounding area encompassing areas of all active animations.

		BattleAnimation activeAnimations[] = getActiveAnimations(after);
		if ((activeAnimations == null) || (activeAnimations.length == 0))
			return null;

		if (activeAnimations.length == 1)
			return activeAnimations[0].getArea(); // may be null

		return Area.createArea(activeAnimations);
	}

	/**
	 * Identity comparison; the answer is false for an animation that sits after the first
	 * exclusive entry, even though it is in the list.
	 */
	public boolean isActiveAnimation(BattleAnimation anim) {
		Iterator i = animations.iterator();

		if (i == null)
			return false;

		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();
			if (animation == anim)
				return true;

			if (animation.isExclusive())
				return false;
		}
		return false;
	}

	/**
	 * The complement of getActiveAnimations: index 0 is never returned, and neither is anything
	 * before the first exclusive entry. Example: [A, B, X, C] gives X, C; [X, A] gives nothing,
	 * because the flag is set at index 0 but that entry is skipped as the first.
	 */
	public BattleAnimation[] getNonActiveAnimations(Boolean after) {

		// Return list of all non-active animations.
		// (i.e. from first exclusive animation onwards)

		Iterator i = animations.iterator();
		if (i == null)
			return null;

		ArrayList returnList = null;
		boolean firstEntry = true;
		boolean encounteredExclusive = false;

		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();
			if (animation.isExclusive())
				encounteredExclusive = true;

			if ((encounteredExclusive) && (!firstEntry)) {
				if ((after == null) || (animation.isAfter() == after)) {
					if (returnList == null)
						returnList = new ArrayList();
					returnList.add(animation);
				}
			}
			firstEntry = false;
		}
		if (returnList == null)
			return null;

		return (BattleAnimation[]) returnList
				.toArray(new BattleAnimation[returnList.size()]);
	}

	public boolean containsActiveAnimationFor(BattleObjectDelegate b) {
		Iterator i = animations.iterator();

		if (i == null)
			return false;

		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();

			if (animation.isAnimated(b))
				return true;

			if (animation.isExclusive())
				return false;
		}
		return false;
	}

	public BattleAnimation getFirstActiveAnimation() {
		if (animations.size() > 0)
			return (BattleAnimation) animations.get(0);
		else
			return null;
	}

	/**
	 * Finds an animation of klass or of one of its subclasses.
	 */
	public BattleAnimation getActiveAnimationOfClass(Class klass) {
		Iterator i = animations.iterator();

		if (i == null)
			return null;

		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();
			if (klass.isInstance(animation))
				return animation;

			if (animation.isExclusive())
				return null;
		}
		return null;
	}

	/**
	 * Scans from the newest entry back towards index 0, stopping at the first exclusive one met
	 * from the back.
	 */
	public boolean containsActiveAnimationForFromBack(BattleObjectDelegate b) {
		int sz = animations.size();

		if (sz == 0)
			return false;

		for (int i = sz - 1; i >= 0; i--) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);

			if (animation.isAnimated(b))
				return true;

			if (animation.isExclusive())
				return false;
		}
		return false;
	}

	public BattleAnimation getActiveAnimationFromBackOfClass(Class klass) {

		// return first occurrence of required class below nominated exclusive
		// animation..

		int sz = animations.size();

		if (sz == 0)
			return null;

		for (int i = sz - 1; i >= 0; i--) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);

			if (animation.getClass() == klass)
				return animation;

			if (animation.isExclusive())
				return null;
		}
		return null;
	}

	public BattleAnimation getActiveAnimationFromBackOfClass(Class[] klass) {

		// return first occurrence of required class below nominated exclusive
		// animation..

		int sz = animations.size();

		if (sz == 0)
			return null;

		for (int i = sz - 1; i >= 0; i--) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);

			if (Comp.in(animation.getClass(), klass))
				return animation;

			if (animation.isExclusive())
				return null;
		}
		return null;
	}

	public BattleAnimation getActiveAnimationFromBackOfClass(Class klass,
			BattleObjectDelegate b) {

		// return first occurrence of required class below nominated exclusive
		// animation..

		int sz = animations.size();

		if (sz == 0)
			return null;

		for (int i = sz - 1; i >= 0; i--) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);

			if ((animation.getClass() == klass) && (animation.isAnimated(b)))
				return animation;

			if (animation.isExclusive())
				return null;
		}
		return null;
	}

	/**
	 * Unlike the other from-back lookups, this returns the exclusive animation itself when it is
	 * reached before a class match.
	 */
	public BattleAnimation getAnimationOfClassFromBackOrLastActive(Class klass) {

		// return first occurrence of required class below nominated exclusive
		// animation..
		// or last occurance of the required animation.

		int sz = animations.size();

		if (sz == 0)
			return null;

		for (int i = sz - 1; i >= 0; i--) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);

			if (animation.getClass() == klass)
				return animation;

			if (animation.isExclusive())
				return animation;
		}
		return null;
	}

	// ----------------------------------------------------------------

	public BattleAnimation getLastAnimation(int pos) {
		int sz = animations.size();

		if (sz == 0)
			return null;

		if (pos > sz - 1)
			return null;

		return (BattleAnimation) animations.get(sz - (pos + 1));
	}

	public boolean lastAnimationIsExplodeFor(BattleObjectDelegate obj, int pos) {
		// can have multiple animation exploding a missle craft.
		// and nested animation could have exploded a drone owned by a planet.

		BattleAnimation animation = getLastAnimation(pos);

		if ((animation == null) || (!(animation instanceof ExplodeAnimation)))
			return false;

		ExplodeAnimation eAn = (ExplodeAnimation) animation;

		// Explosions of automatons are skipped by recursing one step further back, so a run of
		// automaton explosions before the target's own explosion still counts.
		if (eAn.getTarget() instanceof BattleAutomatonDelegate)
			return lastAnimationIsExplodeFor(obj, ++pos);

		return Comp.same(eAn.getTarget(), obj);
	}

	/**
	 *
	 * animations need to deal with removal of animations from list due to
	 * UGLY 'nested' animation problem.
	 *
	 */
	// ----------------------------------------------------------------------------------------
	public boolean tick() throws ApplicationError {
		return tick(1);
	}

	public boolean tick(int repeats) throws ApplicationError {
		// The active set is taken once and reused for every repeat, so animations that become
		// active partway through are not ticked in this call.
		return tickRepeatedly(getActiveAnimations(null), repeats);
	}

	private boolean tickRepeatedly(BattleAnimation[] active, int repeats)
			throws ApplicationError {

		boolean hasVisualChanges = tickOnce(active);
		while (repeats > 1) {
			repeats--;
			// tickOnce goes first so it runs every repeat; the OR keeps any earlier true.
			hasVisualChanges = tickOnce(active) || hasVisualChanges;
		}
		return hasVisualChanges;
	}

	private boolean tickOnce(BattleAnimation[] active) throws ApplicationError {

		boolean hasVisualChanges = false;
		boolean hasCompletedAnimations = false;

		if (active != null) {
			for (int i = 0; i < active.length; i++) {
				BattleAnimation animation = active[i];
				animation.tick();
				if (animation.isComplete()) {
					// remove() only deletes the entry from the live list; the active array being
					// walked is a separate snapshot, so iterating it is unaffected.
					remove(animation);

					hasVisualChanges = true;
					hasCompletedAnimations = true;
				} else {

					// Under EventAnimation, soundIsComplete ignores linked animations, so the
					// sound stops while the linked ones may still run.
					if (animation.soundIsComplete() && animation.hasSoundPlaying()) {
						animation.stopSound(); // sounds can loop but only for
												// complete description ...
					}

					if (animation.needsPainting())
						hasVisualChanges = true;
				}
			}

			// .. we've removed the animation but some of the following may be
			// complete ..

			if ((hasCompletedAnimations) && (animations.size() > 0)) {
				// Removes any completed animations left at the head of the list so the next tick
				// starts from one that is still live.
				BattleAnimation first = (BattleAnimation) animations.get(0);

				while ((first != null) && (first.isComplete())) {
					animations.remove(0);
					if (animations.size() > 0)
						first = (BattleAnimation) animations.get(0);
					else
						first = null;
				}
			}
		}
		return hasVisualChanges;
	}

	// -----------------------------------------------------------------------------------
	// Warning ???? you normally call remove(bAn) when using this iterator -
	// does this cause concurrent modification exception ????

	public Iterator getAnimations() {
		return animations.iterator();
	}

	// -----------------------------------------------------------------------------------

	/**
	 * Used to iterate all current animations - NON background animations - and
	 * ask the animation if the delegate should be drawn in its' current
	 * position.
	 *
	 */
	public boolean vetoDrawObject(BattleObjectDelegate b,
			BattleAnimation excludeAnimation) {

		// Walks a snapshot, so an animation's veto check can change the list without breaking the
		// loop.
		BattleAnimation animations[] = getAllAnimations();
		if (animations != null) {

			for (int i = 0; i < animations.length; i++) {
				BattleAnimation animation = animations[i];

				// Reaching the excluding animation ends the search with no veto; only entries
				// before it are considered.
				if (animation == excludeAnimation) {
					return false;
				}

				// Direct current exclusion
				// - do note the code continues after the first line without
				// else clause.
				if ((excludeAnimation != null)
						&& (animation instanceof EventAnimation)
						&& (excludeAnimation instanceof LinkedAnimation)
						&& (((EventAnimation) animation)
								.containsLinkedAnimation(((LinkedAnimation) excludeAnimation)))) {
					return false;
				}

				if (animation.vetoDrawObject(b))
					return true;
			}
		}
		return false;
	}

	/**
	 * Scans from index 0 so the oldest matching shift is found, whether or not it is complete or
	 * active.
	 */
	public Location getOldestLocationFor(String id) {
		if (id == null)
			return null;

		int sz = animations.size();
		for (int i = 0; i < sz; i++) {
			BattleAnimation animation = (BattleAnimation) animations.get(i);
			if (animation instanceof CraftShiftAnimation) {
				// Don't test complete or inactive as wish to see oldest.

				CraftShiftAnimation craftAnimation = (CraftShiftAnimation) animation;
				if (Comp.same(craftAnimation.getCraft(), id)) {
					return craftAnimation.getLocation();
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	public boolean vetoDrawAnimatedArea(AnimatedBattleAreaDetails details) {
		BattleAnimation animations[] = getAllAnimations();
		if (animations != null) {
			for (int i = 0; i < animations.length; i++) {
				if (animations[i].vetoDrawAnimatedArea(details))
					return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	public void playSounds() throws ApplicationError {
		BattleAnimation animations[] = getActiveAnimations(null);

		if (animations != null) {
			for (int i = 0; i < animations.length; i++) {
				if (animations[i].hasSoundToPlay()) {
					animations[i].playSound();
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	public String toString() {

		Iterator i = animations.iterator();
		if (i == null)
			return null;

		StringBuffer str = new StringBuffer();
		while (i.hasNext()) {
			BattleAnimation animation = (BattleAnimation) i.next();
			animation.toString(str);
			str.append(",");
		}
		return str.toString();
	}

	// -----------------------------------------------------------------------------------------------------

	public static String toString(BattleAnimation[] active) {

		if (active == null)
			return null;

		StringBuffer str = new StringBuffer();
		for (int i = 0; i < active.length; i++) {
			BattleAnimation animation = active[i];
			animation.toString(str);
			str.append(":" + animation.getStage());
			str.append(", ");
		}
		return str.toString();
	}

	// -----------------------------------------------------------------------------------------------------
	public void stopAll() {
		// Only active animations get stopSound, yet the whole list is cleared.
		BattleAnimation[] animations = this.getActiveAnimations(null);

		for (int i = 0; (animations != null) && (i < animations.length); i++)
			animations[i].stopSound();

		this.animations.clear();
	}

	/**
	 * Provide information on the player who attacked another player (if there
	 * is any such information)
	 */
	public PlayerDelegate getOwnerOfActiveAnimation(boolean attacking) throws ApplicationError {
		// The attacking flag is not used; the first animation in list order with a non-null owner
		// wins.
		for (int i = 0, sz = animations.size(); i < sz; i++) {
			BattleAnimation bAn = (BattleAnimation) animations.get(i);

			PlayerDelegate owner = bAn.getAnimatedObjectOwner();
			if (owner != null)
				return owner;
		}
		return null;
	}
}
