/*
 * Plays a MIDI file through a separately opened synthesizer and loops it forever. The constructor
 * opens a sequencer and a synthesizer, wires them together and adds an end-of-track listener that
 * rewinds and restarts. play must be called after construction to load the file and start
 * playback.
 */
package mot.test.demo;

import java.io.File;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

class MidiDemo
{

    private Sequencer sequencer = null;
    private Synthesizer synthesizer = null;

    public MidiDemo() throws Exception
    {
        System.out.println("START");
        sequencer = MidiSystem.getSequencer(false);
        synthesizer = MidiSystem.getSynthesizer();
        sequencer.open();
        synthesizer.open();
        sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());

        MetaEventListener metaListener = new MetaEventListener()
        {
            public void meta(MetaMessage message)
            {
                // end of track: loop back to the start
                if (message.getType() == 47)
                {
                    sequencer.setMicrosecondPosition(0L);
                    System.out.println("RESTART");
                    sequencer.start();
                }
            }
        };
        sequencer.addMetaEventListener(metaListener);        
    }
              
    public void play() throws Exception
    {
        // The path is relative to the working directory.
        File midi = new File("sounds/xfiles.mid");
        sequencer.setSequence(MidiSystem.getSequence(midi));
        
        setGain(1);
        sequencer.start();
        setGain(1);
    }
    
    /**
     * Sets MIDI controller 7 (channel volume) to 10 out of 127 on every synthesizer channel.
     */
    public void setGain(int gain) throws Exception
    {
        MidiChannel channels[] = synthesizer.getChannels();
        for (int i = 0; i < channels.length; i++)
        {
            channels[i].controlChange(7, 10);           
        } 
    } 
}
