/*
 * Moves a droid mine along the event's start-to-end path as a linked animation in the given slot.
 * It is not exclusive, so it can run alongside others. Its life comes from the base class, not
 * from the distance. Each tick adds the distance to stepRemainder, so the whole-unit steps add up
 * over the life instead of losing the fractions. paintPostProcess draws the mine's rotated image
 * at the moving point unless the animation list vetoes it, and the other paint hooks draw nothing.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Location;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MoveDroidMineLinkedAnimation extends LinkedAnimation {
	private static final String soundName = "MoveDroidMine";
	private BattleDroidMineDelegate droidMine;
	private Location currentLocation, source, destination;
	private GraphicalAnimationContainer container;
	/**
	 * After each tick this holds the accumulated distance modulo getLife(), which is the part not
	 * yet used as whole steps.
	 */
	private int stepRemainder = 0;

	public MoveDroidMineLinkedAnimation(BattleDroidMineMoveEvent event, GraphicalAnimationContainer container, int slot) throws ApplicationError {
		// The slot and the MoveDroidMine sound go straight to LinkedAnimation.
		super(slot, true, 0, false, Sounds.getSound(soundName));
		droidMine = (BattleDroidMineDelegate) DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getDroidMine());
		source = event.getFrom();
		destination = event.getTo();
		// This is the working point that tick shifts and paintPostProcess draws, and it starts at
		// the source.
		currentLocation = (source == null) ? null : new Location(source);
		this.container = container;

		if (Logger.isDebug())
			Logger.logDebug("MoveDroidMineLinkedAnimation.init() " + droidMine.getName() + " [" + source.toString() + "=>" + destination.toString() + "]");
	}

	@Override
	public boolean isExclusive() {
		return false;
	}

	@Override
	public boolean vetoDrawObject(BattleObjectDelegate object) {
		return object.equals(droidMine);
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
		int dist = source.getDistanceTo(destination);
		// The distance is recomputed each tick from source, so calls to setSource or
		// setDestination take effect mid-flight. The fractional part of the step is carried
		// over to later ticks.
		stepRemainder += dist;
		// Example, if getLife() stays 4 with distance 10: the first tick gives remainder 10, step
		// 2, left 2. The second gives 12, step 3, left 0. Steps therefore alternate 2 and 3,
		// instead of a flat 2 that loses 2 units each tick.
		int step = stepRemainder / getLife();
		stepRemainder -= step * getLife();
		currentLocation.shift(destination, step);
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
	}

	@Override
	public void paintNonActive(Object context, BattleAnimationList list) throws ApplicationError {
	}

	@Override
	public void paintPostProcess(Object context, boolean active, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		// The mine is drawn only when the list reports no veto for it against this animation. It
		// faces the direction the delegate gives for the current point.
		if (!list.vetoDrawObject(droidMine, this))
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, droidMine, currentLocation, droidMine.getDirection(currentLocation));
	}

	@Override
	public void toString(StringBuffer res) {
		// Appends a label holding the mine's name to the caller's buffer.
		res.append("MoveDroidMineLinkedAnimation(");
		res.append(droidMine.getName());
		res.append(")");
	}
}
