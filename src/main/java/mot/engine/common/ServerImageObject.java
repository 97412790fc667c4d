/*
 * Describes an object that has an image size and a location, and works out a padded footprint
 * around it: half the image size plus 3 on each axis, centred on the location. That footprint is
 * exposed as an Area or Rectangle and is used to search for positions beside another object where
 * the two footprints do not overlap. The search methods step candidate locations outward and stop
 * once the footprint at the candidate clears the blocking area. Subclasses supply getSize and
 * getDirection, and every geometric method reads getSize on each call, so results follow any size
 * change.
 */
package mot.engine.common;

import mot.common.bean.Area;
import mot.common.bean.LocatedArea;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.LocationDelta;
import mot.common.bean.NamedLocatedObject;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.MovementCostCalculator;
import mot.engine.players.Player;

abstract public class ServerImageObject extends NamedLocatedObject implements LocatedArea {
    public ServerImageObject() {
    }

    public ServerImageObject(final String name, final int x, final int y) {
        super(name, x, y);
    }

    public ServerImageObject(final String name, final Location location) {
        super(name, location);
    }

    //
    // Tries to find the closest location next to the given object
    // where this object's area does not intersect the other object's area.
    //
    public Location getClosestLocationTo(final ServerImageObject object) throws ApplicationError {
        final Area area = object.getArea();
        final Location closestLocation = area.getClosestEdgeTo(getLocation());
        closestLocation.shift(getLocation(), getMaxSpaceDimension());

        // Loop until this object's area no longer intersects the other object's area.
        Area possibleLocationArea = getAreaAt(closestLocation);
        while (possibleLocationArea.intersects(area)) {
            // The delta is computed from the candidate relative to our location with a step of 2.
            // A zero result is handled below so the loop cannot spin in place.
            final LocationDelta shiftDelta = closestLocation.shiftDelta(getLocation(), 2);
            // The candidate area is shifted by the same delta as the candidate location, so the
            // intersects test keeps describing the footprint at the current candidate.
            possibleLocationArea.shift(shiftDelta);
            closestLocation.shift(shiftDelta);

            // A zero delta means the candidate already sits on our location and cannot move toward
            // it, so it is pushed away from the other object's center 2 units at a time until its
            // area is clear.
            if (shiftDelta.getDx() == 0 && shiftDelta.getDy() == 0) {
                // Direction from the other object's centre toward our own location, so pushing the
                // candidate along it moves it away from the other object.
                final int dir = object.getLocation().getDirectionFor(getLocation());
                do {
                    closestLocation.shiftInDirection(dir, 2);
                } while (getAreaAt(closestLocation).intersects(area));
                // The do-while has already moved the candidate to a clear footprint, so the outer
                // loop is left without re-testing.
                break;
            }
        }

        return closestLocation;
    }

    /**
     * Searches outward from another's position along the direction toward location, then returns
     * the first spot where our footprint clears another's area. When location coincides with
     * another's position that direction is undefined, so the direction toward our own location is
     * used instead.
     */
    public Location getClosestLocationTo(final Location location, final ServerImageObject another) throws ApplicationError {
        // Direction from location (battle object) to destination
        final Location destination = another.getLocationClone();

        final int dir;
        if (location.equals(another.getLocation())) {
            dir = destination.getDirectionFor(getLocation());
        } else {
            dir = destination.getDirectionFor(location);
        }

        // Shift destination by the size of the diameters of this object and destination, so that we can look find an open space.
        destination.shiftInDirection(dir, getMaxSpaceDimension() + another.getMaxSpaceDimension());
        final Area areaDestination = another.getArea();
        while (areaDestination.intersects(getAreaAt(destination))) {
            destination.shiftInDirectionOneSpace(dir);
        }
        return destination;
    }

    /**
     * Same search as the two-argument version. It returns null when the found spot is farther than
     * maxDistance from location, measured from location rather than from another.
     */
    public Location getClosestLocationTo(final Location location, final ServerImageObject another, final int maxDistance)
            throws ApplicationError {
        final Location destination = getClosestLocationTo(location, another);
        if (destination.getDistanceTo(location) > maxDistance) {
            return null;
        }
        return destination;
    }

    /**
     * Runs up to 3 tries on each of two sides of another. Each side starts from origin, pushed by
     * another's overlap with mover in that side's direction, and then moves one space per try. A
     * candidate is accepted only if three things hold: our footprint there clears that side's
     * blocking area, the battle reports no occupier there, and mcc lets mover go there. The first
     * try that yields any candidate decides the result, so a later try is never compared with an
     * earlier one.
     */
    public Location getClosestFreeLocationToInDirections(
            final Battle battle,
            final BattleObject mover,
            final Location origin,
            final ServerImageObject another,
            final int dirPrimary, final int dirSecondary, // direction to try using overlap
            final Location destinationMust, // free locations found are ranked by their distance to this location
            final MovementCostCalculator mcc
    ) throws ApplicationError {
        // With no reference location there is nothing to rank candidates by, so no search is made.
        if (destinationMust == null) {
            return null;
        }

        //  if wanted direction up 2   C
        //  if wanted direction down    B
        //  A is non direction one
        //   xx(A)(B)(C)
        //  xxxxM(D)

        // B
        final Location locationDownOrLeft = new Location(origin);
        // The overlap is measured on another, using origin and mover, so each side's starting
        // point sits just past where the two footprints overlap in that direction.
        final int overlappinessDown = another.getOverlapInDirection(origin, mover, dirPrimary);
        locationDownOrLeft.shiftInDirection(dirPrimary, overlappinessDown);

        // C
        final Location locationUpOrRight = new Location(origin);
        final int overlappinessUp = another.getOverlapInDirection(origin, mover, dirSecondary);
        locationUpOrRight.shiftInDirection(dirSecondary, overlappinessUp);

        // Each side keeps its own blocking area. It starts as another's area and is replaced by
        // the area of any occupier found on that side, so later tries on that side are tested
        // against the occupier instead.
        Area areaUpForDestination = another.getArea();
        Area areaDownForDestination = another.getArea();

        // Only allow 3 tries per side
        for (int qtyTry = 1; qtyTry < 4; qtyTry++) {
            Location locationDown = null;
            Location locationUp = null;

            locationDownOrLeft.shiftInDirectionOneSpace(dirPrimary);
            // A candidate that still overlaps the blocking area yields nothing this try, but it
            // has already advanced one space, so the next try tests further out.
            if (!areaDownForDestination.intersects(getAreaAt(locationDownOrLeft))) {
                ServerImageObject occupier = battle.getClosestLocationOccupier(locationDownOrLeft, this);
                // When there is no occupier but mcc refuses the move, the side just moves on with
                // the same blocking area. Only a real occupier changes what later tries are tested
                // against.
                if (occupier == null && mcc.canMoveTo(mover, locationDownOrLeft)) {
                    // This is the same instance that keeps being shifted, but it is returned
                    // within this same try, so it is not moved again.
                    locationDown = locationDownOrLeft;
                } else if (occupier != null) {
                    areaDownForDestination = occupier.getArea();
                }
            }

            locationUpOrRight.shiftInDirectionOneSpace(dirSecondary);
            if (!areaUpForDestination.intersects(getAreaAt(locationUpOrRight))) {
                ServerImageObject occupier = battle.getClosestLocationOccupier(locationUpOrRight, this);
                if (occupier == null && mcc.canMoveTo(mover, locationUpOrRight)) {
                    locationUp = locationUpOrRight;
                } else if (occupier != null) {
                    areaUpForDestination = occupier.getArea();
                }
            }

            // When both sides succeed in the same try, the one nearer destinationMust wins, and a
            // tie goes to the primary direction.
            if (locationUp != null && locationDown != null) {
                // which one is closer to the destination?
                if (locationDown.getDistanceTo(destinationMust)
                        <= locationUp.getDistanceTo(destinationMust)) {
                    return locationDown;
                } else {
                    return locationUp;
                }
            }
            if (locationUp != null) {
                return locationUp;
            } else if (locationDown != null) {
                return locationDown;
            }
        }
        return null;
    }

    /**
     * Only the horizontal half-extents are summed. For example, with spaceX of 13 and 23, any
     * centre distance under 36 counts as too close, whatever the vertical sizes are.
     */
    public boolean isTooClose(final Location location, final ServerImageObject another) throws ApplicationError {
        return location.getDistanceTo(another.getLocation()) < (getSpaceX() + another.getSpaceX());
    }

    @Override
    public boolean isInside(final Location location) throws ApplicationError {
        return isInside(location.getX(), location.getY());
    }

    /**
     * Uses the raw image size, not the padded footprint. Both bounds are inclusive and the half is
     * an integer division, so a width of 5 centred at x=10 covers x from 8 to 13.
     */
    @Override
    public boolean isInside(final int locX, final int locY) throws ApplicationError {
        final Size size = getSize();
        final int width = size.getX();
        final int height = size.getY();
        final int topLeftX = getLocation().getX() - (width / 2);
        final int topLeftY = getLocation().getY() - (height / 2);
        return locX >= topLeftX && locX <= (topLeftX + width) &&
                locY >= topLeftY && locY <= (topLeftY + height);
    }

    public boolean isInsideArea(final Location location) throws ApplicationError {
        return isInsideArea(location.getX(), location.getY());
    }

    /**
     * Tests against the padded footprint, with the same inclusive bounds that getAreaAt produces:
     * location minus space up to location plus space on each axis.
     */
    public boolean isInsideArea(final int locX, final int locY) throws ApplicationError {
        final int sizeX = getSpaceX();
        final int sizeY = getSpaceY();
        final int topLeftX = getLocation().getX() - sizeX;
        final int topLeftY = getLocation().getY() - sizeY;
        return locX >= topLeftX && locX <= (topLeftX + sizeX * 2) && locY >= topLeftY && locY <= (topLeftY + sizeY * 2);
    }

    public Area getArea() throws ApplicationError {
        return getAreaAt(getLocation());
    }

    public Area getAreaAt(final Location location) throws ApplicationError {
        if (location == null) {
            return null;
        } else {
            return getAreaAt(location.getX(), location.getY());
        }
    }

    /**
     * Builds the padded footprint centred on the given point. For example, size 20x10 at (100,50)
     * gives spaces 13 and 8, so the area runs from (87,42) to (113,58).
     */
    public Area getAreaAt(final int locationX, final int locationY) throws ApplicationError {
        final Size size = getSize();
        final int locationLeft = locationX - getSpaceX();
        final int locationRight = locationX + getSpaceX();
        final int locationTop = locationY - getSpaceY();
        final int locationBottom = locationY + getSpaceY();
        return new Area(locationLeft, locationTop, locationRight, locationBottom);
    }

    /**
     * Same bounds as getArea, expressed as a top-left corner plus width and height. For example,
     * size 20x10 gives a 26x16 rectangle.
     */
    public Rectangle getRectangle() throws ApplicationError {
        final Location location = getLocation();
        final int locationX = location.getX();
        final int locationY = location.getY();
        final Size size = getSize();
        final int locationLeft = locationX - getSpaceX();
        final int locationRight = locationX + getSpaceX();
        final int locationTop = locationY - getSpaceY();
        final int locationBottom = locationY + getSpaceY();
        return new Rectangle(locationLeft, locationTop, locationRight - locationLeft, locationBottom - locationTop);
    }

    /**
     * Half the width plus a margin of 3, using integer division. For example, widths 20 and 21
     * both give 13.
     */
    public int getSpaceX() throws ApplicationError {
        return (this.getSize().getX() / 2) + 3;
    }

    public int getSpaceY() throws ApplicationError {
        return (this.getSize().getY() / 2) + 3;
    }

    /**
     * The larger of the two padded half-extents. The searches above use it as a spacing that is
     * enough on either axis.
     */
    public int getMaxSpaceDimension() throws ApplicationError {
        final int spaceX = getSpaceX();
        final int spaceY = getSpaceY();
        return (spaceX > spaceY) ? spaceX : spaceY;
    }

    /**
     * Return how much of this object overlaps the other object inside of this one.
     *
     * @param locationsOther Location of the other object
     * @param other          Other object
     * @param direction      Direction in degrees from 0 - 360
     * @return Overlappingness
     */
    public int getOverlapInDirection(
            final Location locationsOther,
            final ServerImageObject other,
            final int direction
    ) throws ApplicationError {
        // Direction bands are [45,135) east, [135,225) south and [225,315) west, and every other
        // value, including ones outside 0 to 360, counts as north. For east, the result is our
        // padded right edge minus the other's padded left edge. For example, us at x=100 with
        // spaceX 13 and the other at x=105 with spaceX 8 gives 113 minus 97, which is 16. A
        // positive result is the overlap depth.
        final int distance;

        final Location location = getLocation();
        if (direction >= 45 && direction < 135) {
            // Facing East
            distance = (location.getX() + getSpaceX()) - (locationsOther.getX() - other.getSpaceX());
        } else if (direction >= 135 && direction < 225) {
            // Facing South
            distance = (location.getY() + getSpaceY()) - (locationsOther.getY() - other.getSpaceY());
        } else if (direction >= 225 && direction < 315) {
            // Facing West
            distance = (locationsOther.getX() + other.getSpaceX()) - (location.getX() - getSpaceX());
        } else {
            // Facing North
            distance = (locationsOther.getY() + other.getSpaceY()) - (location.getY() - getSpaceY());
        }
        return distance;
    }

    /**
     * Uses the same bands as getOverlapInDirection. The result is how far the point lies inside
     * our padded edge in that direction, and it goes negative once the point is beyond that edge.
     * For example, facing east with centre x=100, spaceX 13 and point x=110, the result is 3.
     */
    public int getDistanceToEdgeFrom(final int locationX, final int locationY, final int direction) throws ApplicationError {
        final int distance;
        final int spaceX = getSpaceX();
        final int spaceY = getSpaceY();
        final Location location = getLocation();
        if (direction >= 45 && direction < 135) {
            // Facing East
            distance = (location.getX() + spaceX) - locationX;
        } else if (direction >= 135 && direction < 225) {
            // Facing South
            distance = (location.getY() + spaceY) - locationY;
        } else if (direction >= 225 && direction < 315) {
            // Facing West
            distance = locationX - (location.getX() - spaceX);
        } else {
            // Facing North
            distance = locationY - (location.getY() - spaceY);
        }
        return distance;
    }

    /**
     * Every footprint, area and containment calculation in this class derives from this size.
     */
    abstract public Size getSize() throws ApplicationError;

    /**
     * Same spacing that getClosestLocationTo(Location, ServerImageObject) uses for its first jump
     * away from another.
     */
    public int getMinDistanceTo(ServerImageObject battleObject) throws ApplicationError {
        return getMaxSpaceDimension() + battleObject.getMaxSpaceDimension();
    }

    /**
     * Returns the mean of width and height, not half of it. For example, 20x10 gives 15.
     */
    public int getImageRadius() throws ApplicationError {
        final Size size = this.getSize();
        return ((size.getX() + size.getY()) / 2);
    }

    @Override
    public int getWidth() throws ApplicationError {
        return this.getSize().getX();
    }

    @Override
    public int getHeight() throws ApplicationError {
        return this.getSize().getY();
    }

    public int getMaxOfHeightAndWidth() throws ApplicationError {
        final Size size = this.getSize();
        return size.getY() > size.getX() ? size.getY() : size.getX();
    }

    public LocationAndDirection getLocationAndDirection() throws ApplicationError {
        return new LocationAndDirection(getLocation(), getDirection());
    }

    abstract public int getDirection() throws ApplicationError;

    /**
     * The base version ignores other and returns the object's own direction.
     */
    public int getDirection(final Location other) throws ApplicationError {
        return getDirection();
    }

    /**
     * Only battle objects can be selected, and only by a player who owns them. Any other kind of
     * object returns false here.
     */
    public boolean isSelectableBy(final Player player) throws ApplicationError {
        if (this instanceof BattleObject) {
            return ((BattleObject) this).isOwnedBy(player);
        }
        return false;
    }
}
