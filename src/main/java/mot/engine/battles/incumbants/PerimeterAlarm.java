package mot.engine.battles.incumbants;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

/**
 * A simple "battle area" that will raise a notification when a vehicle enters an circular area. This
 * propigates the enter notification directly to the PerimeterNotification so the battle rules can
 * determine what to do with the notification.
 */
public class PerimeterAlarm extends IncumbantCircle {
    private PerimeterNotification notification;

    public PerimeterAlarm(PerimeterNotification notification, Location center, int radius) {
        super(center, radius);
        this.notification = notification;
    }

    public boolean effectsMovement() {
        return false;
    }

    public boolean effectsWeapons() {
        return false;
    }

    public double getWeaponEffect() {
        return 0.0;
    }

    public double getMovementEffect() {
        return 0.0;
    }

    public double getMovementDamageEffect() {
        return 0.0;
    }

    public void activate(BattleCraft craft) throws ApplicationError {
        notification.perimeterNotification(craft);
    }

    /**
     * This always returns true, so an alarm takes part in every getFirstActiveEncumbent search.
     */
    public boolean isActive(BattleObject obj) throws ApplicationError {
        return true;
    }

    /**
     * Without a notification handler the alarm is hidden from every player.
     */
    public boolean isVisible(Player player) throws ApplicationError {
        if (notification == null) {
            return false;
        }
        return notification.isVisible(player);
    }

    public String toString() {
        return "PerimeterAlarm @ " + getCenter() + " radius " + getRadius();
    }
}
