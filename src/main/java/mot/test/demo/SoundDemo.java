/*
 * Loops sound files for a fixed time. main only calls playWav, which loads a WAV file into a clip,
 * starts it and waits one second. It then sets the clip's VOLUME control where the clip offers
 * one, adds a listener that rewinds and restarts the clip each time it stops, and blocks for 80
 * seconds. playMidi does the same for a MIDI file on the default sequencer, restarting on each
 * end-of-track meta event, and blocks for 90 seconds.
 */
package mot.test.demo;

import java.io.File;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class SoundDemo
{
    private Clip clip;
    public static final int VOLUME_CONTROLLER = 7;

    public static void main(String[] args) throws Exception
    {
        new SoundDemo().playWav();
    }

    public void playWav() throws Exception
    {
      File wavFile = new File("sounds/WeaponFire_Girator.wav");
        AudioInputStream stream = AudioSystem.getAudioInputStream(wavFile);
        AudioFormat format = stream.getFormat();

        // Asks for a clip line in the file's own audio format, so getLine returns one that can
        // play this stream.
        DataLine.Info info = new DataLine.Info(Clip.class, format);
        clip = (Clip) AudioSystem.getLine(info);
        clip.open(stream);

        System.out.println("START");
        clip.start();

        LineListener lineListener = new LineListener()
        {
            @Override
            public void update(LineEvent event)
            {
                if(event.getType() == LineEvent.Type.STOP)
                {
                    clip.setMicrosecondPosition(0);
                    System.out.println("RESTART");
                    clip.start();
                }
            }
        };
        
        // The listener is added only after this wait, so a stop within the first second is not
        // looped.
        Thread.sleep(1000);
        // Sets the VOLUME control only if the line offers one.
        if(clip.isControlSupported(FloatControl.Type.VOLUME))
        {
            FloatControl volumeControl = (FloatControl) clip.getControl(FloatControl.Type.VOLUME);
            volumeControl.setValue(1.f);
        }
        clip.addLineListener(lineListener);

        // Keeps the calling thread blocked while the clip plays and loops.
        Thread.sleep(80000);
    }

    /**
     * Sequencer used for playing MIDI.
     */
    Sequencer sequencer;

    public void playMidi() throws Exception
    {
        File midiFile = new File("sounds/xfiles.mid");
        // Unlike getSequencer(false), this sequencer comes connected to the default synthesizer,
        // so no routing is needed.
        sequencer = MidiSystem.getSequencer();
        sequencer.setSequence(MidiSystem.getSequence(midiFile));

        MetaEventListener metaListener = new MetaEventListener()
        {
            @Override
            public void meta(MetaMessage message)
            {
                int msgType = message.getType();
                System.out.println("MSG TYPE " + msgType);
                if(msgType == 47)
                {
                    // end of track: loop back to the start
                    sequencer.setMicrosecondPosition(0l);
                    System.out.println("RESTART");
                    sequencer.start();
                }
            }
        };

        sequencer.open();
        sequencer.start();
        sequencer.addMetaEventListener(metaListener);

        Thread.sleep(90000);
    }
}
