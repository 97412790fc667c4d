/*
 * Callback that a timer calls once per animation frame.
 */
package mot.client.swing.panels;

import mot.common.util.ApplicationError;

public interface AnimationTimerInterface
{
    public void handleTick()
            throws ApplicationError;
}
