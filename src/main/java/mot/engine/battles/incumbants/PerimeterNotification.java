package mot.engine.battles.incumbants;

import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.players.Player;

/**
 * When a vehicle crosses the perimeter of a PerimeterAlarm, this alert will notify the appropriate handler.
 */
public interface PerimeterNotification {
    /**
     * This is called through PerimeterAlarm.activate with the craft that entered the circle.
     */
    public void perimeterNotification(BattleCraft craft) throws ApplicationError;
    public boolean isVisible(Player player) throws ApplicationError;
}
