/*
 * Playback contract for music and effects; JukeBox calls play to start and replay to advance.
 */
package mot.client.sounds;

import mot.common.util.ApplicationError;

public interface Sound {

	public abstract void replay() throws ApplicationError;

	public abstract void play() throws ApplicationError;

	public abstract void stop();

	public abstract void addListener(SoundFinishedEventListener listener);

	public abstract void setVolume(double volume);

}
