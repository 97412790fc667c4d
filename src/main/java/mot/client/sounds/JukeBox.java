/*
 * Keeps an ordered playlist of music sounds, built from file paths or http URLs, plus the sound
 * now playing. start plays the current sound, or the first one. finished, the listener callback,
 * moves to the entry after the one that ended, wraps to the first, and replays it. A lazily built
 * shared instance is filled from the song list in Settings. Most failures are logged rather than
 * thrown.
 */
package mot.client.sounds;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class JukeBox implements SoundFinishedEventListener {

    private ArrayList<Sound> sounds = new ArrayList<Sound>();

    private Sound currentSound;


    /**
     * Only strings beginning with "http:" become URLs. Every other string, including one starting
     * with "https:", is treated as a local file path. A null name is ignored.
     */
    public void add(String gifFilename) throws ApplicationError{
        if (gifFilename != null){
            if (gifFilename.startsWith("http:")){
                try {
                    add(new URL(gifFilename));
                } catch (MalformedURLException e) {
                    throw new ApplicationError("JukeBox.add() Invalid URL: " + gifFilename);
                }
            }else{
                add(new File(gifFilename));
            }
        }
    }

    public void add(File gifFile) throws ApplicationError {
        // This is a case-sensitive suffix test without a dot: "a.MID" goes to the wav loader.
        // Every name not ending in mid or midi is loaded as wav.
        if (gifFile.getName().endsWith("mid") || gifFile.getName().endsWith("midi")){
            add(new SoundMusicMidi(gifFile));
        }else{
            add(new SoundMusicWav(gifFile));
        }
    }

    public void add(URL gifFile) throws ApplicationError {
        // The check uses the URL path, so a query string does not affect which loader is chosen.
        if (gifFile.getPath().endsWith("mid") || gifFile.getPath().endsWith("midi")){
            add(new SoundMusicMidi(gifFile));
        }else{
            add(new SoundMusicWav(gifFile));
        }
    }

    /**
     * Duplicates are allowed; finished matches by identity, so for a duplicated sound the first
     * occurrence decides the next one.
     */
    public void add(Sound music){
        try {

            this.sounds.add(music);

        } catch(Exception e) {
            if (Logger.isWarning()){
                Logger.logError("JukeBox.add()", e);
            }
        }
    }

    /**
     * currentSound is not cleared, so start can still resume a sound that is no longer in the
     * list.
     */
    public void deleteSongs(){
        this.sounds.clear();
    }

    public void finished(Sound sound)  throws ApplicationError{

        Logger.logDebug("Finish sound " + sound.toString());

        try{

            // With an empty playlist there is nothing to advance to, and sounds.get would fail.
            if (sounds.size() == 0){
                return;
            }



            // Example: with sounds [A, B, C], if C finished the loop stops at 2, the increment
            // gives 3, and 3 >= 3 wraps to A. A sound not in the list leaves index at size, which
            // also wraps to the first entry.
            int index = 0;
            for (Iterator<Sound> iterator = sounds.iterator(); iterator.hasNext();) {
                Sound s = iterator.next();

                if (sound == s){
                    break;
                }
                index++;
            }


            index++;


            if (index >= sounds.size()){
                index = 0;
            }

            Sound nextSound = sounds.get(index);

            Logger.logDebug("Start sound " + nextSound.toString());
            this.currentSound = nextSound;
            nextSound.replay();

        } catch(Exception e) {
            if (Logger.isWarning()){
                Logger.logError("JukeBox.finished()", e);
            }
        }
    }

    public void start() throws ApplicationError {
        try{

            if (sounds.size() == 0){
                return;
            }

            // Resumes the current sound if one is set, else starts at the first entry. stop clears
            // currentSound, so start after stop begins the playlist again.
            Sound sound = currentSound != null ? currentSound : sounds.get(0);
            currentSound = sound;
            sound.play();

        } catch(Exception e) {
            if (Logger.isWarning()){
                Logger.logError("JukeBox.start()", e);
            }
        }
    }

    public void stop(){
        try{
            if (this.currentSound != null){
                currentSound.stop();
                currentSound = null;
            }

        } catch(Exception e) {
            if (Logger.isWarning()){
                Logger.logError("JukeBox.start()", e);
            }
        }
    }

    /**
     * The volume is applied to every entry, not just the playing one, so the next song starts at
     * the same level.
     */
    public void setVolume( double volume )
    {
        try{
            for (Sound sound : this.sounds) {
                sound.setVolume(volume);
            }

        } catch(Exception e) {
            if (Logger.isWarning()){
                Logger.logError("JukeBox.stop()", e);
            }
        }
    }



    private static JukeBox instance;

    /**
     * The first call builds the instance and loads every song from Settings. A song that fails to
     * load is logged and skipped. Later calls return the same instance without rereading Settings.
     */
    public static JukeBox getInstance() throws ApplicationError{

        if (instance == null){

            instance = new JukeBox();


            String[] songs = Settings.getInstance().getSongs();

            for (int i = 0; i < songs.length; i++) {

                try{
                    instance.add(songs[i]);
                }catch(Exception e){
                    Logger.logError("Unable to start Duke Box Song " + songs[i], e);
                }
            }
        }

        return instance;
    }


}
