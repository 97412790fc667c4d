/*
 * Loads the audio file named by the first command-line argument into one Clip and starts five
 * threads that all share it. Each thread restarts the clip 100 times with a random pause of under
 * 50 ms between plays and prints a timestamp each time, so overlapping restarts on a single clip
 * can be heard and traced in the output.
 */
package mot.client.sounds;

import java.io.File;
import java.util.Date;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

/**
 * Plays one sound clip repeatedly from several threads at once.
 * 
 */
public class SoundTest implements Runnable {

	/** Source of the random pauses between plays */
	private static Random random = new Random(new Date().getTime());

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// With no argument this throws ArrayIndexOutOfBoundsException, which the catch below
			// prints.
			String fileName = args[0];
			System.out.println("File Name " + fileName);
			AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new File(fileName));
			AudioFormat format = audioInputStream.getFormat();
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			Clip line = (Clip) AudioSystem.getLine(info);
			// Opening the clip with the stream loads the audio before any thread starts, so the
			// threads only rewind and restart it.
			line.open(audioInputStream);

			if (fileName != null) {
				// All five runners get the same Clip, so a restart in one thread cuts off whatever
				// another thread is playing.
				new Thread(new SoundTest("1", line)).start();
				new Thread(new SoundTest("2", line)).start();
				new Thread(new SoundTest("3", line)).start();
				new Thread(new SoundTest("4", line)).start();
				new Thread(new SoundTest("5", line)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//------------------------------------------------------------------

	/** The clip to play */
	private Clip clip;

	/** Name of the thread, used in the output */
	private String thread;

	/**
	 * @param thread
	 * @param clip
	 * @throws Exception
	 */
	public SoundTest(String thread, Clip clip) throws Exception {
		this.thread = thread;
		this.clip = clip;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		System.out.println("Thread " + thread + " Start");
		for (int i = 0; i < 100; i++) {
			// Taking the time modulo 100000 keeps only the last five digits of the millisecond
			// clock, e.g. 123456789 gives 56789, which is enough to compare threads.
			System.out.println("Thread " + thread + " Play " + System.currentTimeMillis() % 100000);
			playSound();
			try {
				// nextInt(50) gives 0 to 49 ms, drawn from the one static Random shared by all
				// threads.
				Thread.sleep(random.nextInt(50));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		System.out.println("Thread " + thread + " Finish");
	}

	/**
	 * Restarts the clip from the beginning.
	 */
	public void playSound() {
		// Stopping first and then rewinding to 0 makes start play from the beginning even if the
		// clip is mid-play.
		if (clip.isRunning()) {
			clip.stop();
		}
		clip.setMicrosecondPosition(0);
		clip.start();

	}
}
