/*
 * Keeps one register for the whole process that records which battle object delegates have been
 * painted, keyed on each delegate's getName value.
 */
package mot.client.animation;

import java.util.HashMap;

import mot.client.deligates.BattleObjectDelegate;

/**
 * Register of painted delegates, keyed on delegate name.
 *
 */
public class BattleObjectPaintRegister
{
    private HashMap delegates;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static BattleObjectPaintRegister instance = new BattleObjectPaintRegister();

    private BattleObjectPaintRegister()
    {
        delegates = new HashMap();
    }

    public static BattleObjectPaintRegister getInstance()
    {
        return instance;
    }

    public void clear()
    {
        delegates.clear();
    }

    public void add(BattleObjectDelegate b)
    {
        // A later delegate with the same name replaces the earlier one, and contains matches by
        // name, not by object identity.
        delegates.put(b.getName(),b);
    }

    public boolean contains(BattleObjectDelegate b)
    {
        return delegates.containsKey(b.getName());
    }
}
