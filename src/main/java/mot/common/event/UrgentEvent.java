/*
 * Adds nothing to its parent, so subclasses are told apart only by this type.
 */
package mot.common.event;

public abstract class UrgentEvent extends StateUpdateContainerEvent
    {
    }
