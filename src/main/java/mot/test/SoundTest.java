/*
 * Plays every sound name the sound configuration knows, one after another, as a manual listening
 * test with no assertions. setUp resets the logger and turns on debug logging before the loop
 * runs. The test passes unless loading or playing a sound throws.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.sounds.SoundConfigFactory;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * Plays every configured sound in turn
 */

public class SoundTest extends TestBase 
{
    
    public static Test suite() 
    {
        return new TestSuite(SoundTest.class);
    }
    
    public SoundTest(String name) 
    {
        super(name);
    }
    
    protected void setUp() throws Exception 
    {
    	Logger.clearContents();
    	Logger.setInMemory(false);   	
    	Logger.setLogLevelLoaded();
    	Logger.setDebug();
    }
        
    public void testLiveSounds() throws Exception
    {
        setUp();
    	Logger.logDebug("*******************************  SoundTest.testLiveSounds() *************************");
    	// Logs the Java version, since sound playback can differ between runtimes.
    	Logger.logDebug("*******************************  Java Version " + System.getProperty("java.version") + "*************************");
    	
    	String[] sounds = SoundConfigFactory.getInstance().getAllSoundNames();
    	// Sorting by name gives the same playback order on every run.
    	java.util.Arrays.sort(sounds);
    	
    	for (int count = 0; count < sounds.length; count++)
    	{
	    	Logger.logDebug("Play Sound " + sounds[count]);
	    	SoundEffect sound = Sounds.getSound(sounds[count]);
	    	// The loop below polls every 100 ms until the sound stops, so sounds never overlap and
	    	// each one can be told apart in the log.
	    	sound.play();
	    	while (sound.isPlaying()) Thread.sleep(100);
    	}
    }

    public void testUnreadableMusicFile() throws Exception
    {
    	java.io.File file = java.io.File.createTempFile("music", ".wav");
    	file.deleteOnExit();
    	mot.client.sounds.SoundMusicWav music = new mot.client.sounds.SoundMusicWav(file);
    	music.play();
    	music.stop();
    }
   
    protected void tearDown() 
    {
    	Logger.flushLog();  	

    }

    /**
     * Main to allow Testclass to be called as an application as well
     * @param args
     */
    public static void main(String args[]) 
    {
    	Logger.clearContents();
    	TestRunner.run(suite());
    }  
    
    
}
