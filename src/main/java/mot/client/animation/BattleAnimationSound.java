/*
 * Pairs a Sound with an animation stage number and passes play and stop straight through to that
 * Sound.
 */
package mot.client.animation;

import mot.client.sounds.Sound;
import mot.common.util.ApplicationError;

public class BattleAnimationSound
{
    private Sound sound;
    /**
     * The stage is stored as given; nothing in this class compares it or acts on it.
     */
    private int stage;

    public BattleAnimationSound(Sound sound, int stage)
    {
        this.sound = sound;
        this.stage = stage;
    }

    public void playSound() throws ApplicationError
    {
        sound.play();
    }

    public void stopSound()
    {
        sound.stop();
    }

    public Sound getSound()
    {
        return sound;
    }

    public int getStage()
    {
        return stage;
    }
}
