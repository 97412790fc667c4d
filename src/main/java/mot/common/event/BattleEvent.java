/*
 * Marks an event as occurring within one battle, identified by getBattle's string.
 */
package mot.common.event;

public interface BattleEvent extends MotEvent {
   public String getBattle();
}
