package mot.engine.battles.incumbants;

import mot.common.bean.IntersectionLocations;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;

/**
 * This interface is fornutlated to unify all entities that can alter the interactions of vehicles with
 * targets and other vehicles. An example is an asteroid field, which affects the movement of craft.
 * Space distortions and perimeter alarms are other examples. This interface creates
 * a universal language by which these entities can be treated in the same manner for the purposes of
 * targeting and movement.
 * <p/>
 * The reason there is an interface and asbsract classes is to allow for variation in the methods of
 * computing lines of interestion.
 */
public interface Incumbent {

    /**
     * @return true if this incumbent effects targeting.
     */
    public boolean effectsWeapons();

    /**
     * @return true if this incumbent effects movement.
     */
    public boolean effectsMovement();

    /**
     * @return The percentage of effect on targeting when a target is within the range of this incumbent.
     */
    public double getWeaponEffect();

    /**
     * @return The effect on movement when a craft is within the range of this incumbent.
     */
    public double getMovementEffect();

    /**
     * @return The fraction of a craft's maximum damage inflicted when it is within the range of
     *         this incumbent. I.e. return 0.15 to inflict 15% of the maximum damage.
     */
    public double getMovementDamageEffect();

    /**
     * Activates or takes effect on a given craft.
     *
     * @param craft The craft that the incumbent is acting upon.
     */
    public void activate(BattleCraft craft) throws ApplicationError;

    /**
     * If the detailed line of two points intersect this craft incumbant, then return the locations at
     * which these intersections occur.
     *
     * @param p1 The first point of the line.
     * @param p2 The second point of the line.
     * @return An intersection object if the line intersects this incumbant, or null if there is no
     *         intersection.
     */
    public IntersectionLocations getIntersections(Location p1, Location p2);

    /**
     * The location on the line segment provided where the line is closest to the center
     * of the incumbent.  This can be used to check if the segment is inside the Incumbent.
     */
    public abstract Location getClosestPointToCenter(Location p1, Location p2);

    /**
     * @return True if the location provided is inside the boundaries of this incumbent.
     */
    public abstract boolean inside(Location p);

    /**
     * @return True if this incumbent is currently active for the given obj.
     */
    boolean isActive(BattleObject obj) throws ApplicationError;

    /**
     * @return true if the provided rectangle overlaps this incumbent.
     */
    boolean overlaps(Rectangle rect);
}
