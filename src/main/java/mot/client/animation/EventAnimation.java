/*
 * Base for battle animations tied to a MotEvent, each of which may own a list of linked animations
 * that run alongside it. Ticking, painting, draw vetoes and sound calls are passed on to every
 * linked animation. Completion waits until each linked animation agrees. Linked animations come
 * from direct addLinkedAnimation calls or, in the extraArg constructor, from the child events of a
 * LinkedEventBase, each handed to the addLinkedEvent hook. The list is created on first use and
 * read through a cached array that every add clears.
 */
package mot.client.animation;

import java.util.ArrayList;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.sounds.Sound;
import mot.client.swing.animation.LinkedAnimation;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

public abstract class EventAnimation extends BattleAnimation
{
    /**
     * Stays null until the first addLinkedAnimation, and every loop below checks it before reading
     * the cache.
     */
    private ArrayList linkedAnimationList;
    /**
     * Array copy of linkedAnimationList that getLinkedAnimations rebuilds whenever an add has set
     * it to null.
     */
    private transient LinkedAnimation[] linkedAnimationCache;
    private MotEvent event;

    /**
     * Stores the event but does not expand linked events; only the extraArg constructor turns
     * LinkedEventBase children into linked animations.
     */
    public EventAnimation(MotEvent event, int stage, boolean isAfter, int delay, Sound sound) throws ApplicationError
    {
        super(stage,isAfter,delay,sound);
        this.event = event;
    }

    public EventAnimation(MotEvent event, int stage, boolean isAfter, int delay, Object extraArg, Sound sound)
            throws ApplicationError
    {
        super(stage,isAfter,delay,sound);
        this.event = event;

        // Only LinkedEventBase events carry children, and each child is passed to addLinkedEvent
        // with extraArg. Because this runs inside the constructor, a subclass override of
        // addLinkedEvent runs before that subclass's own field initializers and constructor body.
        if (event instanceof LinkedEventBase)
        {
            MotEvent events[] = ((LinkedEventBase) event).getLinkedEvents();
            if (events != null)
            {
                for (int i = 0; i < events.length; i++)
                    addLinkedEvent(events[i],extraArg);
            }
        }
    }

    public MotEvent getEvent()
    {
        return event;
    }

    public void setEvent(MotEvent event)
    {
        this.event = event;
    }

    // -------------------------------------------------------------------------------------------------------
    public void addLinkedAnimation(LinkedAnimation animation)
    {
        if (linkedAnimationList == null)
            linkedAnimationList = new ArrayList();

        linkedAnimationList.add(animation);
        // Clearing the cache here stops getLinkedAnimations from returning an array that lacks the
        // new entry.
        linkedAnimationCache = null; // dirty - recreate cache on next access.
    }

    public void addLinkedAnimation(LinkedAnimation animations[])
    {
        if (animations == null)
            return;

        for (int i = 0; i < animations.length; i++)
            addLinkedAnimation(animations[i]);
    }

    public LinkedAnimation[] getLinkedAnimations()
    {
        if (linkedAnimationList == null)
            return null;

        if (linkedAnimationCache == null)
        {
            // Every caller shares this one array until the next add, so writing into it changes
            // what later callers see.
            linkedAnimationCache = (LinkedAnimation[]) linkedAnimationList.toArray(new LinkedAnimation[linkedAnimationList
                    .size()]);
        }
        return linkedAnimationCache;
    }

    public boolean containsLinkedAnimation(LinkedAnimation anim)
    {
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] animations = getLinkedAnimations();
            for (int i = 0; i < animations.length; i++)
            {
                if (animations[i] == anim)
                {
                    return true;
                }
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------------------------------------
    public void tick() throws ApplicationError
    {
        // This animation's own stage advances first, then each linked animation is ticked once, so
        // linked progress keeps pace with the parent tick for tick.
        super.tick();

        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
                linked[i].tick();
        }
    }

    public int getTotalLife()
    {
        // Gives the largest life among this animation and its linked ones; for example, an own
        // life of 5 with linked lives of 3 and 8 gives 8.
        int max = getLife();
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                int linkedLife = linked[i].getLife();
                if (linkedLife > max)
                    max = linkedLife;
            }
        }
        return max;
    }

    // -------------------------------------------------------------------------------------------------------
    public boolean isComplete()
    { // overriides to take linked animations into account ..
        // The animation stays in BattleAnimationList until both its own stages and every linked
        // animation allow completion. For example, if its own stages are done but one linked
        // canComplete returns false, it remains active.
        return super.isComplete() && linkedAnimationsComplete();
    }

    public boolean soundIsComplete()
    { // can complete despite linked animations still running ..
        // Uses only this animation's own completion, so BattleAnimationList.tickOnce can stop its
        // sound while linked animations are still running.
        return super.isComplete();
    }

    protected boolean linkedAnimationsComplete()
    {
        if (linkedAnimationList != null)
        {
            // Each linked animation is asked whether it may finish, given this parent, and the
            // loop stops at the first refusal. Having no linked animations counts as complete.
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                // return false on the first linked animation thats says it has't
                // completed ...

                if (!linked[i].canComplete(this))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does nothing here, so linked events are dropped unless a subclass overrides this to build
     * LinkedAnimation objects and pass them to addLinkedAnimation.
     */
    public void addLinkedEvent(MotEvent event, Object extraArg)
            throws ApplicationError
    {
        // Overload to translate linked events to linked animations.
    }

    // ---------------------------------------------------------------------------------------

    public void linkedAnimationsToString(StringBuffer str)
    {
        if (linkedAnimationList != null)
        {
            // Braces appear only when linked animations exist, and the entries inside are written
            // with no separator between them.
            str.append("{");
            LinkedAnimation linked[] = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                linked[i].toString(str);
            }
            str.append("}");
        }
    }

    // ---------------------------------------------------------------------------------------

    public boolean vetoDrawObject(BattleObjectDelegate b)
    {
        // Only linked animations can veto drawing; one true answer is enough, and this animation
        // itself never vetoes here.
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                if (linked[i].vetoDrawObject(b))
                    return true;
            }
        }
        return false;
    }

    public boolean vetoDrawAnimatedArea(AnimatedBattleAreaDetails bAAD)
    {
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                if (linked[i].vetoDrawAnimatedArea(bAAD))
                    return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------

    public void paintActive(Object g2d) throws ApplicationError
    {
        // No drawing of its own happens here; each linked animation paints in list order.
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                linked[i].paintActive(g2d);
            }
        }
    }

    public void paintNonActive(Object g2d,BattleAnimationList masterList) throws ApplicationError
    {
        // The master list is handed unchanged to each linked animation so it can check the wider
        // animation state.
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                linked[i].paintNonActive(g2d,masterList);
            }
        }
    }

    public void paintPostProcess(Object g2d,boolean paintFinalImage,BattleAnimationList masterList) throws ApplicationError
    {
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                linked[i].paintPostProcess(g2d,paintFinalImage,masterList);
            }
        }
    }

    // --------------------------------------------------------------------

    public boolean hasSoundToPlay()
    {
        // True when either this animation or any linked one has a sound waiting, which
        // BattleAnimationList.playSounds uses to decide whether to call playSound.
        if (super.hasSoundToPlay())
            return true;
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                if (linked[i].hasSoundToPlay())
                    return true;
            }
        }
        return false;
    }

    public boolean hasSoundPlaying()
    {
        // BattleAnimationList checks this before stopSound, so a sound still playing in any linked
        // animation also counts.
        if (super.hasSoundPlaying())
            return true;
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
            {
                if (linked[i].hasSoundPlaying())
                    return true;
            }
        }
        return false;
    }

    public void playSound() throws ApplicationError
    {
        // Linked sounds start before this animation's own sound, and each linked animation is told
        // to play whether or not it has a sound queued.
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
                linked[i].playSound();
        }
        super.playSound();
    }

    public void stopSound()
    {
        // Linked sounds stop first, then this animation's own, so removing the animation silences
        // every sound it started.
        if (linkedAnimationList != null)
        {
            LinkedAnimation[] linked = getLinkedAnimations();
            for (int i = 0; i < linked.length; i++)
                linked[i].stopSound();
        }
        super.stopSound();
    }
}
