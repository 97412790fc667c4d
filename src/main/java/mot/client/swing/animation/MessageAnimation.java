/*
 * Shows a notification over a battle object. The object is drawn, through a craft decorator when
 * one is set, a red bold message rises above it, and a type-specific icon is drawn above the
 * message. The notification type picks both the sound and the icon. The event-based constructor
 * fixes the life at 25 and plays that sound; the other constructor takes the message, type and
 * life from the caller and plays no sound. locationState decides where things are drawn, and
 * craftState decides what is drawn while inactive.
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
import mot.client.swing.animation.decorator.CraftAnimationDecorator;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PenUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class MessageAnimation extends EventAnimation {

	private GraphicalAnimationContainer container;
	private BattleObjectDelegate target;
	private String message;
	private BattleObjectNotificationType type;
	private CraftState locationState;
	private CraftState craftState;
	private CraftAnimationDecorator decorator;
	
	/**
	 * Plague, repair and surrender map to their own sounds; generic and any other type get no
	 * sound.
	 */
	private static Sound getNotificationSound(BattleObjectNotificationType type) throws ApplicationError{
		if (type== BattleObjectNotificationType.plague){
			return Sounds.getSound("WeaponFirePlague");
		} else if (type== BattleObjectNotificationType.repair){
			return Sounds.getSound("Repair");
		} else if (type== BattleObjectNotificationType.surrender){
			return Sounds.getSound("Fear");
		}
		return null;
	}
	
	public MessageAnimation(BattleObjectNotificationEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target, CraftState craftState, CraftState locationState) throws ApplicationError {
		super(event, 25, true,0,getNotificationSound(event.getType()));
		this.target = target;
		this.locationState = locationState;
		this.craftState = craftState;
		this.container = container;
		this.message = event.getMessage();
		this.type = event.getType();
		if (Logger.isDebug()){
			Logger.logDebug("MessageAnimation.init() " + event.getTarget() + " " + message);
		}
	}
	
	public MessageAnimation(MotEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target, CraftState craftState, CraftState locationState,  String message, BattleObjectNotificationType type, int life) throws ApplicationError {
		super(event, life, true,0,null);
		this.target = target;
		this.locationState = locationState;
		this.craftState = craftState;
		this.container = container;
		this.message = message;
		this.type = type;
		if (Logger.isDebug()){
			Logger.logDebug("MessageAnimation.init() " + target.getName() + " " + message);
		}
	}

	/**
	 * Filled lazily by getIcon. For generic or unknown types it stays null, so those branches run
	 * again on every paint.
	 */
	private ImageConfig iconConfig = null;

	private ImageConfig getIcon(){
		if (iconConfig==null){
			if (type== BattleObjectNotificationType.plague){
				iconConfig = ImageConfigFactory.getImageConfigNoError("BattleIconPlague");
			} else if (type== BattleObjectNotificationType.repair){
				iconConfig = ImageConfigFactory.getImageConfigNoError("BattleIconRepair");
			} else if (type== BattleObjectNotificationType.surrender){
				iconConfig = ImageConfigFactory.getImageConfigNoError("BattleIconSurrender");
			} else if (type== BattleObjectNotificationType.generic){
				iconConfig = null;
			}else {
				// Unknown types only log at debug level and yield no icon.
				Logger.logDebug("MessageAnimation.getIcon() Bad Type " + type.getDeclaringClass());
	}
		}
		return iconConfig;
	}
	
	
	public boolean vetoDrawObject(BattleObjectDelegate candidate){
		// The target is hidden from other drawing only when a craft state was supplied; that state
		// is what paintNonActive draws.
		return (craftState!=null && candidate.equals(target));
	}


	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		if (decorator!=null){
			// When a decorator is set, it draws the target for the current stage in place of the
			// plain drawing.
			decorator.draw(container, g, getStage(), target, container.getImageSelection(), locationState);
		} else {
			ImageUtils.drawBattleObject(container, g, target, container.getImageSelection(), locationState, null);
		}
		g.setColor(Color.RED);
		PenUtils.setFontBold(g);
		int stage = getStage();
		Location l = getAnchorLocation();
		// The text rises 3 pixels per stage and the icon sits above it. With anchor y 200 at stage
		// 5, the text is at 185, and a 16-pixel-high icon is centred at 185 - 16 - 5 = 164.
		int y = l.getY()-stage*3;
		g.drawString(message, l.getX() - message.length()*4, y);
		ImageConfig icon= getIcon();
		if (icon!=null){
			Size imgsize= icon.getImageSize();
			int x = l.getX();
			y= y - imgsize.getY() - 5;
			ImageUtils._drawImageCenteredAt(container.getContainer(), g,icon.getImage(), x, y, imgsize.getX(), imgsize.getY());	
		}
	}


	/**
	 * Falls back to the target's current location when no location state was given.
	 */
	private Location getAnchorLocation() {
		Location l;
		if (locationState!=null){
			l = locationState.getLocation();
		} else {
			l=target.getLocation();
		}
		return l;
	}


	public void paintNonActive(Object graphics, BattleAnimationList core)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		if (!core.vetoDrawObject(target, this)){
			ImageUtils.drawBattleObject(container, g, target, container.getImageSelection(), craftState, null);
		}
	}


	public void setTarget(BattleObjectDelegate target) {
		this.target = target;
	}


	public BattleObjectDelegate getTarget() {
		return target;
	}
	
	public void setCraftDecorator(CraftAnimationDecorator decorator){
		this.decorator=decorator;
	}
	
	public CraftAnimationDecorator getCraftDecorator(){
		return decorator;
	}

	public void toString(StringBuffer s) {
		s.append("MessageAnimation(");
		s.append(target.getName());
		s.append(")");
	}
	public Area getArea() throws ApplicationError {
		// A fixed 50 by 10 area at the anchor; with no target there is no area.
		return target==null?null:new Area(getAnchorLocation(), 50, 10);
	}

	
	public boolean isAnimated(BattleObjectDelegate candidate){
		// Compared with Comp.same, whereas vetoDrawObject calls equals on the candidate.
		return Comp.same(target, candidate);
	}


	public BattleObjectNotificationType getType() {
		return type;
	}

}
