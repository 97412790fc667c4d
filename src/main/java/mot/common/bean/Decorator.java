/*
 * Contract for a named, serializable marker that supplies an animation image config, a visibility
 * flag for all viewers, a per-tick on check and a quantity.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public interface Decorator extends Serializable
{
    public ImageAnimationConfig getImageConfig() throws ApplicationError;
    public String getName();
    public boolean visibleToAll();
    public boolean isOn(int tick);
    public int getQty();
}
