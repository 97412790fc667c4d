/*
 * Plays a MIDI sequence from a file or URL through a sequencer wired to a separately opened
 * synthesizer. The constructor opens both, routes the sequencer's transmitter into the
 * synthesizer's receiver, loads the sequence, and only then registers an end-of-track listener
 * that notifies finished-listeners. play rewinds and starts, then applies the music volume from
 * Settings half a second later on a new thread. setVolume sends a channel-volume change to every
 * synthesizer channel. A load failure closes what was opened and throws IllegalStateException.
 */
package mot.client.sounds;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class SoundMusicMidi  extends AbstractSound{

    /**
     * In the MIDI standard, controller 7 is channel volume and meta-event type 47 marks end of
     * track.
     */
    private static final int VOLUME_CONTROL_NUMBER = 7;
    private static final int END_OF_TRACK_TYPE = 47;

    public static final int VOLUME_CONTROLLER = 7;

	private Sequencer sequencer;
	private Synthesizer synthesizer;


    public SoundMusicMidi(File file) throws ApplicationError
    {
        try
    	{
            // Asking for a sequencer that is not connected to the default synthesizer makes the
            // transmitter wiring below the only route to sound.
            this.sequencer = MidiSystem.getSequencer(false);
            this.synthesizer = MidiSystem.getSynthesizer();

			sequencer.open();
			synthesizer.open();

			sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());

            sequencer.setSequence( MidiSystem.getSequence(file) );
            sequencer.open( );

    	}
        catch( IOException ie )
    	{
			Logger.logError("Unable to play sound " + file.getName(), ie);
			// releaseAndFail always throws, so the constructor does not finish after any of these
			// three failures.
			releaseAndFail(file.getName(), ie);
		}
        catch( MidiUnavailableException me )
    	{
			Logger.logError("Unable to play sound " + file.getName(), me);
			releaseAndFail(file.getName(), me);
		}
        catch( InvalidMidiDataException mde )
    	{
			Logger.logError("Unable to play sound " + file.getName(), mde);
			releaseAndFail(file.getName(), mde);
		}

        // Reached only when opening succeeded.
        addEndOfTrackListener();
	}

	public SoundMusicMidi(URL url) throws ApplicationError
    {
        try
    	{
            this.sequencer = MidiSystem.getSequencer(false);
            this.synthesizer = MidiSystem.getSynthesizer();

			sequencer.open();
			synthesizer.open();

			sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());

            sequencer.setSequence( MidiSystem.getSequence(url) );
            sequencer.open( );

    	}
        catch( IOException ie )
    	{
			Logger.logError("Unable to play sound " + url.getQuery(), ie);
			releaseAndFail(url.getQuery(), ie);
		}
        catch( MidiUnavailableException me )
    	{
			Logger.logError("Unable to play sound " + url.getQuery(), me);
			releaseAndFail(url.getQuery(), me);
		}
        catch( InvalidMidiDataException mde )
    	{
			Logger.logError("Unable to play sound " + url.getQuery(), mde);
			releaseAndFail(url.getQuery(), mde);
		}

        addEndOfTrackListener();
	}

	/**
	 * Closes whichever of the sequencer and synthesizer was obtained, then throws an unchecked
	 * IllegalStateException wrapping the cause. JukeBox.getInstance catches it through its
	 * Exception handler.
	 */
	private void releaseAndFail(String name, Exception cause) {
		if (this.sequencer != null) this.sequencer.close();
		if (this.synthesizer != null) this.synthesizer.close();
		throw new IllegalStateException("Unable to play sound " + name, cause);
	}

	private void addEndOfTrackListener() throws ApplicationError{
		MetaEventListener midiEventListener = new MetaEventListener(){
			public void meta( MetaMessage m )
			{
				Logger.logDebug("Midi Event = " + m);

	    		// Only end of track reaches fireFinished; other meta events are just logged. An
	    		// ApplicationError is logged because meta cannot throw it.
	    		if ( m.getType() == END_OF_TRACK_TYPE ){
					try {
						fireFinished();
					} catch (ApplicationError e) {
						Logger.logError("", e);
					}
	    		}
			}
		};

    	this.sequencer.addMetaEventListener(midiEventListener);
	}

	public void replay() throws ApplicationError {
		play();
	}

	/** Starts the music */
	public void play() throws ApplicationError {
		// Rewinding first makes play and replay always start from the top, even after stop, which
		// does not rewind.
		this.sequencer.setMicrosecondPosition(0);
		this.sequencer.start( );

		// Play returns at once, but the volume change arrives about 500 ms after start. Until then
		// the synthesizer's current channel volume applies.
		new Thread(){
			public void run(){
				try {
					Thread.sleep(500);

					setVolume(Settings.getInstance().getVolumeMusic());
				} catch (Exception e) {
					Logger.logError("Unable to set Volume", e);
				}
			};
		}.start();

	}

	/** Stops the music */
	public void stop( ) {
		this.sequencer.stop( );
	}

	public void setVolume( double volume )
    {

		MidiChannel channels[] = this.synthesizer.getChannels();

    	for (int i = 0; i < channels.length; i++) {

			MidiChannel channel = channels[i];

    		// Volume is expected in 0.0 to 1.0: 1.0 gives 127, and 0.5 gives 63 after truncating
    		// 63.5.
    		channel.controlChange(VOLUME_CONTROL_NUMBER, (int)(volume * 127.0d));
    	}
    }
}
