/*
 * Animates one weapon shot in a battle: the constructor resolves the firing and target objects,
 * works out one or more start points and a single end point, and a WeaponStroke paints from each
 * start point to the end point. Start points come from the craft's bay or dish fire offsets turned
 * to its facing, from the source location itself, or from a default point pushed a quarter of the
 * object's mean size towards the other end. When sourceCentred is set the roles swap, drawing from
 * the target towards the aggressor. Wreckage carried in the event is drawn in the non-active pass.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.strokes.WeaponStroke;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.bean.WreckageDetails;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

@SuppressWarnings("serial")
public class WeaponFireAnimation extends EventAnimation {
	private GraphicalAnimationContainer container;
	private Location[] sourceLocations;
	private Location destination;
	private WeaponStroke stroke;
	private BattleObjectDelegate aggressor;
	private BattleObjectDelegate target;
	public static final float SIZE_FRACTION = 0.25f;
	
	public WeaponFireAnimation(BattleWeaponFireEvent wfe, GraphicalAnimationContainer container, WeaponStroke stroke, int life, int delay, boolean sourceCentred) throws ApplicationError {
		super(wfe, life, true, delay, getSound(wfe.getWeaponTechnology()));
		this.aggressor = DeligateCacheManager.getBattleObject(wfe.getBattle(), wfe.getSource());
		this.target = DeligateCacheManager.getBattleObject(wfe.getBattle(), wfe.getTarget());
		
		final Weapon weapon = wfe.getWeaponTechnology();
		final Location sourceLocation = wfe.getSourceLocation(aggressor);
		final Location targetLocation = wfe.getTargetLocation(target);
		
		// Swapped case: the end point is the aggressor's position and the single start point sits
		// on the target, moved towards the aggressor.
		if (sourceCentred) {
			destination = getWeaponFireLocationTo(aggressor, sourceLocation); 
			sourceLocations = getDefaultWeaponFireLocationFrom(getTarget(), targetLocation, sourceLocation);
		} else {
			// Without a target object the raw target location becomes the end point.
			if (getTarget() == null)
				destination = targetLocation;
			else
				destination = getWeaponFireLocationTo(getTarget(), targetLocation); 
			
			final int direction = wfe.getDirection();
			// Weapons without technology data and ordinary weapons fire from the bay offsets, dish
			// weapons from the dish offset, and centre-to-centre weapons from the unmodified
			// source location.
			if (weapon == null) {
				sourceLocations = getBayWeaponFireLocationFrom(aggressor, sourceLocation, direction, targetLocation);
			} else if (weapon.usesDish()) {
				sourceLocations = getDishWeaponFireLocationFrom(aggressor, sourceLocation, direction, targetLocation);
			} else if (weapon.isAnimatedFromCenterToCenter()) {
				sourceLocations = wrapLocation(sourceLocation);
			} else {
				sourceLocations = getBayWeaponFireLocationFrom(aggressor, sourceLocation, direction, targetLocation);
			}
		}
		
		this.container = container;
		this.stroke = stroke;
		
		if (Logger.isDebug()) {
			String targetText = getTarget() == null ? targetLocation.toString() : getTarget().toString();
			Logger.logDebug("WeaponFireAnimation.init() " + aggressor + " fires " + (weapon == null ? null : weapon.getName()) + " at " + targetText + " DAM " + wfe.getDamage() + " " + sourceLocation + "->" + targetLocation);
		}
	}
	
	public static Sound getSound(Weapon weapon) throws ApplicationError {
		return Sounds.getWeaponSound(weapon);
	}
	
	public Location[] getSource() {
		return sourceLocations;
	}

	public void setSource(Location[] source) {
		this.sourceLocations = source;
	}

	public Location getDestination() {
		return destination;
	}

	public void setDestination(Location destination) {
		this.destination = destination;
	}

	public BattleObjectDelegate getAgressor() {
		return aggressor;
	}

	public BattleObjectDelegate getTarget() {
		return target;
	}

	@Override
	public void paintNonActive(Object imageObserver, BattleAnimationList activeAnimations) throws ApplicationError {
		super.paintNonActive(imageObserver, activeAnimations);
		BattleWeaponFireEvent wfe = (BattleWeaponFireEvent) getEvent();
		// Only events whose data is WreckageDetails paint anything here, and then only if no
		// active animation vetoes that area.
		if (wfe == null || wfe.getData() == null || !(wfe.getData() instanceof WreckageDetails))
			return;
		
		WreckageDetails wd = (WreckageDetails) wfe.getData();
		if (activeAnimations.vetoDrawAnimatedArea(wd))
    		return;

		final Graphics2D g = (Graphics2D) imageObserver;
		ImageUtils.drawAnimatedBattleArea(container.getContainer(), g, wd);
	}
	
	@Override
	public void paintPostProcess(Object imageObserver, boolean completed, BattleAnimationList activeAnimations) throws ApplicationError {
		// Strokes are painted only in the call made with completed set, once per start point, with
		// the current stage passed to the stroke.
		if (!completed)
			return;
		
		final Graphics2D g = (Graphics2D) imageObserver;
		for (int i = 0; i < sourceLocations.length; i++) {
			stroke.paint(container.getContainer(), g, getStage(), sourceLocations[i], destination);
		}
	}

	/**
	 * Returns one start point per bay offset, each turned to the craft's facing; any object that
	 * is not a craft, or a craft without graphics or offsets, gets the single default start point
	 * instead.
	 */
	public static Location[] getBayWeaponFireLocationFrom(ImageObjectDelegate fromObject, Location sourceLocation, 
			int direction, Location targetLocation) throws ApplicationError {
		if (fromObject instanceof BattleCraftDelegate) {
			BattleCraftDelegate boo = (BattleCraftDelegate) fromObject;
			CraftGraphics graphics = boo.getCraftGraphics();
			if (graphics != null) {
				WeaponFirePoint[] wfp = graphics.getWeaponFireOffset();
				
				if (wfp == null) {
					return getDefaultWeaponFireLocationFrom(fromObject, sourceLocation, targetLocation);
				}
				Location[] source = new Location[wfp.length];
				for (int i = 0; i < source.length; i++) {
					source[i] = getOffsetFireLocation(sourceLocation, direction, wfp[i]);
				}
				return source;
			}
		}
		return getDefaultWeaponFireLocationFrom(fromObject, sourceLocation, targetLocation);
	}

	/**
	 * Same fallback rules as the bay version, but a craft with a dish offset yields exactly one
	 * start point.
	 */
	public static Location[] getDishWeaponFireLocationFrom(ImageObjectDelegate fromObject, Location sourceLocation, 
			int direction, Location targetLocation) throws ApplicationError {
		if (fromObject instanceof BattleCraftDelegate) {
			BattleCraftDelegate boo = (BattleCraftDelegate) fromObject;
			CraftGraphics graphics = boo.getCraftGraphics();
			if (graphics != null) {
				WeaponFirePoint wfp = graphics.getDishOffset();

				if (wfp == null) {
					return getDefaultWeaponFireLocationFrom(fromObject, sourceLocation, targetLocation);
				}
				return new Location[] { getOffsetFireLocation(sourceLocation, direction, wfp) };
			}
		}
		return getDefaultWeaponFireLocationFrom(fromObject, sourceLocation, targetLocation);
	}
	
	private static Location[] wrapLocation(Location sourceLocation) {
		return new Location[] { sourceLocation };
	}

	/**
	 * Builds a new Location from the given one, shifts it by the fire-point offset in the
	 * unrotated frame, then rotates it about the given location by the angle for direction, so the
	 * offset follows the craft's facing.
	 */
	private static Location getOffsetFireLocation(Location location, int direction, WeaponFirePoint wfp) throws ApplicationError {
		Location offsetFireLocation = new Location(location);
		offsetFireLocation.shift(wfp.getX(), wfp.getY());
		offsetFireLocation.rotateAround(ImageUtils.directonToRotation(direction), location.getX(), location.getY());
		return offsetFireLocation;
	}

	/**
	 * Returns a single-element array; with an object the point is pushed towards targetLocation by
	 * a quarter of the mean image size, halved in integers first: a 40 by 30 image gives (70 / 2)
	 * * 0.25 = 8.75, truncated to 8. With no object the point stays at sourceLocation.
	 */
	public static Location[] getDefaultWeaponFireLocationFrom(ImageObjectDelegate fromObject, Location sourceLocation, Location targetLocation) throws ApplicationError {
		Location[] source = new Location[] { sourceLocation == null ? null : new Location(sourceLocation) };
		if (fromObject != null) {
			Size size = fromObject.getImageSize();
			// move the start point towards the target by a fraction of the object's size
			float radius = ((size.getY() + size.getX()) / 2) * SIZE_FRACTION;
			source[0].shift(targetLocation, (int) radius);
		}
		return source;
	}
	
	/**
	 * A non-null targetLocation is returned as it is; otherwise a new Location is built from the
	 * object's own position.
	 */
	public static Location getWeaponFireLocationTo(ImageObjectDelegate toObject, Location targetLocation) throws ApplicationError {
		if (targetLocation != null)
			return targetLocation;
		
		return new Location(toObject.getLocation());
	}

	@Override
	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		// Owner of the firing object, or null when the aggressor was not found in the cache.
		if (aggressor != null) {
			return aggressor.getOwnerDelegate();
		} 
		return null;
	}

	@Override
	public void toString(final StringBuffer sb) {
		sb.append("WeaponFireAnimation(");
		if (aggressor != null) {
			sb.append(aggressor.getName());
		} else if (sourceLocations != null) {
			sb.append(sourceLocations);
		}
		sb.append("->");
		if (getTarget() != null) {
			sb.append(getTarget().getName());
		} else if (destination != null) {
			sb.append(destination);
		}
		sb.append(")");
	}
}
