package mot.client.swing.animation;

import mot.client.animation.BattleAnimation;
import mot.client.animation.EventAnimation;
import mot.client.sounds.Sound;

public abstract class LinkedAnimation extends BattleAnimation {

	/*
	 * Can not complete while a previous execution of
	 * lastOwner exists.
	 */
	
	private boolean mustWait;
	/**
	 * Animation that last used this one; compared by identity in canComplete.
	 */
	private EventAnimation lastOwner;
	
	public LinkedAnimation(BattleAnimation anim, boolean mustWait, Sound s) {
		this(anim.getLife(), anim.isAfter(), anim.getInterval(), mustWait, s);
	}
	
	
	
	public LinkedAnimation(int life, boolean after, int interval, boolean mustWait, Sound s) {
		super(life, after, interval, s);
		this.mustWait = mustWait;
	}

	public boolean isMustWait() {
		return mustWait;
	}

	public void setMustWait(boolean mustWait) {
		this.mustWait = mustWait;
	}

	/*
	 * can not complete if it must wait, and was last used at the current interval
	 */
	public boolean canComplete(EventAnimation current){
		// Completes when it need not wait or is already complete; otherwise only once an owner is
		// set and the caller is a different animation.
		if (!mustWait) return true;
		if (isComplete()) return true;
		if (lastOwner==null) 
			return false;
		else 
			return current!=lastOwner; // not equal means not last used
	}

	public EventAnimation getLastOwner() {
		return lastOwner;
	}

	public void setLastOwner(EventAnimation lastOwner) {
		this.lastOwner = lastOwner;
	}

}
