/*
 * Marks a serializable craft movement step that exposes the craft state it applies to.
 */
package mot.common.bean;

import java.io.Serializable;

public interface ObjectMovement extends Serializable
{
    public CraftState getState();
}
