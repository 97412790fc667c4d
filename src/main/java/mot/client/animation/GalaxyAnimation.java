package mot.client.animation;

import java.awt.Graphics2D;

import mot.common.util.ApplicationError;

/**
 * A particular animation that manages itself - called from a list of animations.
 *
 */

public abstract class GalaxyAnimation
{
    private int stage; // current stage of animation
    private int life; // life of animation
    private int interval; // ticks to wait between stages
    private int intervalRemaining;
    private String name; // names a trail animation, e.g. Dom_AlphaBeta

    /**
     * @param life Number of loops this animation should paint
     */
    public GalaxyAnimation(int life, int interval)
    {
        // A life below 1 is raised to 1, so the zero-life endless mode can only be set through
        // setLife.
        this.life = (life < 1) ? 1 : life;
        this.stage = 0;
        this.interval = interval;
        intervalRemaining = interval;
    }

    public GalaxyAnimation(int life, int interval, String name)
    {
        this(life, interval);
        this.name = name;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        // Wraps the stage, e.g. with life 5, setStage(7) gives 2. Throws if life is 0.
        this.stage = stage % this.life;
    }

    public int getLife()
    {
        return life;
    }

    public void setLife(int life)
    {
        this.life = life;
    }

    /**
     * Tick this animation one loop of the Client
     *
     * @throws ApplicationError
     */
    public void tick() throws ApplicationError
    {
        // The stage advances on every (interval + 1)th tick, e.g. with interval 2, on ticks 3, 6,
        // 9.
        if (intervalRemaining == 0)
        {
            // The stage stops at life and never goes past it, except with life 0, where it keeps
            // counting up.
            if (life == 0 || stage < life)
                this.stage++;
            intervalRemaining = interval;
        }
        else
            intervalRemaining--;
    }

    public boolean isComplete()
    {
    	// If zero life then animation continues indefinitely
    	if (life == 0)
    		return false;
    	return stage >= life;
    }

    /**
     * Paint the animation
     *
     * @param g2d
     *            Graphics2D graphical context
     * @throws ApplicationError
     *             on runtime errors
     */
    public abstract void paint(Graphics2D g2d) throws ApplicationError;

    /**
     * Returns the interval.
     *
     * @return int
     */
    public int getInterval()
    {
        return interval;
    }

    /**
     * Sets the interval.
     *
     * @param interval
     *            The interval to set
     */
    public void setInterval(int interval)
    {
        this.interval = interval;
    }
}
