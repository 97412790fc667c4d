/*
 * Animates a missile flying straight from the move event's start location to its end location, for
 * a life in ticks derived from the path length. The heading and total distance are fixed in the
 * constructor. Each tick shifts the drawn point toward destination by distance / getLife().
 * paintPostProcess draws the missile rotated to that fixed heading. getArea spans the two
 * endpoints, and vetoDrawObject returns true only for the missile's own delegate.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MoveMissileAnimation extends EventAnimation {
	private MissilesDelegate missile;
	private Location currentLocation, source, destination;
	private GraphicalAnimationContainer container;
	/**
	 * Both values are computed once from the constructor's endpoints. A later setSource or
	 * setDestination does not change the heading or the step size. setDestination does change the
	 * point the missile is shifted toward.
	 */
	private int direction, distance;
	private CraftState state, targetState;
	private static final String soundName = "MoveMissile";

	public MoveMissileAnimation(BattleMissileMoveEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// The life is the distance divided by 15 with integer division, plus 6. A 45-unit flight
		// gives 45 / 15 + 6 = 9 ticks.
		super(event, event.getFrom().getDistanceTo(event.getTo()) / 15 + 6, true, 0, Sounds.getSound(soundName));
		missile = (MissilesDelegate) DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getMissile());
		source = event.getFrom();
		destination = event.getTo();
		// The heading is taken once here, so the drawn image does not turn during the flight.
		direction = source.getDirectionFor(destination);
		currentLocation = (source == null) ? null : new Location(source);
		this.container = container;

		state = event.getState();
		targetState = event.getTargetState();
		// This cached path length is what tick divides, instead of measuring again.
		distance = source.getDistanceTo(destination);
		if (Logger.isDebug())
			Logger.logDebug("MoveMissileAnimation.init() " + missile.getName() + " " + source + "->" + destination);
	}

	@Override
	public boolean isExclusive() {
		return true;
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
		// The step uses integer division and no remainder is carried. With distance 45 and
		// getLife() at 9, the missile moves 5 per tick.
		currentLocation.shift(destination, distance / getLife());
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
	}

	@Override
	public void paintNonActive(Object context, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
	}

	/*
	 * Draw the missile.
	 */
	@Override
	public void paintPostProcess(Object context, boolean active, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		// The image is drawn at the moving point with the heading fixed at construction, unless
		// the list vetoes the missile.
		if (!list.vetoDrawObject(missile, this))
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, missile, currentLocation, direction);
	}

	@Override
	public Area getArea() throws ApplicationError {
		// Returns null when either endpoint is null. Otherwise it builds the Area from the start
		// and end coordinates in the order given.
		if (source == null || destination == null)
			return null;
		else
			return new Area(source.getX(), source.getY(), destination.getX(), destination.getY());
	}

	@Override
	public void toString(StringBuffer res) {
		res.append("MoveMissileAnimation(");
		res.append(missile.getName());
		res.append(")");
	}

	/**
	 * Exposes the missile delegate resolved from the event.
	 */
	public MissilesDelegate getMissile() {
		return missile;
	}
}
