/*
 * Animates a droid mine moving from the move event's start location to its end location, over a
 * number of ticks that grows with the distance. Each tick moves a working point, currentLocation,
 * toward the destination by an even share of the distance. paintPostProcess then draws the mine's
 * rotated image at that point, facing the direction the delegate computes for it. The animation is
 * exclusive, and vetoDrawObject returns true only for this mine's delegate.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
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

public class MoveDroidMineAnimation extends EventAnimation {
	private BattleDroidMineDelegate droidMine;
	private Location currentLocation, source, destination;
	private GraphicalAnimationContainer container;

	private static final String soundName = "MoveDroidMine";

	public MoveDroidMineAnimation(BattleDroidMineMoveEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// The life comes from integer division as distance / 15 + 6. A move of 150 gets 16 ticks,
		// and any move shorter than 15 still gets 6.
		super(event, event.getFrom().getDistanceTo(event.getTo()) / 15 + 6, true, 0, Sounds.getSound(soundName));
		droidMine = (BattleDroidMineDelegate) DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getDroidMine());
		source = event.getFrom();
		destination = event.getTo();
		// currentLocation is the point that tick moves and paintPostProcess draws, and it starts
		// at the source.
		currentLocation = (source == null) ? null : new Location(source);
		this.container = container;

		if (Logger.isDebug())
			Logger.logDebug("MoveDroidMineAnimation.init() " + droidMine.getName());
	}

	@Override
	public boolean isExclusive() {
		return true;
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
		// The distance is computed from source on every tick, so setSource or setDestination
		// changes the step size. The remainder of the division is dropped: if getLife() returns
		// 16, a distance of 100 moves 6 per tick.
		int dist = source.getDistanceTo(destination);
		currentLocation.shift(destination, dist / getLife());
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
	}

	@Override
	public void paintNonActive(Object context, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
	}

	@Override
	public void paintPostProcess(Object context, boolean active, BattleAnimationList list) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		// The list is asked, with this animation passed in, whether the mine is vetoed. It is
		// drawn at currentLocation only when no veto applies.
		if (!list.vetoDrawObject(droidMine, this))
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, droidMine, currentLocation, droidMine.getDirection(currentLocation));
	}

	@Override
	public void toString(StringBuffer res) {
		res.append("MoveDroidMineAnimation(");
		res.append(droidMine.getName());
		res.append(")");
	}
}
