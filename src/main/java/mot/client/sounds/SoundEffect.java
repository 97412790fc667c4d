package mot.client.sounds;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Short effect loaded fully into a Clip; if loading fails, clip stays null and every call does
 * nothing.
 */
public class SoundEffect extends AbstractSound{

	private Clip clip;

    // Only the first volume failure is logged with its stack trace
    private static boolean firstVolumeError = true;

	/** Creates a new sound effect from a file */
	public SoundEffect(File file) throws ApplicationError {

		if (Logger.isDebug()){
			Logger.logDebug("SoundEffect.init() " + file.getName());
		}

		try {

			// A missing file is logged and leaves clip null rather than throwing.
			if (file.exists()){

				try (AudioInputStream ais = AudioSystem.getAudioInputStream( file )) {

				// Obtain the information about the AudioInputStream
				AudioFormat format = ais.getFormat();

				// Obtain a clip that can be used for playing back
				// an audio file that is completely loaded into memory
				// before playback.
				DataLine.Info info = new DataLine.Info(Clip.class, format);
				clip = (Clip) AudioSystem.getLine( info );

				// This method does not return until the audio file is completely
				// loaded.
				clip.open( ais );
				}

				setVolume(Settings.getInstance().getVolumeEffects());
			}else{
				Logger.logError("File " + file + " does not exist", new Exception());

			}

	 	}
		catch( Throwable e ) {
			if (Logger.isWarning()){
				Logger.logError("Unable to play sound " + file.getName(), e);
			}
		}
	}

	public void replay() throws ApplicationError {
		play();
	}

	/** Starts the sound */
	public void play( ) {
		if (this.clip == null){
			return;
		}

		// Stops an effect that is still playing so it can restart from the beginning.
		if (clip.isActive()){
			clip.stop();
			clip.drain();
		}

		clip.setMicrosecondPosition(0);

		clip.start();
	}

	/** Stops the sound */
	public void stop( ) {

		if (this.clip == null){
			return;
		}

		this.clip.stop();
		this.clip.drain();
		this.clip.flush();
	}

	public boolean isPlaying(){
		return this.clip != null && this.clip.isActive();
	}

	/**
	 * Maps a volume from -1 to 1 onto the control range; for example, min -80 and max 6 with
	 * volume 0 give -37.
	 */
	public void setVolume( double volume )
	{
		if (this.clip == null){
			return;
		}

		try {

			FloatControl volumeControl = null;


			try {

				Control control = clip.getControl(FloatControl.Type.MASTER_GAIN);
				volumeControl = (FloatControl) control;

			} catch(Exception ex) {
				Logger.logWarning(ex.getMessage());
			}

			// When the master gain control cannot be obtained, the plain volume control is used.
			if (volumeControl == null){

				// Fall back to the plain volume control
				Control control = clip.getControl(FloatControl.Type.VOLUME);
				volumeControl = (FloatControl) control;
			}


			float min = volumeControl.getMinimum();
			float max = volumeControl.getMaximum();

			// this gives you the total range

			float totalRange = max - min;

			// this halves that range
			float h_totalRange = totalRange / 2;

			// this offsets that half range to the supplied scalar parameter

			float offsetRange = (float)(h_totalRange * volume);

			// this centres the range around the previous center point and adjusts
			// for the minimum possible volume.
			float mod = min + h_totalRange + offsetRange;

			volumeControl.setValue(mod);
		} catch( Exception ex) {
			if (firstVolumeError){
				if (Logger.isWarning()){
					Logger.logError("Unable to set volume", ex);
				}
				firstVolumeError = false;
			}else{
				if (Logger.isWarning()){
					Logger.logError("Unable to set volume");
				}
			}
		}
	}

}
