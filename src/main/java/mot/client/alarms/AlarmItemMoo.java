/*
 * Adapts one moveable owned object to the alarm item interface and takes the alarm name from that
 * object.
 */
package mot.client.alarms;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;

public class AlarmItemMoo implements AlarmItem
{
    private MoveableOwnedObjectDelegate moo;

    public AlarmItemMoo(MoveableOwnedObjectDelegate moo)
    {
        this.moo = moo;
    }

    public MoveableOwnedObjectDelegate getMoo()
    {
        return moo;
    }

    public String getName()
    {
        return moo.getName();
    }

    /**
     * Returns the same wrapped object as getMoo, seen through its named-delegate supertype.
     */
    public NamedObjectDelegate getItem()
    {
        return moo;
    }

}
