/*
 * Callback that a sound invokes, through AbstractSound.fireFinished, when its playback finishes.
 */
package mot.client.sounds;

import mot.common.util.ApplicationError;

public interface SoundFinishedEventListener{
    public void finished(Sound sound) throws ApplicationError;
}
