/*
 * Holds BattleAnimationSound entries in the order they were added.
 */
package mot.client.animation;

import java.util.ArrayList;

public class BattleAnimationSoundList
{
    private ArrayList<BattleAnimationSound> sounds;

    public BattleAnimationSoundList()
    {
        sounds = new ArrayList<BattleAnimationSound>();
    }

    public void add(BattleAnimationSound sound)
    {
        sounds.add(sound);
    }

    public void remove(BattleAnimationSound sound)
    {
        // Removes only the first entry equal to the argument, which means the same object, since
        // BattleAnimationSound does not override equals.
        sounds.remove(sound);
    }

    public BattleAnimationSound[] getSounds()
    {
        // An empty list gives null rather than a zero-length array, so callers must check for null
        // before looping.
        if (sounds.size() > 0)
            return sounds.toArray(new BattleAnimationSound[sounds.size()]);
        else
            return null;
    }

    public int size()
    {
        return sounds.size();
    }
}
