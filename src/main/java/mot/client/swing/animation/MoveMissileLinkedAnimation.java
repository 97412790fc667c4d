/*
 * Runs the missile flight as a non-exclusive linked animation, so it can play while others run.
 * The constructor fixes the heading and path length from the event's endpoints. tick advances the
 * drawn point toward destination by distance / getLife(). paintPostProcess draws the rotated
 * missile image there unless the animation list vetoes it. The other paint hooks draw nothing.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Location;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class MoveMissileLinkedAnimation extends LinkedAnimation {
	private static final String soundName = "MoveMissile";
	private MissilesDelegate missile;
	private Location currentLocation, source, destination;
	private GraphicalAnimationContainer container;
	private int direction, distance;

	public MoveMissileLinkedAnimation(BattleMissileMoveEvent event, GraphicalAnimationContainer container, int slot) throws ApplicationError {
		// The slot is not passed raw: it goes through Comp.max together with 8 before reaching
		// LinkedAnimation.
		super(Comp.max(slot, 8), true, 0, false, Sounds.getSound(soundName));
		missile = (MissilesDelegate) DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getMissile());
		source = event.getFrom();
		destination = event.getTo();
		// The heading is fixed here, so the image does not rotate during the flight.
		direction = source.getDirectionFor(destination);
		currentLocation = (source == null) ? null : new Location(source);
		this.container = container;

		// The path length is cached once. Later setSource calls do not change it.
		distance = source.getDistanceTo(destination);
		if (Logger.isDebug())
			Logger.logDebug("MoveMissileLinkedAnimation.init() " + missile.getName() + " [" + source.toString() + "=>" + destination.toString() + "]");
	}

	@Override
	public boolean isExclusive() {
		return false;
	}

	@Override
	public boolean vetoDrawObject(BattleObjectDelegate object) {
		return object.equals(missile);
	}

	public Location getSource() {
		return source;
	}

	public void setSource(Location source) {
		this.source = source;
	}

	public Location getDestination() {
		return destination;
	}

	public void setDestination(Location destination) {
		this.destination = destination;
	}

	@Override
	public void tick() throws ApplicationError {
		super.tick();
		// Unlike the droid mine linked variant, no remainder is carried. If getLife() stays 8, a
		// distance of 30 moves 3 per tick, 24 in all.
		currentLocation.shift(destination, distance / getLife());
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
	}

	@Override
	public void paintNonActive(Object context, BattleAnimationList list) throws ApplicationError {
	}

	/*
	 * Draw the missile.
	 */
	@Override
	public void paintPostProcess(Object context, boolean active, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		// The missile is drawn only when the list reports no veto for it against this animation.
		if (!list.vetoDrawObject(missile, this))
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, missile, currentLocation, direction);
	}

	@Override
	public void toString(StringBuffer res) {
		res.append("MoveMissileLinkedAnimation(");
		res.append(missile.getName());
		res.append(")");
	}
}
