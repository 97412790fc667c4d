/*
 * Lists the kinds a battle object notification event can carry.
 */
package mot.common.event;

public enum BattleObjectNotificationType {
    plague, repair, surrender, generic
}
