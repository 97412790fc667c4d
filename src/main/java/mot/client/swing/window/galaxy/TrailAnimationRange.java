/*
 * Draws an animated trail on the galaxy map from a moveable object toward a chosen destination.
 * The constructor measures the distance from the object's current position (the stellar object it
 * orbits, or else its own location) to the destination's system, and compares it with the object's
 * range. If the trip is out of range it picks a two-image stroke split at the range/distance
 * ratio; otherwise it picks the plain warp stroke. Each frame, paint draws from the map object's
 * centre to the destination's centre. Both stroke configs are loaded once and kept in static
 * fields shared by every instance.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.GalaxyAnimation;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.animation.strokes.DuelImageStroke;
import mot.client.swing.animation.strokes.ImageStroke;
import mot.client.swing.animation.strokes.WeaponStroke;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageDuelStrokeAnimationConfig;
import mot.client.swing.config.ImageStrokeAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class TrailAnimationRange extends GalaxyAnimation {
    private static final String warpTrailName = "WarpTrail";
    /**
     * Stays null until getWarpConfig first runs, then is reused by all later instances.
     */
    private static ImageStrokeAnimationConfig warpConfig = null;
    private static final String rangeTrailName = "RangeTrail";
    private static ImageDuelStrokeAnimationConfig rangeConfig = null;

    // Offset of the stroke's start from the center of the source
    private static final int shiftDistance = 5;

    private GalaxyMapMoo galaxyMapMoo;
    private Location sourceLocation;
    private Location targetLocation;
    private WeaponStroke stroke;
    private Container container;
    /**
     * Loads the config lazily. If the factory throws, the field stays null, so the next call tries
     * again.
     */
    private static ImageStrokeAnimationConfig getWarpConfig() throws ApplicationError {
        if (warpConfig == null) {
            warpConfig = AnimationConfigFactory.getInstance().getImageStrokeAnimationConfig(warpTrailName);
        }
        return warpConfig;
    }

    private static ImageDuelStrokeAnimationConfig getRangeConfig() throws ApplicationError {
        if (rangeConfig == null) {
            rangeConfig = AnimationConfigFactory.getInstance().getImageDuelStrokeAnimationConfig(rangeTrailName);
        }
        return rangeConfig;
    }

    public TrailAnimationRange(GalaxyMapMoo galaxyMapMoo, GalaxyMapDestination destination, Container container) throws ApplicationError {
        this(galaxyMapMoo, destination, container, getRangeConfig());
    }

    /**
     * The destination must be a GalaxyMapStellarObject or a GalaxyMapPlanet, because the system
     * location is read from destinationSystem below without a null check.
     */
    public TrailAnimationRange(GalaxyMapMoo galaxyMapMoo, GalaxyMapDestination destination, Container container, ImageDuelStrokeAnimationConfig config) throws ApplicationError {
        // Life and interval always come from the range config, even when the warp stroke is chosen
        // further down.
        super(config.getLife(), config.getInterval());
        this.galaxyMapMoo = galaxyMapMoo;
        this.container = container;

        StellarObjectDelegate destinationSystem = null;
        if (destination instanceof GalaxyMapStellarObject) {
            destinationSystem = ((GalaxyMapStellarObject) destination).getStellarObject();
        } else if (destination instanceof GalaxyMapPlanet) {
            // A planet is resolved to its solar system, so the distance is measured between
            // systems.
            destinationSystem = ((GalaxyMapPlanet) destination).getPlanet().getSolarSystem();
        }

        MoveableOwnedObjectDelegate initialMoo = galaxyMapMoo.getMostVisibleMoo();
        int range = initialMoo.getRange();
        // An orbiting object has its position taken from the cached stellar object it orbits, not
        // from its own location.
        Location currentLocation = (initialMoo.getOrbit() != null) ? DeligateCacheManager.getStellarObject(initialMoo.getOrbit().getStellarObject()).getLocation() : initialMoo.getLocation();
        Location destinationLocation = destinationSystem.getLocation();

        // The drawing endpoints are map centre points, kept apart from the game locations used for
        // the range test.
        this.sourceLocation = this.galaxyMapMoo.getCenterLocation();
        this.targetLocation = destination.getCenterLocation();

        int distance = currentLocation.getDistanceTo(destinationLocation);
        // Casting both values to double avoids integer division. For example, range 6 and distance
        // 10 give a ratio of 0.6 for the split stroke. Range 10 and distance 10 is not less, so
        // the warp stroke is used.
        if (range < distance) {
            stroke = new DuelImageStroke(config, (double) range / (double) distance);
        } else {
            stroke = new ImageStroke(getWarpConfig());
        }
    }


    @Override
    public void paint(Graphics2D graphics) throws ApplicationError {
        if ((sourceLocation == null) || (targetLocation == null)) {
            return;
        }
        // Works on a copy so the stored sourceLocation is not moved, and isComplete keeps testing
        // against the original point. The start is pushed 5 units toward the target.
        Location srcLoc = new Location(sourceLocation);
        srcLoc.shiftInDirectionWithDouble(srcLoc.getAccurateDirectionFor(targetLocation), shiftDistance);
        stroke.paint(container, graphics, getStage(), srcLoc, targetLocation);
    }

    @Override
    public boolean isComplete() {
        // Complete once the map object no longer contains the source location
        return !galaxyMapMoo.contains(sourceLocation);
    }
}
