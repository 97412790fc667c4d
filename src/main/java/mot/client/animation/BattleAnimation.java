package mot.client.animation;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.sounds.Sound;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.AreaSrc;
import mot.common.util.ApplicationError;

/**
 * A staged animation that advances one stage every interval+1 ticks until stage reaches life.
 */
public abstract class BattleAnimation implements AreaSrc
{
    private int stage;
    private int life;
    private boolean after;
    private int interval;
    private int delay; // Number of ticks to delay before next run of tick.
	private BattleAnimationSoundList playingSounds;
	private BattleAnimationSoundList soundsToPlay;

    public static final int MAX_LIFE = 99999; // Arbitrary life which should be near enough to infinite

    public BattleAnimation(int actualLife, boolean after, int interval, Sound soundToPlay)
    {
        // Life is at least 1 so every animation has one stage to reach.
        this.life = actualLife < 1 ? 1 : actualLife;

        this.stage = 0;
        this.after = after;
        this.interval = interval;
        if(soundToPlay != null)
        	queueSound(soundToPlay,0);
        // The first stage is reached after interval+1 ticks.
        delay = interval;
    }

    /**
     * @return Returns the stage.
     */
    public int getStage()
    {
        return stage;
    }
    /**
     * @param val The stage to set.
     */
    public void setStage(int val)
    {
        this.stage = val;
    }

    /**
     * @return Returns the life.
     */
    public int getLife()
    {
        return life;
    }

    /**
     * @param life The life to set.
     */
    public void setLife(int life)
    {
        this.life = life;
    }

    /**
     * Used to make an animation last longer or shorter.  Delays the start of the animation
     * by the correct amount.  The val parameter is multiplied by the interval.
     * @param val
     */
    public void setInitialDelay(int val)
    {
    	// With interval 2 and val 3, delay is 6 ticks and life rises by 3.
    	delay = interval * val;
    	life += val;
    }

    /**
     * Does all the work required when the animation moves on a stage.  ie the battle
     * state tick().
     * @throws ApplicationError 
     */
    public void tick() throws ApplicationError
    {
        // With interval 2 the stage advances on ticks 3, 6, 9 and so on.
        if(delay == 0)
        {
        	// Stage is capped at life, but ticks still reload the delay after completion.
        	if(stage < life)
        	{
        		stage++;
        		onStageReached();
        	}

            delay = interval;
        }
        else
            delay--;
    }

    protected void onStageReached() throws ApplicationError
    {
    	// Do nothing here for default implementation.
    }

    /**
     * @return Returns true if the animation has reached all of its stages.
     */
    public boolean isComplete()
    {
        // Also true once setLife lowers life below the current stage.
        return (stage >= life);
    }

    public boolean soundIsComplete()
    {
        return isComplete();
    }
    /**
     * @return Returns the after.
     */
    public boolean isAfter()
    {
        return after;
    }
    /**
     * @param after The after to set.
     */
    public void setAfter(boolean after)
    {
        this.after = after;
    }

    /**
     * Each subclass must implement what to do when it is run.
     * @param g
     */
    public abstract void paintActive(Object g) throws ApplicationError;

    /**
     * Default implementation here does nothing, this allows container to know when to
     * render an animation which is for all objects not just the active object.
     *
     * @param g
     * @param bal
     */
    public void paintNonActive(Object g, BattleAnimationList bal) throws ApplicationError
    {
        //Default doies nothing
    }

    /**
     * This does all the stuff at the end of a battle animtaion, ie after the end battle state,
     * where it was parked at the end of battleActive.
     *
     * @param g
     * @param endBattleRecieved - True if the battle has ended, otherwise false if the battle
     * state has not yet passed to END_BATTLE.
     * @param bal
     *
     */
    public void paintPostProcess(Object g, boolean endBattleRecieved, BattleAnimationList bal) throws ApplicationError
    {
    	// Default implementation.
    }

    public boolean needsPainting()
    {
        // True right after a stage advance, and also before the first tick.
        return (delay == interval);
    }

    public boolean isExclusive()
    {
        return false;
    }

    public boolean vetoDrawObject(BattleObjectDelegate ship)
    {
        return false;
    }
    public boolean vetoDrawAnimatedArea(AnimatedBattleAreaDetails ae)
    {
        return false;
    }
    /**
     * @return Returns the interval.
     */
    public int getInterval()
    {
        return interval;
    }
    /**
     * @param interval The interval to set.
     */
    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public abstract void toString(StringBuffer sb);

    public boolean hasSoundToPlay()
    {
    	return(soundsToPlay != null && soundsToPlay.size() > 0);
    }

    public boolean hasSoundPlaying()
    {
    	return (playingSounds != null && playingSounds.size() > 0);
    }

    public void playSound()
            throws ApplicationError
    {
		if(soundsToPlay != null && soundsToPlay.getSounds() != null)
		{
			BattleAnimationSound [] sounds = soundsToPlay.getSounds();
			for(int i=0 ; i < sounds.length ; i++)
			{
				// Plays every queued sound whose stage has been reached, including ones that were
				// missed earlier.
				if(sounds[i].getStage() <= stage)
					playSound(sounds[i]);
			}
		}
    }

    public void playSound(BattleAnimationSound sound)
    	throws ApplicationError
    {
    	// Removed from the queue before it starts so it is never started twice.
    	if(soundsToPlay != null)
			soundsToPlay.remove(sound);
		markSoundPlaying(sound);
		sound.getSound().play();
    }

    public void stopSound()
    {
    	// Stopped sounds are kept in the playing list, so hasSoundPlaying stays true.
    	if(playingSounds != null && playingSounds.getSounds() != null)
    	{
    		BattleAnimationSound [] sounds = playingSounds.getSounds();
    		for(int i=0 ; i < sounds.length ; i++)
    		{
    			sounds[i].getSound().stop();
    		}
    	}
    }

    public void addSound(Sound sound, int stage)
    {
    	queueSound(sound, stage);
    }

    public void addSound(Sound sound, double portion)
    {
    	// With life 10 and portion 0.5 the sound plays at stage 5; fractions are truncated.
    	queueSound(sound, (int) (getLife()*portion));
    }

    private void queueSound(Sound sound, int stage)
    {
    	if(soundsToPlay == null)
    		soundsToPlay = new BattleAnimationSoundList();
    	soundsToPlay.add(new BattleAnimationSound(sound, stage));

    }

	/**
	 * Adds the sound to the playing sounds collection
	 *
	 * @param sound
	 */
    private void markSoundPlaying(BattleAnimationSound sound)
    {
		if(playingSounds == null)
		{
			playingSounds = new  BattleAnimationSoundList();
		}

		playingSounds.add(sound);

    }
	/* (non-Javadoc)
	 * @see mot.common.bean.AreaSrc#getArea()
	 */
	public Area getArea() throws ApplicationError
	{
		return null;
	}

	public boolean isAnimated(BattleObjectDelegate ship)
	{
		return false;
	}

	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError
	{
		return null;
	}
}
