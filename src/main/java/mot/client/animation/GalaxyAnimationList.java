/*
 * Keeps the galaxy map's animations in one list, with at most one range-trail animation also
 * referenced on its own so it can be swapped or dropped separately. The range animation is stored
 * in the shared list too, so getAll, getQuantity and containsTrailAnimation all see it. Removing
 * or replacing the range animation clears that extra reference as well as the list entry.
 */
package mot.client.animation;

import java.util.ArrayList;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.window.galaxy.TrailAnimation;
import mot.client.swing.window.galaxy.TrailAnimationRange;

public class GalaxyAnimationList {

	private ArrayList animations = new ArrayList();
	/**
	 * The range animation currently in the list, or null; setRangeAnimation, removeRangeAnimation
	 * and removeAll keep it in step with the list.
	 */
	private TrailAnimationRange rangeAnimation;

	public ArrayList getList() {
		return this.animations;
	}

	/**
	 * Returns null rather than an empty array when there is nothing, so callers must check before
	 * iterating.
	 */
	public GalaxyAnimation[] getAll() {
		if (this.animations == null || this.animations.size() == 0) {
			return null;
		}
		GalaxyAnimation[] animationArray = new GalaxyAnimation[this.animations.size()];
		animationArray = (GalaxyAnimation[]) this.animations.toArray(animationArray);
		return animationArray;
	}

	public void setList(ArrayList animations) {
		this.animations = animations;
	}

	public void add(GalaxyAnimation animation) {
		this.animations.add(animation);
	}

	public void add(GalaxyAnimation[] animations) {
		if (animations == null) {
			return;
		}
		for (int i = 0; i < animations.length; i++) {
			add(animations[i]);
		}
	}

	/**
	 * The range animation is routed through removeRangeAnimation so its separate reference is
	 * cleared too; any other animation is removed from the list by equals.
	 */
	public void remove(GalaxyAnimation animation) {
		if (animation == this.rangeAnimation) {
			removeRangeAnimation();
		} else {
			this.animations.remove(animation);
		}
	}

	public void remove(BattleAnimation animation) {
		this.animations.remove(animation);
	}

	public void removeAll() {
		this.animations.clear();
		this.rangeAnimation = null;
	}

	/**
	 * The old range animation is removed first, so a null argument simply clears it and a new one
	 * replaces it rather than adding a second.
	 */
	public void setRangeAnimation(TrailAnimationRange animation) {
		removeRangeAnimation();
		if (animation == null) {
			return;
		}
		this.animations.add(animation);
		this.rangeAnimation = animation;
	}

	/**
	 * Will not find BattleAnimations
	 */
	public boolean containsTrailAnimation(ActiveRectangle source, ActiveRectangle destination) {
		GalaxyAnimation[] animations = getAll();
		if (animations == null) {
			return false;
		}
		for (int i = 0; i < animations.length; i++) {
			if (animations[i] instanceof TrailAnimation) {
				TrailAnimation movement = (TrailAnimation) animations[i];
				// Both endpoints must match by equals, so a trail with the same endpoints reversed
				// does not count.
				if (movement.getSource().equals(source) && movement.getDestination().equals(destination)) {
					return true;
				}
			}
		}
		return false;
	}

	public void removeRangeAnimation() {
		if (this.rangeAnimation != null) {
			this.animations.remove(this.rangeAnimation);
			this.rangeAnimation = null;
		}
	}

	public int getQuantity() {
		return this.animations.size();
	}
}
