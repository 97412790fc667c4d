package mot.common.command_delegates;

/**
 * Base interface for all command delegates that are notifications only.
 */
public interface NotificationCommandDelegate {
}
