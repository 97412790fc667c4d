/*
 * Builds asteroid fields, space distortions and perimeter alarms with fixed effect constants and
 * adds each one to the given battle's incumbents before returning it, so the caller holds the
 * registered instance. A perimeter alarm is centred either on an explicit location or on a random
 * point inside a rectangle.
 */
package mot.engine.battles.incumbants;

import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

public class IncumbentFactory {

    /**
     * Template area; each default field gets a new Rectangle constructed from it rather than this
     * shared instance.
     */
    private static final Rectangle defaultAsteroidRectangle = new Rectangle(700, 150, 50, 700);
    private static final double asteroidMovementEffect = 0.5;
    /**
     * Fraction of the hull's maximum damage applied on activation; e.g. a maximum of 400 gives 400
     * * 0.25 = 100.
     */
    private static final double asteroidDamageEffect = 0.25;

    private static final double distortionMovementEffect = 0.5;

    public static AsteroidField createAsteroidField(Battle battle) throws ApplicationError {
        Rectangle rect = new Rectangle(defaultAsteroidRectangle);
        AsteroidField ast = new AsteroidField(rect, asteroidDamageEffect, asteroidMovementEffect);
        battle.getIncumbents().add(ast);
        return ast;
    }

    /**
     * Keeps the caller's rectangle object itself as the field's area.
     */
    public static AsteroidField createAsteroidField(Battle battle, Rectangle rectangle) throws ApplicationError {
        AsteroidField ast = new AsteroidField(rectangle, asteroidDamageEffect, asteroidMovementEffect);
        battle.getIncumbents().add(ast);
        return ast;
    }

    public static SpaceDistortion createSpacialDistortion(Battle battle, Player owner, Rectangle rectangle)
            throws ApplicationError {
        SpaceDistortion dist = new SpaceDistortion(owner, rectangle, distortionMovementEffect);
        battle.getIncumbents().add(dist);
        return dist;
    }

    public static PerimeterAlarm createPerimeterAlarm(PerimeterNotification notification, Battle battle, Rectangle rectangle, int radius)
            throws ApplicationError {
        return createPerimeterAlarm(notification, battle, randomLocation(rectangle), radius);
    }

    public static PerimeterAlarm createPerimeterAlarm(PerimeterNotification notification, Battle battle, Location center, int radius)
            throws ApplicationError {
        PerimeterAlarm alarm = new PerimeterAlarm(notification, center, radius);
        battle.getIncumbents().add(alarm);
        return alarm;
    }

    /**
     * Offsets left and top by amounts drawn with Utils.random over the width and height
     * respectively.
     */
    private static Location randomLocation(Rectangle rect) {
        return new Location(rect.getLeft() + Utils.random(rect.getWidth()),
                        rect.getTop() + Utils.random(rect.getHeight()));
    }
}
