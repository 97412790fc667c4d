/*
 * Holds a battle's active triggers in a list kept sorted by class name, with an array copy built
 * lazily. Lookups and execute read that array; add and remove clear it so the next getTriggers
 * rebuilds it. execute walks a local snapshot, so triggers added or removed while it runs do not
 * disturb the pass.
 */
package mot.engine.battles.triggers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mot.common.bean.Decorator;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

public class Triggers
{
    // a list of Trigger instances
    private ArrayList triggerList = new ArrayList();
    /**
     * Cached copy of triggerList; null means stale or not built, and it stays null while the list
     * is empty.
     */
    private Trigger[] triggerArray;

    public Triggers()
    {}

    public void add(Trigger trigger)
    {
        if (Logger.isDebug()) {
            Logger.logDebug("Triggers.add() " + trigger);
        }

        triggerList.add(trigger);
        // Dropping the cache makes the new trigger appear in the next array.
        triggerArray = null;

        // sort collection
        Collections.sort(triggerList, new Comparator() {
            // Orders by fully qualified class name, so DamageBot triggers run before Plague, and
            // Plague before Sleep; Collections.sort is stable, so triggers of one class keep their
            // insertion order.
            public int compare(Object o1, Object o2)
            {
                if (o1 == o2) {
                    return 0;
                }

                // A null entry compares equal to anything.
                if (o1 == null || o2 == null) {
                    return 0;
                }

                String s1 = o1.getClass().getName();
                String s2 = o2.getClass().getName();

                return s1.compareTo(s2);
            }
        });
    }

    public void remove(Trigger trigger)
    {
        if (Logger.isDebug()) {
            Logger.logDebug("Triggers.remove() " + trigger);
        }

        triggerList.remove(trigger);
        triggerArray = null;
    }

    public Trigger[] getTriggers()
    {
        if (triggerArray != null) { // cache data
            return triggerArray;
        }
            
        // An empty list yields null, not an empty array, so callers must check.
        if (triggerList.size() == 0) {
            return null;
        }

        // convert from Collection to Java array
        triggerArray = (Trigger[]) triggerList.toArray(new Trigger[triggerList.size()]);
        
        return triggerArray;
    }

    public CraftTriggerBase getBattleObjectTriggerOn(BattleObject battleObject)
    {
        // Called only to fill triggerArray, which the loop then reads directly.
        getTriggers();
        if (triggerArray == null) {
            return null;
        }

        for (int i = 0; i < triggerArray.length; i++) {
            if (triggerArray[i] instanceof CraftTriggerBase) {
                CraftTriggerBase trigger = (CraftTriggerBase) triggerArray[i];
                if (trigger.getBattleObject() == battleObject) {
                    return trigger;
                }
            }
        }

        return null;
    }

    public CraftTriggerBase getBattleObjectTriggerOn(BattleObject battleObject, Class clazz)
    {
        getTriggers();
        if (triggerArray == null) {
            return null;
        }

        for (int i = 0; i < triggerArray.length; i++) {
            if (triggerArray[i] instanceof CraftTriggerBase) {
                CraftTriggerBase trigger = (CraftTriggerBase) triggerArray[i];
                // The class must match exactly, so subclasses of clazz are not found; the first
                // match in sorted order is returned.
                if (trigger.getBattleObject() == battleObject && triggerArray[i].getClass() == clazz) {
                    return trigger;
                }
            }
        }

        return null;
    }

    public Trigger getTriggerOfType(Class clazz)
    {
        getTriggers();
        if (triggerArray == null) {
            return null;
        }

        for (int i = 0; i < triggerArray.length; i++) {
            if (triggerArray[i].getClass() == clazz) {
                return triggerArray[i];
            }
        }

        return null;
    }

    public Trigger getTriggerOfType(Class clazz, Player player) throws ApplicationError
    {
        getTriggers();
        if (triggerArray == null) {
            return null;
        }

        for (int i = 0; i < triggerArray.length; i++) {
            // The owner is compared by identity.
            if (triggerArray[i].getClass() == clazz && triggerArray[i].getOwner() == player)
                return triggerArray[i];
        }

        return null;
    }

    public void execute() throws ApplicationError
    {
        Trigger[] list = getTriggers();
        if (list == null)
            return;

        // Each trigger's isComplete is checked right after its own execute; remove only changes
        // triggerList, while this loop keeps walking the local array.
        for (int i = 0; i < list.length; i++) {
            list[i].execute();

            // delete completed triggers
            if (list[i].isComplete()) {
                remove(list[i]);
            }
        }
        
        // This pass includes triggers removed above, so a trigger that completed this turn still
        // runs postExecute; triggers added during either pass first run on the next call.
        for (int i = 0; i < list.length; i++) {
            list[i].postExecute();
        }
    }

    public void removeAllWithTarget(BattleObject battleObject)
    {
        Trigger[] list = getTriggers();
        if (list == null)
            return;

        // remove does not alter list, a separate snapshot, so the loop covers every entry.
        for (int i = 0; i < list.length; i++) {
            if (list[i].getTarget() == battleObject) {
                remove(list[i]);
            }
        }

    }

    public Decorator getDecotator(BattleObject battleObject)
    {
        Trigger[] list = getTriggers();
        if (list == null) {
            return null;
        }

        // The first non-null decorator in class-name order wins; DamageBot and Plague return null,
        // so a Sleep on the object supplies its decorator.
        for (int i = 0; i < list.length; i++) {
            if (list[i].getTarget() == battleObject) {
                Decorator decorator = list[i].getDecotator();

                if (decorator != null) {
                    return decorator;
                }
            }
        }

        return null;
    }
}
