/*
 * Plays a MIDI file in an endless loop through the default synthesizer. The constructor must run
 * first: it opens a sequencer and the synthesizer, routes the sequencer's output into the
 * synthesizer, and registers a listener that rewinds and restarts the sequencer whenever a track
 * ends. playMidi then loads the file and starts playback, and setVolume sends a channel-volume
 * message to every synthesizer channel.
 */
package mot.test.demo;

import java.io.File;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

class MidiPlayer
{
	private Sequencer sequencer = null;
	private Synthesizer synthesizer = null;
	
	public MidiPlayer() throws Exception
	{
        System.out.println("START");
        // Passing false leaves the sequencer unconnected, so it sounds only through the
        // synthesizer linked below.
        sequencer = MidiSystem.getSequencer(false);
        synthesizer = MidiSystem.getSynthesizer();
        sequencer.open();
        synthesizer.open();
	    sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());

        MetaEventListener metaListener = new MetaEventListener()
        {
            @Override
            public void meta(MetaMessage message)
            {
                if(message.getType() == 47)
                {
                    // end of track: loop back to the start
                    sequencer.setMicrosecondPosition(0l);
                    System.out.println("RESTART");
                    sequencer.start();
                }
            }
        };
        
        sequencer.addMetaEventListener(metaListener);
	}
	
	public void playMidi() throws Exception
	{
        File file = new File("sounds/xfiles.mid");
        sequencer.setSequence(MidiSystem.getSequence(file));
        setVolume(1);
        sequencer.start();
        setVolume(1);
	}
	
	public void setVolume(int val) throws Exception
	{
		// controller 7 is the channel volume
		MidiChannel[] midiChannels = synthesizer.getChannels();
		for(int i = 0; i < midiChannels.length; ++i)
		{
			midiChannels[i].controlChange(7, 10);
		}
	}
}
