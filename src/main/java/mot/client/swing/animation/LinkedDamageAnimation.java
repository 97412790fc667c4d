/*
 * Floats a red bold damage message upward above a battle object for 25 stages. It is a linked
 * animation that must wait, and it never vetoes drawing the target, so the craft keeps being
 * painted normally while the text rises. The message is the event's source description, or the
 * target description when that is null. If the weapon has a damage sound, it is added at the start
 * percent given by its damage config.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.PenUtils;
import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.bean.Location;
import mot.common.event.BattleDamageEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class LinkedDamageAnimation extends LinkedAnimation {

	private double damage;
	private double shieldBlockedDamage;
	private CraftState newState;
	private String message;
	private BattleObjectDelegate target;

	public LinkedDamageAnimation(BattleDamageEvent event, GraphicalAnimationContainer container, 
			BattleObjectDelegate target, Damage damage, boolean incomingDamage, Weapon w) throws ApplicationError {
		// Unpacks the old and new target states from the damage record and passes them on.
		this(event, container, target, damage.getOldTargetState(), damage.getNewTargetState(), incomingDamage, w);
	}


	public LinkedDamageAnimation(BattleDamageEvent event, GraphicalAnimationContainer container, 
			BattleObjectDelegate target, CraftState oldState, CraftState damage, boolean incomingDamage, Weapon w) throws ApplicationError {
		// Life 25, drawn after, interval 0, must wait, and no sound until one is added below.
		super(25, true,0,true,null);
		this.newState = damage;
		this.message = event.getSourceDescription()!=null?event.getSourceDescription():
			event.getTargetDescription();
		this.target = target;
		Sound s = Sounds.getDamageSound(w);
		if (s!=null) 
		addSound(s, Sounds.getDamageConfig(w). getStartPercent());
		if (Logger.isDebug()){
			Logger.logDebug("LinkedDamageAnimation.init() " + event.getTarget() + " " + this.damage + " : " + shieldBlockedDamage	 + " msg=" + message);
		}
	}


	public boolean vetoDrawObject(BattleObjectDelegate candidate){
		return false;
	}


	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		PenUtils.setFontBold(g);
		g.setColor(Color.RED);
		int stage = getStage();
		Location l = getNewState().getLocation();
		String msg = getMessage();

		// Shifting left by 4 pixels per character roughly centres the text: a 5-character message
		// at x 100 starts at 80. At stage 10 the text sits 30 pixels above the new state's
		// location.
		g.drawString(msg,l.getX() - msg.length()*4, l.getY()-stage*3);
	}


	public void paintNonActive(Object graphics, BattleAnimationList core)  throws ApplicationError {
	}


	public double getDamage() {
		return damage;
	}


	public String getMessage() {
		return message;
	}


	public CraftState getNewState() {
		return newState;
	}


	public BattleObjectDelegate getTarget() {
		return target;
	}


	public double getShieldBlockedDamage() {
		return shieldBlockedDamage;
	}


	/**
	 * Accepts being moved to any other event animation.
	 */
	public boolean canBeTransferedTo(EventAnimation anim){
		return true;
	}


	public void toString(StringBuffer s) {
		s.append("LinkedDamageAnimation(");
		s.append(target.getName());
		s.append(")");
	}


}
