package mot.client.sounds;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import mot.client.swing.common.TimerAbstract;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Sampled-audio music that reports finished on every line STOP event, including a stop requested
 * by stop().
 */
public class SoundMusicWav extends AbstractSound {

	private Clip clip;
	private boolean stopped;
	private TimerAbstract playTimer;

    private static final int VOLUME_CONTROL_NUMBER = 7;
    private static final int END_OF_TRACK_TYPE = 47;
    public static final int VOLUME_CONTROLLER = 7;

	public SoundMusicWav(File file) throws ApplicationError {

		try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(file)) {

			AudioFormat format = audioInputStream.getFormat();

			// Obtain a clip that can be used for playing back
			// an audio file that is completely loaded into memory
			// before playback.
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			clip = (Clip)AudioSystem.getLine( info );

			// This method does not return until the audio file is completely
			// loaded.
			clip.open(audioInputStream);

			setVolume(Settings.getInstance().getVolumeMusic());


			LineListener lineListener = createLineListener();

			if (clip != null){
				clip.addLineListener(lineListener);
			}

			// stopped starts true, so replay does nothing until play has been called.
			this.stopped = true;

		} catch( IOException ie ) {
			Logger.logError("Unable to play sound " + file.getName(), ie);
		} catch( LineUnavailableException me ) {
			Logger.logError("Unable to play sound " + file.getName(), me);
		} catch( UnsupportedAudioFileException mde ) {
			Logger.logError("Unable to play sound " + file.getName(), mde);
		}

	}

	public SoundMusicWav(URL file) throws ApplicationError {

		try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(file)) {

			AudioFormat format = audioInputStream.getFormat();

			// Obtain a clip that can be used for playing back
			// an audio file that is completely loaded into memory
			// before playback.
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			clip = (Clip)AudioSystem.getLine( info );

			// This method does not return until the audio file is completely
			// loaded.
			clip.open(audioInputStream);

			setVolume(Settings.getInstance().getVolumeMusic());

			LineListener lineListener = createLineListener();

			if (clip != null){
				clip.addLineListener(lineListener);
			}

			this.stopped = true;

		} catch( IOException ie ) {
			Logger.logError("Unable to play sound " + file.getQuery(), ie);
		} catch( LineUnavailableException me ) {
			Logger.logError("Unable to play sound " + file.getQuery(), me);
		} catch( UnsupportedAudioFileException mde ) {
			Logger.logError("Unable to play sound " + file.getQuery(), mde);
		}

	}


	private LineListener createLineListener() {
		return new LineListener(){

			public void update(LineEvent event) {

				if (event.getType() == LineEvent.Type.STOP){

					try {
						fireFinished();
					} catch (ApplicationError e) {
						Logger.logError("", e);
					}
				}

			}
		};
	}

	/**
	 * Only restarts when play was called and setVolume has not silenced the music.
	 */
	public void replay() throws ApplicationError {
		if (!this.stopped){
			play();
		}
	}


	/** Starts the music */
	public void play() throws ApplicationError {
		if (clip == null){
			return;
		}
		if (clip.isActive()){
			clip.stop();
			clip.drain();
		}

		// The position is reset after starting, so playback jumps back to the beginning.
		clip.start();
		clip.setMicrosecondPosition(0);

		this.stopped = false;


		// Creates a timer every 10 seconds that restarts the clip if it stopped without being
		// asked to.
		if (this.playTimer == null){
			playTimer = new TimerAbstract(10000) {

				protected void tick() throws ApplicationError, ValidationError {

					//If its not stopped intentionally, then replay the sound
					if (!SoundMusicWav.this.stopped && !SoundMusicWav.this.clip.isRunning()){
						SoundMusicWav.this.clip.stop();
						SoundMusicWav.this.clip.flush();

						Logger.logDebug("Play Timer tick - Not running");

						SoundMusicWav.this.play();
					}
				}

			};
		}
	}

	/** Stops the music */
	public void stop() {
		if (clip == null){
			return;
		}
		// Leaves stopped false and nulls the timer; a call without a running timer skips it.
		clip.stop();
		clip.drain();

		if (this.playTimer != null) {
			this.playTimer.stop();
		}

		this.playTimer = null;
	}

	public void setVolume( double volume )
	{
		try {
			// A volume of zero stops the clip and marks it stopped, so the watchdog and replay
			// leave it silent.
			if ( volume == 0 ) {
	    		this.stopped = true;
	    		this.clip.stop();
	    	} else {

				// A nonzero volume restarts music that was silenced or not yet started; this also
				// happens in the constructor.
				if ( this.stopped ) {
					this.clip.start();
					this.stopped = false;
				}

				FloatControl volumeControl = null;

				try {

					Control control = this.clip.getControl(FloatControl.Type.MASTER_GAIN);
					volumeControl = (FloatControl) control;

				} catch(Exception ex) {
					Logger.logWarning(ex.getMessage()) ;
				}

				if (volumeControl == null){
					// Fall back to the plain volume control
					Control control = this.clip.getControl(FloatControl.Type.VOLUME);
					volumeControl = (FloatControl) control;
				}

				float min = volumeControl.getMinimum();
				float max = volumeControl.getMaximum();

				//this gives you the total range
			        float totalRange = max - min;



				//this halves that range
			        float h_totalRange = totalRange / 2;



				//this offsets that half range to the supplied scalar parameter
			        float offsetRange = (float)(h_totalRange * volume);




				//this centres the range around the previous center point and adjusts for the minimum possible volume.
			        float mod = min + h_totalRange + offsetRange;

		        	Logger.logDebug("SetVolume = " + mod);

				volumeControl.setValue(mod);
			}

		} catch( Exception ex) {
			if (Logger.isWarning()){
				Logger.logError("Unable to set volume", ex);
			}
		}
	}

}
