/*
 * Listener bookkeeping shared by sounds: subclasses call fireFinished when playback ends, and
 * listeners are told in registration order.
 */
package mot.client.sounds;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;

public abstract class AbstractSound implements Sound {

	/**
	 * Stays null until the first addListener, and fireFinished treats null as no listeners. A
	 * listener added twice is notified twice.
	 */
	private ArrayList listeners;

	public void addListener(SoundFinishedEventListener listener) {
		if (this.listeners == null){
			this.listeners = new ArrayList();
		}

		this.listeners.add(listener);
	}

	protected void fireFinished() throws ApplicationError {
		if (this.listeners != null){

			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				SoundFinishedEventListener listener = (SoundFinishedEventListener) iterator.next();
				listener.finished(this);
			}
		}
	}

}
